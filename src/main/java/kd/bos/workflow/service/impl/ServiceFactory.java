/*
 * Hands out the one shared workflow service by requested interface.
 */
package kd.bos.workflow.service.impl;

import kd.bos.workflow.service.WorkflowService;

/**
 * @Title: ServiceFactory
 * @Description: 工作流服务工厂
 */
public class ServiceFactory {

	private static final WorkflowService WORKFLOW_SERVICE = new WorkflowServiceImpl();

	public static Object getService(Class<?> serviceClass) {
		// Only WorkflowService.class gives the instance; any other class, RepositoryService
		// included, gives null.
		return WorkflowService.class.equals(serviceClass) ? WORKFLOW_SERVICE : null;
	}

}
