/*
 * Robolectric tests of lock features: pairing locks through a gateway, the detail screen's state
 * and live reports, opening by password, fingerprint or gesture, paged history, a record's
 * defaults, and renaming and deleting a lock in the device list. Fixtures come from GatewayTest's
 * static helpers and from the stub's /stub/lock endpoints, which act as the physical lock.
 * lockOfMine prepares a family, a bound gateway, a paired lock and its admin password, and
 * homeWithLock waits until the app listens to that lock. Screens taken with open are destroyed
 * through gone once they finish.
 */
package com.jalrolio.lock;

import static com.jalrolio.lock.GatewayTest.answerInputDialog;
import static com.jalrolio.lock.GatewayTest.boundGateway;
import static com.jalrolio.lock.GatewayTest.call;
import static com.jalrolio.lock.GatewayTest.click;
import static com.jalrolio.lock.GatewayTest.home;
import static com.jalrolio.lock.GatewayTest.newGatewayId;
import static com.jalrolio.lock.GatewayTest.open;
import static com.jalrolio.lock.GatewayTest.pairedLock;
import static com.jalrolio.lock.GatewayTest.shows;
import static com.jalrolio.lock.GatewayTest.type;
import static com.jalrolio.lock.GatewayTest.waitForSubscription;
import static com.jalrolio.lock.GatewayTest.withFamily;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.google.gson.Gson;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.controller.SmartCenterController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.AddAdminActivity;
import com.jalrolio.lock.activity.AddDeviceActivity;
import com.jalrolio.lock.activity.AddLockActivity;
import com.jalrolio.lock.activity.ChangeActivity;
import com.jalrolio.lock.activity.DeviceActivity;
import com.jalrolio.lock.activity.LockDetailActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.activity.RecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zwh.com.lib.RxFingerPrinter;

public class LockTest extends AppTestBase {

    /** The activity the app asked for last, or null. */
    private static String lastStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Android destroys a screen that finished. */
    private static void gone(ActivityController<?> screen) {
        screen.pause().stop().destroy();
    }

    /** From the home screen's add menu: pairs the lock through the gateway and sets its admin password. */
    private static void pairLock(MainActivity main, String gatewayId, String lockId, String password) throws Exception {
        // The add menu item leads to AddDeviceActivity, where the lock card asks which gateway to
        // use.
        shadowOf(main).clickMenuItem(R.id.menu_add);
        ActivityController<AddDeviceActivity> addDevice = open(main, AddDeviceActivity.class);
        click(addDevice.get(), R.id.cv_lock);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0).performClick();
        idle();
        ActivityController<AddLockActivity> addLock = open(addDevice.get(), AddLockActivity.class);
        click(addLock.get(), R.id.btn_pair);
        // The pairing request is sent only after the app listens to the gateway, so the pairing
        // reply cannot be missed.
        waitForSubscription(gatewayId);
        // The user presses the lock's pairing key.
        post("/stub/lock/pair", "lock_id", lockId);
        // lastStarted only peeks, so open can still take the AddAdminActivity intent.
        waitFor(() -> AddAdminActivity.class.getName().equals(lastStarted()));
        ActivityController<AddAdminActivity> admin = open(addLock.get(), AddAdminActivity.class);
        // The app must be listening to the new lock before the password is sent.
        waitForSubscription(lockId);
        type(admin.get(), R.id.et_password, password);
        click(admin.get(), R.id.cv_confirm);
        waitFor(admin.get()::isFinishing);
        assertEquals(admin.get().getString(R.string.device_add_admin_success), ShadowToast.getTextOfLatestToast());
        // Screens are destroyed innermost first, the reverse of the order they were opened.
        gone(admin);
        gone(addLock);
        gone(addDevice);
    }

    @Test
    public void twoLocksArePairedWithAGatewayAndGetTheirAdminPasswords() throws Exception {
        User me = withFamily();
        String gatewayId = newGatewayId();
        boundGateway(gatewayId);
        ActivityController<MainActivity> main = home();
        // Pairing needs the bound gateway to be known to the app first.
        waitFor(() -> SmartCenterController.getInstance().getSmartCenters().size() == 1);

        // Lock ids are the gateway id with a prefix, so the two locks cannot clash with each other
        // or with other tests.
        pairLock(main.get(), gatewayId, "A" + gatewayId, "135790");
        pairLock(main.get(), gatewayId, "B" + gatewayId, "246801");
        // A pause and resume of the home screen is what brings the newly paired locks onto it.
        main.pause().resume();
        waitFor(() -> shows(main.get(), "A" + gatewayId) && shows(main.get(), "B" + gatewayId));
        // The cloud records the signed-in user as admin of the second lock.
        assertEquals(me.getId(), call("/api/v2/lock/list", "lock_id", "B" + gatewayId).getAsJsonObject().get("admin_id").getAsLong());
    }

    /** A gateway of a new family with one lock, whose admin password (mine) is 135790; returns the lock id. */
    private static String lockOfMine() throws Exception {
        User me = withFamily();
        String gatewayId = newGatewayId();
        boundGateway(gatewayId);
        String lockId = "L" + gatewayId;
        pairedLock(gatewayId, lockId);
        // The admin password is added through the API, with the user's name as its nickname.
        call("/api/v2/lock/addQuickLockSec", "lock_id", lockId, "sec_password", "135790", "sec_type", "0",
                "sec_nic", me.getName(), "user_id", String.valueOf(me.getId()), "sec_prefix", "");
        // The lock keeps it when it answers.
        waitFor(() -> {
            try {
                return call("/api/v2/lock/findLockUsers", "lock_id", lockId).getAsJsonObject().has("lockSec");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return lockId;
    }

    /** The home screen showing the lock's detail, listening to the lock. */
    private static MainActivity homeWithLock(String lockId) {
        MainActivity main = home().get();
        waitForSubscription(lockId);
        // tv_open exists once the lock's detail is showing.
        waitFor(() -> main.findViewById(R.id.tv_open) != null);
        return main;
    }

    /** Opens the lock from the detail's password keypad. */
    private static void openWithPassword(MainActivity main, String password) {
        // Clearing toasts makes the later waits depend only on this attempt's toast.
        ShadowToast.reset();
        click(main, R.id.tv_open);
        View keypad = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        int[] digits = {R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4,
                R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9};
        for (char digit : password.toCharArray()) {
            // Each char maps to its keypad button by its offset from '0', so '7' presses
            // tv_number_7; the password must contain only digits, or the array index goes out of
            // range.
            keypad.findViewById(digits[digit - '0']).performClick();
        }
        keypad.findViewById(R.id.tv_number_confirm).performClick();
        idle();
    }

    /** From the open dialog's "other way": picks an open mode in ChangeActivity. */
    private static void chooseMode(MainActivity main, int radioId) {
        click(main, R.id.tv_open);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.tv_change).performClick();
        idle();
        ChangeActivity change = next(main, ChangeActivity.class);
        click(change, radioId);
        click(change, R.id.cv_confirm);
        // Confirming a mode finishes ChangeActivity straight away.
        assertTrue(change.isFinishing());
    }

    /** Draws the gesture through these dots (0..8, row by row) on the pattern view. */
    private static void draw(PatternLockerView view, int... dots) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs one step more than there are dots; the extra step reuses the last dot to
        // lift the finger. For dots 0, 1, 2 it sends DOWN at 0, MOVE at 1, MOVE at 2 and UP at 2.
        // An empty array would fail with a negative index.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            float x = (view.getWidth() - 3 * cell) / 2 + (dot % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (dot / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is stamped 50 ms after the one before it.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
        }
        idle();
    }

    @Test
    public void theLockDetailShowsStateBatteryTodaysRecordsAndLiveUpdates() throws Exception {
        String lockId = lockOfMine();
        // Opening through the API before the app starts puts a remote unlock by the user into
        // today's records.
        call("/api/v2/lock/open", "lock_id", lockId, "password", "135790");
        MainActivity main = homeWithLock(lockId);
        // The expected record is the user's name, two spaces, then the remote unlock label.
        String opened = UserController.getInstance().getMe().getName() + "  " + main.getString(R.string.openinfo_remote_unlock);
        waitFor(() -> shows(main, main.getString(R.string.fragment_lock_un_lift)) && shows(main, "100%") && shows(main, opened));

        // The lock reports: lifted, battery low.
        post("/stub/lock/report", "lock_id", lockId, "status", String.valueOf(0x56), "voltage", "15");
        // The detail updates from the lock's report without a refresh.
        waitFor(() -> shows(main, main.getString(R.string.fragment_lock_lift)) && shows(main, "15%"));
    }

    @Test
    public void theRightPasswordOpensTheLockAndAWrongOneFails() throws Exception {
        String lockId = lockOfMine();
        MainActivity main = homeWithLock(lockId);
        String opened = UserController.getInstance().getMe().getName() + "  " + main.getString(R.string.openinfo_remote_unlock);
        openWithPassword(main, "135790");
        waitFor(() -> main.getString(R.string.fragment_lock_remote_open_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shows(main, opened));

        // Only the last digit differs from the admin password, and the open fails.
        openWithPassword(main, "135791");
        waitFor(() -> main.getString(R.string.fragment_lock_remote_open_failure).equals(ShadowToast.getTextOfLatestToast()));

        // With the cloud out of reach the open fails, and its progress dialog goes.
        cloud.stop();
        try {
            openWithPassword(main, "135790");
            waitFor(() -> main.getString(R.string.fragment_lock_remote_open_failure).equals(ShadowToast.getTextOfLatestToast()));
            // After the failure no loading dialog is left showing.
            assertFalse(loading(main));
        } finally {
            cloud.restart();
        }
    }

    /** Whether a progress dialog is showing. */
    private static boolean loading(Activity screen) {
        // Dialogs without a content view are skipped by the null check, so only MaterialDialogs
        // showing the loading text count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog instanceof MaterialDialog
                && ((MaterialDialog) dialog).getContentView() != null
                && screen.getString(R.string.loading).equals(((MaterialDialog) dialog).getContentView().getText().toString()));
    }

    @Test
    public void theChosenOpenModeOpensTheLockByFingerprintOrGesture() throws Exception {
        String lockId = lockOfMine();
        // Set when the app's gesture was set up: the phone reads fingerprints, and this gesture.
        RxFingerPrinter.setSensorAvailable(true);
        // These preferences make both fingerprint and gesture available as open modes.
        SPUtils.getInstance().put(Constants.SUPPORT_FINGER, true);
        SPUtils.getInstance().put(Constants.PATTERN, "0,1,2,5,8");
        MainActivity main = homeWithLock(lockId);

        chooseMode(main, R.id.rb_finger);
        ShadowToast.reset();
        click(main, R.id.tv_open);
        // A matching finger is presented while the fingerprint dialog is open.
        assertTrue(RxFingerPrinter.presentFinger(true));
        waitFor(() -> main.getString(R.string.fragment_lock_remote_open_success).equals(ShadowToast.getTextOfLatestToast()));

        chooseMode(main, R.id.rb_gesture);
        ShadowToast.reset();
        click(main, R.id.tv_open);
        // The pattern view is inside the open dialog, and the stroke follows the stored pattern
        // 0,1,2,5,8.
        draw(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.plv_pattern), 0, 1, 2, 5, 8);
        waitFor(() -> main.getString(R.string.fragment_lock_remote_open_success).equals(ShadowToast.getTextOfLatestToast()));

        // With the cloud out of reach the open fails, and its progress dialog goes.
        cloud.stop();
        try {
            ShadowToast.reset();
            click(main, R.id.tv_open);
            draw(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.plv_pattern), 0, 1, 2, 5, 8);
            waitFor(() -> main.getString(R.string.fragment_lock_remote_open_failure).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading(main));
        } finally {
            cloud.restart();
        }
    }

    @Test
    public void theFingerprintModeOnAPhoneNotKnownToReadFingerprintsOffersAnotherWay() throws Exception {
        String lockId = lockOfMine();
        // Fingerprints were chosen to open, but the phone is not known to read them.
        SPUtils.getInstance().put(Constants.OPEN_MODE, Constants.OPEN_MODE_FINGER);
        MainActivity main = homeWithLock(lockId);

        click(main, R.id.tv_open);
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals(main.getString(R.string.finger_unsupport), ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        dialog.findViewById(R.id.tv_change).performClick();
        idle();
        next(main, ChangeActivity.class);
    }

    @Test
    public void theWholeHistoryIsShownPageByPage() throws Exception {
        String lockId = lockOfMine();
        // Twelve remote opens make twelve history records.
        for (int i = 0; i < 12; i++) {
            call("/api/v2/lock/open", "lock_id", lockId, "password", "135790");
        }
        MainActivity main = homeWithLock(lockId);
        click(main, R.id.tv_more);
        RecordActivity records = next(main, RecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        // The first load shows at least ten records; scrolling to the last row loads the rest, for
        // twelve in all.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aRecordWithoutAnOperationTypeShowsAsAnOpening() {
        // The JSON has no operation type field, so the record keeps its defaults: an empty type
        // string and type 0.
        OpenInfo record = new Gson().fromJson("{\"lockId\":\"LK1\",\"createdAt\":1,\"opResult\":0}", OpenInfo.class);
        assertEquals("", record.getOpTypeString());
        assertEquals(0, record.getOptionType());
    }

    @Test
    public void aRenamedAndADeletedLockShowInTheDeviceList() throws Exception {
        String lockId = lockOfMine();
        MainActivity main = homeWithLock(lockId);
        click(main, R.id.ll_device);
        ActivityController<DeviceActivity> devices = open(main, DeviceActivity.class);
        waitFor(() -> shows(devices.get(), lockId));

        ActivityController<LockDetailActivity> detail = lockDetail(devices.get());
        click(detail.get(), R.id.cv_device_name);
        // answerInputDialog enters the new name in the input dialog.
        answerInputDialog("Front door");
        waitFor(() -> shows(detail.get(), "Front door"));
        // The detail screen is finished and destroyed, and the list is reloaded by a pause and
        // resume.
        detail.get().finish();
        gone(detail);
        devices.pause().resume();
        waitFor(() -> shows(devices.get(), "Front door"));

        ActivityController<LockDetailActivity> again = lockDetail(devices.get());
        click(again.get(), R.id.cv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(again.get()::isFinishing);
        assertEquals(main.getString(R.string.lock_detail_delete_success), ShadowToast.getTextOfLatestToast());
        gone(again);
        devices.pause().resume();
        // After the delete the renamed lock is gone from the list.
        waitFor(() -> !shows(devices.get(), "Front door"));
    }

    /** Taps the gateway's first lock in the device list. */
    private static ActivityController<LockDetailActivity> lockDetail(DeviceActivity devices) {
        ExpandableListView list = devices.findViewById(R.id.elv_device);
        // Position 0 is the gateway's group row, so position 1 is the first lock under it; this
        // needs the group to be expanded.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle();
        return open(devices, LockDetailActivity.class);
    }
}
