/*
 * Stand-in lock cloud: families, members, invitations, the profile (user/update, updatePassword,
 * signOut, updateLastFamilyId, uploadInfo), lock/list and family/smartcenters.
 * A family is kept as {id, name, admin_id, member_ids, ...}; an invitation as {id, status,
 * sender_name, created_at, family_id, sender_id, receiver_id}.
 */
package stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Families {

    private Families() {
    }

    static void register(LockCloud cloud) {
        // families and members
        cloud.onUser("/api/v1/user/families", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject family : cloud.families.values()) {
                if (isMember(family, req.userId())) {
                    mine.add(shown(family));
                }
            }
            return LockCloud.array(mine);
        });
        cloud.onUser("/api/v1/family/store", req -> {
            String name = req.get("name");
            if (name == null || name.trim().isEmpty()) {
                return new LockCloud.Failure(10, "family name is empty");
            }
            JsonObject family = LockCloud.obj("id", cloud.id(), "name", name, "admin_id", req.userId(),
                    "province", req.get("province"), "city", req.get("city"), "district", req.get("district"),
                    "address", req.get("address"), "longitude", req.get("longitude"), "latitude", req.get("latitude"));
            JsonArray members = new JsonArray();
            members.add(req.userId());
            family.add("member_ids", members);
            cloud.families.put(family.get("id").getAsLong(), family);
            // A user without a current family gets the new one.
            if (req.user.get("last_family_id").getAsLong() == 0) {
                req.user.addProperty("last_family_id", family.get("id").getAsLong());
            }
            return shown(family);
        });
        cloud.onUser("/api/v1/family/show", req -> {
            JsonObject family = memberFamily(cloud, req);
            return family == null ? notFound() : shown(family);
        });
        cloud.onUser("/api/v1/family/users", req -> {
            JsonObject family = memberFamily(cloud, req);
            if (family == null) {
                return notFound();
            }
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement id : family.getAsJsonArray("member_ids")) {
                JsonObject user = cloud.userById(id.getAsLong());
                users.add(LockCloud.obj("id", user.get("id"), "name", user.get("name"),
                        "phone_number", user.get("phone_number"), "avatar_url", user.get("avatar_url")));
            }
            return LockCloud.array(users);
        });
        cloud.onUser("/api/v1/family/update", req -> {
            JsonObject family = memberFamily(cloud, req);
            if (family == null) {
                return notFound();
            }
            String name = req.get("name");
            if (name == null || name.trim().isEmpty()) {
                return new LockCloud.Failure(10, "family name is empty");
            }
            family.addProperty("name", name);
            return shown(family);
        });
        // The admin removes a member; a member removes itself (quits).
        cloud.onUser("/api/v1/family/deleteUser", req -> {
            JsonObject family = memberFamily(cloud, req);
            if (family == null) {
                return notFound();
            }
            long userId = req.getLong("user_id");
            boolean admin = family.get("admin_id").getAsLong() == req.userId();
            if (!admin && userId != req.userId()) {
                return new LockCloud.Failure(11, "only the admin can remove a member");
            }
            if (userId == family.get("admin_id").getAsLong()) {
                return new LockCloud.Failure(12, "the admin cannot leave the family; dissolve it");
            }
            if (!isMember(family, userId)) {
                return new LockCloud.Failure(13, "not a member of this family");
            }
            leave(cloud, family, cloud.userById(userId));
            return null;
        });
        cloud.onUser("/api/v1/family/dissolved", req -> {
            JsonObject family = memberFamily(cloud, req);
            if (family == null) {
                return notFound();
            }
            if (family.get("admin_id").getAsLong() != req.userId()) {
                return new LockCloud.Failure(11, "only the admin can dissolve the family");
            }
            long familyId = family.get("id").getAsLong();
            for (JsonElement id : family.getAsJsonArray("member_ids").deepCopy()) {
                JsonObject user = cloud.userById(id.getAsLong());
                leave(cloud, family, user);
                if (user != req.user && user.has("android_id")) {
                    cloud.publish(Account.appTopic(user), "ark.m.user.family.dimiss", LockCloud.obj("fid", familyId));
                }
            }
            cloud.families.remove(familyId);
            cloud.invitations.values().removeIf(i -> i.get("family_id").getAsLong() == familyId && i.get("status").getAsInt() == 0);
            return null;
        });
        cloud.onUser("/api/v1/user/updateLastFamilyId", req -> {
            JsonObject family = cloud.families.get(req.getLong("last_family_id"));
            if (family == null || !isMember(family, req.userId())) {
                return notFound();
            }
            req.user.addProperty("last_family_id", family.get("id").getAsLong());
            return Account.shown(req.user);
        });

        // invitations: into the sender's current family, to a registered phone number
        cloud.onUser("/api/v1/invitation/store", req -> {
            JsonObject family = cloud.families.get(req.user.get("last_family_id").getAsLong());
            if (family == null || !isMember(family, req.userId())) {
                return new LockCloud.Failure(14, "create or choose a family first");
            }
            JsonObject to = cloud.usersByPhone.get(req.get("phone_number_to"));
            if (to == null) {
                return new LockCloud.Failure(15, "no user with this phone number");
            }
            if (isMember(family, to.get("id").getAsLong())) {
                return new LockCloud.Failure(16, "this user is in the family already");
            }
            JsonObject invitation = LockCloud.obj("id", cloud.id(), "status", 0, "sender_name", req.user.get("name"),
                    "created_at", System.currentTimeMillis() / 1000, "family_id", family.get("id"),
                    "sender_id", req.userId(), "receiver_id", to.get("id"));
            cloud.invitations.put(invitation.get("id").getAsLong(), invitation);
            if (to.has("android_id")) {
                cloud.publish(Account.appTopic(to), "ark.m.user.invitation",
                        LockCloud.obj("sname", req.user.get("name"), "status", 0));
            }
            return invitation;
        });
        cloud.onUser("/api/v1/invitation/list", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject invitation : cloud.invitations.values()) {
                if (invitation.get("receiver_id").getAsLong() == req.userId()) {
                    mine.add(invitation);
                }
            }
            return LockCloud.array(mine);
        });
        // status 1 accepts (the user joins the family), 2 rejects.
        cloud.onUser("/api/v1/invitation/update", req -> {
            JsonObject invitation = receivedInvitation(cloud, req);
            if (invitation == null) {
                return new LockCloud.Failure(17, "invitation not found");
            }
            if (invitation.get("status").getAsInt() != 0) {
                return new LockCloud.Failure(18, "this invitation is answered already");
            }
            int status = (int) req.getLong("status");
            if (status != 1 && status != 2) {
                return new LockCloud.Failure(19, "wrong status");
            }
            if (status == 1) {
                JsonObject family = cloud.families.get(invitation.get("family_id").getAsLong());
                if (family == null) {
                    invitation.addProperty("status", 3);
                    return new LockCloud.Failure(20, "the family no longer exists");
                }
                if (!isMember(family, req.userId())) {
                    family.getAsJsonArray("member_ids").add(req.userId());
                }
                if (req.user.get("last_family_id").getAsLong() == 0) {
                    req.user.addProperty("last_family_id", family.get("id").getAsLong());
                }
            }
            invitation.addProperty("status", status);
            return invitation;
        });
        cloud.onUser("/api/v1/invitation/destroy", req -> {
            JsonObject invitation = receivedInvitation(cloud, req);
            if (invitation == null) {
                return new LockCloud.Failure(17, "invitation not found");
            }
            cloud.invitations.remove(invitation.get("id").getAsLong());
            return invitation;
        });

        // profile
        cloud.onUser("/api/v1/user/update", req -> {
            if (req.get("name") != null) {
                if (req.get("name").trim().isEmpty()) {
                    return new LockCloud.Failure(21, "name is empty");
                }
                req.user.addProperty("name", req.get("name"));
            }
            if (req.get("avatar_url") != null) {
                req.user.addProperty("avatar_url", req.get("avatar_url"));
            }
            return Account.shown(req.user);
        });
        cloud.onUser("/api/v1/user/updatePassword", req -> {
            if (!req.user.get("password").getAsString().equals(req.get("old_password"))) {
                return new LockCloud.Failure(22, "the old password is wrong");
            }
            String password = req.get("password");
            if (password == null || password.isEmpty()) {
                return new LockCloud.Failure(23, "the new password is empty");
            }
            req.user.addProperty("password", password);
            return Account.shown(req.user);
        });
        cloud.onUser("/api/v1/user/signOut", req -> {
            cloud.usersByToken.remove(req.user.get("access_token").getAsString());
            req.user.remove("access_token");
            return null;
        });
        // A fresh upload token for the upload store, and the host:port it serves files from.
        cloud.onUser("/api/v1/uploadInfo", req -> {
            return LockCloud.obj("token", cloud.uploads.newToken(), "domain", cloud.uploads.domain());
        });

        // devices of the current family (the device helper fills locks and smartCenters)
        cloud.onUser("/api/v2/lock/list", req -> {
            long familyId = req.user.get("last_family_id").getAsLong();
            String lockId = req.get("lock_id");
            if (lockId != null) {
                JsonObject lock = cloud.locks.get(lockId);
                if (lock == null || lock.get("family_id").getAsLong() != familyId) {
                    return new LockCloud.Failure(30, "lock not found");
                }
                return lock;
            }
            String centerId = req.get("smart_center_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject lock : cloud.locks.values()) {
                if (lock.get("family_id").getAsLong() == familyId
                        && (centerId == null || centerId.equals(lock.get("smart_center_id").getAsString()))) {
                    found.add(lock);
                }
            }
            return LockCloud.array(found);
        });
        cloud.onUser("/api/v1/family/smartcenters", req -> {
            JsonObject family = memberFamily(cloud, req);
            if (family == null) {
                return notFound();
            }
            List<JsonObject> centers = new ArrayList<>();
            for (JsonObject center : cloud.smartCenters.values()) {
                if (center.get("family_id").getAsLong() != family.get("id").getAsLong()) {
                    continue;
                }
                String id = center.get("id").getAsString();
                List<JsonObject> locks = new ArrayList<>();
                for (JsonObject lock : cloud.locks.values()) {
                    if (id.equals(lock.get("smart_center_id").getAsString())) {
                        locks.add(lock);
                    }
                }
                centers.add(LockCloud.obj("id", id, "name", center.get("name"), "lock_list", LockCloud.array(locks)));
            }
            return LockCloud.array(centers);
        });
    }

    static boolean isMember(JsonObject family, long userId) {
        for (JsonElement id : family.getAsJsonArray("member_ids")) {
            if (id.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The family named by family_id, if the user is one of its members. */
    private static JsonObject memberFamily(LockCloud cloud, LockCloud.Req req) {
        JsonObject family = cloud.families.get(req.getLong("family_id"));
        return family != null && isMember(family, req.userId()) ? family : null;
    }

    private static JsonObject receivedInvitation(LockCloud cloud, LockCloud.Req req) {
        JsonObject invitation = cloud.invitations.get(req.getLong("invitation_id"));
        return invitation != null && invitation.get("receiver_id").getAsLong() == req.userId() ? invitation : null;
    }

    /** Takes the user out of the family; its current family becomes another of its own, or none. */
    private static void leave(LockCloud cloud, JsonObject family, JsonObject user) {
        JsonArray members = family.getAsJsonArray("member_ids");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).getAsLong() == user.get("id").getAsLong()) {
                members.remove(i);
            }
        }
        if (user.get("last_family_id").getAsLong() == family.get("id").getAsLong()) {
            long next = 0;
            for (JsonObject other : cloud.families.values()) {
                if (other != family && isMember(other, user.get("id").getAsLong())) {
                    next = other.get("id").getAsLong();
                    break;
                }
            }
            user.addProperty("last_family_id", next);
        }
    }

    /** The family as the app reads it. */
    private static JsonObject shown(JsonObject family) {
        return LockCloud.obj("id", family.get("id"), "name", family.get("name"), "admin_id", family.get("admin_id"));
    }

    private static LockCloud.Failure notFound() {
        return new LockCloud.Failure(404, "family not found");
    }
}
