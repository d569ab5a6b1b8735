// Stand-in for the host platform: users' main orgs, read from their bos_user records.
package kd.bos.servicehelper.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.BusinessDataServiceHelper;

public class UserServiceHelper {

    public static long getUserMainOrgId(long userId) {
        return BusinessDataServiceHelper.loadSingle(userId, "bos_user").getLong("mainorg");
    }

    /** One map userId -> main org id per user. */
    public static List<Map<Long, Long>> getUserMainOrgId(List<Long> userIds) {
        List<Map<Long, Long>> userMainOrgIds = new ArrayList<>(userIds.size());
        for (Long userId : userIds) {
            userMainOrgIds.add(Collections.singletonMap(userId, getUserMainOrgId(userId)));
        }
        return userMainOrgIds;
    }
}
