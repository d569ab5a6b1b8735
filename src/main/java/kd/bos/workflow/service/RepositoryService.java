/*
 * Template operations that return the ids of the templates they store or change.
 */
package kd.bos.workflow.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @Title: RepositoryService
 * @Description: 流程模板仓库服务
 */
public interface RepositoryService {

	/**
	 * Returns the id the template holds after saving.
	 */
	Long saveProcTemplate(DynamicObject procTemplate);

	/**
	 * Returns the id of the new template, not of the one passed in.
	 */
	Long saveAsProcTemplate(DynamicObject procTemplate);

	Long copyProcTemplate(DynamicObject procTemplate);

	/**
	 * The copy's content has the original entity number replaced by the copy's own entity number.
	 */
	Long copyProcTemplate(DynamicObject procTemplate, String originalEntityNumber);

	/**
	 * Returns the ids of the templates that exist and were enabled.
	 */
	List<Long> enableProcTemplate(List<Long> templateIds);

}
