/*
 * Robolectric tests of the home screen against the stub cloud held in cloud: the lock list in its
 * empty, single and multi-lock states, cached locks while offline, the family dialog, drawer
 * actions with back handling, and MQTT push notifications. threeFamilies builds the shared
 * fixture. Families are created through the cloud's API, locks are put straight into the stub's
 * lock map, and the user is then read back into UserController. Network replies arrive
 * asynchronously, so the tests poll with waitFor instead of asserting at once. Tests that stop the
 * cloud restart it in a finally block so the tests after them find it running.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.LockController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.AboutActivity;
import com.jalrolio.lock.activity.AddDeviceActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.fragment.LockDetailFragment;
import com.jalrolio.lock.service.MqttMsgService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.cloud.LockCloud;


public class HomeTest extends AppTestBase {

    /**
     * user is set by threeFamilies; empty, one and three hold the family ids the store call
     * returned.
     */
    private final Gson gson = new Gson();
    private User user;
    private long empty, one, three;

    /** A signed-in user with three families: no lock, one lock, three locks; "Empty" is current. */
    private void threeFamilies() throws Exception {
        user = signedIn();
        // Families are created before any lock, because lock needs each family's id.
        empty = family("Empty");
        one = family("One");
        three = family("Three");
        lock(one, "L1");
        lock(three, "L2");
        lock(three, "L3");
        lock(three, "L4");
        // The user is read back after the families exist, so the copy held by UserController lists
        // them.
        UserController.getInstance().setMe(gson.fromJson(postAs(user.getAccessToken(), "/api/v1/user/show"), User.class));
    }

    private long family(String name) throws Exception {
        // Takes the id field from the store reply; a reply without an id throws here.
        return postAs(user.getAccessToken(), "/api/v1/family/store", "name", name).getAsJsonObject().get("id").getAsLong();
    }

    private JsonObject lock(long familyId, String id) {
        JsonObject lock = new JsonObject();
        // The lock id joins its name and family id, for example "L3-" plus the id of "Three"; the
        // tests rebuild expected ids the same way.
        lock.addProperty("id", id + "-" + familyId);
        lock.addProperty("name", "Door " + id);
        lock.addProperty("family_id", familyId);
        lock.addProperty("smart_center_id", "HLSC" + familyId);
        lock.addProperty("admin_id", user.getId());
        // The lock goes straight into the stub's map, keyed by its id, without an API call;
        // putting the same id twice replaces the first lock.
        cloud.locks().put(lock.get("id").getAsString(), lock);
        return lock;
    }

    private void switchOnCloud(long familyId) throws Exception {
        // This changes only the server's last family; the app sees the change on its next refresh,
        // so each call is followed by onRefresh.
        postAs(user.getAccessToken(), "/api/v1/user/updateLastFamilyId", "last_family_id", String.valueOf(familyId));
    }

    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_lock_list);
        // Works only for positions the list has already laid out; the holder lookup gives null for
        // any other position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void lockListShowsNoneOneOrSeveralLocks() throws Exception {
        threeFamilies();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_lock_list);

        // The current family has no lock: the empty view, whose Add opens AddDeviceActivity.
        waitFor(() -> main.findViewById(R.id.tv_add) != null && main.findViewById(R.id.tv_add).isShown());
        main.findViewById(R.id.tv_add).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks start from an
        // empty queue.
        assertEquals(AddDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // One lock: its detail at once.
        switchOnCloud(one);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // onRefresh is called directly instead of through a pull gesture.
        main.onRefresh(refresh);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LockDetailFragment);
        // With a single lock, the refresh layout holding the list is hidden and the detail
        // fragment takes its place.
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("L1-" + one, LockController.getInstance().getCurrentLock().getId());

        // Three locks: the list; a tap opens that lock's detail, back returns to the list.
        switchOnCloud(three);
        main.onRefresh(refresh);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3);
        // Rows keep the order the locks were added (L2, L3, L4), so position 1 is L3.
        row(main, 1).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_container).getVisibility());
        assertEquals("L3-" + three, LockController.getInstance().getCurrentLock().getId());
        // Back from a lock's detail shows the list again, without leaving the activity.
        main.onBackPressed();
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void withTheCloudUnreachableTheCachedLocksShowAndARefreshTellsOfTheNetwork() throws Exception {
        threeFamilies();
        switchOnCloud(three);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first activity loads the three locks while the cloud is up, and they are kept for
        // the offline run.
        waitFor(() -> ((RecyclerView) first.get().findViewById(R.id.rv_lock_list)).getAdapter().getItemCount() == 3);
        first.pause().stop().destroy();

        cloud.stop();
        try {
            // With the cloud stopped, a new home screen reports the network error but still lists
            // the kept locks.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.getString(R.string.main_network_error).equals(ShadowToast.getTextOfLatestToast()));
            idle();
            // Row 2 is the third lock, whose name was built as "Door L4".
            assertEquals("Door L4", ((TextView) row(main, 2).findViewById(R.id.tv_lock_name)).getText().toString());
            // The old toast is cleared so the next wait can only pass on the toast from this
            // refresh.
            ShadowToast.reset();
            main.onRefresh(main.findViewById(R.id.refresh_layout));
            waitFor(() -> main.getString(R.string.main_network_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            cloud.restart();
        }
    }

    @Test
    public void theFamilyDialogSwitchesTheFamilyAndReloads() throws Exception {
        threeFamilies();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_family_name);
        waitFor(() -> "Empty".equals(title.getText().toString()));

        main.findViewById(R.id.ll_change_family).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The family choices are the rows of the MaterialDialog's list.
        RecyclerView families = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> families.getChildCount() == 3);
        // Position 2 is "Three", the third family created.
        families.findViewHolderForAdapterPosition(2).itemView.performClick();

        RecyclerView list = main.findViewById(R.id.rv_lock_list);
        waitFor(() -> "Three".equals(title.getText().toString()) && list.getAdapter().getItemCount() == 3);
        // The pick is also sent to the server, so its last_family_id changes as well.
        assertEquals(three, postAs(user.getAccessToken(), "/api/v1/user/show").getAsJsonObject().get("last_family_id").getAsLong());
    }

    @Test
    public void theDrawerShowsTheUserSharesOpensAboutAndBackClosesThenExits() throws Exception {
        threeFamilies();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(user.getPhoneNumber(), ((TextView) main.findViewById(R.id.tv_phone_number)).getText().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        main.findViewById(R.id.ll_share).performClick();
        // Sharing opens a chooser whose EXTRA_INTENT carries the send intent with the share text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share), send.getStringExtra(Intent.EXTRA_TEXT));
        idle();
        main.findViewById(R.id.ll_about).performClick();
        next(main, AboutActivity.class);

        // The drawer is opened without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // The drawer slides shut over the next frames (Robolectric draws none by itself).
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms with a draw each time cover about one second of frames, so the
        // close animation runs to its end.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer closed only shows the exit toast; a second back finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMessageOnTheFamilyTopicShowsItsNotificationAndThePushChannelReachesTheCloud() throws Exception {
        idle(); // the application's push registration is answered
        threeFamilies();
        // The topic ends with the id of "Empty", the current family.
        String topic = "arkiot/c_android/d_down/id_" + empty;
        // A client id made from nanoTime keeps each connection to the broker distinct.
        MqttClient broker = new MqttClient(LockCloud.BROKER, "home-test-" + System.nanoTime(), new MemoryPersistence());
        broker.connect();
        // Retained, so it reaches the app whenever its subscription is made.
        broker.publish(topic, "{\"api\":\"ark.m.device.update\",\"success\":true,\"result\":{}}".getBytes(), 1, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service that MainActivity asked to start is built and started by hand, since
        // Robolectric does not run started services by itself.
        ServiceController<MqttMsgService> service = Robolectric.buildService(MqttMsgService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        try {
            NotificationManager manager = main.getSystemService(NotificationManager.class);
            // Waits for a notification with the given title on the "yoju" channel.
            waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> "设备更新".equals(shadowOf(n).getContentTitle()) && "yoju".equals(n.getChannelId())));
            assertNotNull(manager.getNotificationChannel("yoju"));
            // The service's own notification has the channel and icon Android asks of it.
            Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("yoju", foreground.getChannelId());
            assertNotNull(foreground.getSmallIcon());
        } finally {
            // Publishing an empty retained payload deletes the retained message, so later
            // subscribers on this topic do not receive it.
            broker.publish(topic, new byte[0], 1, true);
            broker.disconnect();
            service.destroy();
        }
        // The channel id kept in preferences must be non-empty and must match the push_channel_id
        // the server holds for the user.
        String channelId = SPUtils.getInstance().getString("channelId", "");
        assertFalse(channelId.isEmpty());
        assertEquals(channelId, postAs(user.getAccessToken(), "/api/v1/user/show").getAsJsonObject().get("push_channel_id").getAsString());
    }
}
