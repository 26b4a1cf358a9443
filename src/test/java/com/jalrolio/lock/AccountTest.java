/*
 * Drives the guide, login, register and reset screens under Robolectric and checks the outcome on
 * both sides: the stored token and signed-in user, the latest toast, which activity the app asks
 * to start, and what the cloud answers through post, postAs and cloud.smsCode. Each test works on
 * its own phone number from newPhone. Screens are chained by clicking a button and then taking the
 * started screen with next. Anything that needs the cloud or MQTT is awaited with waitFor, while
 * checks made on the device alone are asserted right after the click.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.GuideActivity;
import com.jalrolio.lock.activity.LoginActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.activity.RegisterActivity;
import com.jalrolio.lock.activity.ResetActivity;
import com.jalrolio.lock.activity.SettingGestureActivity;
import com.jalrolio.lock.service.MqttMsgService;
import com.rairmmd.andmqtt.AndMqtt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * idle() follows every click; the bindings' debounced listeners accept the next click only
     * after their posted reset runs, and the tests click the same button several times in a row.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly with no key events; an empty string leaves the field empty, which is
     * how the empty-input cases are made.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in the login form and presses log in. */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    private static LoginActivity loginScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.tv_login);
        return next(guide, LoginActivity.class);
    }

    /** The activity the app asked for last, or null; earlier requests are dropped. */
    private static String lastStarted() {
        // peek leaves the intent in place, so repeated calls inside waitFor keep seeing it; no
        // start at all gives null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void logInStoresTheTokenAndOpensGestureSetup() throws Exception {
        String phone = newPhone();
        // The account is made beforehand, so only the login itself goes through the screens.
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        logIn(login, phone, "secret1");
        waitFor(() -> SettingGestureActivity.class.getName().equals(lastStarted()));
        assertEquals(phone, UserController.getInstance().getMe().getPhoneNumber());
        // The stored token is the one the cloud now knows for this account.
        String token = SPUtils.getInstance().getString("token", null);
        // The cloud answering /user/show for the stored token with this phone number proves the
        // saved token is live, not just present.
        assertEquals(phone, postAs(token, "/api/v1/user/show").getAsJsonObject().get("phone_number").getAsString());
        next(login, SettingGestureActivity.class);
    }

    @Test
    public void logInRefusesEmptyPhoneBadNumberEmptyPasswordAndWrongPassword() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        // Empty phone, a too-short number and an empty password are each refused on the device, so
        // their toasts are already there; the wrong password needs the cloud, hence the waitFor.
        logIn(login, "", "secret1");
        assertEquals(login.getString(R.string.login_phone_number_hint), ShadowToast.getTextOfLatestToast());
        logIn(login, "12345", "secret1");
        assertEquals(login.getString(R.string.login_phone_number_valid), ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "");
        assertEquals(login.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "wrong1");
        waitFor(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no token behind.
        assertNull(SPUtils.getInstance().getString("token", null));
    }

    @Test
    public void registerWithTheSmsCodeOpensGestureSetup() {
        String phone = newPhone();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.tv_register);
        RegisterActivity register = next(guide, RegisterActivity.class);
        type(register, R.id.et_phone_number, phone);
        type(register, R.id.et_password, "secret1");
        click(register, R.id.tv_code);
        waitFor(() -> cloud.smsCode(phone) != null);
        // Once the code is sent, the code button stays disabled while it counts down.
        assertFalse(register.findViewById(R.id.tv_code).isEnabled());

        String code = cloud.smsCode(phone);
        // Picks a code that cannot be the real one: a sent 000000 gives 111111, any other, say
        // 483920, gives 000000.
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitFor(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_code, code);
        click(register, R.id.btn_register);
        // The register screen finishing is the success signal; the user and token are checked
        // after it.
        waitFor(register::isFinishing);
        assertEquals(phone, UserController.getInstance().getMe().getPhoneNumber());
        assertEquals(UserController.getInstance().getMe().getAccessToken(), SPUtils.getInstance().getString("token", null));
        next(register, SettingGestureActivity.class);
    }

    @Test
    public void resetThePasswordWithAnSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_reset);
        ResetActivity reset = next(login, ResetActivity.class);
        type(reset, R.id.et_phone_number, phone);
        click(reset, R.id.tv_code);
        waitFor(() -> cloud.smsCode(phone) != null);
        type(reset, R.id.et_password, "secret2");
        type(reset, R.id.et_code, cloud.smsCode(phone));
        click(reset, R.id.btn_reset);
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());

        // Back on the same login screen, the old password must now fail and the new one pass.
        logIn(login, phone, "secret1");
        waitFor(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, phone, "secret2");
        waitFor(() -> SettingGestureActivity.class.getName().equals(lastStarted()));
    }

    @Test
    public void aTokenTheCloudNoLongerKnowsSendsTheAppToTheGuide() throws Exception {
        User user = signedIn();
        // The account signs in elsewhere: the cloud drops the app's token.
        post("/api/v1/user/login", "phone_number", user.getPhoneNumber(), "password", "secret1", "android_id", "other");
        // Opening the home screen with the dropped token is what leads to the guide, the cleared
        // token and the main_disabled toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> GuideActivity.class.getName().equals(lastStarted()));
        assertNull(SPUtils.getInstance().getString("token", null));
        assertEquals(main.getString(R.string.main_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInOnAnotherDeviceSendsTheAppToTheGuide() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        logIn(login, phone, "secret1");
        waitFor(() -> SettingGestureActivity.class.getName().equals(lastStarted()));
        // Drops the gesture-setup start so that the later lastStarted checks only see what happens
        // from here on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MqttMsgService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the service start, so the test builds the service from that
        // intent and runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MqttMsgService.class, service).create().startCommand(0, 1);
        waitFor(() -> AndMqtt.getInstance().isConnect());
        // Lets the service subscribe the app's topic.
        long until = System.currentTimeMillis() + 300;
        // A fixed 300 ms pause, since nothing signals that the subscription is done.
        waitFor(() -> System.currentTimeMillis() > until);
        // Before the other login nothing may have been started, so the later guide start comes
        // only from the MQTT message.
        assertNull(lastStarted());

        post("/api/v1/user/login", "phone_number", phone, "password", "secret1", "android_id", "other");
        waitFor(() -> GuideActivity.class.getName().equals(lastStarted()));
        assertEquals("您的账号在别的设备上登录了.", ShadowToast.getTextOfLatestToast());
        // The token key is removed outright, not just emptied.
        assertFalse(SPUtils.getInstance().contains("token"));
    }
}
