/*
 * Runs the template save, save-as, copy and enable plug-ins through WorkflowExample.operate with
 * no host write, so storing is up to each plug-in. It then checks the stored records with
 * loadSingle. The store is static and shared by all tests, so each test works with fresh records
 * and compares them by id.
 */
package kd.bos.workflow.design.opplugin;

import static kd.bos.workflow.example.WorkflowExample.operate;
import static kd.bos.workflow.example.WorkflowExample.record;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * @Title: ProcTemplateOPPluginTest
 * @Description: 流程模板保存、另存为、复制、启用OP插件测试
 */
public class ProcTemplateOPPluginTest {

	/**
	 * Every template has number TPL and content that names bill_a, the entity it is stored for.
	 */
	private static DynamicObject template(String name) {
		return record("wf_proctemplate", "number", "TPL", "name", name, "entitynumber", "bill_a",
				"content", "<process entity=\"bill_a\"/>");
	}

	/**
	 * loadSingle gives back the stored object itself, so assertSame shows that the plug-in stored
	 * that very record.
	 */
	private static DynamicObject stored(Object id) {
		return BusinessDataServiceHelper.loadSingle(id, "wf_proctemplate");
	}

	@Test
	public void saveReturnsStoredIdAndRefusesEmptyName() {
		DynamicObject template = template("审批");
		List<Object> ids = operate(new SaveProcTemplateOPPlugin(), null, null, template);
		assertEquals(Collections.singletonList(template.getPkValue()), ids);
		assertSame(template, stored(template.getPkValue()));
		// An empty name must be refused, and a refused operation returns null instead of ids.
		assertNull(operate(new SaveProcTemplateOPPlugin(), null, null, template("")));
	}

	@Test
	public void saveAsStoresNewTemplateAndLeavesOriginal() {
		DynamicObject template = template("审批");
		operate(new SaveProcTemplateOPPlugin(), null, null, template);
		// The first success id is taken as the new template's id, and it must differ from the
		// source's id.
		Object newId = operate(new SaveAsProcTemplateOPPlugin(), null, null, template).get(0);
		assertNotEquals(template.getPkValue(), newId);
		assertEquals("审批", stored(newId).getString("name"));
		assertSame(template, stored(template.getPkValue()));
	}

	@Test
	public void copyReplacesOriginalEntityNumberInContent() {
		OperateOption option = OperateOption.create();
		option.setVariableValue("originalEntiityNumber", "bill_a");
		DynamicObject copy = template("审批");
		copy.set("entitynumber", "bill_b");
		// With the option set, bill_a in the content becomes the copy's entity, bill_b.
		Object newId = operate(new CopyProcTemplateOPPlugin(), option, null, copy).get(0);
		assertEquals("<process entity=\"bill_b\"/>", stored(newId).getString("content"));
		assertEquals("<process entity=\"bill_a\"/>",
				stored(operate(new CopyProcTemplateOPPlugin(), null, null, copy).get(0)).getString("content"));
	}

	@Test
	public void enableReturnsAndEnablesOnlyExistingTemplates() {
		DynamicObject template = template("审批");
		operate(new SaveProcTemplateOPPlugin(), null, null, template);
		// Saved ids come from a counter that starts above 100000, so -1 never matches a stored
		// template.
		List<Object> ids = operate(new EnableProcTemplateOPPlugin(), null, null, template,
				record("wf_proctemplate", "id", -1L));
		assertEquals(Collections.singletonList(template.getPkValue()), ids);
		assertTrue(stored(template.getPkValue()).getBoolean("enable"));
	}

}
