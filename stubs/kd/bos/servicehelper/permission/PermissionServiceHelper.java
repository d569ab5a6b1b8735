// Stand-in for the host platform: grants and revokes roles, kept as perm_userrole records.
package kd.bos.servicehelper.permission;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class PermissionServiceHelper {

    private static final String ENTITY_USERROLE = "perm_userrole";

    /** Grants (ifAdd) or revokes the role for each org -> users pair; the arguments passed null are not used here. */
    public static void roleAssignOrgUser(String roleId, String dimType, Map<Long, List<Long>> orgUsers,
            Object options, boolean ifAdd) {
        orgUsers.forEach((orgId, userIds) -> userIds.forEach(userId -> {
            QFilter[] filters = {new QFilter("role", "=", roleId), new QFilter("org", "=", orgId),
                    new QFilter("user", "=", userId)};
            if (!ifAdd) {
                DeleteServiceHelper.delete(ENTITY_USERROLE, filters);
            } else if (!QueryServiceHelper.exists(ENTITY_USERROLE, filters)) {
                DynamicObject userRole = BusinessDataServiceHelper.newDynamicObject(ENTITY_USERROLE);
                userRole.set("role", roleId);
                userRole.set("org", orgId);
                userRole.set("user", userId);
                SaveServiceHelper.save(new DynamicObject[]{userRole});
            }
        }));
    }

    public static void roleAssignOrgUser(String roleId, String dimType, Map<Long, List<Long>> orgUsers,
            Object options, boolean ifAdd, Object appId, Object bizInfo) {
        roleAssignOrgUser(roleId, dimType, orgUsers, options, ifAdd);
    }
}
