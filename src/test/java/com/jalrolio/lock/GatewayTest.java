/*
 * Covers adding a gateway and managing it and its locks, with the app's screens run under
 * Robolectric against the cloud and its broker. The static fixtures at the top build the
 * preconditions through the cloud and its /stub endpoints: a signed-in user with a current family,
 * bound gateways, paired locks and Wi-Fi state. They also start the home screen together with its
 * message service and move between screens by following the intent the previous screen started.
 * Anything that reads the token or family goes through UserController's current user, so
 * withFamily or signedIn has to run first. The tests then check both what is visible and what the
 * cloud stores.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.lock.activity.AddDeviceActivity;
import com.jalrolio.lock.activity.AddGatewayActivity;
import com.jalrolio.lock.activity.AddLockActivity;
import com.jalrolio.lock.activity.DeviceActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.activity.QRCodeActivity;
import com.jalrolio.lock.activity.SettingsActivity;
import com.jalrolio.lock.activity.SmartCenterActivity;
import com.jalrolio.lock.activity.WifiConfigureActivity;
import com.jalrolio.lock.service.MqttMsgService;
import com.rairmmd.andmqtt.AndMqtt;
import com.yanzhenjie.permission.PermissionActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

public class GatewayTest extends AppTestBase {

    /* ---------- fixtures, also used by LockTest ---------- */

    private static final AtomicLong GATEWAYS = new AtomicLong(System.currentTimeMillis() * 10);

    /** A request to the cloud as the signed-in app; returns its result. */
    static JsonElement call(String path, String... fields) throws Exception {
        // Reads the token from the app's current user on each call, so it acts as whoever the app
        // is signed in as at that moment.
        return postAs(UserController.getInstance().getMe().getAccessToken(), path, fields);
    }

    /** A signed-in user whose current family is a new one. */
    static User withFamily() throws Exception {
        User user = signedIn();
        // The new family's id becomes the user's last family, which familyId() and the screens
        // then treat as current; setMe stores the changed user again.
        user.setLastFamilyId(call("/api/v1/family/store", "name", "Home").getAsJsonObject().get("id").getAsLong());
        UserController.getInstance().setMe(user);
        return user;
    }

    /** The home screen, with its message service connected to the broker. */
    static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric does not run services the activity starts, so the started intent is taken
        // from the application shadow and the message service is created and started here by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MqttMsgService.class, service).create().startCommand(0, 1);
        // Tests that open home() expect the broker connection to be up before any device topic is
        // used.
        waitFor(() -> AndMqtt.getInstance().isConnect());
        return main;
    }

    /** Waits until the app (newly) listens to the device's topic, as its log says. */
    static void waitForSubscription(String deviceId) {
        // Matches a log line that holds the success marker and the device's down topic but not the
        // cancel marker, so unsubscribe lines are skipped.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("订阅成功")
                && !log.msg.contains("取消") && log.msg.contains("arkiot/c_device/d_down/id_" + deviceId)));
        // Clearing the log means the next wait only sees subscriptions made after this one.
        ShadowLog.clear();
    }

    /** The id printed on a new gateway. */
    static String newGatewayId() {
        // The counter starts from the clock times ten and goes up by one per call, so ids differ
        // within a run and from earlier runs, e.g. HLSC17000000000001 followed by
        // HLSC17000000000002.
        return "HLSC" + GATEWAYS.incrementAndGet();
    }

    /** A gateway set up (its key held, then ESP-TOUCH) and bound to the current family. */
    static void boundGateway(String id) throws Exception {
        // Setup comes first, then the join with the same SSID and BSSID that onWifi() gives the
        // phone, and binding to the current family only after both.
        post("/stub/gateway/setup", "smart_center_id", id);
        post("/stub/gateway/joined", "ssid", "Home-WiFi", "bssid", "a4:56:02:11:22:33");
        call("/api/v1/family/bindSmartCenter", "family_id", familyId(), "smart_center_id", id);
    }

    static void pairedLock(String gatewayId, String lockId) throws Exception {
        // The lock is added under the gateway through the app user's token, so withFamily must
        // already have run.
        call("/api/v2/lock/add", "lock_id", lockId, "smartcenter_id", gatewayId);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs whatever the click posted, such as starting the next screen, before the
        // caller looks at the result.
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the screen the last one asked for, keeping its controller (to come back to it). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unlike next(), this keeps the controller so the test can pause, resume or destroy the
        // screen later; a missing intent fails here with an exception.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Types into the latest input dialog and confirms it. */
    static void answerInputDialog(String text) {
        // Reads the latest dialog without waiting and does not reset the shadow, so the dialog
        // must already be showing when this runs.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Whether a visible text on the screen reads this. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, because the recursion stops here before looking
        // at any children.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text has to match exactly; a view whose text only contains it does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String familyId() {
        // Turns the current user's last family id into the form value the cloud calls expect.
        return String.valueOf(UserController.getInstance().getMe().getLastFamilyId());
    }

    /** The family's gateways as the cloud keeps them. */
    private static String familyGateways() throws Exception {
        // Returns the raw JSON text, so callers check for an id or a "name":"Hall" fragment with
        // contains.
        return call("/api/v1/family/smartcenters", "family_id", familyId()).toString();
    }

    /** The phone is on the Wi-Fi "Home-WiFi". */
    private static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home-WiFi");
        shadowOf(info).setBSSID("a4:56:02:11:22:33");
        // Both the Wi-Fi connection info and the active network are set, so code that checks
        // either one sees a connected Wi-Fi.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is sticky, so receivers registered later, when a screen opens, still get
        // the connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The QR code screen, reached from the home screen's add menu. */
    private static QRCodeActivity scanner(MainActivity main) {
        return scannerScreen(main).get();
    }

    private static ActivityController<QRCodeActivity> scannerScreen(MainActivity main) {
        // Follows the path a user takes: the add menu, the gateway card, then Next on the gateway
        // page.
        shadowOf(main).clickMenuItem(R.id.menu_add);
        AddDeviceActivity addDevice = next(main, AddDeviceActivity.class);
        click(addDevice, R.id.cv_gateway);
        AddGatewayActivity addGateway = next(addDevice, AddGatewayActivity.class);
        click(addGateway, R.id.btn_next);
        // The controller is kept so the camera test can drive the scanner's lifecycle.
        return open(addGateway, QRCodeActivity.class);
    }

    /** The camera the scanner holds, or null. */
    private static Camera camera(QRCodeActivity qr) {
        try {
            // The scanner view keeps its camera in a private field, read here through reflection;
            // with no wrapper there is no camera.
            Field held = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            held.setAccessible(true);
            CameraWrapper wrapper = (CameraWrapper) held.get(qr.findViewById(R.id.zxing_view));
            return wrapper == null ? null : wrapper.mCamera;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Enters the Wi-Fi password; the gateway joins and is bound, and lock pairing opens. */
    private static void joinWifi(WifiConfigureActivity wifi) {
        // The SSID must come from the phone's current Wi-Fi, so onWifi() has to run before this.
        assertTrue(shows(wifi, "Home-WiFi"));
        type(wifi, R.id.et_wifi_password, "wifi-pass");
        click(wifi, R.id.btn_next);
        // The Wi-Fi screen finishes once the gateway has joined and been bound, which can take
        // several network round trips.
        waitFor(wifi::isFinishing);
        // The lock pairing screen has to be the next one started.
        next(wifi, AddLockActivity.class);
    }

    /** The device list, and its first gateway's settings. */
    private static SmartCenterActivity firstGateway(DeviceActivity devices) {
        ((ExpandableListView) devices.findViewById(R.id.elv_device)).getChildAt(0).findViewById(R.id.ll_manager).performClick();
        return next(devices, SmartCenterActivity.class);
    }

    /* ---------- jobs ---------- */

    @Test
    public void aScannedGatewayJoinsTheWifiIsBoundAndListed() throws Exception {
        withFamily();
        onWifi();
        MainActivity main = home().get();
        String id = newGatewayId();
        // The setup call has to come before the scan, which makes the id known to the cloud as a
        // gateway.
        post("/stub/gateway/setup", "smart_center_id", id);

        QRCodeActivity qr = scanner(main);
        // The scan result is delivered straight to the scanner's handler, so no camera frame is
        // needed.
        qr.handleResult(new Result(id, null, null, BarcodeFormat.QR_CODE));
        joinWifi(next(qr, WifiConfigureActivity.class));

        click(main, R.id.ll_device);
        DeviceActivity devices = next(main, DeviceActivity.class);
        // The device list loads over the network, so this waits for the gateway's id to appear.
        waitFor(() -> shows(devices, id));
    }

    @Test
    public void theScannerHoldsTheGrantedCameraOnlyWhileInFront() throws Exception {
        withFamily();
        ActivityController<QRCodeActivity> qr = scannerScreen(home().get());

        // The camera is asked for on screens over the scanner, and the user grants it.
        qr.pause();
        // The scanner has asked for the camera, and two permission screens were started over it;
        // the first is closed and the grant goes to the second.
        ActivityController<PermissionActivity> rationale = open(qr.get(), PermissionActivity.class);
        ActivityController<PermissionActivity> permission = open(qr.get(), PermissionActivity.class);
        rationale.pause().stop().destroy();
        ShadowActivity.PermissionsRequest request = shadowOf(permission.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        permission.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Any camera taken while the scanner is still under the permission screen must be let go
        // when the scanner comes back and takes one.
        Camera underPermission = null;
        // Gives the scanner up to 500 ms to grab a camera while it is still covered;
        // underPermission may stay null if it does not.
        for (long end = System.currentTimeMillis() + 500; underPermission == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            underPermission = camera(qr.get());
        }
        // Pausing the top screen, resuming the scanner, and only then stopping and destroying the
        // permission screen follows the order Android uses when a screen on top closes.
        permission.pause();
        qr.resume();
        permission.stop().destroy();
        Camera first = underPermission;
        // The scanner must take a new camera after it resumes; if one was taken while it was
        // covered, that one must already be released.
        waitFor(() -> camera(qr.get()) != null && camera(qr.get()) != first);
        assertTrue(first == null || shadowOf(first).isReleased());

        // A window over the scanner pauses it without stopping it; the camera is let go and
        // taken again when the window closes.
        Camera shown = camera(qr.get());
        qr.pause();
        // A pause alone, without a stop, has to release the camera.
        assertTrue(shadowOf(shown).isReleased());
        qr.resume();
        waitFor(() -> camera(qr.get()) != null && !shadowOf(camera(qr.get())).isReleased());
    }

    @Test
    public void aTypedIdNeedsHlscAndTheWifiAPasswordThenTheGatewayIsBound() throws Exception {
        withFamily();
        onWifi();
        String id = newGatewayId();
        post("/stub/gateway/setup", "smart_center_id", id);
        QRCodeActivity qr = scanner(home().get());
        // A scan that is not a gateway id gives the unknown device toast and keeps the scanner
        // open.
        qr.handleResult(new Result("https://example.com/x", null, null, BarcodeFormat.QR_CODE));
        assertEquals(qr.getString(R.string.qrcode_unknow_device), ShadowToast.getTextOfLatestToast());
        shadowOf(qr).clickMenuItem(R.id.menu_hand_input);
        // A typed id without the HLSC prefix is refused with the input tips toast.
        answerInputDialog("ABCD12345678901234");
        assertEquals(qr.getString(R.string.qrcode_hand_input_tips), ShadowToast.getTextOfLatestToast());

        shadowOf(qr).clickMenuItem(R.id.menu_hand_input);
        answerInputDialog(id);
        WifiConfigureActivity wifi = next(qr, WifiConfigureActivity.class);
        // Next with an empty password is refused with the password hint before anything is sent.
        click(wifi, R.id.btn_next);
        assertEquals(wifi.getString(R.string.wifi_config_password_hint), ShadowToast.getTextOfLatestToast());
        joinWifi(wifi);
        // The cloud must list the typed id among the family's gateways.
        assertTrue(familyGateways().contains(id));
    }

    @Test
    public void devicesListGatewaysAndTheirLocksAndAGatewayIsRenamed() throws Exception {
        withFamily();
        String id = newGatewayId();
        boundGateway(id);
        // Lock ids reuse the gateway id with a letter in front, e.g. LHLSC17000000000001 and
        // MHLSC17000000000001, so they stay unique across runs.
        pairedLock(id, "L" + id);
        // A second lock reports: lifted, battery low.
        pairedLock(id, "M" + id);
        // The report is sent before the home screen opens, so the first load of the device list
        // already includes it.
        post("/stub/lock/report", "lock_id", "M" + id, "status", String.valueOf(0x56), "voltage", "15");
        MainActivity main = home().get();
        click(main, R.id.ll_device);
        DeviceActivity devices = next(main, DeviceActivity.class);
        // Waits for the gateway and the first lock to appear in the list that loads over the
        // network.
        waitFor(() -> shows(devices, id) && shows(devices, "L" + id));
        // The new lock is not lifted with a full battery, the second lifted with a low one.
        assertTrue(shows(devices, "已反锁 未上提 电量100%"));
        assertTrue(shows(devices, "已反锁 已上提 电量低"));

        SmartCenterActivity center = firstGateway(devices);
        waitFor(() -> shows(center, "L" + id));
        click(center, R.id.cv_device_name);
        answerInputDialog("Hall");
        waitFor(() -> shows(center, "Hall"));
        // The rename must reach the cloud, not only the screen.
        assertTrue(familyGateways().contains("\"name\":\"Hall\""));
        shadowOf(center).clickMenuItem(R.id.menu_settings);
        next(center, SettingsActivity.class);
    }

    @Test
    public void gatewaySettingsClearPairingSetUpWifiAgainUpdateFirmwareAndDelete() throws Exception {
        withFamily();
        onWifi();
        String id = newGatewayId();
        boundGateway(id);
        pairedLock(id, "L" + id);
        MainActivity main = home().get();
        click(main, R.id.ll_device);
        ActivityController<DeviceActivity> devices = open(main, DeviceActivity.class);
        waitFor(() -> shows(devices.get(), id));
        SmartCenterActivity center = firstGateway(devices.get());
        shadowOf(center).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = next(center, SettingsActivity.class);

        click(settings, R.id.cv_clear_pair);
        waitFor(() -> "清除网关配对信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing pairing on the gateway must leave the cloud reporting the lock as not paired.
        assertEquals(0, call("/api/v2/lock/list", "lock_id", "L" + id).getAsJsonObject().get("is_paired").getAsInt());

        click(settings, R.id.cv_wifi);
        ActivityController<WifiConfigureActivity> wifi = open(settings, WifiConfigureActivity.class);
        // The gateway is set up again only after the Wi-Fi screen has opened and before the
        // password is sent, as for a first join.
        post("/stub/gateway/setup", "smart_center_id", id);
        type(wifi.get(), R.id.et_wifi_password, "new-pass");
        click(wifi.get(), R.id.btn_next);
        waitFor(wifi.get()::isFinishing);
        assertEquals(settings.getString(R.string.wifi_config_update_success), ShadowToast.getTextOfLatestToast());
        // The finished Wi-Fi screen is taken through its whole lifecycle so it does not stay
        // around while the following steps run.
        wifi.pause().stop().destroy();

        // After Wi-Fi set-up again, the upgrading dialog still closes when the gateway is back.
        click(settings, R.id.cv_update_firmware);
        waitFor(() -> "请求升级网关成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upgrading dialog shows after the success toast and has to close by itself once the
        // gateway is back, with no click.
        MaterialDialog upgrading = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrading.isShowing());
        waitFor(() -> !upgrading.isShowing());

        click(settings, R.id.cv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Deleting finishes both the settings screen and the gateway screen below it.
        waitFor(() -> settings.isFinishing() && center.isFinishing());
        // Pausing and resuming the device list makes it reload, and the deleted gateway must then
        // disappear from it.
        devices.pause().resume();
        waitFor(() -> !shows(devices.get(), id));
        // The gateway must also be gone from the family on the cloud.
        assertFalse(familyGateways().contains(id));
    }
}
