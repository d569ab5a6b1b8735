/*
 * Maps administrator ids to user ids for one administrator type.
 */
package kd.bos.workflow.relservice.user;

import java.util.List;

/**
 * @description: 按管理员类型查询流程管理员对应的用户
 */
public interface WorkflowAdminQuery {

    List<Long> getUserIdsByAdminPk(List<Long> adminPks);
}
