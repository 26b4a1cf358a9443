/*
 * Stand-in lock cloud: gateways (smart centers) and locks; it plays them, publishing their MQTT answers.
 *
 * A gateway is kept as {id, name, family_id, wifi_name, pair_status, firmware_url}; it is known once it
 * has come online. A lock is kept in Lock's JSON form {id, name, smart_center_id, family_id, admin_id,
 * status, voltage, is_paired, ...}. The open log is kept here in OpenInfo's JSON form.
 *
 * What a person does to the devices arrives on stub-only paths:
 *   /stub/gateway/setup  smart_center_id  the gateway's set-up key is held: it listens for ESP-TOUCH;
 *   /stub/gateway/joined ssid, bssid      ESP-TOUCH sent the Wi-Fi (the app's esptouch stand-in says so):
 *                                         the gateways listening join it and come online;
 *   /stub/lock/pair      lock_id          the lock's pairing key is pressed: the gateway in pairing mode
 *                                         reports it (ark.device.lock.add);
 *   /stub/lock/report    lock_id, status, voltage  the lock reports its state (ark.device.lock.online).
 * Devices talk on their own topics: arkiot/c_device/d_down/id_<gateway or lock id>.
 */
package stub.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

final class Devices {

    /** Records per page of lockLog/getInfo. */
    static final int PAGE_SIZE = 10;
    /** How long a gateway takes to restart (firmware, reboot, new Wi-Fi). */
    static final long RESTART_MS = 1500;

    private final LockCloud cloud;
    /** Gateways whose set-up key is held, listening for ESP-TOUCH. */
    private final Set<String> settingUp = new LinkedHashSet<>();
    /** The gateway put in pairing mode last (a lock's pairing key reaches it). */
    private String pairing;
    private final List<JsonObject> log = new ArrayList<>();
    private final Timer timer = new Timer("devices", true);

    private Devices(LockCloud cloud) {
        this.cloud = cloud;
    }

    static void register(LockCloud cloud) {
        new Devices(cloud).routes();
    }

    private void routes() {
        // what people do to the devices
        cloud.on("/stub/gateway/setup", req -> {
            settingUp.add(req.get("smart_center_id"));
            return null;
        });
        cloud.on("/stub/gateway/joined", req -> {
            for (String id : settingUp) {
                JsonObject center = cloud.smartCenters.get(id);
                if (center == null) {
                    center = LockCloud.obj("id", id, "name", null, "family_id", 0, "pair_status", "00");
                    cloud.smartCenters.put(id, center);
                }
                center.addProperty("wifi_name", req.get("ssid"));
                online(id);
            }
            settingUp.clear();
            return null;
        });
        cloud.on("/stub/lock/pair", req -> {
            JsonObject center = pairing == null ? null : cloud.smartCenters.get(pairing);
            if (center == null || !"FF".equals(center.get("pair_status").getAsString())) {
                return new LockCloud.Failure(40, "no gateway is in pairing mode");
            }
            cloud.publish(topic(pairing), "ark.device.lock.add", LockCloud.obj("did", req.get("lock_id"), "scid", pairing));
            return null;
        });
        cloud.on("/stub/lock/report", req -> {
            JsonObject lock = cloud.locks.get(req.get("lock_id"));
            if (lock == null) {
                return new LockCloud.Failure(41, "lock not found");
            }
            lock.addProperty("status", req.getLong("status"));
            lock.addProperty("voltage", req.getLong("voltage"));
            cloud.publish(topic(req.get("lock_id")), "ark.device.lock.online", LockCloud.obj("did", req.get("lock_id"),
                    "status", lock.get("status"), "volt", lock.get("voltage")));
            return null;
        });

        // gateways
        cloud.onUser("/api/v1/family/bindSmartCenter", req -> {
            JsonObject family = cloud.families.get(req.getLong("family_id"));
            if (family == null || !Families.isMember(family, req.userId())) {
                return new LockCloud.Failure(404, "family not found");
            }
            JsonObject center = cloud.smartCenters.get(req.get("smart_center_id"));
            if (center == null) {
                return new LockCloud.Failure(42, "the gateway has not come online");
            }
            long bound = center.get("family_id").getAsLong();
            if (bound != 0 && bound != family.get("id").getAsLong()) {
                return new LockCloud.Failure(43, "the gateway belongs to another family");
            }
            center.addProperty("family_id", family.get("id").getAsLong());
            return null;
        });
        cloud.onUser("/api/v1/smartcenter/show", req -> {
            JsonObject center = memberCenter(req);
            return center == null ? noCenter() : shown(center);
        });
        cloud.onUser("/api/v1/smartcenter/update", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            String name = req.get("name");
            if (name == null || name.trim().isEmpty()) {
                return new LockCloud.Failure(44, "name is empty");
            }
            center.addProperty("name", name);
            return shown(center);
        });
        // "FF" opens pairing mode, "00" closes it.
        cloud.onUser("/api/v1/smartcenter/setSmartCenterPairStatus", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            String status = req.get("status_code");
            center.addProperty("pair_status", status);
            if ("FF".equals(status)) {
                pairing = center.get("id").getAsString();
            }
            return null;
        });
        // The gateway forgets the locks paired with it.
        cloud.onUser("/api/v1/smartcenter/cleanpair", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            for (JsonObject lock : locksOf(center.get("id").getAsString())) {
                lock.addProperty("is_paired", 0);
            }
            return null;
        });
        // The gateway fetches the firmware and restarts.
        cloud.onUser("/api/v1/smartcenter/updateFirmware", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            center.addProperty("firmware_url", req.get("firmware_url"));
            restart(center.get("id").getAsString());
            return null;
        });
        cloud.onUser("/api/v1/smartcenter/reboot", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            restart(center.get("id").getAsString());
            return null;
        });
        // The gateway gets the new Wi-Fi through the cloud and reconnects.
        cloud.onUser("/api/v1/smartcenter/updateWifiConfig", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            center.addProperty("wifi_name", req.get("wifi_name"));
            restart(center.get("id").getAsString());
            return null;
        });
        // The gateway leaves the family, with its locks.
        cloud.onUser("/api/v1/smartcenter/dissolve", req -> {
            JsonObject center = memberCenter(req);
            if (center == null) {
                return noCenter();
            }
            String id = center.get("id").getAsString();
            for (JsonObject lock : locksOf(id)) {
                removeLock(lock.get("id").getAsString());
            }
            cloud.smartCenters.remove(id);
            return null;
        });

        // locks
        cloud.onUser("/api/v2/lock/add", req -> {
            JsonObject center = cloud.smartCenters.get(req.get("smartcenter_id"));
            if (center == null || !inFamily(center, req)) {
                return noCenter();
            }
            String id = req.get("lock_id");
            JsonObject lock = cloud.locks.get(id);
            if (lock != null && lock.get("family_id").getAsLong() != center.get("family_id").getAsLong()) {
                return new LockCloud.Failure(45, "the lock belongs to another family");
            }
            if (lock == null) {
                long now = System.currentTimeMillis() / 1000;
                lock = LockCloud.obj("id", id, "name", null, "smart_center_id", center.get("id"),
                        "family_id", center.get("family_id"), "admin_id", req.userId(), "status", 0x52,
                        "voltage", 100, "is_paired", 1, "is_available", 1, "created_at", now, "updated_at", now);
                cloud.locks.put(id, lock);
            }
            lock.addProperty("smart_center_id", center.get("id").getAsString());
            lock.addProperty("is_paired", 1);
            return lock;
        });
        cloud.onUser("/api/v2/lock/editLock", req -> {
            JsonObject lock = memberLock(req);
            if (lock == null) {
                return noLock();
            }
            String name = req.get("name");
            if (name == null || name.trim().isEmpty()) {
                return new LockCloud.Failure(44, "name is empty");
            }
            lock.addProperty("name", name);
            return null;
        });
        // The lock is reset (op 03) and forgotten with its users.
        cloud.onUser("/api/v2/lock/delLock", req -> {
            JsonObject lock = memberLock(req);
            if (lock == null) {
                return noLock();
            }
            String id = lock.get("id").getAsString();
            removeLock(id);
            lockAnswers(id, "03", "00", null);
            return null;
        });
        // A password on the lock (the admin password of a new lock among them): LockUsers keeps it; the lock answers op 40.
        cloud.onUser("/api/v2/lock/addQuickLockSec", req -> {
            JsonObject lock = memberLock(req);
            return lock == null ? noLock() : LockUsers.addQuickLockSec(cloud, req, lock);
        });
        // Remote open with a password the lock holds; the lock answers op 01 and logs the try.
        cloud.onUser("/api/v2/lock/open", req -> {
            JsonObject lock = memberLock(req);
            if (lock == null) {
                return noLock();
            }
            String lockId = lock.get("id").getAsString();
            boolean opens = secWith(lockId, req.get("password")) != null;
            open(lockId, req.user, opens ? "1" : "91", opens);
            return null;
        });
        // Remote open by a user the app has verified (fingerprint or gesture).
        cloud.onUser("/api/v2/lock/openlock", req -> {
            JsonObject lock = memberLock(req);
            JsonObject user = cloud.userById(req.getLong("user_id"));
            if (lock == null || user == null || !Families.isMember(cloud.families.get(lock.get("family_id").getAsLong()), user.get("id").getAsLong())) {
                return noLock();
            }
            open(lock.get("id").getAsString(), user, "1", true);
            return null;
        });
        // The log from epochTime (seconds) to endEpochTime if given, newest first, PAGE_SIZE a page.
        cloud.onUser("/api/v2/lockLog/getInfo", req -> {
            JsonObject lock = memberLock(req);
            if (lock == null) {
                return noLock();
            }
            long from = req.getLong("epochTime");
            String end = req.get("endEpochTime");
            List<JsonObject> found = new ArrayList<>();
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject entry = log.get(i);
                long at = entry.get("createdAt").getAsLong();
                if (entry.get("lockId").getAsString().equals(lock.get("id").getAsString())
                        && at >= from && (end == null || at <= Long.parseLong(end))) {
                    found.add(entry);
                }
            }
            int first = (int) req.getLong("page") * PAGE_SIZE;
            return LockCloud.array(found.subList(Math.min(first, found.size()), Math.min(first + PAGE_SIZE, found.size())));
        });
    }

    private void open(String lockId, JsonObject user, String opType, boolean opens) {
        log.add(LockCloud.obj("lockId", lockId, "opType", opType, "opResult", opens ? 0 : 1,
                "createdAt", System.currentTimeMillis() / 1000, "lockNick", user.get("name"),
                "avatarUrl", user.get("avatar_url")));
        lockAnswers(lockId, "01", opens ? "00" : "01", user.get("name").getAsString());
    }

    /** The lock's answer to an operation, on its topic. */
    private void lockAnswers(String lockId, String op, String rs, String nick) {
        cloud.publish(topic(lockId), "ark.device.lock.pw", LockCloud.obj("did", lockId, "op", op, "rs", rs, "nick", nick));
    }

    private void online(String centerId) {
        cloud.publish(topic(centerId), "ark.device.smartcenter.online", LockCloud.obj("did", centerId));
    }

    /** The gateway goes off and comes back online a moment later. */
    private void restart(String centerId) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (cloud) {
                    if (cloud.smartCenters.containsKey(centerId)) {
                        online(centerId);
                    }
                }
            }
        }, RESTART_MS);
    }

    /** The lock's password record (LockSec JSON) with this password, if it holds one in force. */
    private JsonObject secWith(String lockId, String password) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject deal : cloud.lockUsers.values()) {
            JsonElement sec = deal.getAsJsonObject("dealLockResult").get("lockSec");
            if (sec == null || !sec.isJsonObject()) {
                continue;
            }
            JsonObject s = sec.getAsJsonObject();
            long until = s.has("useInactiveTime") ? s.get("useInactiveTime").getAsLong() : 0;
            long since = s.has("useActiveTime") ? s.get("useActiveTime").getAsLong() : 0;
            if (lockId.equals(s.get("lockId").getAsString()) && s.get("secPassword").getAsString().equals(password)
                    && (until == 0 || (since <= now && now <= until))) {
                return s;
            }
        }
        return null;
    }

    private List<JsonObject> locksOf(String centerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lock : cloud.locks.values()) {
            if (centerId.equals(lock.get("smart_center_id").getAsString())) {
                found.add(lock);
            }
        }
        return found;
    }

    private void removeLock(String lockId) {
        cloud.locks.remove(lockId);
        for (Iterator<JsonObject> it = cloud.lockUsers.values().iterator(); it.hasNext(); ) {
            if (lockId.equals(it.next().getAsJsonObject("lockUser").get("lockId").getAsString())) {
                it.remove();
            }
        }
    }

    private boolean inFamily(JsonObject device, LockCloud.Req req) {
        JsonObject family = cloud.families.get(device.get("family_id").getAsLong());
        return family != null && Families.isMember(family, req.userId());
    }

    /** The gateway named by smart_center_id, if it is in one of the user's families. */
    private JsonObject memberCenter(LockCloud.Req req) {
        JsonObject center = cloud.smartCenters.get(req.get("smart_center_id"));
        return center != null && inFamily(center, req) ? center : null;
    }

    /** The lock named by lock_id, if it is in one of the user's families. */
    private JsonObject memberLock(LockCloud.Req req) {
        JsonObject lock = cloud.locks.get(req.get("lock_id"));
        return lock != null && inFamily(lock, req) ? lock : null;
    }

    /** The gateway as the app reads it (SmartCenter). */
    private JsonObject shown(JsonObject center) {
        return LockCloud.obj("id", center.get("id"), "name", center.get("name"),
                "lock_list", LockCloud.array(locksOf(center.get("id").getAsString())));
    }

    private static String topic(String deviceId) {
        return "arkiot/c_device/d_down/id_" + deviceId;
    }

    private static LockCloud.Failure noCenter() {
        return new LockCloud.Failure(404, "gateway not found");
    }

    private static LockCloud.Failure noLock() {
        return new LockCloud.Failure(404, "lock not found");
    }
}
