/*
 * Entry point that hands out the template repository.
 */
package kd.bos.workflow.service;

/**
 * @Title: WorkflowService
 * @Description: 工作流服务
 */
public interface WorkflowService {

	RepositoryService getRepositoryService();

}
