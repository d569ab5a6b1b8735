/*
 * Turns administrator ids into the ids of their users by loading the wf_administrator records and
 * reading the user record that each one holds in userid.
 */
package kd.bos.workflow.relservice.user;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * @description: user类型流程管理员的用户查询，用户取自wf_administrator的userid
 */
public class UserWorkflowAdminQuery implements WorkflowAdminQuery {

    @Override
    public List<Long> getUserIdsByAdminPk(List<Long> adminPks) {
        // Ids that match no stored administrator are skipped. The result follows the store's
        // order, not the order of adminPks.
        DynamicObject[] admins = BusinessDataServiceHelper.load("wf_administrator", "id, userid",
                new QFilter[]{new QFilter("id", "in", adminPks)});
        List<Long> userIds = new ArrayList<>(admins.length);
        for (DynamicObject admin : admins) {
            // userid must hold a user record. Two administrators of the same user give that user's
            // id twice.
            userIds.add(admin.getDynamicObject("userid").getLong("id"));
        }
        return userIds;
    }
}
