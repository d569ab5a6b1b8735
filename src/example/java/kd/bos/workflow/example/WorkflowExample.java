/*
 * Drives the workflow plug-ins outside the host. operate plays the host's part for one operation,
 * and record builds records from name/value pairs. main chains template save, save-as, copy and
 * enable, then saves and deletes administrators and prints the perm_userrole rows after each
 * change. Every step works on the one static record store, so later steps see what earlier ones
 * stored or removed.
 */
package kd.bos.workflow.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.design.opplugin.CopyProcTemplateOPPlugin;
import kd.bos.workflow.design.opplugin.EnableProcTemplateOPPlugin;
import kd.bos.workflow.design.opplugin.SaveAsProcTemplateOPPlugin;
import kd.bos.workflow.design.opplugin.SaveProcTemplateOPPlugin;
import kd.bos.workflow.system.opplugin.AdminsDeleteOPPlugin;
import kd.bos.workflow.system.opplugin.AdminsOPPlugin;
import kd.bos.workflow.system.util.AdminsUtil;

/**
 * @description: 示例：代替宿主平台创建插件并按操作的顺序调用它们
 */
public class WorkflowExample {

    /**
     * Runs one operation as the host does. hostWrite is the host's own write: "save" before the
     * after hook, "delete" after the before hook, or null for none. Returns the success ids, or
     * null when a validator refused the records.
     */
    public static List<Object> operate(AbstractOperationServicePlugIn plugIn, OperateOption option,
            String hostWrite, DynamicObject... dataEntities) {
        // The option is set before any hook runs; passing null leaves the plug-in's operateOption
        // null, and the plug-in must cope with that.
        plugIn.setOption(option);
        AddValidatorsEventArgs validatorsArgs = new AddValidatorsEventArgs();
        plugIn.onAddValidators(validatorsArgs);
        // Every validator gets all the records at once. The first validator that reports any
        // message stops the operation, so no hook runs and nothing is written.
        for (AbstractValidator validator : validatorsArgs.getValidators()) {
            validator.setDataEntities(dataEntities);
            validator.validate();
            if (!validator.getErrorMessages().isEmpty()) {
                System.out.println("refused: " + validator.getErrorMessages());
                return null;
            }
        }
        plugIn.beforeExecuteOperationTransaction(new BeforeOperationArgs(dataEntities));
        if ("save".equals(hostWrite)) {
            SaveServiceHelper.save(dataEntities);
        } else if ("delete".equals(hostWrite)) {
            // A delete needs at least one record, because the entity name is read from the first
            // one; all the records are treated as that entity.
            List<Object> ids = new ArrayList<>();
            for (DynamicObject dataEntity : dataEntities) {
                ids.add(dataEntity.getPkValue());
            }
            // The delete runs after the before hook, so that hook still finds the records in the
            // store, even when the records passed hold only their ids.
            DeleteServiceHelper.delete(dataEntities[0].getEntityName(), new QFilter[]{new QFilter("id", "in", ids)});
        }
        plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(dataEntities));
        // These are whatever ids the plug-in put into its own OperationResult; if the plug-in put
        // none there, the list is empty.
        return plugIn.getOperationResult().getSuccessPkIds();
    }

    /** A record of the entity with the given property name/value pairs. */
    public static DynamicObject record(String entityName, Object... properties) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        // Properties come in name/value pairs: ("number", "TPL", "name", "A") sets two properties.
        // An odd count throws ArrayIndexOutOfBoundsException, and a name that is not a String
        // throws ClassCastException.
        for (int i = 0; i < properties.length; i += 2) {
            record.set((String) properties[i], properties[i + 1]);
        }
        return record;
    }

    public static void main(String[] args) {
        String content = "<process entity=\"er_tripreqbill\"/>";
        DynamicObject template = record("wf_proctemplate", "number", "TPL-001", "name", "出差申请审批",
                "entitynumber", "er_tripreqbill", "content", content);
        // hostWrite is null in the template steps, so storing the template is left to the plug-in.
        System.out.println("save: " + operate(new SaveProcTemplateOPPlugin(), null, null, template));
        // This record has no name, the case the tests expect to be refused, so null is printed.
        System.out.println("save without name: " + operate(new SaveProcTemplateOPPlugin(), null, null,
                record("wf_proctemplate", "number", "TPL-002", "entitynumber", "er_tripreqbill")));
        System.out.println("save as: " + operate(new SaveAsProcTemplateOPPlugin(), null, null, template));

        OperateOption copyOption = OperateOption.create();
        // The original is er_tripreqbill and the copy's entity is er_dailyloanbill, so the copy's
        // content is expected to read <process entity="er_dailyloanbill"/>.
        copyOption.setVariableValue("originalEntiityNumber", "er_tripreqbill");
        List<Object> copyIds = operate(new CopyProcTemplateOPPlugin(), copyOption, null, record("wf_proctemplate",
                "number", "TPL-003", "name", "借款申请审批", "entitynumber", "er_dailyloanbill", "content", content));
        // If the copy was refused, copyIds is null and get(0) throws.
        System.out.println("copy: " + copyIds + " content: "
                + BusinessDataServiceHelper.loadSingle(copyIds.get(0), "wf_proctemplate").getString("content"));
        // No stored record has id -1, so only the template's id is expected back.
        System.out.println("enable: " + operate(new EnableProcTemplateOPPlugin(), null, null, template,
                record("wf_proctemplate", "id", -1L)));

        // Users are saved first, so each has an id before userid and the role rows refer to it.
        // Their main orgs are 10 and 20.
        DynamicObject zhang = SaveServiceHelper.save(new DynamicObject[]{record("bos_user", "mainorg", 10L)})[0];
        DynamicObject li = SaveServiceHelper.save(new DynamicObject[]{record("bos_user", "mainorg", 20L)})[0];
        // The third administrator has no admintype, which counts as user. The second user
        // therefore has two administrators.
        DynamicObject[] admins = {record("wf_administrator", "admintype", "user", "userid", zhang),
                record("wf_administrator", "admintype", "user", "userid", li),
                record("wf_administrator", "userid", li)};
        for (DynamicObject admin : admins) {
            operate(new AdminsOPPlugin(), null, "save", admin);
        }
        printUserRoles("after saving 3 administrators of users " + zhang.getPkValue() + ", " + li.getPkValue());
        // Deletes the second user's two administrators one at a time. The role is expected to stay
        // after the first delete and to go with the second.
        for (DynamicObject admin : Arrays.copyOfRange(admins, 1, 3)) {
            operate(new AdminsDeleteOPPlugin(), null, "delete", record("wf_administrator", "id", admin.getPkValue()));
            printUserRoles("after deleting administrator " + admin.getPkValue());
        }
        // Grants the role directly, with no administrator record. It is expected in the user's
        // main org, 20.
        AdminsUtil.assignOrRemoveUserRole(li.getLong("id"), true);
        printUserRoles("after granting user " + li.getPkValue() + " alone");
    }

    private static void printUserRoles(String when) {
        System.out.println("perm_userrole " + when + ":");
        // An empty filter array matches every record, so the role rows of every user are printed.
        for (DynamicObject userRole : BusinessDataServiceHelper.load("perm_userrole", "role, org, user", new QFilter[0])) {
            System.out.println("  role " + userRole.getString("role") + ", org " + userRole.getLong("org")
                    + ", user " + userRole.getLong("user"));
        }
    }
}
