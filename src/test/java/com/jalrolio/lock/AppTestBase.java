package com.jalrolio.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.FamilyController;
import com.jalrolio.common.controller.LockController;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.common.controller.SmartCenterController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.cloud.LockCloud;

/**
 * Tests run the app against the stand-in lock cloud (started once in this JVM) and the broker.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    private static final AtomicLong PHONES = new AtomicLong(13800000000L + (System.nanoTime() % 1000000) * 100);

    protected static LockCloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = LockCloud.start();
    }

    @Before
    public void forgetState() {
        // A device has an Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        UserController.getInstance().delete();
        FamilyController.getInstance().deleteAll();
        LockController.getInstance().deleteAll();
        LockController.getInstance().setCurrentLock(null);
        MemberController.getInstance().deleteAll();
        SmartCenterController.getInstance().deleteAll();
    }

    @After
    public void settle() {
        idle();
        forgetSubscribers();
        forgetConnection();
    }

    /**
     * The app ends with the test, and its broker connection and subscriptions with it (as
     * MqttMsgService.onDestroy); the next test's topics must go to its own connection.
     */
    private static void forgetConnection() {
        com.jalrolio.common.mqtt.MqttController.getInstance().onDestroy();
        waitFor(() -> !com.rairmmd.andmqtt.AndMqtt.getInstance().isConnect());
    }

    /**
     * Screens a test leaves open stay registered on the EventBus, which outlives the test; the
     * next tests' MQTT events must not reach them.
     */
    @SuppressWarnings("unchecked")
    private static void forgetSubscribers() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<Object, ?>) field.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number no test has used in this run. */
    protected static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Runs the main looper until nothing is due. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network replies arrive on io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The clock moves too, so the frames that lay out changed lists are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers an account on the cloud as a user would (SMS code, register); returns its JSON. */
    protected static User register(String phone, String password) throws Exception {
        post("/api/v1/sms/send", "phone_number", phone);
        String body = post("/api/v1/user/register", "phone_number", phone, "password", password,
                "sms_code", cloud.smsCode(phone), "android_id", "test-" + phone);
        return new Gson().fromJson(new Gson().fromJson(body, com.google.gson.JsonObject.class).get("result"), User.class);
    }

    /** A registered account, signed in on the app as after log-in (user and token stored). */
    protected static User signedIn() throws Exception {
        User user = register(newPhone(), "secret1");
        UserController.getInstance().setMe(user);
        SPUtils.getInstance().put("token", user.getAccessToken());
        return user;
    }

    /** A form POST to the cloud, with the given token if any; returns the body. */
    protected static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + LockCloud.PORT + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A form POST to the cloud as the account with this token; returns the body's result. */
    protected static com.google.gson.JsonElement postAs(String token, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + LockCloud.PORT + path)
                .header("token", token).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class).get("result");
        }
    }

    /** Starts the screen the last one asked for. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
