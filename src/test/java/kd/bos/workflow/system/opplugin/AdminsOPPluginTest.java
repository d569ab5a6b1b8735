/*
 * Checks that saving an administrator grants the role AdminsUtil.ADMINS_ROLE_ID in its user's main
 * org, and that deleting one revokes the role only when the user has no administrator left.
 * Records stay in the shared static store between tests, so each test makes its own users with
 * main orgs of its own. This keeps one test's role rows out of another's counts.
 */
package kd.bos.workflow.system.opplugin;

import static kd.bos.workflow.example.WorkflowExample.operate;
import static kd.bos.workflow.example.WorkflowExample.record;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.workflow.system.util.AdminsUtil;

/**
 * @description: 流程管理员保存、删除时角色授权测试
 */
public class AdminsOPPluginTest {

    private static DynamicObject user(long mainOrgId) {
        // The user is saved at once so it has an id for userid and for the role rows.
        return SaveServiceHelper.save(new DynamicObject[]{record("bos_user", "mainorg", mainOrgId)})[0];
    }

    private static DynamicObject saveAdmin(DynamicObject user, String adminType) {
        // userid holds the user record itself; a filter on it compares by that record's id.
        DynamicObject admin = record("wf_administrator", "admintype", adminType, "userid", user);
        operate(new AdminsOPPlugin(), null, "save", admin);
        return admin;
    }

    /** Deletes the administrators in one operation, as the host passes only their ids. */
    private static void deleteAdmin(DynamicObject... admins) {
        // The host deletes the records only after the before hook, so the administrators' userid
        // is still in the store while that hook runs.
        operate(new AdminsDeleteOPPlugin(), null, "delete", Arrays.stream(admins)
                .map(admin -> record("wf_administrator", "id", admin.getPkValue())).toArray(DynamicObject[]::new));
    }

    /** The orgs in which the user has the administrators' role. */
    private static List<Long> roleOrgs(DynamicObject user) {
        // Keeps only rows of this role and this user and returns one org per row, so a duplicate
        // grant would show as a second entry.
        return Arrays.stream(BusinessDataServiceHelper.load("perm_userrole", "org", new QFilter[]{
                new QFilter("role", "=", AdminsUtil.ADMINS_ROLE_ID), new QFilter("user", "=", user.getPkValue())}))
                .map(userRole -> userRole.getLong("org")).collect(Collectors.toList());
    }

    @Test
    public void saveGrantsRoleInEachUsersMainOrg() {
        DynamicObject zhang = user(10L);
        DynamicObject li = user(20L);
        saveAdmin(zhang, "user");
        saveAdmin(li, "user");
        assertEquals(Collections.singletonList(10L), roleOrgs(zhang));
        assertEquals(Collections.singletonList(20L), roleOrgs(li));
    }

    @Test
    public void deleteRevokesRoleOnlyWithLastAdministratorOfUser() {
        DynamicObject wang = user(30L);
        // The same user gets two administrators but only one role row.
        DynamicObject first = saveAdmin(wang, "user");
        // an empty admin type counts as user
        DynamicObject second = saveAdmin(wang, "");
        assertEquals(1, roleOrgs(wang).size());
        // One administrator is left, so the role must stay.
        deleteAdmin(first);
        assertEquals(1, roleOrgs(wang).size());
        deleteAdmin(second);
        assertTrue(roleOrgs(wang).isEmpty());
    }

    @Test
    public void batchDeleteRevokesRoleOfEveryAdministratorsUser() {
        DynamicObject sun = user(50L);
        DynamicObject zhou = user(60L);
        DynamicObject first = saveAdmin(sun, "user");
        DynamicObject second = saveAdmin(zhou, "user");
        DynamicObject third = saveAdmin(zhou, "user");
        // The second user loses both administrators in one operation, and both users must lose the
        // role.
        deleteAdmin(first, second, third);
        assertTrue(roleOrgs(sun).isEmpty());
        assertTrue(roleOrgs(zhou).isEmpty());
    }

    @Test
    public void assignOrRemoveUserRoleForOneUser() {
        DynamicObject zhao = user(40L);
        // Grants and then revokes directly, with no administrator record; the grant lands in the
        // main org, 40.
        AdminsUtil.assignOrRemoveUserRole(zhao.getLong("id"), true);
        assertEquals(Collections.singletonList(40L), roleOrgs(zhao));
        AdminsUtil.assignOrRemoveUserRole(zhao.getLong("id"), false);
        assertTrue(roleOrgs(zhao).isEmpty());
    }
}
