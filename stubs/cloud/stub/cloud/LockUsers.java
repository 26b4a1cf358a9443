/*
 * Stand-in lock cloud: lock users and their passwords, fingerprints and cards; it plays the lock,
 * publishing its answers.
 *
 * cloud.lockUsers keeps each lock user in LockUserDeal's JSON form: {lockUser: LockUser (id,
 * userId, lockId, nickName, tempId, lockUserType, adminType, addStatus, avatarUrl...),
 * dealLockResult: {lockSec, lockFinger, lockCard}} (LockSec, Finger, RFID forms; each left out when
 * missing). userId is the account bound to the lock user (0: none, a name only). adminType is the
 * account's right on the lock: 0 the lock's admin (admin_id), 1 granted by lockAuth/addAuth, 2
 * none. lockUserType 1 is a temporary user (made for a timed password given to a name). tempId is
 * the user's slot on the lock.
 *
 * What goes to the lock (add, change or delete a credential, delete a user) is answered by the lock
 * a moment later on its topic arkiot/c_device/d_down/id_<lock id>, as the app expects:
 * ark.device.lock.pw op 40 (password added), 41 (changed), 42 (deleted), 02 (user deleted);
 * ark.device.lock.fg op 52 (each enrolment scan), 50 (enrolled), 51 (deleted);
 * ark.device.lock.rfid op 60 (card read), 61 (deleted); rs "00" success. Timed passwords and
 * temporary users are the cloud's alone: kept at once, nothing published.
 * lock/addQuickLockSec is registered by Devices, which hands it to addQuickLockSec here.
 */
package stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LockUsers {

    private static final String V2 = "/api/v2/";
    /** How long the lock takes to answer, and between two fingerprint scans. */
    private static final long LOCK_DELAY_MS = 300;
    private static final int FINGER_SCANS = 4;

    /** The lock's side: its answers come later, from this thread. */
    private static final ScheduledExecutorService LOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in lock");
        t.setDaemon(true);
        return t;
    });

    private LockUsers() {
    }

    static void register(LockCloud cloud) {
        cloud.onUser(V2 + "lock/getLockUserAuth", req -> {
            JsonObject lock = memberLock(cloud, req);
            if (lock == null) {
                return noLock();
            }
            return LockCloud.obj("authority", authority(cloud, lock, req.userId()), "user", Account.shown(req.user));
        });
        cloud.onUser(V2 + "lock/getLockUsers", req -> {
            JsonObject lock = memberLock(cloud, req);
            if (lock == null) {
                return noLock();
            }
            if (authority(cloud, lock, req.userId()) == 2) {
                return new LockCloud.Failure(31, "only an admin of the lock sees its users");
            }
            return LockCloud.array(dealsOf(cloud, lock));
        });
        // An ordinary member's own credentials on the lock.
        cloud.onUser(V2 + "lock/findLockUsers", req -> {
            JsonObject lock = memberLock(cloud, req);
            if (lock == null) {
                return noLock();
            }
            JsonObject own = dealOf(cloud, lock, req.userId());
            return own == null ? new JsonObject() : credentials(own);
        });
        cloud.onUser(V2 + "lock/getLockUser", req -> {
            JsonObject deal = cloud.lockUsers.get(req.getLong("lockuser_id"));
            return deal == null ? noLockUser() : deal;
        });
        cloud.onUser(V2 + "lock/addLockUser", req -> {
            JsonObject lock = memberLock(cloud, req);
            if (lock == null) {
                return noLock();
            }
            long userId = req.getLong("user_id");
            if (userId != 0 && dealOf(cloud, lock, userId) != null) {
                return taken();
            }
            return newDeal(cloud, lock, req.get("nick_name"), userId, 0);
        });
        // Renamed by the lock and its slot (camelCase keys).
        cloud.onUser(V2 + "lock/editLockUser", req -> {
            for (JsonObject deal : cloud.lockUsers.values()) {
                JsonObject lockUser = user(deal);
                if (lockUser.get("lockId").getAsString().equals(req.get("lockId"))
                        && lockUser.get("tempId").getAsString().equals(req.get("tempId"))) {
                    lockUser.addProperty("nickName", req.get("nickName"));
                    touch(lockUser);
                    return null;
                }
            }
            return noLockUser();
        });
        cloud.onUser(V2 + "lock/bindLockUser", req -> {
            JsonObject deal = cloud.lockUsers.get(req.getLong("lockuser_id"));
            JsonObject account = cloud.userById(req.getLong("user_id"));
            if (deal == null) {
                return noLockUser();
            }
            JsonObject lock = cloud.locks.get(user(deal).get("lockId").getAsString());
            JsonObject family = cloud.families.get(lock.get("family_id").getAsLong());
            if (account == null || family == null || !Families.isMember(family, req.getLong("user_id"))) {
                return new LockCloud.Failure(33, "not a member of the lock's family");
            }
            JsonObject other = dealOf(cloud, lock, req.getLong("user_id"));
            if (other != null && other != deal) {
                return taken();
            }
            JsonObject lockUser = user(deal);
            lockUser.addProperty("userId", req.getLong("user_id"));
            lockUser.addProperty("avatarUrl", account.get("avatar_url").getAsString());
            lockUser.addProperty("adminType", authority(cloud, lock, req.getLong("user_id")));
            touch(lockUser);
            return null;
        });
        cloud.onUser(V2 + "lockAuth/addAuth", req -> setRight(cloud, req, 1));
        cloud.onUser(V2 + "lockAuth/rmAuth", req -> setRight(cloud, req, 2));
        cloud.onUser(V2 + "lockAuth/list", req -> {
            JsonObject lock = memberLock(cloud, req);
            return lock == null ? noLock() : rights(cloud, lock);
        });
        // A temporary user is the cloud's alone; any other the lock deletes (op 02).
        cloud.onUser(V2 + "lock/deleteLockUser", req -> {
            long id = req.getLong("lockuser_id");
            JsonObject deal = cloud.lockUsers.get(id);
            if (deal == null) {
                return noLockUser();
            }
            if (user(deal).get("lockUserType").getAsInt() == 1) {
                cloud.lockUsers.remove(id);
                return null;
            }
            lockAnswers(cloud, deal, "ark.device.lock.pw", "02", () -> cloud.lockUsers.remove(id));
            return null;
        });

        // Passwords (lock/addQuickLockSec: see addQuickLockSec)
        cloud.onUser(V2 + "lock/addLockSec", req -> {
            JsonObject deal = cloud.lockUsers.get(req.getLong("lockuser_id"));
            if (deal == null) {
                return noLockUser();
            }
            String password = req.get("password");
            if (password == null || password.isEmpty()) {
                return new LockCloud.Failure(46, "password is empty");
            }
            addSec(cloud, deal, password, 0, user(deal).get("nickName").getAsString(), "", 0, 0);
            return null;
        });
        // The digits, the alarm prefix and the alarm contact, all at once (op 41).
        cloud.onUser(V2 + "lock/updateLockSec", req -> {
            JsonObject deal = holderOf(cloud, "lockSec", req.getLong("locksec_id"));
            if (deal == null) {
                return new LockCloud.Failure(34, "no such password");
            }
            JsonObject sec = credentials(deal).getAsJsonObject("lockSec");
            lockAnswers(cloud, deal, "ark.device.lock.pw", "41", () -> {
                sec.addProperty("secPrefix", req.get("sec_prefix"));
                sec.addProperty("secPassword", req.get("sec_password"));
                sec.addProperty("phoneNumber", req.get("phone_number"));
                touch(sec);
            });
            return null;
        });
        cloud.onUser(V2 + "lock/deleteLockSec", req -> {
            JsonObject deal = holderOf(cloud, "lockSec", req.getLong("locksec_id"));
            if (deal == null) {
                return new LockCloud.Failure(34, "no such password");
            }
            lockAnswers(cloud, deal, "ark.device.lock.pw", "42", () -> credentials(deal).remove("lockSec"));
            return null;
        });

        // Fingerprints and cards, for an account (its lock user, made if missing) or a lock user.
        cloud.onUser(V2 + "lock/addQuickFinger", req -> enrol(cloud, forAccount(cloud, req), "lockFinger"));
        cloud.onUser(V2 + "lock/addFinger", req -> enrol(cloud, cloud.lockUsers.get(req.getLong("lockuser_id")), "lockFinger"));
        cloud.onUser(V2 + "lock/deleteFinger", req -> {
            JsonObject deal = holderOf(cloud, "lockFinger", req.getLong("lockfinger_id"));
            if (deal == null) {
                return new LockCloud.Failure(35, "no such fingerprint");
            }
            lockAnswers(cloud, deal, "ark.device.lock.fg", "51", () -> credentials(deal).remove("lockFinger"));
            return null;
        });
        cloud.onUser(V2 + "lock/addQuickLockCard", req -> enrol(cloud, forAccount(cloud, req), "lockCard"));
        cloud.onUser(V2 + "lock/addLockCard", req -> enrol(cloud, cloud.lockUsers.get(req.getLong("lockuser_id")), "lockCard"));
        cloud.onUser(V2 + "lock/deleteLockCard", req -> {
            JsonObject deal = holderOf(cloud, "lockCard", req.getLong("lockcard_id"));
            if (deal == null) {
                return new LockCloud.Failure(36, "no such card");
            }
            lockAnswers(cloud, deal, "ark.device.lock.rfid", "61", () -> credentials(deal).remove("lockCard"));
            return null;
        });
    }

    /**
     * lock/addQuickLockSec on a lock of the user's family: a password for an account (user_id: its
     * lock user on the lock, made if missing) or for a name (a new lock user; a temporary one for a
     * timed password, sec_type 1). Also the admin password of a new lock (AddAdminActivity: the
     * admin's own account, permanent).
     */
    static Object addQuickLockSec(LockCloud cloud, LockCloud.Req req, JsonObject lock) {
        String password = req.get("sec_password");
        if (password == null || password.isEmpty()) {
            return new LockCloud.Failure(46, "password is empty");
        }
        int secType = (int) req.getLong("sec_type");
        String nick = req.get("sec_nic");
        long userId = req.getLong("user_id");
        if (holds(cloud, lock, password)) {
            if (secType == 1) {
                return new LockCloud.Failure(47, "the lock holds this password already");
            }
            // The lock refuses a password it holds already.
            later(cloud, LOCK_DELAY_MS, lock.get("id").getAsString(), nick, "ark.device.lock.pw", "40", "01", null);
            return null;
        }
        JsonObject deal = userId == 0 ? null : dealOf(cloud, lock, userId);
        if (deal == null) {
            deal = newDeal(cloud, lock, nick, userId, userId == 0 && secType == 1 ? 1 : 0);
        }
        addSec(cloud, deal, password, secType, nick, req.get("sec_prefix"),
                req.getLong("use_active_time"), req.getLong("use_inactive_time"));
        return null;
    }

    /** The lock user's password; the lock stores a permanent one and answers op 40. */
    private static void addSec(LockCloud cloud, JsonObject deal, String password, int secType, String nick,
                               String prefix, long activeTime, long inactiveTime) {
        JsonObject lockUser = user(deal);
        long now = now();
        JsonObject sec = LockCloud.obj("id", cloud.id(), "lockId", lockUser.get("lockId").getAsString(),
                "userId", lockUser.get("userId").getAsLong(), "secNic", nick, "secType", secType,
                "secPassword", password, "secPrefix", prefix == null ? "" : prefix, "phoneNumber", "",
                "secOsTime", now, "useActiveTime", activeTime, "useInactiveTime", inactiveTime, "isDelete", 0,
                "createdAt", now, "updatedAt", now, "tempId", lockUser.get("tempId").getAsString(),
                "lockNick", lockUser.get("nickName").getAsString(), "addStatus", 1, "lockDeleted", 0);
        if (secType == 1) {
            credentials(deal).add("lockSec", sec);
            return;
        }
        lockAnswers(cloud, deal, "ark.device.lock.pw", "40", () -> {
            credentials(deal).add("lockSec", sec);
            lockUser.addProperty("addStatus", 1);
        });
    }

    /** Whether the lock holds this password (one of its users' passwords). */
    private static boolean holds(LockCloud cloud, JsonObject lock, String password) {
        for (JsonObject deal : dealsOf(cloud, lock)) {
            JsonObject sec = credentials(deal).getAsJsonObject("lockSec");
            if (sec != null && password.equals(sec.get("secPassword").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The lock user of account user_id on lock lock_id, made (named after the account) if missing. */
    private static JsonObject forAccount(LockCloud cloud, LockCloud.Req req) {
        JsonObject lock = memberLock(cloud, req);
        JsonObject account = cloud.userById(req.getLong("user_id"));
        if (lock == null || account == null) {
            return null;
        }
        JsonObject deal = dealOf(cloud, lock, req.getLong("user_id"));
        return deal != null ? deal : newDeal(cloud, lock, account.get("name").getAsString(), req.getLong("user_id"), 0);
    }

    /**
     * The lock enrols a fingerprint (a few scans, op 52 each, then op 50) or reads a card (op 60);
     * the credential is kept when it answers.
     */
    private static Object enrol(LockCloud cloud, JsonObject deal, String kind) {
        if (deal == null) {
            return noLockUser();
        }
        JsonObject lockUser = user(deal);
        long now = now();
        String nick = lockUser.get("nickName").getAsString();
        JsonObject credential = LockCloud.obj("id", cloud.id(), "lockId", lockUser.get("lockId").getAsString(),
                "userId", lockUser.get("userId").getAsLong(), "createdAt", now, "updatedAt", now, "isDelete", 0,
                "lockNick", nick, "tempId", lockUser.get("tempId").getAsString(), "addStatus", 1, "lockDeleted", 0);
        Runnable keep = () -> {
            credentials(deal).add(kind, credential);
            lockUser.addProperty("addStatus", 1);
        };
        if (kind.equals("lockCard")) {
            credential.addProperty("cardNick", nick);
            credential.addProperty("cardId", 1000000000L + cloud.random.nextInt(900000000));
            lockAnswers(cloud, deal, "ark.device.lock.rfid", "60", keep);
        } else {
            credential.addProperty("fingerNick", nick);
            credential.addProperty("fingerId", Long.parseLong(lockUser.get("tempId").getAsString()));
            String lockId = lockUser.get("lockId").getAsString();
            for (int scan = 1; scan <= FINGER_SCANS; scan++) {
                later(cloud, scan * LOCK_DELAY_MS, lockId, nick, "ark.device.lock.fg", "52", String.format("%02X", scan), null);
            }
            later(cloud, (FINGER_SCANS + 1) * LOCK_DELAY_MS, lockId, nick, "ark.device.lock.fg", "50", "00", keep);
        }
        return null;
    }

    /** The lock makes the change and answers op with rs "00", a moment after the request. */
    private static void lockAnswers(LockCloud cloud, JsonObject deal, String api, String op, Runnable change) {
        JsonObject lockUser = user(deal);
        later(cloud, LOCK_DELAY_MS, lockUser.get("lockId").getAsString(), lockUser.get("nickName").getAsString(),
                api, op, "00", change);
    }

    private static void later(LockCloud cloud, long delayMs, String lockId, String nick, String api, String op,
                              String rs, Runnable change) {
        LOCK.schedule(() -> {
            synchronized (cloud) {
                if (change != null) {
                    change.run();
                }
            }
            cloud.publish("arkiot/c_device/d_down/id_" + lockId, api,
                    LockCloud.obj("did", lockId, "op", op, "rs", rs, "nick", nick));
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** A new lock user in the lowest free slot of the lock. */
    private static JsonObject newDeal(LockCloud cloud, JsonObject lock, String nickName, long userId, int lockUserType) {
        long now = now();
        List<JsonObject> deals = dealsOf(cloud, lock);
        int slot = 1;
        for (boolean used = true; used; ) {
            used = false;
            for (JsonObject other : deals) {
                if (user(other).get("tempId").getAsString().equals(String.valueOf(slot))) {
                    used = true;
                    slot++;
                }
            }
        }
        JsonObject account = userId == 0 ? null : cloud.userById(userId);
        JsonObject lockUser = LockCloud.obj("id", cloud.id(), "userId", userId, "lockId", lock.get("id").getAsString(),
                "nickName", nickName == null ? "" : nickName, "tempId", String.valueOf(slot),
                "lockUserType", lockUserType, "adminType", userId == 0 ? 2 : authority(cloud, lock, userId),
                "isDelete", 0, "avatarUrl", account == null ? "" : account.get("avatar_url").getAsString(),
                "createdAt", now, "updatedAt", now, "addStatus", lockUserType == 1 ? 1 : 0, "lockDeleted", 0);
        JsonObject deal = LockCloud.obj("lockUser", lockUser, "dealLockResult", new JsonObject());
        cloud.lockUsers.put(lockUser.get("id").getAsLong(), deal);
        return deal;
    }

    /** 0: the lock's admin; 1: granted by lockAuth/addAuth; 2: an ordinary member. */
    private static int authority(LockCloud cloud, JsonObject lock, long userId) {
        if (lock.get("admin_id").getAsLong() == userId) {
            return 0;
        }
        JsonObject deal = dealOf(cloud, lock, userId);
        return deal != null && user(deal).get("adminType").getAsInt() == 1 ? 1 : 2;
    }

    /** lockAuth/addAuth (1) and rmAuth (2): the account's right on the lock; answers the rights. */
    private static Object setRight(LockCloud cloud, LockCloud.Req req, int right) {
        JsonObject lock = memberLock(cloud, req);
        if (lock == null) {
            return noLock();
        }
        JsonObject deal = dealOf(cloud, lock, req.getLong("user_id"));
        if (deal == null) {
            return new LockCloud.Failure(37, "not a user of the lock");
        }
        if (authority(cloud, lock, req.getLong("user_id")) == 0) {
            return new LockCloud.Failure(38, "the lock's admin keeps the right");
        }
        user(deal).addProperty("adminType", right);
        touch(user(deal));
        return rights(cloud, lock);
    }

    /** The rights (Authority: authority, user) of the accounts that are users of the lock. */
    private static JsonArray rights(LockCloud cloud, JsonObject lock) {
        JsonArray rights = new JsonArray();
        for (JsonObject deal : dealsOf(cloud, lock)) {
            long userId = user(deal).get("userId").getAsLong();
            JsonObject account = userId == 0 ? null : cloud.userById(userId);
            if (account != null) {
                rights.add(LockCloud.obj("authority", authority(cloud, lock, userId), "user", Account.shown(account)));
            }
        }
        return rights;
    }

    /** The lock named by lock_id, if it is in one of the user's families. */
    private static JsonObject memberLock(LockCloud cloud, LockCloud.Req req) {
        JsonObject lock = cloud.locks.get(req.get("lock_id"));
        JsonObject family = lock == null ? null : cloud.families.get(lock.get("family_id").getAsLong());
        return family != null && Families.isMember(family, req.userId()) ? lock : null;
    }

    private static List<JsonObject> dealsOf(LockCloud cloud, JsonObject lock) {
        List<JsonObject> deals = new ArrayList<>();
        for (JsonObject deal : cloud.lockUsers.values()) {
            if (user(deal).get("lockId").getAsString().equals(lock.get("id").getAsString())) {
                deals.add(deal);
            }
        }
        return deals;
    }

    /** The lock user bound to this account on the lock. */
    private static JsonObject dealOf(LockCloud cloud, JsonObject lock, long userId) {
        for (JsonObject deal : dealsOf(cloud, lock)) {
            if (user(deal).get("userId").getAsLong() == userId) {
                return deal;
            }
        }
        return null;
    }

    /** The lock user holding the credential (lockSec, lockFinger or lockCard) with this id. */
    private static JsonObject holderOf(LockCloud cloud, String kind, long id) {
        for (JsonObject deal : cloud.lockUsers.values()) {
            JsonObject credential = credentials(deal).getAsJsonObject(kind);
            if (credential != null && credential.get("id").getAsLong() == id) {
                return deal;
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject deal) {
        return deal.getAsJsonObject("lockUser");
    }

    /** DealResult's form: {lockSec, lockFinger, lockCard}. */
    private static JsonObject credentials(JsonObject deal) {
        return deal.getAsJsonObject("dealLockResult");
    }

    private static void touch(JsonObject record) {
        record.addProperty("updatedAt", now());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LockCloud.Failure noLock() {
        return new LockCloud.Failure(30, "no such lock");
    }

    private static LockCloud.Failure noLockUser() {
        return new LockCloud.Failure(32, "no such lock user");
    }

    private static LockCloud.Failure taken() {
        return new LockCloud.Failure(39, "this member is a user of the lock already");
    }
}
