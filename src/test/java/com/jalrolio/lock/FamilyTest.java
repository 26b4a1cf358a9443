/*
 * Drives the family screens against the cloud under Robolectric, mixing clicks on the app's
 * screens with direct form calls made as other users. The dialog helpers answer the latest
 * MaterialDialog and then reset the dialog shadow, so the next helper call waits for a new dialog.
 * The cloud helpers create families, send and answer invitations and read member lists with a
 * user's token. Each test signs one user in on the app, lets the others act only through the
 * cloud, and then checks both the screen and the cloud's own data.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.FamilyActivity;
import com.jalrolio.lock.activity.FamilyDetailActivity;
import com.jalrolio.lock.activity.MessageActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.cloud.LockCloud;

public class FamilyTest extends AppTestBase {

    /**
     * Polls through waitFor, so it fails after about ten seconds if no dialog has been shown since
     * the last ShadowDialog.reset().
     */
    private static MaterialDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(String input) {
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Without this reset, the next dialog() call would return this dialog, which has already
        // been answered, instead of waiting for the one the click opens.
        ShadowDialog.reset();
    }

    private static void confirm() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        ShadowDialog.reset();
    }

    /**
     * Creates the family through the cloud rather than the screen, so the app only learns of it
     * when it next loads; the id comes from the result object.
     */
    private static long family(User user, String name) throws Exception {
        return postAs(user.getAccessToken(), "/api/v1/family/store", "name", name).getAsJsonObject().get("id").getAsLong();
    }

    private static String members(User user, long familyId) throws Exception {
        // Names are joined with single spaces in the cloud's order and then trimmed, so two
        // members read as "first second" and an empty list gives "".
        StringBuilder names = new StringBuilder();
        for (JsonElement member : postAs(user.getAccessToken(), "/api/v1/family/users", "family_id", String.valueOf(familyId)).getAsJsonArray()) {
            names.append(member.getAsJsonObject().get("name").getAsString()).append(' ');
        }
        return names.toString().trim();
    }

    private static FamilyDetailActivity detail(long familyId, User viewer) throws Exception {
        // The family is fetched as the viewer sees it and handed over in the intent extra, so each
        // call opens a screen built from the cloud's current data, unlike a screen opened earlier.
        Family family = new Gson().fromJson(
                postAs(viewer.getAccessToken(), "/api/v1/family/show", "family_id", String.valueOf(familyId)), Family.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailActivity.class).putExtra("family", family);
        return Robolectric.buildActivity(FamilyDetailActivity.class, intent).setup().get();
    }

    private static void invite(User from, User to) throws Exception {
        postAs(from.getAccessToken(), "/api/v1/invitation/store", "phone_number_to", to.getPhoneNumber());
    }

    private static void accept(User user) throws Exception {
        // Answers the last entry of the user's invitation list with status 1; an empty list makes
        // get(-1) throw, so an invite must be sent first.
        JsonArray invitations = postAs(user.getAccessToken(), "/api/v1/invitation/list").getAsJsonArray();
        String id = invitations.get(invitations.size() - 1).getAsJsonObject().get("id").getAsString();
        postAs(user.getAccessToken(), "/api/v1/invitation/update", "invitation_id", id, "status", "1");
    }

    @Test
    public void familiesAreListedAndCreated() throws Exception {
        User a = signedIn();
        family(a, "Cottage");
        FamilyActivity families = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        RecyclerView list = families.findViewById(R.id.rv_family_list);
        // Rows only appear once the list reply arrives on an io thread and the main looper runs,
        // so this waits instead of calling idle() once.
        waitFor(() -> list.getChildCount() == 1);

        families.findViewById(R.id.cv_create_family).performClick();
        answer("Home");
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Home", ((TextView) list.getChildAt(1).findViewById(R.id.tv_family_name)).getText().toString());
        // The cloud must also hold two families, which shows that the dialog's name was stored and
        // not only drawn in the list.
        assertEquals(2, postAs(a.getAccessToken(), "/api/v1/user/families").getAsJsonArray().size());

        list.getChildAt(1).performClick();
        FamilyDetailActivity detail = next(families, FamilyDetailActivity.class);
        assertEquals("Home", ((TextView) detail.findViewById(R.id.tv_family_name)).getText().toString());
    }

    @Test
    public void anEmptyFamilyNameOrPhoneIsRefused() throws Exception {
        User a = signedIn();
        FamilyActivity families = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        families.findViewById(R.id.cv_create_family).performClick();
        // Blank input counts as empty: the screen must show the toast and store nothing, as the
        // zero count below confirms.
        answer("  ");
        assertEquals(families.getString(R.string.family_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, postAs(a.getAccessToken(), "/api/v1/user/families").getAsJsonArray().size());

        FamilyDetailActivity detail = detail(family(a, "Home"), a);
        shadowOf(detail).clickMenuItem(R.id.menu_invite);
        // With nothing typed yet, the invite dialog keeps its confirm button disabled.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    @Test
    public void theAdminRenamesInvitesAndRemovesAMember() throws Exception {
        User a = signedIn();
        User b = register(newPhone(), "secret2");
        long home = family(a, "Home");
        FamilyDetailActivity detail = detail(home, a);
        RecyclerView members = detail.findViewById(R.id.rv_member_list);
        // The new family starts with one member, its creator.
        waitFor(() -> members.getChildCount() == 1);

        detail.findViewById(R.id.cv_family_name).performClick();
        answer("Sea House");
        waitFor(() -> "Sea House".equals(((TextView) detail.findViewById(R.id.tv_family_name)).getText().toString()));

        shadowOf(detail).clickMenuItem(R.id.menu_invite);
        answer(b.getPhoneNumber());
        waitFor(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()));
        // B joins only through this cloud call, so this screen is not refreshed; the reopened
        // screen below is the one that lists B.
        accept(b);
        assertEquals(a.getPhoneNumber() + " " + b.getPhoneNumber(), members(a, home));

        // Reopened, the screen lists B; a long press removes B.
        FamilyDetailActivity again = detail(home, a);
        RecyclerView list = again.findViewById(R.id.rv_member_list);
        waitFor(() -> list.getChildCount() == 2);
        // Row 1 is B, matching the order members() reports, where A comes first.
        list.getChildAt(1).performLongClick();
        confirm();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(a.getPhoneNumber(), members(a, home));
    }

    @Test
    public void aMemberQuitsAndADissolvedFamilyIsToldToItsMembers() throws Exception {
        User a = register(newPhone(), "secret1");
        // B is the user signed in on the app; A acts only through the cloud until it is signed in
        // further down.
        User b = signedIn();
        long home = family(a, "Home");
        invite(a, b);
        accept(b);

        // B leaves A's family.
        FamilyDetailActivity detail = detail(home, b);
        // For B, who joined but did not create the family, the dissolve row carries the quit
        // label.
        assertEquals(detail.getString(R.string.family_detail_quit), ((TextView) detail.findViewById(R.id.tv_dissolve)).getText().toString());
        detail.findViewById(R.id.cv_dissolve).performClick();
        confirm();
        waitFor(() -> "退出家庭成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getPhoneNumber(), members(a, home));

        // B joins again; A dissolves the family and B's phone is told.
        invite(a, b);
        accept(b);
        BlockingQueue<String> told = new ArrayBlockingQueue<>(4);
        // The client id carries nanoTime so it cannot clash with the app's own broker connection
        // or with one from an earlier test.
        MqttClient bPhone = new MqttClient(LockCloud.BROKER, "b-phone-" + System.nanoTime(), new MemoryPersistence());
        bPhone.connect();
        // The topic ends with the android_id sent at registration, "test-" plus the phone, so a
        // user registered with 13800000001 is told on id_test-13800000001.
        bPhone.subscribe("arkiot/c_android/d_down/id_test-" + b.getPhoneNumber(),
                (topic, message) -> told.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        try {
            // A signs in on the app.
            UserController.getInstance().setMe(a);
            SPUtils.getInstance().put("token", a.getAccessToken());
            FamilyDetailActivity admin = detail(home, a);
            admin.findViewById(R.id.cv_dissolve).performClick();
            confirm();
            // The admin's detail screen finishes only after the dissolve request has completed.
            waitFor(admin::isFinishing);
            // A timeout makes poll return null, and this line then fails with an exception instead
            // of the assertion message.
            String message = told.poll(10, TimeUnit.SECONDS);
            assertTrue(message, message.contains("\"api\":\"ark.m.user.family.dimiss\"") && message.contains("\"fid\":" + home));
        } finally {
            // Disconnecting in finally keeps this extra broker client from outliving the test even
            // when an assertion fails.
            bPhone.disconnect();
        }
        // After the dissolve, B belongs to no family.
        assertEquals(0, postAs(b.getAccessToken(), "/api/v1/user/families").getAsJsonArray().size());
    }

    @Test
    public void invitationsAreAcceptedRejectedAndDeleted() throws Exception {
        User a = register(newPhone(), "secret1");
        User b = signedIn();
        long home = family(a, "Home");
        invite(a, b);
        long cottage = family(a, "Cottage");
        // A's last family is switched before the second invitation; the checks below show that
        // accepting row 0 adds B to Home while rejecting row 1 leaves Cottage with A alone.
        postAs(a.getAccessToken(), "/api/v1/user/updateLastFamilyId", "last_family_id", String.valueOf(cottage));
        invite(a, b);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(a.getName() + "邀请您进入ta的家庭", text(list, 0));
        list.getChildAt(0).performClick();
        confirm();
        waitFor(() -> ("您已接受" + a.getName() + "的邀请").equals(text(list, 0)));
        // Lets the list redraw after the accept finish, so the next click hits the row view that
        // is current.
        idle();
        list.getChildAt(1).performClick();
        // The negative button rejects the invitation instead of accepting it.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(() -> ("您已拒绝" + a.getName() + "的邀请").equals(text(list, 1)));
        assertEquals(a.getName() + " " + b.getName(), members(a, home));
        assertEquals(a.getName(), members(a, cottage));

        list.getChildAt(0).performLongClick();
        confirm();
        waitFor(() -> list.getChildCount() == 1);
        // A long press and confirm delete the invitation on the cloud as well, leaving one.
        assertEquals(1, postAs(b.getAccessToken(), "/api/v1/invitation/list").getAsJsonArray().size());

        // deleted on another phone meanwhile: the cloud refuses, and the screen says so
        String left = postAs(b.getAccessToken(), "/api/v1/invitation/list").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The remaining invitation is deleted without the screen knowing, so its row now points at
        // an id the cloud no longer has.
        postAs(b.getAccessToken(), "/api/v1/invitation/destroy", "invitation_id", left);
        list.getChildAt(0).performLongClick();
        confirm();
        // The cloud's error text reaches the toast unchanged.
        waitFor(() -> "invitation not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_message)).getText().toString();
    }
}
