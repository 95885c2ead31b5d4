package com.quasabex.talk.search;

import static com.quasabex.talk.search.SearchAppStart.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.ImageView;

import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in asks every searcher for a captcha here (its captcha setting, for this JVM alone). */
@RunWith(RobolectricTestRunner.class)
public class SearchCaptchaTest {

    @BeforeClass
    public static void captchaOn() {
        System.setProperty("chatserver.captcha", "true");
    }

    /** A search brings the server's captcha; its refresh drops it and stops the search; the next search gets a new one. */
    @Test
    public void captchaRefreshGetsANewCaptchaOnTheNextSearch() throws Exception {
        MainActivity main = SearchAppStart.start();
        SearchAppStart.pressSearch(main);
        await(() -> captchaDialog() != null);
        Dialog first = captchaDialog();
        String firstImage = image();
        assertNotNull(((ImageView) first.findViewById(R.id.imageCaptcha)).getDrawable());

        first.findViewById(R.id.imageCaptchaRefresh).performClick();
        SearchAppStart.idle(200);
        assertFalse(first.isShowing());
        assertFalse(MainActivity.isSearching);

        SearchAppStart.search(main).getView().findViewById(2131363292).performClick(); // search again
        await(() -> captchaDialog() != null && captchaDialog() != first);
        assertNotEquals(firstImage, image());
        assertNotNull(((ImageView) captchaDialog().findViewById(R.id.imageCaptcha)).getDrawable());
    }

    /** The captcha dialog on screen, or null. */
    private static Dialog captchaDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.imageCaptcha) != null ? dialog : null;
    }

    /** The image of the last captcha the server asked for, as MessageIOHandler hands it on. */
    private static String image() {
        return (String) SocketError.CaptchaRequire.getAdditional().get("captchaImage");
    }
}
