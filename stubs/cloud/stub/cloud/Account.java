/*
 * Stand-in lock cloud: accounts, SMS codes and tokens (sms/send, user/register, user/login,
 * user/resetPassword, user/show, user/updatePushChannelId).
 */
package stub.cloud;

import com.google.gson.JsonObject;

import java.util.UUID;

final class Account {

    private Account() {
    }

    static void register(LockCloud cloud) {
        cloud.on("/api/v1/sms/send", req -> {
            String phone = req.get("phone_number");
            if (phone == null || phone.isEmpty()) {
                return new LockCloud.Failure(1, "phone number is empty");
            }
            String code = String.format("%06d", cloud.random.nextInt(1000000));
            cloud.smsCodes.put(phone, code);
            System.out.println("cloud: SMS to " + phone + ": your code is " + code);
            return null;
        });
        cloud.on("/api/v1/user/register", req -> {
            String phone = req.get("phone_number");
            if (!codeMatches(cloud, phone, req.get("sms_code"))) {
                return new LockCloud.Failure(2, "wrong SMS code");
            }
            if (cloud.usersByPhone.containsKey(phone)) {
                return new LockCloud.Failure(3, "this phone number is registered already");
            }
            JsonObject user = LockCloud.obj("id", cloud.id(), "name", phone, "phone_number", phone,
                    "avatar_url", "", "last_family_id", 0, "notifiable", 1);
            user.addProperty("password", req.get("password"));
            cloud.usersByPhone.put(phone, user);
            cloud.smsCodes.remove(phone);
            return signIn(cloud, user, req);
        });
        cloud.on("/api/v1/user/login", req -> {
            JsonObject user = cloud.usersByPhone.get(req.get("phone_number"));
            if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
                return new LockCloud.Failure(4, "wrong phone number or password");
            }
            return signIn(cloud, user, req);
        });
        cloud.on("/api/v1/user/resetPassword", req -> {
            String phone = req.get("phone_number");
            JsonObject user = cloud.usersByPhone.get(phone);
            if (user == null || !codeMatches(cloud, phone, req.get("sms_code"))) {
                return new LockCloud.Failure(2, "wrong SMS code");
            }
            user.addProperty("password", req.get("new_password"));
            cloud.smsCodes.remove(phone);
            return null;
        });
        cloud.onUser("/api/v1/user/show", req -> shown(req.user));
        cloud.onUser("/api/v1/user/updatePushChannelId", req -> {
            req.user.addProperty("push_channel_id", req.get("push_channel_id"));
            return null;
        });
    }

    private static boolean codeMatches(LockCloud cloud, String phone, String code) {
        return phone != null && code != null && code.equals(cloud.smsCodes.get(phone));
    }

    /** A new token for the user; the device it signs in from is where its messages go. */
    private static JsonObject signIn(LockCloud cloud, JsonObject user, LockCloud.Req req) {
        if (user.has("access_token")) {
            cloud.usersByToken.remove(user.get("access_token").getAsString());
        }
        String oldDevice = user.has("android_id") ? user.get("android_id").getAsString() : null;
        if (oldDevice != null && !oldDevice.equals(req.get("android_id"))) {
            cloud.publish(appTopic(user), "ark.m.user.invalid", new JsonObject());
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("access_token", token);
        user.addProperty("android_id", req.get("android_id"));
        user.addProperty("push_channel_id", req.get("push_channel_id"));
        cloud.usersByToken.put(token, user);
        return shown(user);
    }

    /** The user as the app reads it, without the password. */
    static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** The topic of the device the user last signed in from. */
    static String appTopic(JsonObject user) {
        return "arkiot/c_android/d_down/id_" + user.get("android_id").getAsString();
    }
}
