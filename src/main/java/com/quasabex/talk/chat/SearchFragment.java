/*
 * Runs the screen where the user picks their own gender and age and the gender and ages they want
 * in a partner, then starts a partner search over the socket. getSettings turns the widget states
 * into integer codes stored in Preference. setupCheckBox reads those codes back on each resume,
 * and getSearchSettings builds the SocketAction.ActionSearch that SocketClient.inSearch sends.
 * While a search runs, the static MainActivity.isSearch flag and searchChatDialog hold its state;
 * socket callbacks update the counters, open the chat when a dialog is found, or end the search
 * through visibleContainer. onResume starts a 10-second Timer that onPause cancels, and the
 * SearchEnum passed to newInstance picks the one-off step onAction runs.
 */
package com.quasabex.talk.chat;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.Utils;
import com.quasabex.talk.base.BaseFragment;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.dialogs.RemoveAdsDialog;
import com.quasabex.talk.dialogs.SearchChatDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.main.MainHelper;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.socket.listener.SocketCaptchaListener;
import com.quasabex.talk.socket.listener.SocketCloseDialogListener;
import com.quasabex.talk.socket.listener.SocketErrorListener;
import com.quasabex.talk.socket.listener.SocketOnlineListener;
import com.quasabex.talk.socket.listener.SocketOpenDialogListener;
import com.quasabex.talk.socket.listener.SocketPurchaseListener;
import com.quasabex.talk.utils.AppodealUtils;
import com.quasabex.talk.utils.ChatUtils;
import com.quasabex.talk.utils.DialogListener;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.ServerUtils;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Registered as a socket listener with MainActivity in onViewCreated and removed in onDestroyView,
 * so the socket callbacks below only arrive while the view exists.
 */
public class SearchFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener, SocketOnlineListener,
        SocketOpenDialogListener, SocketCloseDialogListener,
        SocketCaptchaListener, SocketPurchaseListener, SocketErrorListener {

    /**
     * Bundle key under which newInstance stores the SearchEnum name that onViewCreated reads back.
     */
    private static final String ACTION = "action";

    /**
     * Static, so the last request outlives the fragment; every search start overwrites it, and it
     * becomes null when the settings fail validation.
     */
    public static SocketAction.ActionSearch actionSearch;

    /**
     * Set false when a search starts and true by visibleContainer; onSocketOpenDialog reads it to
     * log a dialog that opened after the search was already ended.
     */
    private boolean socketSearchCancel;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.details)
    LinearLayout details;

    @BindView(R.id.ll_gender)
    LinearLayout llGender;

    @BindView(R.id.ll_age)
    LinearLayout llAge;

    @BindView(R.id.rb_user_gender)
    RadioButton rbUserGender;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.rb_user_m)
    RadioButton rbUserM;

    @BindView(R.id.rb_user_f)
    RadioButton rbUserF;

    @BindView(R.id.rb_user_17)
    CheckBox rbUser17;

    @BindView(R.id.rb_user_18)
    CheckBox rbUser18;

    @BindView(R.id.rb_user_22)
    CheckBox rbUser22;

    @BindView(R.id.rb_user_26)
    CheckBox rbUser26;

    @BindView(R.id.rb_user_36)
    CheckBox rbUser36;

    @BindView(R.id.cb_interlocutor_m)
    CheckBox cbInterlocutorM;

    @BindView(R.id.cb_interlocutor_f)
    CheckBox cbInterlocutorF;

    @BindView(R.id.cb_interlocutor_17)
    CheckBox cbInterlocutor17;

    @BindView(R.id.cb_interlocutor_18)
    CheckBox cbInterlocutor18;

    @BindView(R.id.cb_interlocutor_22)
    CheckBox cbInterlocutor22;

    @BindView(R.id.cb_interlocutor_26)
    CheckBox cbInterlocutor26;

    @BindView(R.id.cb_interlocutor_36)
    CheckBox cbInterlocutor36;

    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.tv_usr_online_in_search)
    TextView tvUsrOnlineInSearch;

    @BindView(R.id.tv_usr_online_search)
    TextView tvUsrOnlineSearch;

    private BroadcastReceiver mInternetReceiver;
    private BroadcastReceiver mSocketReceiver;

    /**
     * Non-null only while a search dialog is up; startSearchWithSocket builds and shows the dialog
     * only when this is null, so repeated calls after reconnect or captcha reuse it.
     */
    private SearchChatDialog searchChatDialog;
    /**
     * Created in every onResume that reaches the end and cancelled and cleared in onPause, so only
     * one polling timer runs at a time.
     */
    private Timer timerOnline;

    /**
     * Read from the arguments in onViewCreated; onAction resets SEARCH and RATE to NOTHING after
     * handling them, so each runs once per fragment.
     */
    private SearchEnum action;
    /**
     * True when the user chose male or female rather than rbUserGender; it starts from the stored
     * user_gender code, where 0 means neither, and the gender listener keeps it current.
     */
    boolean userNotSecret;
    /**
     * Stays false while setupCheckBox applies the stored codes, so the gender listener does not
     * snapshot settings triggered by restoring state rather than by the user.
     */
    private boolean isInitCheckBox;

    /**
     * The enum is stored by name and rebuilt with valueOf in onViewCreated.
     */
    public static SearchFragment newInstance(@NonNull SearchEnum action) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action.name());
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Every new view starts out not searching; only startSearchWithSocket sets the flag to
        // true.
        MainActivity.isSearch = false;
        AppodealUtils.initCallbacks(getMainActivity());
        userNotSecret = Preference.getInstance().getInteger("user_gender", 0) != 0;
        Preference.getInstance().remove("check_ad_crush");
        Preference.getInstance().remove("check_ad");
        Utils.logger("search!!");
        getMainActivity().addSocketListener(this);
        // Falls back to NOTHING when the key is absent; a stored name that matches no constant
        // makes valueOf throw.
        action = SearchEnum.valueOf(getArguments().getString(ACTION, SearchEnum.NOTHING.name()));
        setupOnline();
    }

    @OnClick({R.id.btn_search})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            // Persists the current widget state first, so the codes match what getLastTimeSearch
            // later compares with the parameters of the last successful search.
            getSettings(false);
            if (NetworkUtils.isOnline()) {
                startSearchWithSocket(false);
            } else {
                Utils.createToast(R.string.message_no_internet);
            }
        }
    }

    /**
     * force true shows the banner in the dialog whatever the last search time was; onAction passes
     * true for the SEARCH action and the search button passes false.
     */
    private void startSearchWithSocket(boolean force) {
        if (!isAdded()) return;
        actionSearch = getSearchSettings();
        socketSearchCancel = false;
        // A null result means getSearchSettings already showed a toast, so the isSearch flag and
        // the dialog are left untouched.
        if (actionSearch == null) return;
        MainActivity.isSearch = true;
        // Timestamp used both by the dialog-close metric and by the search duration that
        // onSocketOpenDialog records.
        start = System.currentTimeMillis();
        if (searchChatDialog == null) {
            DialogListener dialogListener = new DialogListener() {
                @Override
                public void onClose(DialogInterface dialog, boolean isAction) {
                    // visibleContainer clears isSearch before it closes the dialogs, so a
                    // dismissal caused by a found partner or an error skips outSearch and the
                    // cancel metric.
                    if (!MainActivity.isSearch) return;
                    SocketClient.getInstance().outSearch();
                    visibleContainer();
                    SearchUtils.cancelMetrica(System.currentTimeMillis() - start);
                }
            };
            searchChatDialog = MainHelper.getInstance().getSearchDialog();
            // The same listener handles dismiss and cancel, so closing the dialog while a search
            // is still running leaves the search and restores the screen.
            searchChatDialog.setOnDismissListener(dialogListener);
            searchChatDialog.setOnCancelListener(dialogListener);
            MainHelper.getInstance().showBlur();
            searchChatDialog.show();
            searchChatDialog.setOnline(getMainActivity().getUserInSearch());
            if (!force) {
                // Example: the last search with the same parameters, within 30 minutes, took 8
                // seconds; getLastTimeSearch returns 8, which is at least 6, so the banner is
                // shown.
                force = getLastTimeSearch() >= 6;
            }
            if (force && getMainActivity() != null) {
                searchChatDialog.setBanner(MainHelper.getInstance().getBanner());
                MainHelper.getInstance().showBanner();
            }
        }
        // The search metric is sent only when inSearch reports true.
        if (SocketClient.getInstance().inSearch(actionSearch)) {
            SearchUtils.sendMetrica();
        }
        // Asks for fresh counters; the answers come back through onSocketOnline and
        // onSocketInSearch.
        SocketClient.getInstance().getOnline();
    }

    /**
     * Returns the seconds that onSocketOpenDialog stored for the last successful search, but only
     * if the four current codes equal the parameters saved then and fewer than 30 minutes have
     * passed; otherwise it returns 0. Example: with "3|1|6|2" saved at time T, the same codes give
     * the stored seconds at T+20 min and 0 at T+31 min.
     */
    private Integer getLastTimeSearch() {
        String searchParams = String.format("%s|%s|%s|%s",
                Preference.getInstance().getInteger("user_age", 0),
                Preference.getInstance().getInteger("user_gender", 0),
                Preference.getInstance().getInteger("interl_age", 0),
                Preference.getInstance().getInteger("interl_gender", 0));

        if (!searchParams.equals(Preference.getInstance().getString("check_ad_search_params")))
            return 0;
        // Despite its name, timeLeft is the moment the stored value expires: the last search time
        // plus 30 minutes.
        long timeLeft = Preference.getInstance().getLong("check_ad_search_last") + TimeUnit.MINUTES.toMillis(30);
        if (timeLeft < System.currentTimeMillis())
            return 0;
        return Preference.getInstance().contains("check_ad_search") ?
                Preference.getInstance().getInteger("check_ad_search") : Integer.valueOf(0);
    }

    /**
     * Own age is required unless rbUserGender is checked, the option under which setupCheckBox
     * disables the remaining fields; sexes and wished ages are passed on as Utils derives them
     * from the boxes.
     */
    private SocketAction.ActionSearch getSearchSettings() {
        String[] myAge = Utils.getMyAge(
                rbUser17.isChecked(),
                rbUser18.isChecked(),
                rbUser22.isChecked(),
                rbUser26.isChecked(),
                rbUser36.isChecked());

        // The toast asks the user to give their age.
        if (!rbUserGender.isChecked() && myAge.length == 0) {
            Utils.createToast("Укажите свой возраст");
            return null;
        }

        String userSex = Utils.getSex(rbUserM.isChecked(), rbUserF.isChecked());
        String wishSex = Utils.getSex(cbInterlocutorM.isChecked(), cbInterlocutorF.isChecked());
        List<String> wishAge = Utils.getWishAge(
                cbInterlocutor17.isChecked(),
                cbInterlocutor18.isChecked(),
                cbInterlocutor22.isChecked(),
                cbInterlocutor26.isChecked(),
                cbInterlocutor36.isChecked());

        Utils.logger(String.format("userSex = %s, wishSex = %s", userSex, wishSex));
        for (String userAgeLog : myAge) {
            Utils.logger(String.format("userAge = %s", userAgeLog));
        }
        for (String wishAgeLog : wishAge) {
            Utils.logger(String.format("wishAge = %s", wishAgeLog));
        }

        return new SocketAction.ActionSearch(userSex, wishSex, myAge, wishAge);
    }

    /**
     * Clears both flags before the null checks, so the search state resets even when the view is
     * already unbound or the activity is gone.
     */
    public void visibleContainer() {
        socketSearchCancel = true;
        MainActivity.isSearch = false;
        if (btnSearch == null) {
            return;
        }
        if (getMainActivity() == null) {
            return;
        }
        MainHelper.getInstance().destroyBanner();
        MainHelper.getInstance().closeDialogs();
        searchChatDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupOnline();
        // With a chat already open, the screen hands over to it and returns early, so the
        // checkboxes are not restored and no polling timer is started.
        if (getMainActivity().getChatId() != null) {
            getMainActivity().toChat();
            searchChatDialog = null;
            return;
        } else if (SocketHandler.isAuth()) {
            ChatUtils.clearDuration();
        }
        // Listeners are rebound and the stored codes reapplied on every resume.
        setupCheckBox();

        // Writes the restored widget state straight back, so the stored codes match the widgets.
        getSettings(false);
        if (searchChatDialog != null) {
            // Posted to run after the current UI pass; both conditions are checked again because
            // the fragment may have detached or the search ended in the meantime.
            rbUserM.post(() -> {
                if (getMainActivity() == null)
                    return;
                if (searchChatDialog == null)
                    return;
                searchChatDialog.setBanner(MainHelper.getInstance().getBanner());
                MainHelper.getInstance().showBanner();
            });
        }
        // The check repeats because onAction can itself start a search for SEARCH and set
        // isSearch, and then visibleContainer must not undo it.
        if (!MainActivity.isSearch) {
            onAction();
        }
        if (!MainActivity.isSearch) {
            visibleContainer();
        }

        TimerTask onlineHelper = new TimerTask() {
            // Counts timer ticks while unauthenticated on a day other than the one stored in
            // connection_last; authentication resets it.
            private int connection;

            @Override
            public void run() {
                if (NetworkUtils.isOnline()) {
                    SocketClient.getInstance().getOnline();
                    ServerUtils.switchAndCheck(SearchFragment.this);
                    if (!SocketHandler.isAuth()) {
                        Integer last = Preference.getInstance().getInteger("connection_last");
                        int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        // Example: on the first such tick connection is 0, so it only increments;
                        // 10 seconds later it is 1, so runSocket is called and the event is logged
                        // with count "1".
                        if (last == null || !last.equals(now)) {
                            if (connection > 0) {
                                getMainActivity().runSocket();
                                String event = last == null ? "Первое подключение" : "Не первое подключение";
                                YandexMetricaUtils.event("Connection",
                                        "Нет соединения: " + SocketHandler.isRunning(),
                                        event, connection + "");
                            }
                            ++connection;
                        }
                    } else {
                        connection = 0;
                    }
                } else {
                    // TimerTask runs on the Timer's own thread, so the toast is posted to the UI
                    // thread.
                    getMainActivity().runOnUiThread(() -> {
                        Utils.createToast(R.string.message_no_internet);
                    });
                }
            }
        };

        timerOnline = new Timer();
        // First run after 1 ms, then once every 10,000 ms until onPause cancels the timer.
        timerOnline.schedule(onlineHelper, 1L, 10000L);
    }

    /**
     * Fills the two counter labels from values MainActivity has cached; when offline, a
     * no-internet message replaces them.
     */
    private void setupOnline() {
        if (!NetworkUtils.isOnline()) {
            tvUsrOnlineSearch.setText("");
            tvUsrOnlineInSearch.setText("Нет подключения к интернету...");
            tvUsrOnlineInSearch.setVisibility(View.VISIBLE);
            return;
        }
        if (getMainActivity().getUserOnline() != null) {
            onSocketOnline(getMainActivity().getUserOnline());
        } else {
            tvUsrOnlineSearch.setText("");
        }

        if (getMainActivity().getUserInSearch() != null) {
            onSocketInSearch(getMainActivity().getUserInSearch());
        } else {
            tvUsrOnlineInSearch.setText("");
        }
    }

    /**
     * Listeners are attached before the stored codes are applied, so restoring the widgets fires
     * them and updates the styling, while isInitCheckBox stays false until restoring ends.
     */
    private void setupCheckBox() {
        SearchUtils.recursiveLoopCompound(container);

        // Handles the three own-gender radios: choosing rbUserGender disables the other fields,
        // and choosing M or F enables them.
        CompoundButton.OnCheckedChangeListener gender = (compoundButton, isChecked) -> {
            if (isChecked) {
                boolean enable = compoundButton != rbUserGender;

                // On a user switch from M or F to rbUserGender, the current ages and wished gender
                // are copied into the save_* keys before the fields are disabled.
                if (!enable && userNotSecret && isInitCheckBox) {
                    getSettings(true);
                }
                SearchUtils.setEnabled(this, enable);

                // On a switch from rbUserGender back to M or F, the values saved above are put
                // back into the widgets.
                if (enable && !userNotSecret) {
                    userNotSecret = true;
                    Integer save_userAge = Preference.getInstance().getInteger("save_user_age", 0);
                    Integer save_interlAge = Preference.getInstance().getInteger("save_interl_age", 0);
                    Integer save_interlGender = Preference.getInstance().getInteger("save_interl_gender", 0);
                    SearchUtils.setUserAge(this, save_userAge);
                    SearchUtils.setInterlocutorGender(this, save_interlGender);
                    SearchUtils.setInterlocutorAge(this, save_interlAge);
                }
                userNotSecret = enable;
            }
            SearchUtils.setViewDesign(compoundButton);
        };

        // Makes the five own-age boxes act like a radio group that cannot be emptied: checking one
        // unchecks the others, and unchecking the last checked one checks it again unless
        // rbUserGender is chosen.
        CompoundButton.OnCheckedChangeListener age = (compoundButton, isChecked) -> {

            if (isChecked) {
                if (rbUser17.getId() != compoundButton.getId()) {
                    rbUser17.setChecked(false);
                }

                if (rbUser18.getId() != compoundButton.getId()) {
                    rbUser18.setChecked(false);
                }

                if (rbUser22.getId() != compoundButton.getId()) {
                    rbUser22.setChecked(false);
                }

                if (rbUser26.getId() != compoundButton.getId()) {
                    rbUser26.setChecked(false);
                }

                if (rbUser36.getId() != compoundButton.getId()) {
                    rbUser36.setChecked(false);
                }
            } else {

                CheckBox[] checkBoxes = new CheckBox[] {
                        rbUser17, rbUser18, rbUser22, rbUser26, rbUser36 };

                // true while no other age box is checked
                boolean allChecked = true;

                for (CheckBox checkBox : checkBoxes) {
                    if (compoundButton != checkBox) {
                        allChecked = allChecked && !checkBox.isChecked();
                    }
                }
                if (allChecked && !rbUserGender.isChecked()) {
                    // Re-checking fires this listener again with isChecked true, which only
                    // unchecks the other boxes, and those are already unchecked.
                    compoundButton.setChecked(true);
                }
            }
            SearchUtils.setViewDesign(compoundButton);
        };

        rbUser17.setOnCheckedChangeListener(age);
        rbUser18.setOnCheckedChangeListener(age);
        rbUser22.setOnCheckedChangeListener(age);
        rbUser26.setOnCheckedChangeListener(age);
        rbUser36.setOnCheckedChangeListener(age);

        rbUserGender.setOnCheckedChangeListener(gender);
        rbUserM.setOnCheckedChangeListener(gender);
        rbUserF.setOnCheckedChangeListener(gender);

        // The wished-gender and wished-age boxes only restyle on change; getSettings reads their
        // values later.
        cbInterlocutorM.setOnCheckedChangeListener(this);
        cbInterlocutorF.setOnCheckedChangeListener(this);

        cbInterlocutor36.setOnCheckedChangeListener(this);
        cbInterlocutor26.setOnCheckedChangeListener(this);
        cbInterlocutor22.setOnCheckedChangeListener(this);
        cbInterlocutor18.setOnCheckedChangeListener(this);
        cbInterlocutor17.setOnCheckedChangeListener(this);

        Integer userAge = Preference.getInstance().getInteger("user_age", 0);
        Integer userGender = Preference.getInstance().getInteger("user_gender", 0);
        Integer interlAge = Preference.getInstance().getInteger("interl_age", 0);
        Integer interlGender = Preference.getInstance().getInteger("interl_gender", 0);
        SearchUtils.setUserGender(this, userGender);
        SearchUtils.setUserAge(this, userAge);
        SearchUtils.setInterlocutorGender(this, interlGender);
        SearchUtils.setInterlocutorAge(this, interlAge);
        // The fields are left enabled only when rbUserGender is not checked.
        SearchUtils.setEnabled(this, !rbUserGender.isChecked());
        isInitCheckBox = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        receiversClose();
        if (timerOnline != null) {
            timerOnline.cancel();
            timerOnline = null;
        }
        // Saving on pause lets the next onResume restore the same selections.
        getSettings(false);
    }

    /**
     * Unregister failures are ignored, and the fields are cleared in either case, so a second call
     * does nothing.
     */
    private void receiversClose() {
        if (mSocketReceiver != null) {
            try {
                getMainActivity().unregisterReceiver(mSocketReceiver);
            } catch (Exception e) {
                // ignored
            } finally {
                mSocketReceiver = null;
            }
        }

        if (mInternetReceiver != null) {
            try {
                getMainActivity().unregisterReceiver(mInternetReceiver);
            } catch (Exception e) {
                // ignored
            } finally {
                mInternetReceiver = null;
            }
        }
    }

    /**
     * Turns the widgets into the codes other methods compare. Own age is the index 1 to 5 of the
     * first checked box or 0; own gender is 0 for rbUserGender or none, 1 for M and 2 for F.
     * Wished ages and genders are bit sums. Example: wished 18 and 26 give 2 + 8 = 10, and both
     * genders give 3. force also writes the save_* copies.
     */
    private void getSettings(boolean force) {
        int userAgeCode = rbUser17.isChecked() ?
                1 : rbUser18.isChecked() ?
                2 : rbUser22.isChecked() ?
                3 : rbUser26.isChecked() ?
                4 : rbUser36.isChecked() ?
                5 : 0;

        int userGenderCode = !rbUserGender.isChecked() ?
                rbUserM.isChecked() ?
                        1 : rbUserF.isChecked() ?
                        2 : 0 : 0;

        // bit mask of the wished interlocutor ages
        int interlAgeCode = (cbInterlocutor17.isChecked() ? 1 : 0) +
                (cbInterlocutor18.isChecked() ? 2 : 0) +
                (cbInterlocutor22.isChecked() ? 4 : 0) +
                (cbInterlocutor26.isChecked() ? 8 : 0) +
                (cbInterlocutor36.isChecked() ? 16 : 0);

        int interlGenderCode = (cbInterlocutorM.isChecked() ? 1 : 0) +
                (cbInterlocutorF.isChecked() ? 2 : 0);

        // Maps the age code to one representative age for the ad SDK user settings; with no age
        // chosen it sends 25.
        switch (userAgeCode) {
            case 1:
                Appodeal.getUserSettings(getMainActivity()).setAge(18);
                break;
            case 2:
                Appodeal.getUserSettings(getMainActivity()).setAge(20);
                break;
            case 3:
                Appodeal.getUserSettings(getMainActivity()).setAge(25);
                break;
            case 4:
                Appodeal.getUserSettings(getMainActivity()).setAge(30);
                break;
            case 5:
                Appodeal.getUserSettings(getMainActivity()).setAge(40);
                break;
            default:
                Appodeal.getUserSettings(getMainActivity()).setAge(25);
                break;
        }
        Appodeal.getUserSettings(getMainActivity()).setGender(
                userGenderCode == 0 ? UserSettings.Gender.OTHER :
                        userGenderCode == 1 ?
                                UserSettings.Gender.MALE :
                                UserSettings.Gender.FEMALE);

        Preference.getInstance().put("user_age", userAgeCode);
        Preference.getInstance().put("user_gender", userGenderCode);
        Preference.getInstance().put("interl_age", interlAgeCode);
        Preference.getInstance().put("interl_gender", interlGenderCode);
        // save_* keys are written only when force is set, as when the gender listener moves to
        // rbUserGender; own gender is not among them.
        if (force) {
            Preference.getInstance().put("save_user_age", userAgeCode);
            Preference.getInstance().put("save_interl_age", interlAgeCode);
            Preference.getInstance().put("save_interl_gender", interlGenderCode);
        }
    }

    /**
     * Runs the one-off step requested by newInstance; CHAT_NOTHING is left unchanged, so its
     * branch is checked again on every onAction call.
     */
    public void onAction() {
        if (action == SearchEnum.SEARCH) {
            if (NetworkUtils.isOnline()) {
                startSearchWithSocket(true);
            } else {
                Utils.createToast(R.string.message_no_internet);
            }
            action = SearchEnum.NOTHING;
        } else if (action == SearchEnum.RATE) {
            MainHelper.getInstance().closeDialogs();
            getMainActivity().rateApp();
            ServerUtils.switchAndCheck(SearchFragment.this);
            action = SearchEnum.NOTHING;
        } else if (action == SearchEnum.NOTHING) {
            if (isAdded()) {
                MainHelper.getInstance().closeDialogs();
            }
            ServerUtils.switchAndCheck(SearchFragment.this);
        } else if (action == SearchEnum.CHAT_NOTHING) {
            if (isAdded()) {
                MainHelper.getInstance().closeDialogs();
                // Example: with a delay of 3 and a stored chat of 7, localCount is 6 and 6 % 3 ==
                // 0, so the offer shows if chat_for_ads is above 4 and neither billing key blocks
                // it.
                int freq = (int) FirebaseRemoteConfig.getInstance().getLong("appodeal_show_delay");
                int localCount = Preference.getInstance().getInteger("chat", 1) - 1;
                if (Preference.getInstance().getInteger("chat_for_ads", 0) > 4
                        && localCount % freq == 0
                        && !Preference.getInstance().getBoolean("billing_after_chat", false)
                        && !Preference.getInstance().contains("billing_paid_type")) {
                    YandexMetricaUtils.event("Ads", "Показан диалог с предложением", String.valueOf(localCount));
                    RemoveAdsDialog dialog = RemoveAdsDialog.createDialog(getMainActivity());
                    dialog.setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.dialog_ads_buy:
                            case R.id.dialog_ads_title:
                            case R.id.dialog_ads_description:
                            case R.id.dialog_ads_icon:
                                // Opening the offer and closing it both set billing_after_chat,
                                // which keeps this offer from being shown again.
                                Preference.getInstance().put("billing_after_chat", true);
                                getMainActivity().setFragment(new BillingFragment());
                                YandexMetricaUtils.event("Ads", "Перешли по диалогу с предложением", String.valueOf(localCount));
                                dialog.dismiss();
                                break;
                            case R.id.dialog_ads_icon_close:
                                Preference.getInstance().put("billing_after_chat", true);
                                YandexMetricaUtils.event("Ads", "Закрыт диалог с предложением", String.valueOf(localCount));
                                dialog.dismiss();
                                break;
                        }
                    });
                    dialog.show();
                }
            }
            ServerUtils.switchAndCheck(SearchFragment.this);
        }
        // Rebuilds the options menu, so onCreateOptionsMenu checks the billing and chat-count
        // conditions again.
        if (getMainActivity() != null) {
            getMainActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SearchUtils.setViewDesign(compoundButton);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMainActivity().removeSocketListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.search_fragment;
    }

    @Override
    public void onSocketOnline(int online) {
        // Updates are dropped while the view is not bound or the fragment is not resumed;
        // setupOnline fills the label again on the next resume.
        if (tvUsrOnlineSearch == null || !isResumed()) return;
        tvUsrOnlineSearch.setText("Сейчас общаются наедине: " + online);
        tvUsrOnlineSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSocketInSearch(int online) {
        if (tvUsrOnlineInSearch == null || !isResumed()) return;
        tvUsrOnlineInSearch.setText("Ищут собеседника: " + online);
        tvUsrOnlineInSearch.setVisibility(View.VISIBLE);
        // The same count is passed to the open search dialog.
        if (searchChatDialog != null) {
            searchChatDialog.setOnline(online);
        }
    }

    /**
     * After (re)authentication, restarts a search that was running; startSearchWithSocket reuses
     * the existing dialog. Nothing happens while a chat is open.
     */
    @Override
    public void onSocketAuth() {
        if (getMainActivity() != null && getMainActivity().getChatId() == null) {
            ChatUtils.clearDuration();
            SocketClient.getInstance().getOnline();
            if (MainActivity.isSearch) {
                startSearchWithSocket(false);
            }
        }
    }

    /**
     * Set in startSearchWithSocket; it stays 0 until the first search starts.
     */
    private long start;

    @Override
    public void onSocketOpenDialog(Long dialogId) {
        // Example: a partner found after 8,400 ms logs that duration in 500 ms ranges and stores 8
        // seconds in check_ad_search.
        long time = System.currentTimeMillis() - start;
        if (time > 0) {
            YandexMetricaUtils.event("Search", "Успешный поиск (с)", Utils.getRange(time, 500));
        }
        if (socketSearchCancel) {
            YandexMetricaUtils.event("Log", "[OpenDialog] Открытие диалога после отмены");
        }
        // Snapshot of the codes used for this search, which getLastTimeSearch compares with the
        // current ones.
        String oldParams = String.format("%s|%s|%s|%s",
                Preference.getInstance().getInteger("user_age", 0),
                Preference.getInstance().getInteger("user_gender", 0),
                Preference.getInstance().getInteger("interl_age", 0),
                Preference.getInstance().getInteger("interl_gender", 0));
        Preference.getInstance().put("check_ad_search", (int)time / 1000);
        Preference.getInstance().put("check_ad_search_last", System.currentTimeMillis());
        Preference.getInstance().put("check_ad_search_params", oldParams);

        // Search state is cleared before moving to the chat, so the dialog listeners skip
        // outSearch.
        visibleContainer();

        if (getMainActivity() != null) {
            getMainActivity().toChat();
        }
    }

    @Override
    public void onSocketCloseDialog(Long dialogId) {
        YandexMetricaUtils.event("Log", "Диалог был закрыт в окне поиска");
    }

    @Override
    public void onSocketLeaveDialog(Long dialogId) {

    }

    /**
     * A solved captcha retries the search with the current widget state; a failed one only logs.
     */
    @Override
    public void onSocketCaptcha(boolean solved) {
        if (solved) {
            startSearchWithSocket(false);
            YandexMetricaUtils.event("Log", "Успешно решена каптча");
        } else {
            YandexMetricaUtils.event("Log", "Неправильно решена каптча");
        }
    }

    @Override
    public void onPurchaseChanged() {
        if (getMainActivity() != null) {
            getMainActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onSocketClose() {
        setupOnline();
    }

    /**
     * A socket exception during a search resets the screen; outside a search it is ignored.
     */
    @Override
    public void onSocketException() {
        if (MainActivity.isSearch) {
            visibleContainer();
        }
    }

    @Override
    public void onSocketError(SocketError error) {
        YandexMetricaUtils.event("Error", "Ошибка в поиске", String.valueOf(error.getId()));
        // At the anonymous-dialog limit it moves to the open chat if there is one; otherwise it
        // closes the socket.
        if (error == SocketError.LimitOpenAnonDialogs) {
            if (getMainActivity().getChatId() != null) {
                getMainActivity().toChat();
            } else {
                SocketHandler.getInstance().close();
            }
        } else if (error == SocketError.ErrorInSearch) {
            visibleContainer();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only for users with no billing_paid_type whose chat count is above
        // 5.
        if (!Preference.getInstance().contains("billing_paid_type")
                && Preference.getInstance().getInteger("chat", 1) > 5) {
            inflater.inflate(R.menu.menu_search_ads, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_no_ads) {
            YandexMetricaUtils.event("Ads", "Перешли к экрану из параметров");
            getMainActivity().setFragment(new BillingFragment());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onBackPressed(boolean force) {
        // Back during a search leaves the search and consumes the event; force passes it to the
        // base handling.
        if (!force && MainActivity.isSearch) {
            SocketClient.getInstance().outSearch();
            visibleContainer();
            return true;
        }
        return super.onBackPressed(force);
    }
}
