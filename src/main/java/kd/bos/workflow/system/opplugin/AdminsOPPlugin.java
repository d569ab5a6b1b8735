/*
 * After the operation on an administrator record, grants the workflow-admin role to the users that
 * administrator covers. Only the first data entity is processed. The provider for its admin type
 * turns the admin id into user ids, and AdminsUtil adds the role for them in a new transaction.
 */
package kd.bos.workflow.system.opplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.workflow.engine.WfUtils;
import kd.bos.workflow.relservice.WorkflowUserRelQueryHelper;
import kd.bos.workflow.system.util.AdminsUtil;

/**
 * @description: 角色管理员分配时补充角色数据
 */
public class AdminsOPPlugin extends AbstractOperationServicePlugIn {

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        DynamicObject[] dynamicObjects =  e.getDataEntities();
        if(dynamicObjects == null || dynamicObjects.length <= 0){
            return;
        }
        //这里按照单条处理
        DynamicObject admin = dynamicObjects[0];

        List<Long> adminIds = new ArrayList<>(1);
        adminIds.add(admin.getLong("id"));
        // admintype is read from the entity as passed, not reloaded, and it selects which provider
        // resolves the users.
        List<Long> userIds = WorkflowUserRelQueryHelper.getWorkflowAdminQueryProvider(
                admin.getString("admintype")).getUserIdsByAdminPk(adminIds);
        // No users means nothing to grant, so no transaction is opened.
        if(WfUtils.isEmptyForCollection(userIds)){
            return;
        }

        // The grant runs in its own transaction. A failure is marked for rollback and rethrown,
        // and close in finally ends the transaction either way.
        TXHandle tx = TX.requiresNew();
        try {
            AdminsUtil.assignOrRemoveUserRole(userIds, true);
        }catch(Exception ex){
            tx.markRollback();
            throw ex;
        }finally {
            tx.close();
        }
    }
}
