/*
 * Hosts the app's main screen and keeps the chat socket connected. Fragments for search, chat,
 * menu and other sections are swapped in containerMain under a bottom tab bar. onCreate sets up
 * local storage, tabs and observers, then routes a fresh launch intent to a chat, dialog or search
 * screen. onResume, a lost service connection and a restored network all call refreshMessages,
 * which on a worker thread reuses the running SocketService/SocketController or starts and binds
 * the service. Socket callbacks (errors, auth token, partner found, online count) update
 * analytics, preferences and the visible fragment. The static flags isVisible and isSearching
 * decide when connecting or showing dialogs is allowed, and getDialogId re-reads the open chat
 * from SocketController on every call.
 */
package com.quasabex.talk.main;


import app.util2.DialogCleanup;

import app.dns.AuthTokenListener;

import app.dns.SocketManager;

import net.calnovan.NetUtils;

import dialog.DialogUtils;

import notifications.NotificationHelper;

import com.quasabex.talk.R;

import com.quasabex.talk.utils.AdManager;

import com.quasabex.talk.utils.AppMetricaLogger;

import com.quasabex.talk.utils.AppPreferences;


import com.quasabex.talk.utils.DateUtils;

import com.quasabex.talk.utils.DialogDismissCallback;

import com.quasabex.talk.utils.NetworkUtils;

import com.quasabex.talk.utils.PushServiceHelper;

import com.quasabex.talk.utils.StringResources;

import com.quasabex.talk.socket.SocketController;

import com.quasabex.talk.utils.update.UpdateMvpView;

import com.quasabex.talk.utils.update.UpdatePresenter;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quasabex.talk.base.MenuActivity;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.dialogs.ErrorDialog;
import com.quasabex.talk.menu.MenuFragment;
import com.quasabex.talk.messages.MessageIOHandler;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.notification.NotificationDialog;
import com.quasabex.talk.privacy.PrivacyDialog;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketService;
import com.quasabex.talk.utils.RulesFragment;
import com.quasabex.talk.utils.SettingsFragment;

import com.arellomobile.mvp.MvpView;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.profile.Attribute;
import io.appmetrica.analytics.profile.UserProfile;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listeners.SocketStateListener;
import listeners.DialogClosedListener;
import listeners.OnlineCountListener;
import listeners.SearchFoundListener;
import listeners.CaptchaListener;
import base.DialogOwner;
import content.ContentFragment;
import com.quasabex.talk.chat.DialogFragment;
import com.quasabex.talk.utils.AppLauncher;
import android.content.DialogInterface;
import tracking.ActivityTracker;
import tracking.BackStackListener;
import http.FeatureFlags;
import utils.StringChecks;
import app.AppContextHolder;
import resources.ResourceLookup;
import logging.AppLogger;

public class MainActivity extends MenuActivity implements MvpView, SocketStateListener, DialogClosedListener, OnlineCountListener, SearchFoundListener, CaptchaListener, UpdateMvpView {

    private static final List<String> BLACK_LIST_FRAGMENT = new ArrayList<String>() {{
        add(SearchFragment.class.getSimpleName());
        add(MenuFragment.class.getSimpleName());
        add(BillingFragment.class.getSimpleName());
        add(SettingsFragment.class.getSimpleName());
        add(RulesFragment.class.getSimpleName());
    }};

    /**
     * Cached id of the open chat. getDialogId overwrites it from SocketController's active
     * dialogs, onSearchFound sets it, and onDialogClosed clears it.
     */
    private Long currentDialogId;
    /**
     * Last online count received by showOnlineCount. It stays null until the first count arrives,
     * and it survives recreation under the EXTRA_ONLINE key.
     */
    private Integer onlineStatus;

    /**
     * Auth-token listeners. onCreate adds the activity itself and onDestroy clears the set. Being
     * a set, it ignores duplicate adds.
     */
    private ArraySet<AuthTokenListener> observers = new ArraySet<>();

    @BindView(R.id.container_main)
    public FrameLayout containerMain;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    private AHBottomNavigation bottomNavigation;

    public enum BottomMenu {
        AUDIO_CHAT,
        TEXT_CHAT,
        MENU
    }

    /**
     * Runs in step with the tab bar: entry i is the menu kind shown at tab position i. The list
     * depends on whether the voice app is installed. Without it the list is [TEXT_CHAT, MENU], so
     * tab 1 is MENU; with it the list is [TEXT_CHAT, AUDIO_CHAT, MENU].
     */
    private final ArrayList<BottomMenu> bottomMenus = new ArrayList<>();

    /**
     * Closes the dialog first, then stamps the moment the user is sent to the store. onPause and
     * onResume later use that stamp to report the trip. If opening the store throws, the stamp is
     * reset to null so no trip is reported.
     */
    public static void onMarketClicked(MainActivity activity, DialogInterface timer) {
        timer.dismiss();
        try {
            activity.marketReturnTime = System.currentTimeMillis();
            DialogUtils.openAppStoreIntent(activity, true);
        } catch (Throwable throwable) {
            activity.marketReturnTime = null;
        }
    }

    /**
     * Подключается к уже запущенному сервису сокета или запускает его
     */
    public static void connectSocketService(MainActivity activity) {
        // Runs on the worker thread started by refreshMessages. The loop looks for SocketService
        // among the running services and stops at the first match.
        ActivityManager activityManager =
                (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (!SocketService.class.getName().equals(info.service.getClassName())) {
                continue;
            }
            // The service is reused only when it reports itself running and the screen is visible.
            // If no controller instance exists, connect is called. If an instance exists but is
            // not ready, it re-authorizes. A ready instance is left as it is.
            if (SocketService.isRunning && isVisible) {
                if (!SocketController.hasInstance()) {
                    SocketController.getInstance().connect();
                    return;
                }
                if (!SocketController.isInstanceReady()) {
                    SocketController.getInstance().authorize();
                }
                return;
            }
            // The service was found but cannot be reused (not running, or the screen is hidden).
            // Scanning stops and control falls through to the start path.
            break;
        }

        // When offline, a toast is shown and a connectivity receiver waits for the network. Once
        // connected, that receiver calls refreshMessages, which comes back here.
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils.showToastRes(R.string.connection);
            activity.registerConnectivityReceiver();
        } else {
            Intent intent = new Intent(activity, SocketService.class);
            try {
                // The service is started only while something needs it: a visible screen, a
                // running search, or an open chat. Flags 0 means bindService will not create the
                // service itself, so startService must run first.
                if (isVisible || isSearching || activity.getDialogId() != null) {
                    activity.startService(intent);
                    activity.bindService(intent, activity.socketConnection, 0);
                }
            } catch (Throwable throwable) {
                Log.getStackTraceString(throwable);
                // If starting or binding throws, the controller connects directly. This happens
                // only when a search or an open chat depends on it.
                if (isSearching || activity.getDialogId() != null) {
                    SocketController.getInstance().connect();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected void applyNavigationStyle(boolean dark) {
        super.applyNavigationStyle(dark);

        this.bottomNavigation = getBottomNavigation();
        // Tabs are rebuilt on each style change, and the selection is kept. TEXT_CHAT is the
        // default when nothing was selected before.
        BottomMenu selectedMenu = BottomMenu.TEXT_CHAT;
        int prevSelectedItem = -1;
        if (bottomNavigation.getItemsCount() > 0) {
            // The kind of tab is read through bottomMenus before clear(). The old index only has
            // meaning against the old list.
            selectedMenu = bottomMenus.get(bottomNavigation.getCurrentItem());
            bottomNavigation.removeAllItems();
            bottomMenus.clear();

        } else if (bottomNavigation.getCurrentItem() > 0) {
            // With no items yet but a current position above 0, the raw position is remembered. It
            // is mapped to a menu kind once the new list is built.
            prevSelectedItem = bottomNavigation.getCurrentItem();
        }

        final AHBottomNavigationItem chat = new AHBottomNavigationItem("Текстовый чат", R.drawable.ic_menu_text_chat);
        final AHBottomNavigationItem voice = new AHBottomNavigationItem("Голосовой чат", R.drawable.ic_menu_audio_chat);
        final AHBottomNavigationItem menu = new AHBottomNavigationItem("Меню", R.drawable.ic_action_menu);

        bottomNavigation.addItem(chat);
        bottomMenus.add(BottomMenu.TEXT_CHAT);

        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();

        try {
            // getApplicationInfo throws NameNotFoundException when the voice chat package is
            // absent. That skips the voice tab, so it appears only when the package is installed.
            packageManager.getApplicationInfo("com.quasabex.chatruletka.voice", 0);

            // Если пакет был найден, добавляем пункт голосового чата
            bottomNavigation.addItem(voice);
            bottomMenus.add(BottomMenu.AUDIO_CHAT);
        } catch (PackageManager.NameNotFoundException ignored) { }

        // MENU is always added last, so its position is 1 or 2 depending on the voice tab.
        bottomNavigation.addItem(menu);
        bottomMenus.add(BottomMenu.MENU);

        if (prevSelectedItem != -1) {
            selectedMenu = bottomMenus.get(prevSelectedItem);
        }

        // Passing false does not trigger the tab listener. The highlight moves but
        // onBottomMenuSelected does not run, so no fragment is replaced.
        selectBottomMenu(selectedMenu, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        // Realm is initialised and given its default configuration before anything opens it.
        // deleteRealmIfMigrationNeeded drops the local database instead of migrating when the
        // schema changes, so stored data is lost on such a change.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);

        // True on a fresh start. Only then is the launch intent routed, because after recreation
        // the fragment manager brings back the earlier fragments itself.
        final boolean needRestore = savedInstanceState == null;
        AppLogger.forTag("sys_lifecycle").log ("MainActivity savedInstanceState: %s", needRestore);

        // Если вход через пуш Онлайн, покажем диалог
        handlePushOnlineIntent(getIntent());

        // Every tab press goes to onBottomMenuSelected, whose return value decides whether the tab
        // may become selected.
        addNavigationItem((position, wasSelected) -> onBottomMenuSelected(this, position, wasSelected));

        getSupportFragmentManager().addOnBackStackChangedListener(
                new BackStackListener(this)
        );

        ActivityTracker.attach(this);
        ActivityTracker.register (this);
        AdManager.init(this);
        PushServiceHelper.reportInstallerSource();
        getToolbar().setNavigationOnClickListener(new MainActivityClickListener(this));

        AppPreferences.getInstance().remove(AppPreferences.ONE_TIME_FLAG);

        boolean isNewDesignEnabled = FeatureFlags.isEnabled();
        AppMetricaLogger.reportSectionParam(
                R.string.app_metrica_open_design,
                getString(R.string.app_metrica_new_main_design_ab),
                getString(isNewDesignEnabled
                        ? R.string.app_metrica_yes
                        : R.string.app_metrica_no));

        // Проверка на принятие соглашения об условиях использования
        AppPreferences preferences = AppPreferences.getInstance();
        // Only the presence of PRIVACY_ACCEPTED is checked, not its value. The privacy dialog
        // appears on each creation until the key exists.
        if (!preferences.contains(AppPreferences.PRIVACY_ACCEPTED)) {
            PrivacyDialog.j(this).show();
        }

        // Right after creation no search is in progress and the screen counts as visible, so
        // connectSocketService may start the service.
        MainActivity.isSearching = false;
        MainActivity.isVisible = true;

        // The activity puts itself into its own observer set, which getObservers exposes.
        addObservers(this);

        showNewGoogleUpdateAvailable();
        AppMetricaLogger.reportSectionParamOncePerDay(
                R.string.app_metrica_google_services_permission,
                "Доступ к службам",
                String.valueOf(GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(AppContextHolder.getContext())));

        if (needRestore) {
            handleLaunchIntent(getIntent());
        }

        // Posting defers the ad update until the current main-thread work is done and the
        // container is attached.
        containerMain.post(() -> AdManager.updateRequestParams(containerMain, true));
    }

    private void showNewGoogleUpdateAvailable() {
        // The update notification is shown only on the Google platform, when Play services report
        // SUCCESS and the remote-config latest version code is at least 225.
        if (PushServiceHelper.isGooglePlatform()) {
            Long versionCode = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong(StringResources.LATEST_VERSION_CODE);
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            if (googleApiAvailability.isGooglePlayServicesAvailable(AppContextHolder.getContext()) == ConnectionResult.SUCCESS) {
                if (versionCode.intValue() >= 225) {
                    NotificationHelper.showUpdateNotification();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        observers.clear();

        try {
            // connectSocketService binds only under some conditions, and unbinding a connection
            // that was never bound throws. Any error is therefore swallowed.
            unbindService(socketConnection);
        } catch (Throwable throwable) {
        }

        MessageIOHandler.clearActivity();

        AdManager.destroy();

        super.onDestroy();
        NetUtils.releasePlayer();
        ActivityTracker.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both handlers run for every new intent. Unlike onCreate, there is no saved-state check
        // here.
        handlePushOnlineIntent(intent);
        handleLaunchIntent(intent);
    }

    /**
     * Показывает диалог, если приложение открыто из push-сообщения Онлайн
     *
     * @param intent newIntent
     */
    private void handlePushOnlineIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        boolean isStartFromPushOnline = intent.getExtras().getBoolean("EXTRA_START_FROM_PUSH_ONLINE", false);
        // PUSH_ONLINE_CHECK defaults to true and is set to false when the dialog is shown. While
        // it stays false, later push intents show nothing.
        if (isStartFromPushOnline && AppPreferences.getInstance().getBoolean(AppPreferences.PUSH_ONLINE_CHECK, true)) {
            AppPreferences.getInstance().putBoolean(AppPreferences.PUSH_ONLINE_HANDLED, true);
            AppPreferences.getInstance().putBoolean(AppPreferences.PUSH_ONLINE_CHECK, false);

            String title = intent.getExtras().getString("EXTRA_TITLE_PUSH_ONLINE", "");
            String url = intent.getExtras().getString("EXTRA_TEXT_PUSH_ONLINE", "");
            // The dialog text is the pushed text followed by the link text from resources. Missing
            // extras become empty strings.
            String textLinkMessage = url + getResources().getString(R.string.push_online_text_link);

            NotificationDialog.create(this, title, textLinkMessage).show();
        }
    }

    private void handleLaunchIntent(Intent intent) {
        // extra_random marks repeated intents: if its value equals the stored one, the chat and
        // dialog extras are ignored. An intent without the extra counts as 1. So after one such
        // intent (stored 1), the next one without it also reads 1 and is treated as a repeat.
        final Integer lastRandom = AppPreferences.getInstance().getInt(AppPreferences.LAST_RANDOM_ID, 0);
        final Integer currRandom = intent.getIntExtra("extra_random", 1);
        // putInt takes the value first and the key second, as everywhere in this class.
        AppPreferences.getInstance().putInt(currRandom, AppPreferences.LAST_RANDOM_ID);

        // Going to chat
        final boolean needRestartMessages = lastRandom.equals(currRandom);
        if (intent.getBooleanExtra("is_chat", false) && !needRestartMessages) {
            // When the id extra is missing, -1 is passed on to the fragment.
            final long id = intent.getLongExtra("id", -1);
            showFragment(ChatFragment.newInstance(id));
            return;
        } else if (intent.getBooleanExtra("is_dialog", false) && !needRestartMessages) {
            final long id = intent.getLongExtra("id", -1);
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            DialogFragment fragment = new DialogFragment();
            fragment.setArguments(bundle);
            showFragment(fragment);
            return;
        }

        Long lastOpenTime = AppPreferences.getInstance().getLong(AppPreferences.LAST_CHAT_TIME);
        Long lastDialogId = AppPreferences.getInstance().getLong(AppPreferences.LAST_CHAT_DIALOG_ID);
        if (lastOpenTime != null && lastDialogId != null) {
            // Both values are in seconds, and the last chat is reopened within 60 minutes of being
            // opened. For example, stored time 1000 and now 4000 gives a limit of 1000 + 3600 =
            // 4600, so the chat is shown. At now 5000 the chat is skipped and search is shown.
            long diff = System.currentTimeMillis() / 1000;
            long duration = lastOpenTime + TimeUnit.MINUTES.toSeconds(60);

            if (diff < duration) {
                lastDialogId = AppPreferences.getInstance().getLong(AppPreferences.LAST_CHAT_DIALOG_ID);
                // The report records whether the id returned to matches the id stored by
                // DialogCleanup, sent as "finished" when it matches and "open" when it does not.
                AppMetricaLogger.reportSectionParam(
                        R.string.app_metrica_return_to_chat,
                        "Вернулся в чат",
                        DialogCleanup.INSTANCE.matchesStoredId(lastDialogId)
                                ? "В завершенный"
                                : "В открытый");
                showFragment(ChatFragment.newInstance(lastDialogId));
                return;
            }
        }

        // This is the fallback screen, applied only if search is not already on top. The text chat
        // tab is highlighted without running its listener.
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof SearchFragment)) {
            showFragment(SearchFragment.newInstance(1));
            selectBottomMenu(BottomMenu.TEXT_CHAT, false);
        }
    }

    @Override
    public void onSocketError(SocketError error) {
        AppMetricaLogger.reportSectionParam(
                R.string.app_metrica_error,
                "Ошибка",
                String.valueOf(error.getId()));

        // AuthTokenNotFound removes the stored token so authorization starts over. Unauthorized
        // re-authorizes and keeps the token.
        if (error == SocketError.AuthTokenNotFound) {
            AppPreferences.getInstance().remove(AppPreferences.AUTH_TOKEN);
            SocketController.getInstance().authorize();
        } else if (error == SocketError.Unauthorized) {
            SocketController.getInstance().authorize();
        } else if (error == SocketError.CaptchaRequire) {
            // This is an unchecked cast. The error's additional data must be a Map, and the
            // captchaImage value must be a String, or a ClassCastException follows.
            Map<String, String> data = (Map) error.getAdditional();
            String captchaImage = data.containsKey("captchaImage") ? data.get("captchaImage") : null;
            if (captchaImage != null) {
                captchaImage = data.containsKey("captchaImage") ? data.get("captchaImage") : null;

                // A captcha is offered only where the user can answer it: on the search screen
                // while visible, or on a content screen without a visibility check.
                if ((MainActivity.isVisible && getCurrentFragment() instanceof SearchFragment)
                        || getCurrentFragment() instanceof ContentFragment) {
                    String finalCaptchaImage = captchaImage;
                    // An older captcha dialog is closed and forgotten before a new image is
                    // requested, so two are never stacked.
                    if (captchaDialog != null && captchaDialog.isShowing()) {
                        captchaDialog.dismiss();
                        captchaDialog = null;
                    }
                    // The listener gets the activity and a handler bound to the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // submit() loads the image without a target view. Loaded for the application: for an
                    // activity, Glide adds its own fragment, which getCurrentFragment would then return.
                    Glide.with(getApplicationContext())
                            .load(finalCaptchaImage)
                            .listener(new CaptchaImageRequestListener(this, handler))
                            .submit();
                }
            } else {
                // Without an image the captcha cannot be answered. An error dialog is shown, and
                // if a search is running it is stopped and the socket disconnected.
                showErrorDialog(error, null);
                if (isSearching) {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof SearchFragment) {
                        ((SearchFragment) fragment).stopSearch();
                    }
                    SocketManager.getInstance().disconnect();
                }
            }
        } else if (error == SocketError.LimitOpenAnonDialogs
                || error == SocketError.NotYourDialog
                || error == SocketError.AlreadyAuthorized
                || error == SocketError.AnonDialogClosed
                || error == SocketError.YourBannedInChat
                || error == SocketError.AlertInCommunicationRoom
                || error == SocketError.ErrorInSearch
                || error == SocketError.UnsupportedStore
                || error == SocketError.YourBanned
                || error == SocketError.YourBlocked) {

        } else if (error == SocketError.TooManyComplaints) {
            // TooManyComplaints and every unlisted error get the generic error dialog. That dialog
            // is skipped while the screen is not visible.
            showErrorDialog(error, null);
        } else {
            showErrorDialog(error, null);
        }
    }

    /**
     * The captcha dialog currently tracked, or null. It is dismissed and cleared before a new
     * captcha image is loaded.
     */
    AlertDialog captchaDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 665 is the request code that startUpdate passes. A cancelled update stores today as
        // LAST_UPDATE_DATE, which keeps onResume from checking again for a day.
        if (requestCode == 665) {
            if (resultCode == RESULT_CANCELED) {
                AppPreferences.getInstance().putValue(AppPreferences.LAST_UPDATE_DATE, DateUtils.now());
            }
        }
    }

    @Override
    public void onEmpty() {
        // For an empty socket response, the toast tells whether the network is missing.
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils.showToastRes(R.string.connection);
        } else {
            DialogUtils.showToastRes(R.string.empty_socket_message);
        }
    }

    @Override
    public void showOnlineCount(int online) {
        this.onlineStatus = online;
    }

    /**
     * Added listeners that are already present are ignored, and removeObservers drops the same
     * varargs form.
     */
    public void addObservers(AuthTokenListener... listeners) {
        this.observers.addAll(Arrays.asList(listeners));
    }

    public void removeObservers(AuthTokenListener... listeners) {
        this.observers.removeAll(Arrays.asList(listeners));
    }

    @Override
    public void onAuthToken(AuthTokenModel model) {
        // Runs once authorization succeeds. It identifies the user in analytics, moves the push
        // topic to the current UTC offset, records the first connection of the day, and then opens
        // a pending chat or activates search.
        final String userId = String.valueOf(model.getId());
        final UserProfile userProfile = UserProfile.newBuilder()
                .apply(Attribute.customString("store").withValue("google"))
                .apply(Attribute.customString("server").withValue("production"))
                .apply(Attribute.customString("text_id").withValue(userId))
                .build();

        AppMetrica.setUserProfileID(userId);
        AppMetrica.reportUserProfile(userProfile);

        if (PushServiceHelper.isGooglePlatform()) {
            try {
                // ZONE_OFFSET is the raw offset in milliseconds, without daylight saving. Integer
                // division truncates toward zero: +5:30 gives 5 and -3:30 gives -3, so the topics
                // are AndroidOnline_GMT5 and AndroidOnline_GMT-3.
                int gmtOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 1000 / 60 / 60;

                Integer savedDelta = AppPreferences.getInstance().findInt(AppPreferences.GMT_OFFSET);
                // The old topic is left only when the offset changed. On the first run there is no
                // saved offset, so the code only subscribes.
                if (savedDelta != null && !savedDelta.equals(gmtOffset)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("AndroidOnline_GMT" + savedDelta);
                }

                FirebaseMessaging.getInstance().subscribeToTopic("AndroidOnline_GMT" + gmtOffset)
                        .addOnCompleteListener(task -> { });

                // The offset is stored so the next authorization can tell whether the topic must
                // change.
                AppPreferences.getInstance().putInt(gmtOffset, AppPreferences.GMT_OFFSET);
                AppMetricaLogger.reportSectionParamOncePerDay(
                        R.string.app_metrica_gmt,
                        ResourceLookup.resolve(R.string.app_metrica_gmt_offset),
                        String.valueOf(gmtOffset));
            } catch (Throwable throwable) {
                AppMetrica.reportError("[GMT]", throwable);
            }
        }

        // This requires mainPresenter to have been bound by the presenter binder.
        mainPresenter.stopListening();

        Integer lastReportedDay = AppPreferences.getInstance().findInt(AppPreferences.LAST_OPEN_DAY);
        // Only the day of the year is stored and compared; the year is not.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastReportedDay == null || !lastReportedDay.equals(dayOfYear)) {
            AppPreferences.getInstance().putInt(dayOfYear, AppPreferences.LAST_OPEN_DAY);
            AppMetricaLogger.reportSectionParam(
                    R.string.app_metrica_connected_on_new_day,
                    "Соединился",
                    lastReportedDay == null
                            ? "Первый раз"
                            : "Не первый раз");
        }

        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(model.getId()));

        // Если есть открытый диалог, показываем чат после авторизации
        Fragment fragment = getCurrentFragment();
        // getDialogId also refreshes currentDialogId and may clear isSearching. When
        // SocketController still lists an active dialog, the search screen is replaced by that
        // chat. Otherwise a search screen on top activates the socket manager.
        if (getDialogId() != null && fragment instanceof SearchFragment) {
            openCurrentChat();
        } else if (fragment instanceof SearchFragment) {
            SocketManager.getInstance().setActive(true);
        }
    }

    @Override
    public void onRetry() {
    }

    public @Nullable
    Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The manager's list order is taken as stacking order, so the last entry counts as the top
        // fragment. The result is null when the list is empty.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    MainPresenter mainPresenter;

    @Override
    public void onDialogClosed(Long dialogId) {
        // Only the cached id is dropped. getDialogId sets it again if SocketController still lists
        // an active dialog.
        currentDialogId = null;
    }

    @Override
    public void onAudioStop() {
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils.showToastRes(R.string.connection);
        }
    }

    UpdatePresenter updatePresenter;

    public void showErrorDialog(SocketError error, DialogDismissCallback callback) {
        // While the screen is not visible nothing is shown, and the callback is never reached. The
        // wrapper is attached after show(), as both the cancel and the dismiss listener.
        if (!isVisible) return;
        final DialogDismissListener listener = new DialogDismissListener(callback);
        final ErrorDialog dialog = ErrorDialog.create(this);
        dialog.setError(error);
        dialog.show();
        dialog.setOnCancelListener(listener);
        dialog.setOnDismissListener(listener);
    }

    /**
     * These flags are static, so they outlive any one activity instance and can be read by the
     * static helpers here. isVisible is true from onCreate/onResume until onPause. isSearching is
     * cleared on creation, on a found partner, and whenever getDialogId finds an active dialog.
     */
    public static boolean isVisible;
    public static boolean isSearching;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Tracking and ads are pointed at this instance before super.onStart() runs.
        ActivityTracker.register(this);
        AdManager.setActivity(this);
        super.onStart();
    }

    /**
     * The moment, in milliseconds, when the user was sent to the store; null when no trip is
     * pending. onMarketClicked sets it, onPause keeps or clears it, and onResume reports and
     * clears it.
     */
    private Long marketReturnTime;

    /**
     * Слушатель подключения сервиса
     */
    private final ServiceConnection socketConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost service connection triggers a reconnect through refreshMessages.
            // onServiceConnected does nothing because the binder is not used.
            refreshMessages();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Once this is false, connectSocketService starts the service only for a running search or
        // an open chat.
        MainActivity.isVisible = false;
        ActivityTracker.session().pause();

        // The connectivity receiver lives only while the screen is shown. The field is nulled even
        // if unregistering fails, so registerConnectivityReceiver can create a fresh one.
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception ex) {
                AppMetrica.reportError("[MainActivity] unregisterReceiver", ex);
            } finally {
                connectivityReceiver = null;
            }
        }

        // A pause within 2 s of the store tap counts as leaving for the store: it is reported, and
        // the stamp is kept for onResume. A later pause clears the stamp. With a tap at t = 0, a
        // pause at 1500 ms is reported and a pause at 3000 ms is cleared.
        if (marketReturnTime != null) {
            if (marketReturnTime + TimeUnit.SECONDS.toMillis(2) > System.currentTimeMillis()) {
                AppMetricaLogger.reportSectionEvent(R.string.app_metrica_tab_market, "Направлен в стор");
                return;
            }
            marketReturnTime = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("EXTRA_ONLINE")) {
            onlineStatus = savedInstanceState.getInt("EXTRA_ONLINE");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityTracker.register(this);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel("message", 101);

        // detect the first launch time
        if (!AppPreferences.getInstance().contains(AppPreferences.FIRST_LAUNCH_TIME)) {
            // Written only once, on the first resume ever, as epoch milliseconds.
            AppPreferences.getInstance().putLong(
                    AppPreferences.FIRST_LAUNCH_TIME, System.currentTimeMillis());
        }

        // Проверка обновления от даты последнего обновления
        if (!isSearching && getDialogId() == null) {
            // Update checks run only when neither a search nor a chat is active. The && chain
            // evaluates left to right, so the force dialog is tried only if the optional one was
            // not shown. The presenter check runs when no date was stored or the stored one is
            // more than a day old.
            if (!PushServiceHelper.isInstalledFromHuaweiStore()
                    && !DialogUtils.showOptionalUpdateDialog(this)
                    && !DialogUtils.showForceUpdateDialog(this)) {
                String lastUpdateDate = AppPreferences.getInstance().getString(AppPreferences.LAST_UPDATE_DATE);
                if (StringChecks.isNullOrBlank(lastUpdateDate) || DateUtils.isOlderThanDay(lastUpdateDate)) {
                    updatePresenter.checkUpdate(this);
                }
            }
        }

        MainActivity.isVisible = true;
        // The socket is reconnected on every resume, with the service check on a worker thread.
        refreshMessages();
        getCurrentFragment();
        ActivityTracker.session().resume();

        // Возврат из маркета
        if (marketReturnTime != null) {
            // Time away is measured in whole seconds. For example, leaving at 10 000 ms and
            // returning at 75 000 ms gives 65 s, which is formatted by formatMinuteRange and
            // reported under the market tab.
            Map<String, Object> arguments = Collections.singletonMap("Вернулся из маркета",
                    DialogUtils.formatMinuteRange(1,
                            (long) Math.round((System.currentTimeMillis() - marketReturnTime) / 1000L)));
            AppMetrica.reportEvent("[" + ResourceLookup.resolve(R.string.app_metrica_tab_market) + "] Информация по разделу", arguments);
            marketReturnTime = null;
        }

        AppLogger.forTag("sys_lifecycle").log ("MainActivity onResume() count: %s",
                getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The count is saved only once known, so after recreation onlineStatus stays null if no
        // count had arrived.
        if (onlineStatus != null) {
            outState.putInt("EXTRA_ONLINE", onlineStatus);
        }
    }

    public void showFragment(final DialogOwner fragment) {
        DialogOwner current = fragment;

        // A search screen is swapped for the open chat when SocketController reports one. Going
        // back to search therefore never hides a running chat.
        if (current instanceof SearchFragment && getDialogId() != null) {
            current = ChatFragment.newInstance(currentDialogId);
        }

        // Chat hides the tab bar, and every other screen shows it.
        if (current instanceof ChatFragment) {
            hideBottomNavigation();
        } else if (!(current instanceof BillingFragment) || !(current instanceof SettingsFragment)
                || !(current instanceof RulesFragment)) {
            showBottomNavigation();
        }

        AdManager.setScreenName(current.getClass().getSimpleName());

        // No transaction is started once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager manager = getSupportFragmentManager();
            // Search and chat act as roots, so the whole back stack is popped first. This is
            // skipped after the state is saved, because popping then throws.
            if ((current instanceof SearchFragment || current instanceof ChatFragment) && !manager.isStateSaved()) {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The fragment tag is the class name. commitAllowingStateLoss lets the switch happen
            // even after onSaveInstanceState, but such a switch is lost if the activity is later
            // restored.
            transaction.replace(containerMain.getId(), current, current.getClass().getName())
                    .addToBackStack(null).commitAllowingStateLoss();
        }

        // The soft keyboard is hidden on every switch so it does not stay over the new screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        AppLogger.forTag("sys_lifecycle").log ("MainActivity setFragment() count: %s",
                getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    protected void onClickHome() {
        final Fragment fragment = getCurrentFragment();
        // The top fragment gets the press first. Nothing more happens if it is not a DialogOwner,
        // or if its onBackPressed returns true.
        if (!(fragment instanceof DialogOwner) || ((DialogOwner) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof SearchFragment) {
            // On the search screen the press asks whether to leave. Confirming calls
            // finishAffinity, which closes this task's activities.
            new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setMessage("Выйти из приложения?")
                    .setPositiveButton("Выйти", (dialog, which) -> finishAffinity())
                    .setNegativeButton("Отмена", null)
                    .setCancelable(true)
                    .show();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            final int count = fragmentManager.getBackStackEntryCount();
            // With more than one back-stack entry, one entry is popped; leaving the menu moves the
            // highlight to tab 0 without the listener. With one entry, the open chat is shown if
            // there is one. Otherwise tab 0, always TEXT_CHAT, is selected with the listener,
            // which shows a search screen.
            if (count > 1) {
                AppLogger.forTag("sys_lifecycle").log ("onClickHome() count: %s", count);
                fragmentManager.popBackStackImmediate();
                if (fragment instanceof MenuFragment) {
                    bottomNavigation.setCurrentItem(0, false);
                }

            } else if (getDialogId() != null) {
                openCurrentChat();
            } else {
                bottomNavigation.setCurrentItem(0, true);
            }
        }
    }

    @Override
    public void onSearchFound(Long dialogId) {
        currentDialogId = dialogId;

        isSearching = false;
        AppPreferences prefs = AppPreferences.getInstance();
        // The running count of partners found is kept in preferences.
        int found = prefs.getInt(AppPreferences.FOUND_COUNT, 0);
        prefs.putInt(found + 1, AppPreferences.FOUND_COUNT);
        // SEARCH_RATING_SHOWN is removed at counts 40, 80 and 120. At 160 and above, the check
        // count < 150 fails and the flag is kept.
        if ((found + 1) % 40 == 0 && found + 1 < 150) {
            prefs.remove(AppPreferences.SEARCH_RATING_SHOWN);
        }
        Fragment fragment = getCurrentFragment();
        // A system notification is sent only when none of the search, chat or content screens is
        // on top.
        if (!(fragment instanceof SearchFragment) && !(fragment instanceof ChatFragment) && !(fragment instanceof ContentFragment)) {
            NotificationHelper.sendMessageNotification("Собеседник найден", currentDialogId);
        }
    }

    public void selectBottomMenu(BottomMenu selectFor, boolean emulateTap) {
        // The tab position comes from bottomMenus. A kind that is not in the list, such as
        // AUDIO_CHAT without the voice app, leaves the selection unchanged.
        for (BottomMenu bottomMenu : bottomMenus) {
            if (bottomMenu.equals(selectFor)) {
                bottomNavigation.setCurrentItem(bottomMenus.indexOf(bottomMenu), emulateTap);
                break;
            }
        }
    }

    public static boolean onBottomMenuSelected(MainActivity activity, int current, boolean wasSelected) {
        boolean canSelect = true;
        // Re-tapping the selected tab does nothing and allows the selection. The audio tab alone
        // returns false: it launches the separate voice app, reports whether that worked, and
        // leaves no fragment change.
        if (!wasSelected) {
            switch (activity.bottomMenus.get(current)) {
                case TEXT_CHAT:
                    activity.showFragment(SearchFragment.newInstance(5));
                    break;
                case AUDIO_CHAT:
                    // Переход на приложение голосового чата
                    if (AppLauncher.launchVoiceApp(activity.getApplicationContext())) {
                        AppMetricaLogger.reportSectionParam(
                                R.string.app_metrica_audio,
                                "Приложение AUDIOCHAT",
                                "Открыто (bottom menu)");
                    } else {
                        AppMetricaLogger.reportSectionParam(
                                R.string.app_metrica_audio,
                                "Приложение AUDIOCHAT",
                                "Не открыто (bottom menu)");
                    }
                    AHBottomNavigation navigation = activity.bottomNavigation;
                    // Refusing the selection and re-setting the current item without the callback
                    // keeps the previous tab highlighted.
                    canSelect = false;
                    navigation.setCurrentItem(navigation.getCurrentItem(), false);
                    break;
                case MENU:
                    activity.showFragment(new MenuFragment());
                    break;
            }
        }
        return canSelect;
    }

    public void refreshMessages() {
        // Skipped before the views are bound, while containerMain is still null.
        if (containerMain == null) {
            return;
        }

        MessageIOHandler.getInstance(this);

        // A new thread is started on every call, so overlapping calls can run the service check in
        // parallel.
        new Thread(() -> connectSocketService(this)).start();
    }

    @Override
    public void startUpdate(final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager,
                            final com.google.android.play.core.appupdate.AppUpdateInfo updateInfo) {
        try {
            // Request code 665 is matched in onActivityResult. IMMEDIATE asks Play for the
            // blocking full-screen update flow, and a failed launch intent is ignored.
            appUpdateManager.startUpdateFlowForResult(updateInfo, com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE, this, 665);
        } catch (IntentSender.SendIntentException ignored) { }
    }

    public void returnToSearch() {
        // Passing true runs the tab listener, which shows a new search screen unless the text tab
        // is already selected.
        selectBottomMenu(BottomMenu.TEXT_CHAT, true);
    }

    public void openCurrentChat() {
        // getDialogId refreshes currentDialogId, and the chat fragment is then built from it.
        if (getDialogId() != null) {
            showFragment(ChatFragment.newInstance(currentDialogId));
        }
    }

    public @Nullable Long getDialogId() {
        // The open chat is re-derived on each call: the first active dialog id wins, and finding
        // one also ends any search. When none is active the cache is cleared. showFragment and
        // onClickHome depend on this refresh happening before they read currentDialogId.
        List<Long> activeDialogs = SocketController.getInstance().getActiveDialogIds();
        if (!activeDialogs.isEmpty()) {
            currentDialogId = activeDialogs.get(0);
            isSearching = false;
        } else {
            currentDialogId = null;
        }
        return currentDialogId;
    }

    public ArraySet<AuthTokenListener> getObservers() {
        // This returns the live field itself, so changes made by callers alter the activity's set.
        return observers;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public void onCaptchaResult(boolean success) {
    }

    private BroadcastReceiver connectivityReceiver;

    public void registerConnectivityReceiver() {
        // Only one receiver exists at a time, and a second call while one is registered does
        // nothing.
        if (connectivityReceiver != null) {
            return;
        }

        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while still offline are ignored. The first one that finds
                // the network up reconnects, then unregisters the receiver and clears the field.
                if (NetworkUtils.isNetworkConnected()) {
                    refreshMessages();

                    if (connectivityReceiver != null) {
                        try {
                            unregisterReceiver(connectivityReceiver);
                        } catch (Throwable throwable) {
                        }
                        connectivityReceiver = null;
                    }
                }
            }
        };

        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
