/*
 * Before workflow administrator records are deleted, works out which users should lose the
 * workflow-admin role and revokes it. For each deleted administrator, it reloads the record and
 * asks the provider for its admin type which user ids that administrator covers.
 * needDeleteUserRole then drops any user still covered by a surviving administrator, either
 * directly as a user-type admin or through another type's provider. The remaining users have the
 * role removed by AdminsUtil in a separate new transaction.
 */
package kd.bos.workflow.system.opplugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.workflow.engine.WfUtils;
import kd.bos.workflow.relservice.WorkflowUserRelQueryHelper;
import kd.bos.workflow.relservice.user.WorkflowAdminQuery;
import kd.bos.workflow.system.util.AdminsUtil;

/**
 * @description: 流程管理员删除时清除角色数据
 */
public class AdminsDeleteOPPlugin extends AbstractOperationServicePlugIn {

    private Log logger = LogFactory.getLog(AdminsDeleteOPPlugin.class);
    private static final String USERID = "userid";

    /**
     * Runs before the delete transaction, while the administrator records can still be loaded. Every
     * entity of the batch is handled.
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        //针对删除后，user类型取不到了，只传递了id，目前
        DynamicObject[] dynamicObjects =  e.getDataEntities();
        if(dynamicObjects == null || dynamicObjects.length <= 0){
            return;
        }
        //批量删除时遍历
        List<Long> adminIds = new ArrayList<>(dynamicObjects.length);
        List<Long> userIds = new ArrayList<>();
        for (DynamicObject admin : dynamicObjects) {
            // Reloads by id so that admintype and the user reference come from the stored record,
            // not from the delete payload.
            DynamicObject wfAdmin = BusinessDataServiceHelper.loadSingle(admin.getLong("id"), "wf_administrator");

            //用户类型的角色管理员需要删除角色授权
            adminIds.add(wfAdmin.getLong("id"));
            // The provider chosen by admin type maps this one admin id to user ids. The same user
            // may be added more than once, because AdminsUtil skips repeats within each
            // organization.
            userIds.addAll(WorkflowUserRelQueryHelper.getWorkflowAdminQueryProvider(
                    wfAdmin.getString("admintype")).getUserIdsByAdminPk(Collections.singletonList(wfAdmin.getLong("id"))));
        }
        // With no users there is no role to revoke, so no transaction is opened.
        if(WfUtils.isEmptyForCollection(userIds)){
            return;
        }

        // requiresNew runs the role removal in its own transaction. An exception marks it for
        // rollback and is rethrown to the caller, and close in finally ends the transaction on
        // every path.
        TXHandle tx = TX.requiresNew();
        try {
            // Users covered by administrators outside this batch are filtered out first, so they
            // keep the role.
            List<Long> needDeleteUserIds = this.needDeleteUserRole(adminIds, userIds);
            if(WfUtils.isNotEmptyForCollection(needDeleteUserIds)){
                AdminsUtil.assignOrRemoveUserRole(needDeleteUserIds, false);
            }
        }catch(Exception ex){
            tx.markRollback();
            throw ex;
        }finally {
            tx.close();
        }
    }

    /**
     * 判断是否删除用户角色授权
     * @param ids 本次删除的管理员id
     * @param checkUserIds 注意此处id已经变为了用户id，而不是管理员id
     * @return 需要删除角色授权的用户id
     */
    private List<Long> needDeleteUserRole(List<Long> ids, List<Long> checkUserIds){
        //默认删除，后面判空结果
        List<Long> needDeleteUserIds = new ArrayList<>(checkUserIds.size());
        needDeleteUserIds.addAll(checkUserIds);

        // Every other administrator is loaded, excluding those deleted in this batch by id, so their
        // own users do not cancel the removal.
        DynamicObject[] admins = BusinessDataServiceHelper.load("wf_administrator",
                "id, admintype, userid", new QFilter[]{new QFilter("id", "not in", ids)});
        // Groups surviving administrator ids by admin type, counting a blank type as user.
        // Example: admin 7 with a blank type and admin 9 of type org give {user=[7], org=[9]}.
        Map<String,List<Long>> adminTypeMap = new HashMap<>(1);
        //注意 wf_administrator里面的userid是动态对象
        List<Long> tmpAdminUserIds = new ArrayList<>(admins.length);
        for (DynamicObject admin : admins) {
            //注意给类型默认值user
            String fadmintype = WfUtils.isEmpty(admin.getString("admintype")) ?
                    "user" : admin.getString("admintype");
            if("user".equals(fadmintype)){
                // A user-type admin names its user directly through the userid reference, so that
                // id is collected without a provider call.
                tmpAdminUserIds.add(admin.getDynamicObject("userid").getLong("id"));
            }
            // Takes the existing list for this type or a new one. The put stores the list when it
            // is new.
            List<Long> tmpIds =  Optional.ofNullable(adminTypeMap.get(fadmintype)).orElseGet(ArrayList::new);
            tmpIds.add(admin.getLong("id"));
            adminTypeMap.put(fadmintype, tmpIds);
        }
        //刨去id一致的，在其它管理员数据中还存在的，则不删除
        needDeleteUserIds.removeAll(tmpAdminUserIds);
        // Example: candidates [1,2,3] with surviving user-type admins for user 2 leave [1,3]. If
        // every candidate is already covered, or no other administrator exists, the result is
        // returned without any provider queries.
        if(WfUtils.isEmptyForCollection(needDeleteUserIds) ||
                WfUtils.isEmptyForMap(adminTypeMap)){
            //userids 为空或者没有其它管理员，则直接返回
            return needDeleteUserIds;
        }
        // The list is reused to collect users reached through non-user admin types. Users of
        // user-type admins were already subtracted above.
        tmpAdminUserIds.clear();
        //不判断管理员id，直接调取多类型的用户权限校验方法。注意这里后的用户仍然可能是user类型的用户id
        adminTypeMap.forEach((type, tmpIds) -> {
            WorkflowAdminQuery workflowAdminQueryProvider = null;
            // Types with no registered provider are skipped, so their administrators protect no
            // user from removal.
            if(!"user".equals(type) && (workflowAdminQueryProvider = WorkflowUserRelQueryHelper.getWorkflowAdminQueryProvider(type))!= null){
                tmpAdminUserIds.addAll(workflowAdminQueryProvider.getUserIdsByAdminPk(tmpIds));
            }
        });
        // What remains are the users no surviving administrator still covers.
        needDeleteUserIds.removeAll(tmpAdminUserIds);
        return needDeleteUserIds;
    }

    private long queryUserId(Object id){
        //校验人员记录是否存在，如果已存在则不执行角色授权删除策略
        QFilter[] filters =  null;
        QFilter idFilter = new QFilter("id", "=", id);
        filters = new QFilter[]{idFilter};
        DynamicObject dynamicObject =
                QueryServiceHelper.queryOne("wf_administrator", USERID, filters);
        if(dynamicObject == null){
            logger.warn("获取不到现有人员记录信息");
            return 0L;
        }
        return dynamicObject.getLong("userid");
    }

    private boolean isNeedDeleteUserRole(Object id, Object userId){
        QFilter[] filters =  null;
        QFilter userFilter = new QFilter(USERID, "=", userId);
        QFilter idFilter = new QFilter("id", "<>", id);
        filters = new QFilter[]{userFilter, idFilter};
        return QueryServiceHelper.exists("wf_administrator", filters) ? false : true;
    }

}
