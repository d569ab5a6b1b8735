/*
 * Reuses the save flow and validator of SaveProcTemplateOPPlugin, but stores the template through
 * the repository's saveAsProcTemplate.
 */
package kd.bos.workflow.design.opplugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.workflow.service.WorkflowService;

/**
 * @Title: SaveAsProcTemplateOPPlugin
 * @Description: 流程模板另存为OP插件
 */
public class SaveAsProcTemplateOPPlugin extends SaveProcTemplateOPPlugin {

	@Override
	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity) {
		return workflowService.getRepositoryService().saveAsProcTemplate(entity);
	}

	@Override
	protected Long saveProcTemplate(WorkflowService workflowService, DynamicObject entity,
			String originalEntityNumber) {
		// The original entity number is ignored, so both overloads make the same save-as call.
		return workflowService.getRepositoryService().saveAsProcTemplate(entity);
	}

}
