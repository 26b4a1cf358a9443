/*
 * Robolectric tests that drive the app's lock-user screens end to end. Each test first builds an
 * admin, a member who accepted the admin's invitation, a family and a lock through postAs calls
 * and the cloud's lock map. It then starts MainActivity as one of them and taps through the Users
 * tab and the screens it opens. Opened activities live in the screens stack: open pushes, while
 * closed and closeScreens pop and destroy, so lifecycle calls keep Android's order with the top
 * screen last. Assertions check both what the views show and what the server returns through call,
 * firstUser and credential.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.*;
import com.jalrolio.lock.fragment.LockDetailFragment;
import com.jalrolio.lock.fragment.ManagerFragment;
import com.jalrolio.lock.service.MqttMsgService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

public class LockUserTest extends AppTestBase {

    /**
     * Both are set by lockWithMember: admin owns the family and the lock, and member joined the
     * family through the accepted invitation.
     */
    private User admin, member;
    /**
     * "LK" plus System.nanoTime(), so each test gets its own lock; the same id also names the
     * smart center ("HLSC" + lockId) and both MQTT topics that usersTab waits for.
     */
    private String lockId;
    /** The open screens, the top one last; Android destroys one that finished. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Created on the first usersTab call of a test and reused afterwards, even when a later
     * usersTab call starts a new MainActivity as another user.
     */
    private ServiceController<MqttMsgService> service;
    /**
     * The users RecyclerView from the latest usersTab call; rows and openRow read it, so usersTab
     * must run first.
     */
    private RecyclerView list;

    /** An admin with a family and a lock in it; a member of the family. */
    private void lockWithMember(String... userNames) throws Exception {
        admin = signedIn();
        // The family id is read from the "id" field of the store response and later written into
        // the lock's family_id.
        long family = postAs(admin.getAccessToken(), "/api/v1/family/store", "name", "Home").getAsJsonObject().get("id").getAsLong();
        member = register(newPhone(), "secret1");
        // The invitation goes to the member's phone number, and its id is what the member answers
        // below.
        String invitation = postAs(admin.getAccessToken(), "/api/v1/invitation/store", "phone_number_to", member.getPhoneNumber())
                .getAsJsonObject().get("id").getAsString();
        // The member answers the invitation with status "1"; after this the family has two people,
        // which usersTab later waits for.
        postAs(member.getAccessToken(), "/api/v1/invitation/update", "invitation_id", invitation, "status", "1");
        lockId = "LK" + System.nanoTime();
        JsonObject lock = new JsonObject();
        lock.addProperty("id", lockId);
        lock.addProperty("family_id", family);
        // Derived from the lock id, e.g. lock "LK42" gets smart center "HLSCLK42".
        lock.addProperty("smart_center_id", "HLSC" + lockId);
        lock.addProperty("admin_id", admin.getId());
        // The lock is written straight into the cloud's lock map rather than created through an
        // API call; admin_id ties it to the admin.
        cloud.locks().put(lockId, lock);
        // Each name becomes one lock user, added by the admin; with no names the lock starts with
        // no users, which the password and card tests rely on.
        for (String name : userNames) {
            call(admin, "/api/v2/lock/addLockUser", "nick_name", name);
        }
    }

    /** The app signed in as the user: the home screen shows the one lock; its Users tab. */
    private ManagerFragment usersTab(User user) throws Exception {
        // The signed-in user and the token are both set before MainActivity is built, so they are
        // already in place when setup runs.
        UserController.getInstance().setMe(new Gson().fromJson(postAs(user.getAccessToken(), "/api/v1/user/show"), User.class));
        SPUtils.getInstance().put("token", user.getAccessToken());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        // Only the first MainActivity's started service is turned into a running MqttMsgService;
        // later calls in the same test leave that service as it is.
        if (service == null) {
            // Flags 0 and start id 1 for the single start command.
            service = Robolectric.buildService(MqttMsgService.class, shadowOf(main.get()).getNextStartedService()).create().startCommand(0, 1);
        }
        // Four conditions must all hold: the lock detail page is in the container, both family
        // members (admin and member) are loaded, and MQTT topics exist for the lock and for its
        // smart center.
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof LockDetailFragment
                && MemberController.getInstance().getUsers().size() == 2 && subscribed(lockId) && subscribed("HLSC" + lockId));
        Fragment detail = main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ((TabLayout) detail.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The child fragments are searched for the ManagerFragment; finding it also sets list,
        // which rows and openRow use.
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            if (page instanceof ManagerFragment) {
                list = page.getView().findViewById(R.id.rv_user_list);
                return (ManagerFragment) page;
            }
        }
        // Reached only when the detail page has no ManagerFragment among its children.
        throw new AssertionError("no users tab");
    }

    @SuppressWarnings("unchecked")
    private static boolean subscribed(String deviceId) {
        try {
            Field topics = MqttController.class.getDeclaredField("topicList");
            topics.setAccessible(true);
            return ((List<String>) topics.get(MqttController.getInstance())).contains("arkiot/c_device/d_down/id_" + deviceId);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so it fails the waitFor condition
            // instead of being swallowed as false.
            throw new AssertionError(e);
        }
    }

    /**
     * Closes from the top down, each screen paused, stopped and destroyed, leaving the stack
     * empty; tests call it before signing in as another user.
     */
    private void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.remove(i).pause().stop().destroy();
        }
    }

    @After
    public void closeAll() {
        closeScreens();
        if (service != null) {
            service.destroy();
        }
    }

    /** Starts the screen the top one asked for; the top one pauses. */
    private <T extends Activity> T open(Class<T> expected) {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        waitFor(() -> shadowOf(top.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(top.get()).getNextStartedActivity();
        // Comparing class names catches a tap that opened the wrong screen before any cast to T.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        top.pause();
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        screens.add(next);
        return next.get();
    }

    /** Waits for the screen to finish; the finished go and the top one resumes (and reloads). */
    private void closed(Activity screen) {
        waitFor(screen::isFinishing);
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                screens.remove(i).pause().stop().destroy();
            }
        }
        // Resuming the new top screen is what lets it reload; the wait after it lasts until the
        // latest dialog, if any, is no longer showing.
        screens.get(screens.size() - 1).resume();
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the lock's user in the list: their screen. */
    private LockUserActivity openRow(int position) {
        // findViewHolderForAdapterPosition needs the row laid out, so the list must have no
        // pending adapter updates and more attached rows than position.
        waitFor(() -> !list.hasPendingAdapterUpdates() && rows().size() > position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        LockUserActivity user = open(LockUserActivity.class);
        // Its switches are set once the user is loaded.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return user;
    }

    /**
     * Only rows attached to the RecyclerView are read, and children without a tv_name view are
     * skipped; a row reads like "Nanny（User Not synced）".
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static void toast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text passes as well.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs idle after the click, so the click's posted work has run before the test goes on.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets text without idling; the following click runs whatever the change posted.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void shows(Activity screen, int id, int text) {
        // Looks up the view under the activity's content root and waits there.
        shows(screen.findViewById(android.R.id.content), id, text);
    }

    private static void shows(View screen, int id, int text) {
        // Waits until the TextView's text equals the string resource, resolved through the view's
        // own context.
        waitFor(() -> screen.getContext().getString(text).equals(((TextView) screen.findViewById(id)).getText().toString()));
    }

    private static MaterialDialog dialog() {
        // Waits for the latest dialog to be a showing MaterialDialog; callers use it once per
        // step, and each call waits again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the dialog's input field and presses its positive button, then idles.
     */
    private static void answer(String text) {
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Picks the member (second in id order, after the admin) in the dialog's list. */
    private static void pickMember() {
        // Adapter position 1 is the second entry; position 0 would pick the admin.
        dialog().getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    /** Picks now plus this many days in the time picker the row opens. */
    private static void pickTime(Activity screen, int row, int days) {
        click(screen, row);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date picker is taken as the first child of the first child of the AlertDialog's
        // custom area, so this depends on that view layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        DatePicker date = (DatePicker) content.getChildAt(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The cloud's answer to the user's request on the lock. */
    private JsonElement call(User as, String path, String... fields) {
        List<String> form = new ArrayList<>(List.of("lock_id", lockId));
        form.addAll(List.of(fields));
        try {
            return postAs(as.getAccessToken(), path, form.toArray(new String[0]));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The lock's first user as the cloud keeps it (LockUserDeal). */
    private JsonObject firstUser() {
        // Element 0 of the admin's getLockUsers array; with no lock users the get call throws.
        return call(admin, "/api/v2/lock/getLockUsers").getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Kind names a member of dealLockResult such as "lockSec", "lockFinger" or "lockCard"; Gson
     * returns null when that member is absent, which the delete checks rely on.
     */
    private JsonObject credential(String kind) {
        return firstUser().getAsJsonObject("dealLockResult").getAsJsonObject(kind);
    }

    /**
     * The member's own authority on the lock; the admin-right test expects 1 once granted and 2
     * once taken back.
     */
    private int authorityOfMember() {
        return call(member, "/api/v2/lock/getLockUserAuth").getAsJsonObject().get("authority").getAsInt();
    }

    @Test
    public void anAdminSeesTheLocksUsersAndAMemberOnlyTheirOwnCredentials() throws Exception {
        lockWithMember("Nanny");
        ManagerFragment users = usersTab(admin);
        waitFor(() -> rows().equals(List.of("Nanny（User Not synced）")));

        // A user added meanwhile shows after a pull.
        call(admin, "/api/v2/lock/addLockUser", "nick_name", "Gardener");
        // Calls the refresh handler directly with the refresh layout instead of swiping, so the
        // list pulls again and shows the new user.
        users.onRefresh(users.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> rows().size() == 2);

        // The member has a password on the lock and sees just their own credentials.
        call(admin, "/api/v2/lock/addQuickLockSec", "sec_password", "246810", "sec_type", "0", "sec_nic", "Kim",
                "user_id", String.valueOf(member.getId()));
        // Waits on the server until the member's lookup has a lockSec before the member's screens
        // are opened.
        waitFor(() -> call(member, "/api/v2/lock/findLockUsers").getAsJsonObject().has("lockSec"));
        // The admin's screens close before signing in as the member; the service keeps running
        // across both.
        closeScreens();
        View own = usersTab(member).getView();
        shows(own, R.id.tv_password_status, R.string.lock_user_add);
        shows(own, R.id.tv_finger_status, R.string.lock_user_uninput);
        // The authority section is hidden for the member.
        assertEquals(View.GONE, own.findViewById(R.id.ll_authority).getVisibility());
    }

    @Test
    public void aLockUserWithItsCredentialsGoesThroughAnIntentWhole() throws Exception {
        lockWithMember("Nanny");
        LockUserDeal deal = new Gson().fromJson(firstUser(), LockUserDeal.class);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("lockUserDeal", deal).writeToParcel(parcel, 0);
        // The read position goes back to 0 after writing; otherwise reading would start at the end
        // of the written data.
        parcel.setDataPosition(0);
        LockUserDeal back = (LockUserDeal) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("lockUserDeal");
        parcel.recycle();
        assertEquals("Nanny", back.getLockUser().getNickName());
        assertTrue(back.getDealLockResult() != null);
    }

    @Test
    public void aMembersPasswordAndPrefixCardsTappedBeforeTheyLoadSayNoneYet() throws Exception {
        lockWithMember();
        // An empty sec_prefix is sent, so the prefix card has no prefix to show.
        call(admin, "/api/v2/lock/addQuickLockSec", "sec_password", "246810", "sec_type", "0", "sec_nic", "Kim",
                "user_id", String.valueOf(member.getId()), "sec_prefix", "");
        waitFor(() -> call(member, "/api/v2/lock/findLockUsers").getAsJsonObject().has("lockSec"));

        View cards = memberCardsBeforeTheirCredentials();
        // Clears earlier toasts so the assertion below sees only the toast from this tap.
        ShadowToast.reset();
        // The first tap comes while the password is still loading and only toasts; once the status
        // shows it as added, the second tap opens a dialog ending with the password.
        cards.findViewById(R.id.cv_password).performClick();
        assertEquals(cards.getContext().getString(R.string.fragment_manager_add_password), ShadowToast.getTextOfLatestToast());
        shows(cards, R.id.tv_password_status, R.string.lock_user_add);
        cards.findViewById(R.id.cv_password).performClick();
        assertTrue(dialog().getContentView().getText().toString().endsWith("246810"));
        // A fresh MainActivity is needed so the prefix card can again be caught before the
        // credentials load.
        closeScreens();

        View again = memberCardsBeforeTheirCredentials();
        again.findViewById(R.id.cv_prefix).performClick();
        assertEquals(again.getContext().getString(R.string.fragment_manager_add_prefix), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The app signed in as the member, run until the users tab's cards show: the lock has told
     * the member's right, and their credentials are still on the way.
     */
    private View memberCardsBeforeTheirCredentials() throws Exception {
        UserController.getInstance().setMe(new Gson().fromJson(postAs(member.getAccessToken(), "/api/v1/user/show"), User.class));
        SPUtils.getInstance().put("token", member.getAccessToken());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        View[] cards = new View[1];
        // stepUntil is used instead of waitFor so the main thread stops as soon as the cards
        // become visible, before later tasks bring in the credentials; the one-element array
        // carries the cards out of the lambda.
        stepUntil(() -> (cards[0] = cardsOf(main.get())) != null && cards[0].getVisibility() == View.VISIBLE);
        return cards[0];
    }

    /** The users tab's cards of the lock the home screen shows, once built. */
    private static View cardsOf(MainActivity main) {
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (!(detail instanceof LockDetailFragment)) {
            return null;
        }
        for (Fragment page : detail.getChildFragmentManager().getFragments()) {
            if (page instanceof ManagerFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.refresh_layout_common);
            }
        }
        return null;
    }

    /** Runs the app's main thread a task at a time until the condition holds, and no further. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds (10000 ms) before it gives up with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // When the paused looper reports Duration.ZERO as the next task time it sleeps 2 ms
            // instead of running a task, so work on other threads can post; otherwise it runs
            // exactly one task and checks the condition again.
            if (Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime())) {
                Thread.sleep(2);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void aLockUserIsRenamedBoundToAMemberGivenTheAdminRightAndDeleted() throws Exception {
        lockWithMember("Nanny");
        usersTab(admin);
        LockUserActivity user = openRow(0);
        waitFor(() -> "Nanny".equals(((TextView) user.findViewById(R.id.tv_lockuser_name)).getText().toString()));
        // An unbound lock user has no authority section.
        assertEquals(View.GONE, user.findViewById(R.id.cv_authority).getVisibility());

        click(user, R.id.cv_lockuser);
        // The cv_lockuser dialog offers renaming (cv_name) and binding (cv_bind); the rename
        // reaches both this screen and the list row.
        dialog().getCustomView().findViewById(R.id.cv_name).performClick();
        answer("Ann");
        toast(user.getString(R.string.lock_user_update_success));
        waitFor(() -> "Ann".equals(((TextView) user.findViewById(R.id.tv_lockuser_name)).getText().toString()));
        waitFor(() -> rows().equals(List.of("Ann（User Not synced）")));
        // Clearing the log first means the log wait below only matches entries written after the
        // bind.
        ShadowLog.clear();

        click(user, R.id.cv_lockuser);
        dialog().getCustomView().findViewById(R.id.cv_bind).performClick();
        idle();
        pickMember();
        toast(user.getString(R.string.lock_user_bind_success));
        // The server now records the member's id as the lock user's userId.
        assertEquals(member.getId(), firstUser().getAsJsonObject("lockUser").get("userId").getAsLong());

        // Opened again once the list has reloaded, it offers the admin right.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> "获取锁用户".equals(log.msg)));
        user.finish();
        closed(user);
        LockUserActivity bound = openRow(0);
        // Once bound to a member, the same lock user offers the authority switch.
        assertEquals(View.VISIBLE, bound.findViewById(R.id.cv_authority).getVisibility());
        click(bound, R.id.switch_authority);
        toast(bound.getString(R.string.lock_user_authority_open));
        // The row's label changes from User to Sub-admin once the right is granted.
        waitFor(() -> rows().equals(List.of("Ann（Sub-admin Not synced）")));
        assertEquals(1, authorityOfMember());
        click(bound, R.id.switch_authority);
        toast(bound.getString(R.string.lock_user_authority_close));
        assertEquals(2, authorityOfMember());

        click(bound, R.id.cv_delete);
        // Confirms the delete in the dialog; closed then resumes the list, which ends with no
        // rows.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        toast(bound.getString(R.string.lock_user_delete_success));
        closed(bound);
        waitFor(() -> rows().isEmpty());
    }

    @Test
    public void quickPasswordsGoToANameForATimeAndToAMemberForGood() throws Exception {
        lockWithMember();
        ManagerFragment users = usersTab(admin);
        users.getView().findViewById(R.id.btn_password).performClick();
        AddPasswordActivity add = open(AddPasswordActivity.class);
        type(add, R.id.et_password, "135790");
        type(add, R.id.et_name, "Guest");
        click(add, R.id.cv_limit);
        // Position 1 in the limit dialog's list sets the period that the start and end pickers
        // below fill in.
        dialog().getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        pickTime(add, R.id.ll_start, 0);
        // Start today and end tomorrow at the same time of day, which gives the one-day span
        // checked below.
        pickTime(add, R.id.ll_end, 1);
        click(add, R.id.cv_confirm);
        toast("添加密码成功");
        closed(add);
        // A timed password creates its own user row under the typed name.
        waitFor(() -> rows().contains("Guest（临时用户 已同步）"));
        JsonObject timed = credential("lockSec");
        assertEquals("135790", timed.get("secPassword").getAsString());
        // 24 * 3600 = 86400 seconds between start and end, within 60 seconds, so the stored times
        // are in seconds.
        assertEquals(24 * 3600, timed.get("useInactiveTime").getAsLong() - timed.get("useActiveTime").getAsLong(), 60);

        users.getView().findViewById(R.id.btn_password).performClick();
        AddPasswordActivity forMember = open(AddPasswordActivity.class);
        type(forMember, R.id.et_password, "864200");
        click(forMember, R.id.cv_bind);
        // Binding to the member instead of typing a name; the row then shows the member's name.
        pickMember();
        click(forMember, R.id.cv_confirm);
        toast(forMember.getString(R.string.add_password_success));
        closed(forMember);
        waitFor(() -> rows().contains(member.getName() + "（User Synced）"));
        JsonObject sec = call(member, "/api/v2/lock/findLockUsers").getAsJsonObject().getAsJsonObject("lockSec");
        assertEquals("864200", sec.get("secPassword").getAsString());
        // secType 0 on the member's stored password.
        assertEquals(0, sec.get("secType").getAsInt());
    }

    @Test
    public void unbindingTheMemberOffersThePeriodAgain() throws Exception {
        lockWithMember();
        usersTab(admin).getView().findViewById(R.id.btn_password).performClick();
        AddPasswordActivity add = open(AddPasswordActivity.class);
        click(add, R.id.cv_bind);
        pickMember();
        // After a member is bound, the period card is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.cv_limit).getVisibility());
        click(add, R.id.cv_bind);
        // Tapping bind again asks to unbind; confirming brings back the name and period cards.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.cv_name).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.cv_limit).getVisibility());
    }

    @Test
    public void anEmptyNameAndATooShortPasswordAreRefused() throws Exception {
        lockWithMember();
        usersTab(admin).getView().findViewById(R.id.btn_password).performClick();
        AddPasswordActivity add = open(AddPasswordActivity.class);
        type(add, R.id.et_password, "12345");
        type(add, R.id.et_name, "Guest");
        click(add, R.id.cv_confirm);
        // Five digits are refused with the length message even though the name is filled.
        assertEquals(add.getString(R.string.add_password_limit), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_password, "123456");
        // A name of one space counts as empty once the password is long enough.
        type(add, R.id.et_name, " ");
        click(add, R.id.cv_confirm);
        assertEquals(add.getString(R.string.add_password_name), ShadowToast.getTextOfLatestToast());
        // The server still has no lock users, so neither refused form reached it.
        assertEquals("[]", call(admin, "/api/v2/lock/getLockUsers").toString());
    }

    @Test
    public void aUsersPasswordIsAddedChangedGivenAPrefixAndContactAndDeleted() throws Exception {
        lockWithMember("Nanny");
        usersTab(admin);
        LockUserActivity user = openRow(0);
        shows(user, R.id.tv_password_status, R.string.lock_user_unadd);
        click(user, R.id.cv_password);
        // The password dialog takes the digits and adds the password.
        answer("246810");
        toast(user.getString(R.string.lock_user_add_password_success));
        shows(user, R.id.tv_password_status, R.string.lock_user_add);

        click(user, R.id.cv_password);
        PasswordActivity password = open(PasswordActivity.class);
        assertEquals("246810", ((TextView) password.findViewById(R.id.tv_password)).getText().toString());
        click(password, R.id.cv_edit);
        // The edit dialog replaces the password; the success toast's text comes from the lock user
        // screen's resources.
        answer("112233");
        toast(user.getString(R.string.password_update_success));
        closed(password);

        click(user, R.id.cv_prefix);
        PrefixActivity prefix = open(PrefixActivity.class);
        type(prefix, R.id.et_prefix, "9911");
        // The preview joins prefix and password with a dash: "9911" and "112233" give
        // "9911-112233".
        assertEquals("9911-112233", ((TextView) prefix.findViewById(R.id.tv_password)).getText().toString());
        type(prefix, R.id.et_phone_number, "13900001111");
        click(prefix, R.id.cv_confirm);
        toast(user.getString(R.string.prefix_success));
        closed(prefix);
        shows(user, R.id.tv_prefix_status, R.string.lock_user_setting);
        JsonObject sec = credential("lockSec");
        // The server keeps password, prefix and phone number as separate fields.
        assertEquals("112233 9911 13900001111", sec.get("secPassword").getAsString() + " "
                + sec.get("secPrefix").getAsString() + " " + sec.get("phoneNumber").getAsString());

        click(user, R.id.cv_password);
        PasswordActivity again = open(PasswordActivity.class);
        click(again, R.id.cv_delete);
        toast(user.getString(R.string.password_delete_success));
        closed(again);
        shows(user, R.id.tv_password_status, R.string.lock_user_unadd);
        // After the delete the lock user has no lockSec at all.
        assertEquals(null, credential("lockSec"));
    }

    @Test
    public void aFingerprintIsEnrolledForAMemberSeenDeletedAndAddedToTheUser() throws Exception {
        lockWithMember();
        usersTab(admin).getView().findViewById(R.id.btn_finger).performClick();
        AddFingerActivity add = open(AddFingerActivity.class);
        click(add, R.id.cv_bind);
        pickMember();
        click(add, R.id.cv_next);
        InputFingerActivity input = open(InputFingerActivity.class);
        // The lock reports each scan (op 52), then the fingerprint (op 50): a scan moves the
        // picture a step and pauses it short of the end; the result plays it to the end.
        LottieAnimationView lav = input.findViewById(R.id.lav_finger);
        waitFor(() -> lav.getProgress() > 0 && !lav.isAnimating());
        // After the first scan the animation has stopped short of its last frame.
        assertTrue(lav.getFrame() < lav.getMaxFrame());
        toast(input.getString(R.string.input_finger_success));
        waitFor(() -> lav.getFrame() == lav.getMaxFrame());
        click(input, R.id.cv_confirm);
        closed(input);
        // Closing the input screen also finishes AddFingerActivity, which closed pops as well.
        assertTrue(add.isDestroyed());

        LockUserActivity user = openRow(0);
        shows(user, R.id.tv_finger_status, R.string.lock_user_input);
        click(user, R.id.cv_finger);
        FingerActivity finger = open(FingerActivity.class);
        // The fingerprint screen shows the bound member's name.
        assertEquals(member.getName(), ((TextView) finger.findViewById(R.id.tv_name)).getText().toString());
        click(finger, R.id.cv_delete);
        toast("删除指纹成功");
        closed(finger);
        shows(user, R.id.tv_finger_status, R.string.lock_user_uninput);

        click(user, R.id.cv_finger);
        // For a lock user without a fingerprint the tap asks first, and confirming opens
        // InputFingerActivity.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        toast(open(InputFingerActivity.class).getString(R.string.input_finger_success));
        // The new fingerprint is on the server for the lock user.
        assertFalse(credential("lockFinger") == null);
    }

    @Test
    public void aCardIsEnrolledForAMemberSeenDeletedAndAddedToTheUser() throws Exception {
        lockWithMember();
        usersTab(admin).getView().findViewById(R.id.btn_rfid).performClick();
        AddRFIDActivity add = open(AddRFIDActivity.class);
        click(add, R.id.cv_bind);
        pickMember();
        click(add, R.id.cv_next);
        InputRfidActivity input = open(InputRfidActivity.class);
        toast(input.getString(R.string.input_rfid_success));
        click(input, R.id.cv_confirm);
        closed(input);

        LockUserActivity user = openRow(0);
        shows(user, R.id.tv_rfid_status, R.string.lock_user_input);
        click(user, R.id.cv_rfid);
        RfidActivity card = open(RfidActivity.class);
        // The card id on screen must equal the cardId the server keeps for the lock user.
        assertEquals(credential("lockCard").get("cardId").getAsString(), ((TextView) card.findViewById(R.id.tv_card)).getText().toString());
        click(card, R.id.cv_delete);
        toast(card.getString(R.string.device_rfid_delete_success));
        closed(card);
        shows(user, R.id.tv_rfid_status, R.string.lock_user_uninput);

        click(user, R.id.cv_rfid);
        // With no card left the tap asks first, and confirming opens InputRfidActivity.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        toast(open(InputRfidActivity.class).getString(R.string.input_rfid_success));
        // The new card is on the server for the lock user.
        assertFalse(credential("lockCard") == null);
    }
}
