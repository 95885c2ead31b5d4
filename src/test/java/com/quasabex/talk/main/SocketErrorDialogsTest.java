/*
 * Feeds server errors to a running MainActivity the way the socket layer delivers them.
 * serverError() parses the JSON into a NoticeError and sends it as a local broadcast with notice
 * ERROR and the error under "data". In these tests the activity reacts by error id: 602 shows an
 * ErrorDialog, 424 replaces the auth token with no dialog, 600 opens the captcha dialog from an
 * image path, and 206 and 606 show a BanDialog, of which only the 606 one offers an appeal.
 * Handling happens on the main looper, so each test polls with waitFor until the expected dialog
 * or state appears.
 */
package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.quasabex.talk.R;
import com.quasabex.talk.dialogs.ErrorDialog;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.messages.notice.NoticeError;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.BanDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Server errors as the socket hands them to the app: error dialogs, re-authorisation, the captcha, the ban sheet. */
@RunWith(RobolectricTestRunner.class)
public class SocketErrorDialogsTest {

    /**
     * Set anew by startApp before each test.
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        main = StartupHarness.start().get();
        // Reset after the start, so dialogs opened during startup are not taken for the error's
        // dialog.
        ShadowDialog.reset();
    }

    /** An ERROR notice as SocketIOHandler broadcasts it once the server's JSON is read. */
    private void serverError(String json) {
        // Gson maps the JSON fields onto NoticeError; the broadcast carries whatever
        // NoticeError.getError returns for it.
        NoticeError error = new Gson().fromJson(json, NoticeError.class);
        Intent intent = new Intent("com.quasabex.talk.messages.receiverIO")
                .putExtra("notice", NoticeEnum.ERROR).putExtra("data", NoticeError.getError(error));
        // LocalBroadcastManager delivers through the main looper, so receivers run only once it is
        // idled, which waitFor does.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }

    /**
     * Checks once before looping, so a condition that already holds costs no sleep. It then polls
     * for at most 10 seconds in 50 ms steps, idling the looper each round, and fails if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        boolean met = condition.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void serverErrorShowsItsTitleAndTextInTheErrorDialog() throws Exception {
        // Error 602 shows its title and description as given.
        serverError("{\"id\":602,\"title\":\"Жалобы\",\"description\":\"Слишком много жалоб\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Жалобы", ((TextView) dialog.findViewById(R.id.dialog_error_title)).getText().toString());
        assertEquals("Слишком много жалоб", ((TextView) dialog.findViewById(R.id.dialog_error_description)).getText().toString());
        dialog.findViewById(R.id.dialog_error_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverErrorWithoutTextShowsItsTitleAndAnEmptyText() throws Exception {
        // With no description in the JSON, the description view is shown empty.
        serverError("{\"id\":602,\"title\":\"Жалобы\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Жалобы", ((TextView) dialog.findViewById(R.id.dialog_error_title)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.dialog_error_description)).getText().toString());
    }

    @Test
    public void lostTokenIsDroppedAndTheServerGivesANewOne() throws Exception {
        // Startup has already stored a token; the new one must differ from it.
        String old = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
        assertNotNull(old);
        // Error 424 is expected to make the app fetch a new token from the server. The wait
        // requires a non-null, non-empty token that differs from the old one.
        serverError("{\"id\":424,\"description\":\"no token\"}");
        waitFor(() -> {
            String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
            return token != null && !token.isEmpty() && !token.equals(old);
        });
        // This error is handled without showing an error dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
    }

    private static String captcha(String name) throws Exception {
        // Writes a real 40x20 PNG into the cache dir so the dialog has an image to decode. The
        // JSON passes its absolute path as additional.captchaImage.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "{\"id\":600,\"additional\":{\"captchaImage\":\"" + image.getAbsolutePath() + "\"}}";
    }

    @Test
    public void captchaDialogShowsTheImageAndSendsTheAnswer() throws Exception {
        serverError(captcha("captcha.png"));
        // The activity keeps its captcha dialog in a field, which must be set and showing.
        waitFor(() -> main.captchaDialog != null && main.captchaDialog.isShowing());
        Dialog dialog = main.captchaDialog;
        assertNotNull(((ImageView) dialog.findViewById(R.id.imageCaptcha)).getDrawable());
        ((EditText) dialog.findViewById(R.id.editTextCaptchaAnswer)).setText(" abc ");
        // Verifying closes the dialog and clears the activity's field.
        dialog.findViewById(R.id.buttonCaptchaVerify).performClick();
        assertFalse(dialog.isShowing());
        assertNull(main.captchaDialog);
    }

    @Test
    public void blockSheetOffersTheSupportAppealAndABanDoesNot() throws Exception {
        // With YOUR_BAN set, the sheet shows its title and hides the support appeal.
        serverError("{\"id\":206,\"title\":\"Бан\",\"description\":\"Вы забанены\",\"additional\":{\"YOUR_BAN\":true}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BanDialog);
        Dialog ban = ShadowDialog.getLatestDialog();
        assertEquals("Бан", ((TextView) ban.findViewById(R.id.ban_dialog_title)).getText().toString());
        assertEquals(View.GONE, ban.findViewById(R.id.ban_dialog_support_container).getVisibility());
        // Dismissed, and the recorded dialogs reset, so the next lookup finds the 606 sheet.
        ban.dismiss();

        ShadowDialog.reset();
        // Error 606 with button text and ban_id 77 shows the appeal with that text. Tapping it
        // closes the sheet and starts a chooser for a mail whose subject contains "ref 77".
        serverError("{\"id\":606,\"title\":\"Блок\",\"description\":\"Временный блок\",\"button\":\"Обжаловать\",\"additional\":{\"ban_id\":77}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BanDialog);
        Dialog block = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, block.findViewById(R.id.ban_dialog_support_container).getVisibility());
        TextView appeal = block.findViewById(R.id.ban_dialog_support_action);
        assertEquals("Обжаловать", appeal.getText().toString());
        // Drains earlier starts, so the chooser read below comes from the appeal tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        appeal.performClick();
        assertFalse(block.isShowing());
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("ref 77"));
    }
}
