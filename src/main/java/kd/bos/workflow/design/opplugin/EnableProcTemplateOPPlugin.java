/*
 * After the enable transaction, collects the primary keys of all selected process templates and
 * asks the workflow repository service to enable them in one call. Only the ids that service
 * returns are reported as the operation's successful keys.
 */
package kd.bos.workflow.design.opplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.workflow.service.WorkflowService;
import kd.bos.workflow.service.impl.ServiceFactory;

/**
 * @Title: EnableProcTemplateOPPlugin
 * @Description: 独立流程模板启用OP插件
 */
public class EnableProcTemplateOPPlugin extends AbstractOperationServicePlugIn {

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {

		DynamicObject[] entities = e.getDataEntities();

		List<Long> templateIds = new ArrayList<>(entities.length);
		for (DynamicObject entity : entities) {
			// Each primary key is cast to Long, so an entity whose key has another type throws
			// ClassCastException here.
			templateIds.add((Long) entity.getPkValue());
		}

		WorkflowService workflowService = (WorkflowService) ServiceFactory.getService(WorkflowService.class);

		List<Long> ids = workflowService.getRepositoryService().enableProcTemplate(templateIds);

		// Ids missing from the returned list are not marked successful. Copying into a
		// List<Object> gives setSuccessPkIds the element type it takes.
		List<Object> successPkIds = new ArrayList<>();
		successPkIds.addAll(ids);

		getOperationResult().setSuccessPkIds(successPkIds);
	}

}
