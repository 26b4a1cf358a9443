/*
 * These Robolectric tests drive the profile screen (MineActivity) by clicking its views and
 * dialogs, then check both what the screens show and what the cloud holds, reading the cloud back
 * through post and postAs. The screens covered are renaming, a cropped avatar upload, the upload
 * dialog with the cloud down, a password change and logging out. Each test first calls signedIn()
 * from the base class. The avatar tests must call askToCrop before crop, because crop runs the
 * Durban intent that askToCrop returns. dialog() clears Robolectric's record of dialogs, so each
 * call finds only a dialog opened after the previous one.
 */
package com.jalrolio.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.lock.activity.GuideActivity;
import com.jalrolio.lock.activity.MainActivity;
import com.jalrolio.lock.activity.MineActivity;
import com.jalrolio.lock.activity.SplashActivity;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;

public class ProfileTest extends AppTestBase {

    /**
     * Waits for the latest dialog, casts it to MaterialDialog and clears the record, so the next
     * call cannot return the same dialog again.
     */
    private static MaterialDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return dialog;
    }

    /** A picture of noise, written as a PNG. */
    private static File picture(String name, int side) throws Exception {
        // The fixed seed gives the same pixels on every run. Random noise makes a PNG that
        // compresses poorly, so the file stays near side × side × 3 bytes.
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // The OR sets full alpha, and nextInt(0xffffff) gives an RGB value from 0 to
                // 0xfffffe.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picasso hands its results over in batches 200 ms apart: the clock is let run. */
    private static boolean showsPicture(ImageView view, int side) {
        // Advancing the virtual clock 250 ms passes one 200 ms batch. The width check tells the
        // expected bitmap apart from any other drawable; the tests pass 300, the width they expect
        // of the cropped avatar, against 600 for the picked picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == side;
    }

    @Test
    public void aNewNameShowsInTheDrawer() throws Exception {
        signedIn();
        // setup() takes MainActivity through create, start and resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.ll_mine).performClick();
        MineActivity mine = next(home.get(), MineActivity.class);
        // Home is paused and stopped so that the later restart().resume() takes it through the
        // lifecycle as returning from MineActivity would.
        home.pause().stop();

        mine.findViewById(R.id.cv_name).performClick();
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText("Alice");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until MineActivity's own label shows the new name, so the rename has finished
        // before the screen is left.
        waitFor(() -> "Alice".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));

        mine.finish();
        home.restart().resume();
        // The drawer is checked only after the restart, so the name must be picked up on
        // returning, not at creation.
        assertEquals("Alice", ((TextView) home.get().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aChosenPictureBecomesTheAvatarAndStaysAfterANewStart() throws Exception {
        User user = signedIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(mine);

        Intent crop = askToCrop(mine);
        DurbanActivity durban = crop(crop);
        // Durban's result code and intent are handed to MineActivity as the result of the crop
        // request it started.
        shadow.receiveResult(crop, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());

        ImageView avatar = mine.findViewById(R.id.civ_avatar);
        // Both must hold: the shown bitmap is 300 wide, and the stored user has an http avatar
        // URL, which means the upload has finished.
        waitFor(() -> showsPicture(avatar, 300) && UserController.getInstance().getMe().getAvatarUrl().startsWith("http://"));
        String url = UserController.getInstance().getMe().getAvatarUrl();
        // The cloud's copy of the user must hold the same URL the app stored.
        assertEquals(url, postAs(user.getAccessToken(), "/api/v1/user/show").getAsJsonObject().get("avatar_url").getAsString());
        // The store gives back the file Durban cropped (Luban passes a small one on).
        assertArrayEquals(Files.readAllBytes(Paths.get(Durban.parseResult(shadowOf(durban).getResultIntent()).get(0))), new URL(url).openStream().readAllBytes());

        // A new start (nothing in memory): the stored user's avatar shows in the drawer.
        UserController.getInstance().delete();
        // Dropping Picasso's cached image for this URL forces the new MainActivity to load the
        // avatar again from the URL.
        Picasso.with(mine).invalidate(url);
        // With the in-memory user deleted, MainActivity has only the stored user to take the
        // avatar from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> showsPicture(main.findViewById(R.id.civ_avatar), 300));
    }

    @Test
    public void withTheCloudUnreachableTheUploadingDialogCloses() throws Exception {
        signedIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(mine);
        Intent crop = askToCrop(mine);
        DurbanActivity durban = crop(crop);

        // The cropped picture is to go up while the cloud cannot be reached.
        cloud.stop();
        // The finally block restarts the cloud even when a wait fails, so whatever runs next finds
        // it running.
        try {
            // Clearing the record first means the dialog awaited below is the one this result
            // opens, not one left from picking or cropping.
            ShadowDialog.reset();
            shadow.receiveResult(crop, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // The first wait sees the uploading dialog appear; this one sees it dismissed after
            // the upload fails.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            cloud.restart();
        }
    }

    /** The user picks a picture; Durban is asked to crop it. */
    private static Intent askToCrop(MineActivity mine) throws Exception {
        ShadowActivity shadow = shadowOf(mine);
        mine.findViewById(R.id.cv_avatar).performClick();
        // Clicking the avatar card must start an activity for result; its intent is taken here and
        // checked to be ACTION_PICK.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = picture("picked.png", 600);
        // The pick is answered with a file URI to a 600 × 600 noise picture, and the app must then
        // start DurbanActivity for result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DurbanActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    /** The user allows storage; Durban's screen shows the picture and its crop action (✓) hands back its result. */
    private static DurbanActivity crop(Intent crop) {
        // The storage permission is granted on the application before Durban's activity is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, crop).setup().get();
        // A fully opaque crop view is what this helper takes as the picture being shown.
        waitFor(() -> durban.findViewById(com.yanzhenjie.durban.R.id.crop_view).getAlpha() == 1);
        shadowOf(durban).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        // Once Durban is finishing, its result code and intent are set for the caller to read.
        waitFor(durban::isFinishing);
        return durban;
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        User user = signedIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The first round uses a wrong old password; the second uses secret1, which the final
        // asserts treat as the signed-in user's password.
        for (String old : new String[]{"wrong1", "secret1"}) {
            mine.findViewById(R.id.cv_password).performClick();
            MaterialDialog dialog = dialog();
            ((EditText) dialog.getCustomView().findViewById(R.id.et_old_password)).setText(old);
            ((EditText) dialog.getCustomView().findViewById(R.id.et_new_password)).setText("secret9");
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // The wrong round expects the cloud's error text as a toast; the right round expects
            // the app's success toast.
            String expected = old.equals("wrong1") ? "the old password is wrong" : "修改密码成功";
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            idle();
        }
        // These checks match the raw response text: the new password must give err_code 0, and the
        // old one must not.
        assertTrue(post("/api/v1/user/login", "phone_number", user.getPhoneNumber(), "password", "secret9").contains("\"err_code\":0"));
        assertFalse(post("/api/v1/user/login", "phone_number", user.getPhoneNumber(), "password", "secret1").contains("\"err_code\":0"));
    }

    @Test
    public void afterLogOutANewStartShowsTheGuide() throws Exception {
        User user = signedIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.cv_login_out).performClick();
        // The started activity is peeked, not taken, so it stays queued while the wait repeats.
        waitFor(() -> {
            Intent next = shadowOf(mine).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(GuideActivity.class.getName());
        });
        assertFalse(SPUtils.getInstance().contains("token"));
        // postAs gives null for the old token, meaning the cloud no longer shows a user for it.
        assertEquals(null, postAs(user.getAccessToken(), "/api/v1/user/show"));

        // Deleting the in-memory user, together with the missing token, imitates a fresh process.
        UserController.getInstance().delete();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of virtual time let the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, UserController.getInstance().getMe());
    }
}
