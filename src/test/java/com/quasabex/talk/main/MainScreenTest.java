/*
 * Tests the main screen started through StartupHarness.start(), whose get() gives the
 * MainActivity; current(main) reports the fragment on show. Without the voice app, the bottom
 * navigation has two tabs: search at 0 and the menu at 1. When a launchable package named VOICE is
 * registered with the package manager, a middle voice tab is added, and choosing it starts that
 * app while search stays selected. The privacy dialog appears at every start until
 * PRIVACY_ACCEPTED is stored. The back key returns from the menu to search, and on search it asks
 * before finishing.
 */
package com.quasabex.talk.main;

import static com.quasabex.talk.main.StartupHarness.current;
import static com.quasabex.talk.main.StartupHarness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.quasabex.talk.R;
import com.quasabex.talk.menu.MenuFragment;
import com.quasabex.talk.privacy.PrivacyActivity;
import com.quasabex.talk.privacy.PrivacyDialog;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, the privacy terms, the bottom navigation and the back key of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Package of the voice app; registering it with the shadow package manager is what adds the
     * third tab.
     */
    private static final String VOICE = "com.quasabex.chatruletka.voice";

    @Test
    public void splashOpensSearchUnderTextChatAndMenuTabs() throws Exception {
        MainActivity main = StartupHarness.start().get();
        assertTrue(current(main) instanceof SearchFragment);
        AHBottomNavigation nav = main.getBottomNavigation();
        // No voice package is registered, so only the search and menu tabs exist.
        assertEquals(2, nav.getItemsCount());

        // The true argument lets the tab-selection callback run, so the fragment actually changes.
        nav.setCurrentItem(1, true);
        assertTrue(current(main) instanceof MenuFragment);
        nav.setCurrentItem(0, true);
        assertTrue(current(main) instanceof SearchFragment);
    }

    @Test
    public void voiceTabShownWhenInstalledOpensTheVoiceAppAndKeepsSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = VOICE;
        // Both an installed package and a launcher activity for it are registered, so a
        // launch-intent lookup for the package resolves to something the tab can start.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = VOICE;
        launcher.activityInfo.name = VOICE + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(VOICE), launcher);

        MainActivity main = StartupHarness.start().get();
        AHBottomNavigation nav = main.getBottomNavigation();
        // With the voice app present there are three tabs, and the voice tab sits at index 1.
        assertEquals(3, nav.getItemsCount());
        // Drops the starts recorded during startup, so the next intent read comes from the tab
        // tap.
        shadowOf(app).clearNextStartedActivities();

        nav.setCurrentItem(1, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The started intent may name a component or only a package, so the package is taken from
        // whichever is set.
        assertEquals(VOICE, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
        // Choosing the voice tab does not change the selection: index 0 and the search fragment
        // stay current.
        assertEquals(0, nav.getCurrentItem());
        assertTrue(current(main) instanceof SearchFragment);
    }

    @Test
    public void privacyTermsShowUntilAcceptedAndLinkToThePolicy() throws Exception {
        // Removing the stored acceptance makes this start show the privacy dialog.
        AppPreferences.getInstance().remove(AppPreferences.PRIVACY_ACCEPTED);
        MainActivity main = StartupHarness.start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // Back does not close the dialog; the terms can only be left by accepting them.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        TextView terms = dialog.findViewById(R.id.privacy_text_condition);
        Spanned text = (Spanned) terms.getText();
        // The terms text carries exactly one clickable span, the link to the policy page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // The captured intent is used to build PrivacyActivity, so the page its WebView loads can
        // be checked.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
        WebView web = page.findViewById(R.id.wvPrivacy);
        assertEquals("https://chat-service.example/privacy.htm", shadowOf(web).getLastLoadedUrl());

        // Accepting closes the dialog and stores PRIVACY_ACCEPTED as true.
        dialog.findViewById(R.id.btn_privacy_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppPreferences.getInstance().getBoolean(AppPreferences.PRIVACY_ACCEPTED, false));

        // Resets the recorded dialogs so the check below sees only what the second start shows,
        // and with the acceptance stored that is no privacy dialog.
        ShadowDialog.reset();
        StartupHarness.start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void backAsksToExitOnSearchAndReturnsToSearchFromTheMenu() throws Exception {
        // Accepted in advance so no privacy dialog covers the screen.
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        MainActivity main = StartupHarness.start().get();
        AHBottomNavigation nav = main.getBottomNavigation();
        nav.setCurrentItem(1, true);
        assertTrue(current(main) instanceof MenuFragment);

        // The first back press on the menu switches to search and does not finish the activity.
        main.onBackPressed();
        assertTrue(current(main) instanceof SearchFragment);
        assertEquals(0, nav.getCurrentItem());
        assertFalse(main.isFinishing());

        // Reset so the dialog found next is the one opened by this back press.
        ShadowDialog.reset();
        main.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertEquals("Выйти из приложения?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) exit).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive click's work runs on the looper, so it is idled before the activity is
        // expected to be finishing.
        idle();
        assertTrue(main.isFinishing());
    }
}
