/*
 * Runs the search screen: the user picks a room (communication, adult or role), fills in that
 * room's settings form, accepts its rules and starts a search, which is sent over the socket while
 * a search dialog is shown. The stored room mode decides which form holder is current, which ages
 * the presenter loads and which theme colours are applied. Search state lives in the static
 * MainActivity.isSearching flag and in this fragment's start time, cancel flag, dialog, pending
 * retry and retry counter, and stopSearch resets them. Socket callbacks for errors, bans, auth
 * tokens, a found partner or a captcha either retry, stop the search or open the chat. An action
 * code passed in the arguments decides what happens on resume.
 */
package com.quasabex.talk.search;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.dialogs.ErrorDialog;
import com.quasabex.talk.dialogs.RemoveAdsDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.search.params.SearchAdultViewHolder;
import com.quasabex.talk.search.params.SearchCommunicationViewHolder;
import com.quasabex.talk.search.params.SearchRoleViewHolder;
import com.quasabex.talk.search.renderer.AgeRendererView;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketErrorAdditional;
import com.quasabex.talk.support.SupportMvpView;
import com.quasabex.talk.support.SupportPresenter;
import com.quasabex.talk.utils.AdManager;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.BanDialog;
import com.quasabex.talk.utils.DialogDismissCallback;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.PermissionRequester;
import com.quasabex.talk.utils.StringResources;
import com.quasabex.talk.utils.ThemeAnimationLauncher;
import com.rey.material.widget.CheckBox;

import io.appmetrica.analytics.AppMetrica;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.AppContextHolder;
import base.DialogOwner;
import chat.ChatDialogManager;
import chat.RatingChangeListener;
import dialog.DialogUtils;
import http.FeatureFlags;
import listeners.RemoveAdsClickListener;
import listeners.StartSearchClickListener;
import toast.ToastUtils;
import listeners.CaptchaListener;
import listeners.ConnectionOpenListener;
import listeners.DialogClosedListener;
import listeners.OnlineCountListener;
import listeners.SearchFoundListener;
import listeners.SocketStateListener;
import rules.RulesAcceptClickListener;
import forms.SearchFormCallback;
import app.dns.SocketManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.support.handlers.SupportMailHelper;
import app.util2.DialogCleanup;
import utils.StringChecks;

public class SearchFragment extends DialogOwner implements SearchMvpView, SocketStateListener, ConnectionOpenListener, DialogClosedListener, SearchFoundListener, OnlineCountListener, CaptchaListener, SupportMvpView {

    /**
     * Last search request built by doSearch. It is kept statically and read again when the send
     * actually runs, and it is overwritten even when the form returns null.
     */
    public static SocketAction.ActionSearch currentSearch;
    @InjectPresenter
    SupportPresenter supportPresenter;
    @InjectPresenter
    SearchPresenter searchPresenter;
    @BindView(R.id.rbRoomRole)
    ViewGroup mRoleRoot;
    @BindView(R.id.rbRoomCommunication)
    ViewGroup mCommunicationRoot;
    @BindView(R.id.rbRoomAdult)
    ViewGroup mAdultRoot;
    @BindView(R.id.rate_google_play)
    RelativeLayout root;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.tvUsrOnlineSearch)
    TextView tvUsrOnlineSearch;
    @BindView(R.id.searchRoomContainer)
    ConstraintLayout mSearchRoomContainer;
    @BindView(R.id.rgRoom)
    RadioGroup rgRoom;
    @BindView(R.id.communicationRoot)
    RadioButton rbRoomCommunication;
    @BindView(R.id.adultRoot)
    RadioButton rbRoomAdult;
    @BindView(R.id.roleRoot)
    RadioButton rbRoomRole;
    @BindView(R.id.alert_text)
    TextView alertText;
    @BindView(R.id.alert_header)
    TextView alertHeader;
    @BindView(R.id.rb_select_theme_light)
    RadioButton rb_select_theme_light;
    @BindView(R.id.rb_select_theme_dark)
    RadioButton rb_select_theme_dark;
    @BindView(R.id.themeSelectContainer)
    LinearLayout themeSelectContainer;
    @BindView(R.id.themeSelectHide)
    ConstraintLayout themeSelectHide;
    @BindView(R.id.rgSelectTheme)
    RadioGroup rgSelectTheme;
    @BindView(R.id.alert)
    CardView alertContainer;
    @BindView(R.id.alert_button)
    Button alertButton;
    @BindView(R.id.alert_ad)
    View alertAd;
    @BindView(R.id.alert_close)
    ImageView alertClose;
    /**
     * Время начала поиска собеседника
     */
    private long searchStartTime;
    /**
     * Отменён ли поиск
     */
    private boolean cancelled;
    /**
     * Диалог "совершаем поиск"
     */
    private CompletedChatDialog completedChatDialog;
    /**
     * Используемая форма ввода настроек
     */
    private SearchFormCallback currentViewHolder;
    private SearchCommunicationViewHolder communicationHolder;
    private SearchAdultViewHolder adultHolder;
    private SearchRoleViewHolder roleHolder;
    /**
     * Delayed retry scheduled after an ErrorInSearch. While it is non-null and not disposed,
     * onPause treats the search as still in progress.
     */
    private Disposable searchDisposable;
    /**
     * Connection watchdog: a new one is created in every onResume and cancelled in onPause.
     */
    private Timer pollTimer;
    /**
     * Entry action copied from the arguments. It is reset to 1 once a one-off action (2, 3 or 4)
     * has run, and onPause writes it back so a later resume does not repeat that action.
     */
    private int action;
    /**
     * Chat ban remembered from a socket error or from the auth token. While it is set, tapping the
     * communication room shows the ban again instead of switching rooms.
     */
    private SocketError lastError;
    /**
     * Built lazily by setLoading and reused for every later show or dismiss.
     */
    private ProgressDialog progressDialog;

    /**
     * При показе фрагмента поиска видим настройки из сохранённого ранее состояния
     *
     * @param action Действие при входе в фрагмент
     *               <p>
     *               1 - просто вошли
     *               <p>
     *               2 - надо начать поиск
     *               <p>
     *               3 - поиск закончился, надо показать рекламу и начать снова
     *               <p>
     *               4 - начало чата прошло, надо показать оценку диалога
     */
    public static SearchFragment newInstance(int action) {
        // The action travels in the arguments so it outlives this instance; onViewCreated falls
        // back to 1 when the key is missing.
        Bundle args = new Bundle();
        args.putInt("action", action);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * При подтверждении начинаем поиск; на Android 13+ сначала запрашиваем разрешение на уведомления
     */
    public static void onStartSearchClick(SearchFragment fragment, int which) {
        // Only a positive answer starts the search; any other button leaves the screen unchanged.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // POST_NOTIFICATIONS is a runtime permission from API 33 on. Older versions start a
        // non-forced search at once, while newer ones first go through the permission request with
        // a listener bound to this fragment.
        if (Build.VERSION.SDK_INT < 33) {
            fragment.startSearch(false);
        } else {
            PermissionRequester.requestPermission(fragment.getActivity(), new PermissionResultListener(fragment), "android.permission.POST_NOTIFICATIONS", false);
        }
    }

    /**
     * Показываем баннер в диалоге поиска, если он открыт
     */
    public static void applyBanner(SearchFragment fragment) {
        // Nothing happens while the fragment is detached, or when there is no search dialog to
        // hold the banner.
        if ((MainActivity) fragment.getActivity() != null) {
            CompletedChatDialog dialog = fragment.completedChatDialog;
            if (dialog != null) {
                dialog.setBanner(AdManager.getBanner());
            }
        }
    }

    /**
     * Повторяем поиск, если он идёт
     */
    public static void retrySearchIfActive(SearchFragment fragment) {
        // Called from the watchdog when the network is missing. With no connection, startSearch
        // only shows the no-internet toast, so this does not resend anything yet.
        if (MainActivity.isSearching) {
            fragment.startSearch(false);
        }
    }

    /**
     * Начинаем поиск, если фрагмент ещё на главном экране
     */
    public static void restartSearchIfMain(SearchFragment fragment) {
        if (fragment.getActivity() instanceof MainActivity) {
            fragment.startSearch(false);
        }
    }

    /**
     * После закрытия диалога бана показываем правила комнаты
     */
    static final class RulesAlertCallback extends DialogDismissCallback {
        final Fragment fragment;

        RulesAlertCallback(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDialogClosed(DialogInterface dialog, boolean confirmed) {
            MainActivity main = (MainActivity) fragment.getActivity();
            SearchUtils.getSearchMode();
            SearchUtils.showRulesDialog(main, new RulesFragmentDialogListener(this));
        }
    }

    /**
     * Создаём формы настроек поиска, обозначаем что поиск не начат
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The three holders must exist before updateRoomVisibility below, because every show*Room
        // call makes one of them current and refreshes it.
        communicationHolder = new SearchCommunicationViewHolder(getContext(), searchPresenter, root);
        adultHolder = new SearchAdultViewHolder(getContext(), searchPresenter, root);
        roleHolder = new SearchRoleViewHolder(getContext(), searchPresenter, root);

        // Makes links inside the alert text tappable.
        alertText.setMovementMethod(LinkMovementMethod.getInstance());

        updateThemeViews();
        updateRoomVisibility();

        // A freshly created view never carries an ongoing search, so the flag and the stored
        // restore and pending markers are cleared.
        MainActivity.isSearching = false;

        AppPreferences.getInstance().remove(AppPreferences.KEY_SEARCH_RESTORE);
        AppPreferences.getInstance().remove(AppPreferences.KEY_SEARCH_PENDING);

        ((MainActivity) getActivity()).addObservers(this);
        ((MainActivity) getActivity()).addObservers(searchPresenter);

        // Defaults to 1 (just entered) when the key is absent.
        action = getArguments().getInt("action", 1);

        // The rating action is reset to 1 in the arguments at once, while the field keeps 4, so
        // onResume still shows the rating a single time and a recreated view starts as a plain
        // entry.
        if (action == 4) {
            getArguments().putInt("action", 1);
        }

        updateOnlineStatus();
    }

    /**
     * Показываем онлайн или отсутствие подключения к интернету
     */
    private void updateOnlineStatus() {
        // A missing network takes priority over any known online count. With a network but no
        // count yet, the text is emptied rather than hidden.
        if (!NetworkUtils.isNetworkConnected()) {
            tvUsrOnlineSearch.setText("Нет подключения к интернету...");
            tvUsrOnlineSearch.setVisibility(View.VISIBLE);
        } else if (((MainActivity) getActivity()).getOnlineStatus() != null) {
            showOnlineCount(((MainActivity) getActivity()).getOnlineStatus());
        } else {
            tvUsrOnlineSearch.setText("");
        }
    }

    /**
     * Выполняем действие, с которым вошли во фрагмент, и следим за подключением
     */
    @Override
    public void onResume() {
        super.onResume();

        updateOnlineStatus();
        updateThemeViews();

        // If a chat dialog is already open, the fragment hands over to it and skips everything
        // below, including starting the watchdog.
        if (((MainActivity) getActivity()).getDialogId() != null) {
            ((MainActivity) getActivity()).openCurrentChat();
            completedChatDialog = null;
            return;
        }

        if (SocketController.isInstanceReady())
            DialogCleanup.clearSyncKeys();

        // Posting to the root view runs applyBanner later from the main message queue, after this
        // resume has finished.
        if (completedChatDialog != null)
            root.post(() -> applyBanner(this));

        // Entry actions run only while no search is going on. Action 1 closes any open chat
        // dialog, 2 and 3 start a forced search, 4 shows the rating sheet and 5 may offer ad
        // removal. Actions 2, 3 and 4 then drop back to 1.
        if (!MainActivity.isSearching) {
            switch (action) {
                case 1:
                    if (isAdded())
                        ChatDialogManager.getInstance().dismissDialog();
                    break;
                case 2:
                    startSearch(true);
                    action = 1;
                    break;
                case 3:
                    startSearch(true);
                    action = 1;
                    break;
                case 4:
                    ChatDialogManager.getInstance().dismissDialog();
                    MainActivity srcActivity = (MainActivity) getActivity();

                    // The rating sheet cannot be cancelled, starts at zero stars and passes every
                    // change to RatingChangeListener along with the sheet.
                    DialogPlusBuilder builder = DialogPlus.newDialog(srcActivity);
                    builder.setContentHolder(new ViewHolder(R.layout.dialog_rate_sheet));
                    builder.setCancelable(false);

                    DialogPlus sheet = builder.create();

                    RatingBar rb = (RatingBar) sheet.getHolderView().findViewById(R.id.dialog_rate_bar);

                    rb.setRating(0);
                    rb.setOnRatingBarChangeListener(new RatingChangeListener(srcActivity, sheet));

                    sheet.show();

                    action = 1;
                    break;
                case 5:
                    if (!isAdded())
                        break;
                    ChatDialogManager.getInstance().dismissDialog();
                    // The interval comes from remote config, and the launch count used is the
                    // stored count minus one.
                    int subscribeModalInterval = (int) FirebaseRemoteConfig.getInstance().getLong(StringResources.SUBSCRIBE_MODAL_INTERVAL);
                    int appTimesStarted = AppPreferences.getInstance().getInt(AppPreferences.KEY_APP_LAUNCH_COUNT, 1) - 1;
                    // Example: 5 dialogs, 7 launches and an interval of 3 give 6 % 3 == 0, so the
                    // dialog appears if ads are not removed, there is no premium and remove-ads is
                    // available. With 8 launches, 7 % 3 == 1 and nothing is shown.
                    if (AppPreferences.getInstance().getInt(AppPreferences.KEY_DIALOGS_COUNT, 1) > 4 && appTimesStarted % subscribeModalInterval == 0 && !AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADS_REMOVED, false) && !FeatureFlags.hasPremium() && FeatureFlags.isRemoveAdsAvailable()) {
                        AppMetricaLogger.reportSectionParam(R.string.metrica_cat_billing, getString(R.string.metrica_app_times_started), String.valueOf(appTimesStarted));
                        MainActivity context = (MainActivity) getActivity();
                        RemoveAdsDialog dialog = new RemoveAdsDialog(context, R.style.BottomSheetDialogTheme);
                        View dialogView = View.inflate(context, R.layout.dialog_remove_ads, null);
                        // The dialog's fields are bound from the inflated layout before it becomes
                        // the content. The dialog cannot be closed by back or by an outside tap.
                        ButterKnife.bind(dialog, dialogView);
                        dialog.getDelegate().setContentView(dialogView);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        String analyticsScreenName = getString(R.string.metrica_remove_ads_screen);
                        String analyticsButtonAction = getString(R.string.metrica_remove_ads_button);
                        String analyticsTimesStartedParam = String.valueOf(appTimesStarted);
                        dialog.setClickListener(new RemoveAdsClickListener(this, analyticsScreenName, analyticsTimesStartedParam, dialog, analyticsButtonAction));

                        dialog.show();
                    }
                    break;
            }
            if ((MainActivity) getActivity() != null)
                ((MainActivity) getActivity()).supportInvalidateOptionsMenu();
        }

        // The flag is still false when no action started a search, for example action 1 or a start
        // that failed for lack of network, and then any leftover search state is torn down.
        if (!MainActivity.isSearching) {
            stopSearch();
        }

        // Each tick does one of three things. Without a network it asks the UI thread to retry an
        // active search. With a ready socket it resets the failure count. Otherwise, when no
        // connection is recorded for today, it counts the failed tick and reports the count from
        // the second such tick on.
        TimerTask tt = new TimerTask() {
            private int attempts;

            @Override
            public void run() {
                if (!NetworkUtils.isNetworkConnected()) {
                    ((MainActivity) getActivity()).runOnUiThread(() -> retrySearchIfActive(SearchFragment.this));
                    return;
                }
                if (SocketController.isInstanceReady()) {
                    attempts = 0;
                    return;
                }
                // Compared as day of year: a stored 120 against today's 121 counts as a new day,
                // and a missing value is reported as a first connection.
                Integer day = AppPreferences.getInstance().getInteger(AppPreferences.KEY_LAST_CONNECTION_DAY);
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

                if (day == null || !day.equals(currentDay)) {
                    if (attempts > 0) {
                        AppMetricaLogger.reportSectionJson(R.string.metrica_cat_connection,
                                "Нет соединения: " + SocketController.hasInstance(),
                                day == null ? "Первое подключение" : "Не первое подключение",
                                attempts + ""
                        );
                    }
                    attempts++;
                }
            }
        };

        // The first tick runs after 1 ms and then every 10 seconds on the timer's own thread, so
        // UI work has to go through runOnUiThread as above.
        pollTimer = new Timer();
        pollTimer.schedule(tt, 1, 10000);
    }

    /**
     * Shows or hides the theme picker and its hide button from stored flags. The light radio is
     * checked only for themeMode 1 and the dark radio for any other value.
     */
    private void updateThemeViews() {
        themeSelectContainer.setVisibility(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_THEME_SELECT_HIDDEN, false) ? View.GONE : View.VISIBLE);
        themeSelectHide.setVisibility(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_THEME_SELECT_HIDE_BUTTON_HIDDEN, false) ? View.INVISIBLE : View.VISIBLE);

        rb_select_theme_light.setChecked(ThemeAnimationLauncher.getInstance().themeMode == 1);
        rb_select_theme_dark.setChecked(ThemeAnimationLauncher.getInstance().themeMode != 1);

        // Each mode sets its radio backgrounds plus the bottom navigation and status bar colours
        // from theme attributes; an unknown mode leaves them as they were.
        switch (SearchUtils.getSearchMode()) {
            case "Communication":
                rb_select_theme_light.setBackgroundResource(R.drawable.bg_theme_radio_communication);
                rb_select_theme_dark.setBackgroundResource(R.drawable.bg_theme_radio_communication);
                ((MainActivity) getActivity()).getBottomNavigation().setBackgroundColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationBackgroundCommunication, getContext()));
                ((MainActivity) getActivity()).getWindow().setStatusBarColor(DialogUtils.getThemeAttrValue(R.attr.statusBarColorCommunication, getContext()));
                break;
            case "Adult":
                rb_select_theme_light.setBackgroundResource(R.drawable.bg_theme_radio_adult);
                rb_select_theme_dark.setBackgroundResource(R.drawable.bg_theme_radio_adult);
                ((MainActivity) getActivity()).getBottomNavigation().setBackgroundColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationBackgroundAdult, getContext()));
                ((MainActivity) getActivity()).getWindow().setStatusBarColor(DialogUtils.getThemeAttrValue(R.attr.statusBarColorAdult, getContext()));
                break;
            case "Role":
                rb_select_theme_light.setBackgroundResource(R.drawable.bg_theme_radio_role);
                rb_select_theme_dark.setBackgroundResource(R.drawable.bg_theme_radio_role);
                ((MainActivity) getActivity()).getBottomNavigation().setBackgroundColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationBackgroundRole, getContext()));
                ((MainActivity) getActivity()).getWindow().setStatusBarColor(DialogUtils.getThemeAttrValue(R.attr.statusBarColorRole, getContext()));
                break;
        }
    }

    /**
     * Shows only the enabled extra rooms, and falls back to communication when the stored mode's
     * room is disabled.
     */
    private void updateRoomVisibility() {
        boolean adultEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADULT_ROOM_ENABLED, false);
        boolean roleEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ROLE_ROOM_ENABLED, false);

        rbRoomAdult.setVisibility(adultEnabled ? View.VISIBLE : View.GONE);
        rbRoomRole.setVisibility(roleEnabled ? View.VISIBLE : View.GONE);

        // With no extra room enabled, the selector is hidden completely and communication is
        // forced.
        if (!adultEnabled && !roleEnabled) {
            mSearchRoomContainer.setVisibility(View.GONE);
            showCommunicationRoom();
            return;
        }

        mSearchRoomContainer.setVisibility(View.VISIBLE);

        switch (SearchUtils.getSearchMode()) {
            case "Role":
                if (roleEnabled) {
                    showRoleRoom();
                    break;
                }
                showCommunicationRoom();
                break;
            // A disabled adult room falls through to the communication case.
            case "Adult":
                if (adultEnabled) {
                    showAdultRoom();
                    break;
                } //fall through
            case "Communication":
            default:
                showCommunicationRoom();
                break;
        }
    }

    /**
     * Начинаем поиск с настройками текущей комнаты
     */
    public final void doSearch(boolean forced) {
        // Returns while detached, since the form holders and dialogs need the activity.
        if (!isAdded()) {
            return;
        }

        // The current holder builds the request. A null result still replaces currentSearch and
        // clears cancelled, but the search flag stays unset and nothing is sent.
        SocketAction.ActionSearch search = currentViewHolder.buildSearchAction();
        currentSearch = search;
        cancelled = false;
        if (search == null)
            return;
        MainActivity.isSearching = true;
        searchStartTime = System.currentTimeMillis();

        // The search dialog is created only on the first attempt; retries keep the open dialog and
        // just resend the request.
        if (completedChatDialog == null) {

            /* Обработка закрытия диалога */
            DialogDismissCallback callback = new DialogDismissCallback() {
                @Override
                public void onDialogClosed(DialogInterface dialog, boolean confirmed) {
                    /* Отмена поиска */
                    SocketManager.getInstance().disconnect();
                    stopSearch();
                    long searchTime = System.currentTimeMillis() - searchStartTime;
                    if (searchTime > 0)
                        AppMetricaLogger.reportSectionParam(R.string.metrica_cat_search_time, "Отмена поиска (с)", DialogUtils.formatMinuteRange(500, searchTime));
                }
            };

            completedChatDialog = ChatDialogManager.getInstance().createSearchDialog(getActivity());
            completedChatDialog.setSearching(true);

            if (completedChatDialog != null && completedChatDialog.isShowing()) {
                completedChatDialog.applyState();
            }

            // Dismiss and cancel share one callback, so any way of closing the dialog counts as a
            // user cancel: the socket disconnects, the search stops and the elapsed time is
            // reported when positive.
            completedChatDialog.setOnDismissListener(callback);
            completedChatDialog.setOnCancelListener(callback);
            completedChatDialog.updateColors();
            completedChatDialog.show();

            // A non-forced search still gets the banner when the same settings were searched
            // within the last 30 minutes and that search took at least 6 seconds. Example: an
            // identical search 10 minutes ago that took 8 s sets forced to true, while a different
            // summary keeps 0 seconds and shows no banner.
            if (!forced) {
                boolean samePrevSearch = SearchUtils.buildSearchSummary().equals(AppPreferences.getInstance().getString(AppPreferences.KEY_LAST_SEARCH_SUMMARY));
                Integer lastSearchSeconds = 0;

                if (samePrevSearch) {
                    long lastSearchTime = AppPreferences.getInstance().getLong(AppPreferences.KEY_LAST_SEARCH_TIME);
                    if (TimeUnit.MINUTES.toMillis(30L) + lastSearchTime >= System.currentTimeMillis()
                            && AppPreferences.getInstance().contains(AppPreferences.KEY_LAST_SEARCH_SECONDS)) {
                        lastSearchSeconds = AppPreferences.getInstance().getInteger(AppPreferences.KEY_LAST_SEARCH_SECONDS);
                    }
                }
                forced = lastSearchSeconds.intValue() >= 6;
            }
            if (forced && (MainActivity) getActivity() != null)
                completedChatDialog.setBanner(AdManager.getBanner());
        }

        // Entry action 2 waits 2 seconds before sending. The lambda reads the static currentSearch
        // at send time, so a newer search built in the meantime is the one sent.
        if (action == 2)
            root.postDelayed(() -> SocketController.getInstance().sendAction(currentSearch.toActionSearch()), 2000);
        else
            SocketController.getInstance().sendAction(currentSearch.toActionSearch());
    }

    /**
     * Without a network only a toast appears and the search state is left untouched.
     */
    final void startSearch(boolean forced) {
        if (!NetworkUtils.isNetworkConnected())
            DialogUtils.showToastRes(R.string.message_no_internet);
        else
            doSearch(forced);
    }

    /**
     * Выйти из поиска
     */
    public final void stopSearch() {
        // Resets all search state, including the retry counter, and cancels a pending delayed
        // retry.
        cancelled = true;
        MainActivity.isSearching = false;
        retryCount = 0;

        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }

        // The dialog is dismissed through the manager only while btnSearch is bound and an
        // activity is attached; otherwise the dialog reference is kept.
        if (btnSearch != null && (MainActivity) getActivity() != null) {
            ChatDialogManager.getInstance().dismissDialog();
            completedChatDialog = null;
        }
    }

    @Override
    public void onAudioStop() {
        // Ignored when the view is gone or not resumed. Otherwise the text tells a missing network
        // apart from a server connection still in progress.
        if (tvUsrOnlineSearch != null && isResumed()) {
            tvUsrOnlineSearch.setText(
                    !NetworkUtils.isNetworkConnected()
                            ? "Нет подключения к интернету..."
                            : "Подключение к серверу...");
            tvUsrOnlineSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOnlineCount(int online) {
        if (tvUsrOnlineSearch != null && isResumed()) {
            tvUsrOnlineSearch.setText("Сейчас общаются наедине: " + online);
            tvUsrOnlineSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAges(ArrayList<AgeRendererView.AgeRenderItem> minAge, ArrayList<AgeRendererView.AgeRenderItem> maxAge) {
        currentViewHolder.showAges(minAge, maxAge);
    }

    @Override
    public void showEmpty() {
        currentViewHolder.hideAges();
    }

    /**
     * Показать блок с уведомлением
     */
    @Override
    public void showAlert(AlertInfo info) {
        // A null alert hides the card, and a closable alert the user has already closed leaves the
        // card as it is.
        if (info == null) {
            alertContainer.setVisibility(View.GONE);
            return;
        }

        if (info.isClosable() && info.isClosed()) {
            return;
        }

        // Color.parseColor throws on a string it cannot parse. The catch keeps the alert showing,
        // but a bad text colour also skips the background colour, because both share this try.
        try {
            if (info.getColorText() != null) {
                int color = Color.parseColor(info.getColorText());
                alertClose.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                alertHeader.setTextColor(color);
                alertText.setTextColor(color);
            }

            if (info.getColorBg() != null) {
                int colorBg = Color.parseColor(info.getColorBg());
                alertContainer.setCardBackgroundColor(colorBg);
            }
        } catch (Exception ignored) {
        }

        alertHeader.setText(info.getHeader());
        alertText.setText(info.getText());

        // Without a URL the button is hidden; a URL without a title gets a default label.
        if (info.getBtnUrl() == null) {
            alertButton.setVisibility(View.GONE);
        } else {
            alertButton.setVisibility(View.VISIBLE);
            if (info.getBtnTitle() == null)
                alertButton.setText("Перейти");
            else
                alertButton.setText(info.getBtnTitle());

            alertButton.setOnClickListener(new AlertLinkClickListener(this, info));
        }

        if (info.isAd())
            alertAd.setVisibility(View.VISIBLE);
        else
            alertAd.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the close icon's space in the layout.
        if (info.isClosable()) {
            alertClose.setVisibility(View.VISIBLE);
            alertClose.setOnClickListener(new AlertCloseListener(this, info));
        } else {
            alertClose.setVisibility(View.INVISIBLE);
        }

        alertContainer.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnSearch})
    public void onClick() {
        // Checks run in order and the first failure stops the click: no request (reported as an
        // error), gender missing, age missing (worded for the role room or the others), then no
        // auth token yet.
        SocketAction.ActionSearch search = currentViewHolder.buildSearchAction();
        if (search == null) {
            AppMetrica.reportError("[BTN_SEARCH] getSearchSettings", new NullPointerException());
            return;
        }

        if (search.isGenderNotSelected()) {
            ToastUtils.show(AppContextHolder.get().getString(R.string.search_select_gender));
            return;
        }

        if (search.isAgeNotSelected()) {
            if (search.isRole) {
                ToastUtils.show(AppContextHolder.get().getString(R.string.search_select_age_role));
            } else {
                ToastUtils.show(AppContextHolder.get().getString(R.string.search_select_age));
            }
            return;
        }

        if (SocketController.getInstance().getAuthToken2() == null) {
            AppMetrica.reportError("[BTN_SEARCH] getAuthModel", new NullPointerException());
            DialogUtils.showToast("Ожидание подключения к серверу");
            return;
        }

        Context context = getContext();
        DialogInterface.OnClickListener startSearch = new StartSearchClickListener(this);

        // Adult and role rules count as accepted only while their room is enabled. The role room
        // with no stored rules text needs no acceptance.
        boolean rulesAccepted = false;
        boolean chatsAvailable = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADULT_ROOM_ENABLED, false);
        boolean devChatsAvailable = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ROLE_ROOM_ENABLED, false);
        String title = "";
        String description = "";

        switch (SearchUtils.getSearchMode()) {
            case "Communication":
                rulesAccepted = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_COMMUNICATION_RULES_ACCEPTED, false);
                title = "Правила чата \"Общение\"";
                description = AppPreferences.getInstance().getStringOrDefault(AppPreferences.KEY_COMMUNICATION_RULES_TEXT, "");
                break;
            case "Adult":
                rulesAccepted = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADULT_RULES_ACCEPTED, false) && chatsAvailable;
                title = "Правила чата \"Флирт 18+\"";
                description = AppPreferences.getInstance().getStringOrDefault(AppPreferences.KEY_ADULT_RULES_TEXT, "");
                break;
            case "Role":
                if (AppPreferences.getInstance().contains(AppPreferences.KEY_ROLE_RULES_TEXT)) {
                    rulesAccepted = AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ROLE_RULES_ACCEPTED, false) && devChatsAvailable;
                    title = "Правила чата \"Ролка\"";
                    description = AppPreferences.getInstance().getStringOrDefault(AppPreferences.KEY_ROLE_RULES_TEXT, "");
                } else {
                    rulesAccepted = true;
                }
                break;
        }

        // The rules dialog appears only when the current room's rules are unaccepted and rules are
        // switched on. Otherwise the listener is called directly as if the positive button were
        // pressed, with a null dialog.
        if (!rulesAccepted && AppPreferences.getInstance().getBoolean(AppPreferences.KEY_RULES_ENABLED, false)) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rules_accept, null);

            CheckBox cb = (CheckBox) dialogView.findViewById(R.id.dialog_rules_accept_checkbox);
            TextView tv = (AppCompatTextView) dialogView.findViewById(R.id.dialog_rules_accept_text);
            ScrollView sw = (ScrollView) dialogView.findViewById(R.id.dialog_rules_accept_scroll);

            tv.setText(description);

            AlertDialog rulesDialog = new AlertDialog.Builder(context, R.style.RulesDialogStyle)
                    .setTitle(title)
                    .setPositiveButton("Принять", null)
                    .setNegativeButton("Отмена", startSearch)
                    .setView(dialogView)
                    .create();
            rulesDialog.show();

            // The positive button's handler is replaced after show(), since getButton returns the
            // button only once the dialog is shown. This also stops the automatic dismiss, so
            // RulesAcceptClickListener handles the press.
            Button submitButton = rulesDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            submitButton.setOnClickListener(new RulesAcceptClickListener(cb, startSearch, rulesDialog, sw));

        } else {
            startSearch.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Counts ErrorInSearch replies during the current search; stopSearch resets it to zero.
     */
    private int retryCount = 0;

    @Override
    public void onSocketError(SocketError error) {
        AppMetricaLogger.reportSectionParam(R.string.metrica_cat_errors, "Ошибка в поиске", String.valueOf(error.getId()));

        // Bans close the search dialog first so the ban dialog appears on its own.
        if (error == SocketError.YourBannedInChat || error == SocketError.YourBanned || error == SocketError.YourBlocked) {
            if (completedChatDialog != null && completedChatDialog.isShowing())
                completedChatDialog.dismiss();
            handleBanError(error);
        } else if (error == SocketError.UnsupportedStore) {
            // Both branches stop the search. Only an active search shows the dialog, whose confirm
            // opens the store; if that throws, the store web link opens in a browser and a toast
            // is shown.
            if (MainActivity.isSearching) {
                ((MainActivity) getActivity()).showErrorDialog(error, new DialogDismissCallback() {
                    @Override
                    public void onDialogClosed(DialogInterface dialog, boolean confirm) {
                        if (!confirm)
                            return;

                        try {
                            DialogUtils.openAppStoreIntent(getActivity(), false);
                        } catch (Throwable e) {
                            String url = getString(R.string.google_play_app_link) + getActivity().getApplicationContext().getPackageName();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                            DialogUtils.showToast(getString(R.string.error_store_not_installed));
                        }
                    }
                });
                stopSearch();
            } else {
                stopSearch();
            }
        } else if (error == SocketError.AlertInCommunicationRoom) {
            // When the wished gender is "M", the alert is ignored and the search simply restarts.
            // Otherwise the violating message is appended to the description when both strings are
            // non-empty.
            boolean isM4F = SearchUtils.getWishGender().equals("M");
            if (isM4F) {
                startSearch(false);
            } else {
                if (completedChatDialog != null && completedChatDialog.isShowing())
                    completedChatDialog.dismiss();
                String errorDescription = error.getDescription();
                if (StringChecks.isNotEmpty(errorDescription) && StringChecks.isNotEmpty(error.getAdditional().getMessage())) {
                    errorDescription = new StringBuilder(errorDescription)
                            .append("<br/><br/><b>Ваше сообщение нарушающее правила:</b><br/>")
                            .append(error.getAdditional().getMessage())
                            .toString();
                }
                error.setDescription(errorDescription);
                // The error dialog appears only with a stored auth token while the activity is
                // visible, and its cancel and dismiss go to the same listener.
                if (AppPreferences.getInstance().contains(AppPreferences.KEY_AUTH_TOKEN) && MainActivity.isVisible) {
                    CommunicationRoomAlertDialogListener dismissCallback = new CommunicationRoomAlertDialogListener(this, error);
                    ErrorDialog dialog = ErrorDialog.create((MainActivity) getActivity());
                    dialog.setError(error);
                    dialog.show();
                    dialog.setOnCancelListener(dismissCallback);
                    dialog.setOnDismissListener(dismissCallback);
                }
            }
        } else if (error == SocketError.LimitOpenAnonDialogs) {
            // If a chat is already open it is reopened; otherwise the socket session is reset.
            if (((MainActivity) getActivity()).getDialogId() != null)
                ((MainActivity) getActivity()).openCurrentChat();
            else
                SocketController.getInstance().resetSession();
        } else if (error == SocketError.ErrorInSearch) {
            // Retry schedule: the 1st error retries at once, the 2nd to 4th each retry after 5
            // seconds, and the 5th stops the search and shows the error. The counter goes 0→1
            // (now), then 2, 3, 4 (delayed), then 5 (give up).
            if (MainActivity.isSearching) {

                // Any pending delayed retry is dropped so at most one is queued at a time.
                if (searchDisposable != null && !searchDisposable.isDisposed()) {
                    searchDisposable.dispose();
                    searchDisposable = null;
                }

                if (retryCount == 0) {
                    retryCount++;
                    startSearch(false);
                    return;
                }

                retryCount++;

                if (retryCount < 5) {
                    // The wait runs on the io scheduler and the restart on the main thread; a
                    // failure of the timer is only logged.
                    searchDisposable = Single.timer(5L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> startSearch(false), Timber::e);
                } else {
                    stopSearch();
                    ((MainActivity) getActivity()).showErrorDialog(error, null);
                }
            } else {
                stopSearch();
            }
        } else {
            stopSearch();
        }
    }

    @Override
    public void onPremiumCheck() {
        if ((MainActivity) getActivity() != null)
            ((MainActivity) getActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * YourBanned only shows a dialog. YourBannedInChat also remembers the error and switches
     * rooms, and with a stored auth token it shows a dialog whose closing opens the rules.
     * YourBlocked shows a dialog with its own listener.
     */
    private void handleBanError(SocketError error) {
        if (SocketError.YourBanned.equals(error)) {
            Dialog dialog = BanDialog.create((MainActivity) getActivity(),
                    error, null);
            dialog.show();
        } else if (SocketError.YourBannedInChat.equals(error)) {
            lastError = error;
            DialogDismissCallback dismissCallback = new RulesAlertCallback(this);

            // Communication and adult modes both move to the adult room, and role mode reshows the
            // role room.
            switch (SearchUtils.getSearchMode()) {
                case "Communication":
                case "Adult":
                    showAdultRoom();
                    break;
                case "Role":
                    showRoleRoom();
                    break;
            }

            if (AppPreferences.getInstance().contains(AppPreferences.KEY_AUTH_TOKEN)) {
                Dialog dialog = BanDialog.create((MainActivity) getActivity(),
                        error, new BannedInChatListener(this, error));
                dialog.setOnDismissListener(dismissCallback);
                dialog.setOnCancelListener(dismissCallback);
                dialog.show();
            }

        } else if (SocketError.YourBlocked.equals(error)) {
            Dialog dialog = BanDialog.create((MainActivity) getActivity(),
                    error, new BlockedListener(this, error));
            dialog.show();
        }
    }

    /**
     * Each show*Room method stores its mode first, because selectRoomRadio and updateThemeViews
     * read it back. It then shows its settings block, makes its holder current and asks the
     * presenter for that room's ages.
     */
    public final void showCommunicationRoom() {
        AppPreferences.getInstance().putString(AppPreferences.KEY_SEARCH_ROOM, "Communication");

        selectRoomRadio();
        updateThemeViews();

        mAdultRoot.setVisibility(View.GONE);
        mRoleRoot.setVisibility(View.GONE);
        mCommunicationRoot.setVisibility(View.VISIBLE);

        currentViewHolder = communicationHolder;
        communicationHolder.refreshSelection();

        searchPresenter.showCommunicationAges();
    }

    public final void showRoleRoom() {
        AppPreferences.getInstance().putString(AppPreferences.KEY_SEARCH_ROOM, "Role");

        selectRoomRadio();
        updateThemeViews();

        mCommunicationRoot.setVisibility(View.GONE);
        mAdultRoot.setVisibility(View.GONE);
        mRoleRoot.setVisibility(View.VISIBLE);

        currentViewHolder = roleHolder;
        roleHolder.updateFilterState();

        searchPresenter.showRoleAges();
    }

    public final void showAdultRoom() {
        AppPreferences.getInstance().putString(AppPreferences.KEY_SEARCH_ROOM, "Adult");

        selectRoomRadio();
        updateThemeViews();

        mCommunicationRoot.setVisibility(View.GONE);
        mRoleRoot.setVisibility(View.GONE);
        mAdultRoot.setVisibility(View.VISIBLE);

        currentViewHolder = adultHolder;
        adultHolder.refreshSelection();

        searchPresenter.showAdultAges();
    }

    /**
     * The check is cleared first, so the group ends with only the stored mode's radio checked, or
     * none for an unknown mode.
     */
    private void selectRoomRadio() {
        rgRoom.clearCheck();

        switch (SearchUtils.getSearchMode()) {
            case "Communication":
                rbRoomCommunication.setChecked(true);
                break;
            case "Adult":
                rbRoomAdult.setChecked(true);
                break;
            case "Role":
                rbRoomRole.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.rbRoomAdult, R.id.rbRoomCommunication, R.id.rbRoomRole})
    public void onRoomClick(View view) {
        // Tapping the room already selected does nothing. While a chat ban is remembered, the
        // communication room is refused and the ban is shown again.
        switch (view.getId()) {
            case R.id.rbRoomRole:
                if (!SearchUtils.getSearchMode().equals("Role")) {
                    showRoleRoom();
                }
                break;
            case R.id.rbRoomCommunication:
                if (!SearchUtils.getSearchMode().equals("Communication")) {
                    if (lastError == null) {
                        showCommunicationRoom();
                    } else {
                        handleBanError(lastError);
                    }
                }
                break;
            case R.id.rbRoomAdult:
                if (!SearchUtils.getSearchMode().equals("Adult")) {
                    showAdultRoom();
                }
                break;
        }
    }

    /**
     * The hide button disappears and its flag is stored at once, whatever the user answers; only
     * the positive button goes to ThemeSelectDialogListener.
     */
    @OnClick({R.id.themeSelectHide})
    public void onThemeSelectHide() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        alertDialogBuilder.setPositiveButton("Скрыть", new ThemeSelectDialogListener(this));
        alertDialogBuilder.setNegativeButton("Отмена", null);
        alertDialogBuilder.setMessage("Вы можете скрыть выбор цветовой схемы с главного экрана.\nВключить отображение на главном экране можно будет в меню, раздел “Настройки”");
        alertDialogBuilder.setTitle("Скрыть выбор цветовой схемы");
        alertDialogBuilder.show();
        themeSelectHide.setVisibility(View.INVISIBLE);
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_THEME_SELECT_HIDE_BUTTON_HIDDEN, Boolean.TRUE);
    }

    @OnCheckedChanged({R.id.rb_select_theme_light, R.id.rb_select_theme_dark})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean isChecked) {
        // isPressed filters out the setChecked calls made by updateThemeViews, so only a user tap
        // starts the animation. Dark passes 2 and light passes 1, matching the themeMode == 1
        // check for light.
        if (isChecked && button.isPressed()) {
            switch (button.getId()) {
                case R.id.rb_select_theme_dark:
                    ThemeAnimationLauncher.getInstance().launchThemeAnimation(getActivity(), 2, button);
                    break;
                case R.id.rb_select_theme_light:
                    ThemeAnimationLauncher.getInstance().launchThemeAnimation(getActivity(), 1, button);
                    break;
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // One dialog is built on first use and kept for later calls. Neither back nor an outside
        // tap closes it, so it stays up until setLoading(false).
        if (progressDialog == null) {
            progressDialog = new ProgressDialog((MainActivity) getActivity(), R.style.AlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (isLoading)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    @Override
    public void showSupport(SupportModel supportModel) {
        SupportMailHelper.sendSupportEmail((MainActivity) getActivity(), supportModel);
    }

    @Override
    public void onAuthToken(AuthTokenModel authModel) {
        // Ignored while detached or while a chat is open.
        if ((MainActivity) getActivity() == null || ((MainActivity) getActivity()).getDialogId() != null)
            return;
        // onCreateOptionsMenu sets the remove-ads item's visibility again.
        onPremiumCheck();

        // A stored adult or role mode whose room is now disabled falls back to communication
        // before the room selector is refreshed.
        if (SearchUtils.getSearchMode().equals("Adult") && !AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADULT_ROOM_ENABLED, false)) {
            showCommunicationRoom();
        }
        if (SearchUtils.getSearchMode().equals("Role") && !AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ROLE_ROOM_ENABLED, false)) {
            showCommunicationRoom();
        }
        updateRoomVisibility();

        DialogCleanup.clearSyncKeys();

        // A communication ban fills the YourBannedInChat error with the ban's title, description
        // and extra data and remembers it. The ban dialog appears right away only while the
        // communication room is selected.
        if (authModel.getStatusInfo().getCommunicationBan() != null) {
            SocketError communicationBanError = SocketError.YourBannedInChat;
            communicationBanError.setTitle(authModel.getStatusInfo().getCommunicationBan().getTitle());
            communicationBanError.setDescription(authModel.getStatusInfo().getCommunicationBan().getDescription());
            communicationBanError.setAdditional(new SocketErrorAdditional(authModel.getStatusInfo().getCommunicationBan().getAdditional()));
            lastError = communicationBanError;
            if (SearchUtils.getSearchMode().equals("Communication"))
                handleBanError(communicationBanError);
        } else {
            // With no ban, a remembered one has expired, so the user is told and lastError is
            // cleared; an ongoing search is then sent again.
            if (lastError != null) {
                ToastUtils.show("Ваш бан истёк. Вы снова можете пользоваться комнатой \"Общение\"");
                lastError = null;
            }
            if (MainActivity.isSearching)
                doSearch(false);
        }
    }

    @Override
    public void onDialogClosed(Long dialogId) {
        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_search, "Диалог был закрыт в окне поиска");
    }

    @Override
    public void onSearchFound(Long dialogId) {
        // Searches that succeed within 5 seconds are not reported.
        long searchTime = System.currentTimeMillis() - searchStartTime;

        if (searchTime > 5000) {
            AppMetricaLogger.reportSectionParam(R.string.metrica_cat_search_time, "Успешный поиск (с)", DialogUtils.formatMinuteRange(500, searchTime));
        }

        if (cancelled) {
            AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_search, "[OpenDialog] Открытие диалога после отмены");
        }

        String searchSummary = SearchUtils.buildSearchSummary();

        // The cast applies before the division, so 12500 ms gives 12500 / 1000 = 12 seconds. This
        // value, the time and the settings summary stored here drive the banner rule in the next
        // non-forced doSearch.
        int seconds = (int) searchTime / 1000;
        AppPreferences.getInstance().putInt(seconds, AppPreferences.KEY_LAST_SEARCH_SECONDS);
        AppPreferences.getInstance().putLong(AppPreferences.KEY_LAST_SEARCH_TIME, System.currentTimeMillis());
        AppPreferences.getInstance().putString(AppPreferences.KEY_LAST_SEARCH_SUMMARY, searchSummary);

        stopSearch();

        if ((MainActivity) getActivity() != null)
            ((MainActivity) getActivity()).openCurrentChat();
    }

    @Override
    public void onCaptchaResult(boolean success) {
        if (success) {
            // On success the search is resent through doSearch directly, without startSearch's
            // network check.
            doSearch(false);
            AppMetricaLogger.reportSectionEvent(
                    R.string.metrica_cat_search,
                    "Успешно решена капча");
        } else
            AppMetricaLogger.reportSectionEvent(
                    R.string.metrica_cat_search,
                    "Неправильно решена капча");
    }

    @Override
    public boolean onBackPressed() {
        // While a search runs, back disconnects the socket, stops the search and consumes the
        // press; otherwise the press is passed on.
        if (MainActivity.isSearching) {
            SocketManager.getInstance().disconnect();
            stopSearch();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_no_ads:
                AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_billing, "Перешли к экрану из параметров");
                ((MainActivity) getActivity()).showFragment(BillingFragment.newInstance(false));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated only without premium and with the menu flag set. findItem returns
        // null when it was not inflated, hence the null check.
        if (!FeatureFlags.hasPremium() && FeatureFlags.isMenuEnabled()) {
            inflater.inflate(R.menu.menu_search_ads, menu);
        }

        MenuItem removeAds = menu.findItem(R.id.menu_no_ads);
        if (removeAds != null)
            removeAds.setVisible(FeatureFlags.isRemoveAdsAvailable());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the possibly reset action so a later resume sees 1 instead of repeating a one-off
        // action.
        getArguments().putInt("action", action);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // A pending retry means a search is still active, so leaving the screen disconnects the
        // socket and stops it.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            SocketManager.getInstance().disconnect();
            stopSearch();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).removeObservers(this);
        // Drops any pending retry so it cannot fire after the views are gone; this fragment's
        // observer was unregistered just before.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
    }

    @Override
    public void onEmpty() {
        // An empty result ends only a search that is running.
        if (MainActivity.isSearching) {
            stopSearch();
        }
    }

    @Override
    public void onRetry() {
        // Refreshes the online count or no-network line.
        updateOnlineStatus();
    }
}
