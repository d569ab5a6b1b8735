/*
 * Refuses template records whose number or name is null or empty.
 */
package kd.bos.workflow.validate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.workflow.engine.WfUtils;

/**
 * @Title: ProcTemplateSaveValidator
 * @Description: 流程模板保存校验器
 */
public class ProcTemplateSaveValidator extends AbstractValidator {

	@Override
	public void validate() {
		for (DynamicObject entity : getDataEntities()) {
			// Gives one message per bad record, even when both fields are missing; a name of
			// spaces passes.
			if (WfUtils.isEmpty(entity.getString("number")) || WfUtils.isEmpty(entity.getString("name"))) {
				addErrorMessage(entity, "流程模板的编码和名称不能为空。");
			}
		}
	}

}
