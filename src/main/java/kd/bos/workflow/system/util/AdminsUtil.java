/*
 * Grants or revokes one fixed role for workflow administrator users through the platform
 * permission service, scoping each assignment to the user's main organization under the DIM_ORG
 * dimension. Both public methods build an organization-to-users map and pass it to
 * roleAssignOrgUser with the add flag. The list form groups many users per organization into one
 * call.
 */
package kd.bos.workflow.system.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * @description: 流程管理员相关方法提取类
 */
public class AdminsUtil {

    /**
     * Role id used for every assignment and removal in this class.
     */
    public static final String ADMINS_ROLE_ID = "+EXIQGTHUCR";

    /**
     * 封装角色分配参数
     * @param userId
     * @return
     */
    private static Map<Long, List<Long>> packageAssignInfoParameter(Long userId){
        // The returned map has one entry: the user's main org mapped to a list holding only that
        // user.
        long orgId = UserServiceHelper.getUserMainOrgId(userId.longValue());
        Map<Long, List<Long>> assignInfo = new HashMap<>();
        List<Long> userids = new ArrayList();
        userids.add(userId);
        assignInfo.put(orgId, userids);
        return assignInfo;
    }

    private static Map<Long, List<Long>> packageAssignInfoParameter4(Long userId){
        UserServiceHelper.getUserMainOrgId(userId.longValue());
        Map<Long, List<Long>> assignInfo = new HashMap<>();
        return assignInfo;
    }

    /**
     * 为流程管理员用户分配或移除角色
     */
    public static void assignOrRemoveUserRole(long userId, boolean ifAdd){

        // The long is boxed to reach the helper, which looks up this user's main org before the
        // permission call.
        Map<Long,List<Long>> assignInfo = packageAssignInfoParameter(userId);
        String svcName = "DIM_ORG";
        PermissionServiceHelper.roleAssignOrgUser(ADMINS_ROLE_ID, svcName, assignInfo, null, ifAdd,
                null,null);

     }

    /**
     * 批量为用户分配或移除角色，按用户主组织分组
     * @param userIds 用户ids
     * @param ifAdd 添加或者删除
     */
    public static void assignOrRemoveUserRole(List<Long> userIds, boolean ifAdd){
        List<Map<Long, Long>> userMainOrgIds = UserServiceHelper.getUserMainOrgId(userIds);
        Map<Long,List<Long>> assignInfo = new HashMap<>(userMainOrgIds.size());
        // Each returned map pairs user ids with main org ids. Users sharing an org end up in one
        // list, and a user repeated in the input is added only once. Example: users 5 and 6 in org
        // 100 and user 7 in org 200 give {100=[5,6], 200=[7]}.
        userMainOrgIds.forEach(map -> map.forEach((userId, orgId) -> {
            List<Long> tmpUserIds =  assignInfo.get(orgId) != null ? assignInfo.get(orgId) : new ArrayList(1);
            if (tmpUserIds.contains(userId)){
                return;
            }
            tmpUserIds.add(userId);
            assignInfo.put(orgId, tmpUserIds);
        }));
        String svcName = "DIM_ORG";
        // One call assigns or removes the role for every org group, depending on ifAdd.
        PermissionServiceHelper.roleAssignOrgUser(ADMINS_ROLE_ID, svcName, assignInfo, null, ifAdd);
     }


}
