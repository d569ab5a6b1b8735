/*
 * Gives access to the template repository.
 */
package kd.bos.workflow.service.impl;

import kd.bos.workflow.service.RepositoryService;
import kd.bos.workflow.service.WorkflowService;

/**
 * @Title: WorkflowServiceImpl
 * @Description: 工作流服务实现
 */
public class WorkflowServiceImpl implements WorkflowService {

	/**
	 * Each instance owns one repository; the factory keeps a single instance, so all callers share
	 * it.
	 */
	private final RepositoryService repositoryService = new RepositoryServiceImpl();

	@Override
	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

}
