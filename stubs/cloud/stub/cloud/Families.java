/*
 * Stand-in lock cloud: families, members, invitations, the profile (user/update, updatePassword, signOut, updateLastFamilyId, uploadInfo) and lock/list.
 */
package stub.cloud;

final class Families {

    private Families() {
    }

    static void register(LockCloud cloud) {
    }
}
