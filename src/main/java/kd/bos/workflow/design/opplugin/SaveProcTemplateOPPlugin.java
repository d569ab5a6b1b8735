/*
 * Saves a process template. The validator added here checks the data first, and after the
 * transaction the template is written through the workflow repository service. The returned id
 * becomes the operation's single successful key. The save step is a protected hook that subclasses
 * override to copy or save-as, while this class keeps the shared flow.
 */
package kd.bos.workflow.design.opplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.workflow.service.WorkflowService;
import kd.bos.workflow.service.impl.ServiceFactory;
import kd.bos.workflow.validate.ProcTemplateSaveValidator;

/**
 * @Title: SaveProcTemplateOPPlugin
 * @Description: 流程模板保存OP插件
 */
public class SaveProcTemplateOPPlugin extends AbstractOperationServicePlugIn {

	@Override
	public void onAddValidators(AddValidatorsEventArgs e) {
		super.onAddValidators(e);
		e.addValidator(new ProcTemplateSaveValidator());
	}

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {

		// Starts empty so the hook gets a non-null string when no operate option is set. When an
		// option is set, the variable's value is passed on as returned.
		String originalEntityNumber = "";
		if (operateOption != null) {
			originalEntityNumber = operateOption.getVariableValue("originalEntiityNumber");
		}

		DynamicObject[] entities = e.getDataEntities();

		WorkflowService workflowService = (WorkflowService) ServiceFactory.getService(WorkflowService.class);

		// Only the first data entity is saved. The call uses the overload that carries the
		// original entity number, which subclasses override to change how the template is stored.
		Long templateId = saveProcTemplate(workflowService, entities[0], originalEntityNumber);

		List<Object> successPkIds = new ArrayList<>();
		successPkIds.add(templateId);

		getOperationResult().setSuccessPkIds(successPkIds);
	}

	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity) {
		return workflowService.getRepositoryService().saveProcTemplate(entity);
	}

	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity,
			String originalEntityNumber) {
		// The base save ignores the original entity number.
		return workflowService.getRepositoryService().saveProcTemplate(entity);
	}

}
