/*
 * Chooses the query that turns administrator ids into user ids for an administrator type.
 */
package kd.bos.workflow.relservice;

import kd.bos.workflow.engine.WfUtils;
import kd.bos.workflow.relservice.user.UserWorkflowAdminQuery;
import kd.bos.workflow.relservice.user.WorkflowAdminQuery;

/**
 * @description: 流程管理员用户查询的提供者
 */
public class WorkflowUserRelQueryHelper {

    /**
     * One shared instance is returned for every user-type request.
     */
    private static final WorkflowAdminQuery USER_ADMIN_QUERY = new UserWorkflowAdminQuery();

    /**
     * 空类型按user处理，其它类型没有提供者，返回null
     */
    public static WorkflowAdminQuery getWorkflowAdminQueryProvider(String adminType) {
        // The match is exact, so "User" or " user" gives null.
        return WfUtils.isEmpty(adminType) || "user".equals(adminType) ? USER_ADMIN_QUERY : null;
    }
}
