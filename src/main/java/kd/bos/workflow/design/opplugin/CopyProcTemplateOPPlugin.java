/*
 * Reuses the save flow and validator of SaveProcTemplateOPPlugin, but sends each template to the
 * repository's copyProcTemplate instead of saving it.
 */
package kd.bos.workflow.design.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.workflow.service.WorkflowService;

/**
 * @Title: CopyProcTemplateOPPlugin
 * @Description: 流程模板复制OP插件
 */
public class CopyProcTemplateOPPlugin extends SaveProcTemplateOPPlugin {

	@Override
	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity) {
		return workflowService.getRepositoryService().copyProcTemplate(entity);
	}

	/**
	 * This overload is the one the inherited flow calls, and it passes the original entity number
	 * on to the copy.
	 */
	@Override
	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity, String originalEntityNumber) {
		return workflowService.getRepositoryService().copyProcTemplate(entity, originalEntityNumber);
	}

}
