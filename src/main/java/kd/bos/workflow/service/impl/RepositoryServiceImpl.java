/*
 * Keeps process templates as wf_proctemplate records. Save-as and copy never change the source.
 * They build a new, disabled record from its number, name, entity number and content, optionally
 * rewrite the content, and save that record. Enable loads the templates by id, sets the flag and
 * saves them back.
 */
package kd.bos.workflow.service.impl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.engine.WfUtils;
import kd.bos.workflow.service.RepositoryService;

/**
 * @Title: RepositoryServiceImpl
 * @Description: 流程模板仓库服务实现，模板保存在实体wf_proctemplate中
 */
public class RepositoryServiceImpl implements RepositoryService {

	private static final String ENTITY_PROCTEMPLATE = "wf_proctemplate";

	@Override
	public Long saveProcTemplate(DynamicObject procTemplate) {
		SaveServiceHelper.save(new DynamicObject[] { procTemplate });
		// The id is read after saving because saving is what gives a new record its id.
		return procTemplate.getLong("id");
	}

	@Override
	public Long saveAsProcTemplate(DynamicObject procTemplate) {
		// Save-as is a copy with no entity-number rewrite, so the content is copied as it is.
		return copyProcTemplate(procTemplate, null);
	}

	@Override
	public Long copyProcTemplate(DynamicObject procTemplate) {
		return copyProcTemplate(procTemplate, null);
	}

	@Override
	public Long copyProcTemplate(DynamicObject procTemplate, String originalEntityNumber) {
		String entityNumber = procTemplate.getString("entitynumber");
		String content = procTemplate.getString("content");
		// The rewrite needs both an original entity number and content. It replaces every
		// plain-text occurrence: "<process entity="bill_a"/>" with original bill_a and entity
		// bill_b becomes "<process entity="bill_b"/>". A non-null entitynumber is needed here, as
		// String.replace takes no null replacement.
		if (!WfUtils.isEmpty(originalEntityNumber) && content != null) {
			content = content.replace(originalEntityNumber, entityNumber);
		}
		// No id is copied, so saving gives the copy its own id; number and name are the same as
		// the source's.
		DynamicObject newTemplate = BusinessDataServiceHelper.newDynamicObject(ENTITY_PROCTEMPLATE);
		newTemplate.set("number", procTemplate.getString("number"));
		newTemplate.set("name", procTemplate.getString("name"));
		newTemplate.set("entitynumber", entityNumber);
		newTemplate.set("content", content);
		// A copy always starts disabled, even when the source is enabled.
		newTemplate.set("enable", false);
		return saveProcTemplate(newTemplate);
	}

	@Override
	public List<Long> enableProcTemplate(List<Long> templateIds) {
		// Ids with no stored template are skipped, so both the flag change and the returned list
		// cover only the templates that exist, in store order.
		DynamicObject[] templates = BusinessDataServiceHelper.load(ENTITY_PROCTEMPLATE, "id, enable",
				new QFilter[] { new QFilter("id", "in", templateIds) });
		List<Long> ids = new ArrayList<>(templates.length);
		for (DynamicObject template : templates) {
			template.set("enable", true);
			ids.add(template.getLong("id"));
		}
		SaveServiceHelper.save(templates);
		return ids;
	}

}
