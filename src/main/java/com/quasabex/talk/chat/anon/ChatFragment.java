/*
 * Runs one anonymous chat screen: it shows this dialog's messages from a live Realm query merged
 * with the unsent-message queue, and it sends text and voice messages by queueing them. Socket
 * callbacks (auth token, new message, typing, dialog closed) arrive through the listener
 * interfaces registered with MainActivity.addObservers. When the dialog ends, resetChatView moves
 * the screen to a finished state and shows the completed-chat dialog with save, report and
 * new-search actions plus a rate view or banner, and it also preloads interstitial ads. The static
 * flags chatFinished, dialogClosed, closedByUser and fragmentResumed are shared by every instance
 * and are reset in onViewCreated. onResume attaches the Realm listener, connects the socket and
 * starts the status timer; onPause and onDestroyView undo that work.
 */
package com.quasabex.talk.chat.anon;


import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dns.SocketManager;
import base.DialogOwner;
import http.FeatureFlags;
import voice.VoiceApi;
import voice.VoiceCallback;
import dialog.DialogUtils;
import listeners.ConnectionOpenListener;
import listeners.DialogClosedListener;
import listeners.DialogLoadListener;
import listeners.MessagesReadListener;
import listeners.NewMessageListener;
import listeners.PaidListener;
import listeners.SocketStateListener;
import listeners.TypingListener;
import com.quasabex.talk.chat.anon.VoicePlayer.AudioFileState;
import com.quasabex.talk.chat.anon.VoicePlayer.VoiceFileInfo;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlaybackListener;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerManager;
import app.util2.DialogCleanup;
import ui.dialog.BottomSheetShowListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.VoicePlayer.VoicePlayerView;
import com.quasabex.talk.chat.anon.VoiceRecord.AudioEncoder;
import com.quasabex.talk.chat.anon.VoiceRecord.VoiceRecordListener;
import com.quasabex.talk.chat.anon.VoiceRecord.VoiceRecordView;
import com.quasabex.talk.chat.renderer.MessageRenderer;
import com.quasabex.talk.chat.renderer.ReportRendererView;
import com.quasabex.talk.chat.renderer.TypingRenderer;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.dialogs.PremiumSubscriptionDialog;
import com.quasabex.talk.main.MainActivity;
import chat.ChatDialogManager;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.UnsentMessagesSingleton;
import com.quasabex.talk.messages.action.ActionDialogInfo;
import com.quasabex.talk.messages.action.ActionReportDialog;
import com.quasabex.talk.messages.model.ReportReason;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.messages.notice.dialogs.DialogModel;
import com.quasabex.talk.messages.DialogClosedMessageTransaction;
import com.quasabex.talk.recycler.RecyclerViewHelper;
import com.quasabex.talk.recycler.RendererRecyclerList;
import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.ui.ComplainReasonDialog;
import com.quasabex.talk.ui.RateView;
import com.quasabex.talk.utils.AdManager;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.BannerDialogHelper;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.PermissionRequester;
import com.quasabex.talk.utils.DialogClickListener;
import com.quasabex.talk.utils.RealmProvider;
import com.quasabex.talk.utils.RemoteConfigKeys;
import com.quasabex.talk.utils.ReportReasonsUtils;
import com.quasabex.talk.utils.SettingsFragment;
import com.rey.material.widget.ProgressView;
import com.vanniktech.emoji.EmojiEditText;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.vanniktech.emoji.EmojiPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import timber.log.Timber;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Each interface here is a callback target. The fragment receives socket, dialog, typing and
 * message events once onViewCreated passes it to MainActivity.addObservers, and it receives voice
 * playback and recording events once onResume hands it to recordingView.
 */
public class ChatFragment extends DialogOwner implements VoicePlaybackListener, VoiceCallback, VoiceRecordListener, SocketStateListener, ConnectionOpenListener, DialogClosedListener,
        DialogLoadListener, NewMessageListener, TypingListener, MessagesReadListener, PaidListener {

    /**
     * Leaves this chat for a new search at most once per pending attempt, guarded by isAdded and
     * searchPending. Both branches delete the dialog's files and disconnect the socket before
     * showing SearchFragment. They differ in the mode argument (4 or 5) and in whether the search
     * counter and interstitial limit are consulted.
     */
    private void tryStartSearch() {
        if (!isAdded()) return;
        if (searchPending) return;

        boolean premiumEnabled;

        // True only when the remote RATE_MODE equals exactly 1 and shouldShowRate passes.
        // shouldShowRate reads chatDuration, which resetChatView fills in, so this must run after
        // the chat has been finished.
        premiumEnabled = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.RATE_MODE) == 1L && shouldShowRate();

        if (premiumEnabled) {
            DialogCleanup.deleteDialogFiles(dialogId);
            SocketController.getInstance().disconnect();
            SearchFragment searchFragment = SearchFragment.newInstance(4);
            ((MainActivity) getActivity()).showFragment(searchFragment);
        } else {
            // The flag is set before the limit check. If checkSearchLimit shows an interstitial
            // and returns TRUE, the method exits with searchPending still true. The next onResume
            // then sees the flag and opens SearchFragment(5) instead of reconnecting.
            searchPending = true;
            Boolean searchLimit = checkSearchLimit();
            // null means no interstitial was shown for a non-trigger count (or the user is
            // premium), so SEARCH_COUNT is incremented. For example, a stored 6 becomes 7. FALSE,
            // meaning a trigger count with no ad available, continues to the search without
            // changing the counter.
            if (searchLimit == null) {
                int current = AppPreferences.getInstance().getInt(AppPreferences.SEARCH_COUNT, 1);
                AppPreferences.getInstance().putInt(current + 1, AppPreferences.SEARCH_COUNT);
            } else if (searchLimit) {
                return;
            }

            DialogCleanup.deleteDialogFiles(dialogId);
            SocketController.getInstance().disconnect();
            SearchFragment searchFragment = SearchFragment.newInstance(5);
            ((MainActivity) getActivity()).showFragment(searchFragment);
        }
    }

    /**
     * Decides whether to preload an interstitial from the stored SEARCH_COUNT. A count of 2, or a
     * count above 3 that divides evenly by the remote SEARCH_AD_INTERVAL, loads an ad if none is
     * loaded. For example, with an interval of 5, a count of 10 loads and a count of 7 does not.
     * Otherwise an ad loads only when the count is above 3 and more than 30 minutes have passed
     * since MENU_SHOW_TIME, and then promptPending is set as well.
     */
    private void checkInterstitial(boolean force) {

        // Forced calls come from resetChatView. After the first forced call sets closeRequested,
        // later forced calls return at once until resetAdState clears the flag from the ad
        // listener.
        if (force && closeRequested) return;

        int maxSearchLimit = (int) FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.SEARCH_AD_INTERVAL);

        int searchCount = AppPreferences.getInstance().getInt(AppPreferences.SEARCH_COUNT, 1);
        long current = System.currentTimeMillis();
        // When MENU_SHOW_TIME was never stored, the default is the current time. The difference is
        // then close to zero, so minuteRule stays false.
        long firstShowMenuTime = AppPreferences.getInstance().getLong(AppPreferences.MENU_SHOW_TIME, System.currentTimeMillis());
        boolean minuteRule = Math.abs(current - firstShowMenuTime) > TimeUnit.MINUTES.toMillis(30);

        boolean showMenu = searchCount > 3 && minuteRule;

        if (searchCount == 2 || (searchCount > 3 && (searchCount % maxSearchLimit) == 0)) {
            if (!interstitialManager.isAdLoaded()) {
                interstitialManager.load();
            }
        } else {
            if (!interstitialManager.isAdLoaded() && showMenu) {
                promptPending = true;
                interstitialManager.load();
            }
        }

        if (force) {
            closeRequested = true;
        }
    }

    /** An interstitial was clicked, shown or closed: the next forced preload may run again. */
    static void resetAdState(ChatFragment fragment) {
        fragment.closeRequested = false;
    }

    /** Preloads the next interstitial once the current one is used. */
    static void refreshAdSlot(ChatFragment fragment) {
        // Calls with force=false, so closeRequested neither blocks this preload nor gets set by
        // it.
        if (fragment.interstitialManager != null) fragment.checkInterstitial(false);
    }

    @Override
    public void onAudioStop() {

    }

    @Override
    public void onFileUploaded(Integer fileId, String filePath, boolean success) {

    }

    /**
     * Progress comes from one of two players. A recorder preview updates the player inside
     * recordingView; otherwise the event updates the message row at state.index. The bar fraction
     * is progress divided by duration, both in milliseconds. For example, 4500 of 10000 gives 0.45
     * and the text format(4)/format(10), because the seconds use integer division.
     */
    @Override
    public void onPlaybackProgress(AudioFileState state) {
        if (state.fromRecorder) {
            recordingView.getVoicePlayer().updateProgress((float) state.progress / state.duration, state.progress);

            // Within the last 100 ms the text shows 0:00 over the total and the bar resets to
            // zero, so the final tick already shows the idle state. For example, 9950 of 10000
            // leaves 50 ms, which is 100 or less, so the player is reset.
            if (state.duration - state.progress > 100) {
                recordingView.getVoicePlayer().setDurationText(VoiceFileInfo.format(state.progress / 1000) + "/" + VoiceFileInfo.format(state.duration / 1000));
            } else {
                recordingView.getVoicePlayer().setDurationText("0:00/".concat(VoiceFileInfo.format(state.duration / 1000)));
                recordingView.getVoicePlayer().updateProgress(0, 0);
            }

        } else {
            int playingPos = VoicePlayerManager.getInstance().getPlayingPosition();
            // The holder is null when the row is off screen. The lookup uses the adapter position
            // that renderMessages keeps in state.index.
            MessageRenderer.MessageRendererHolder viewHolder = (MessageRenderer.MessageRendererHolder) mRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(state.index);

            // The bound holder is updated directly only if it is the manager's playing position
            // and is still playing. Otherwise the row at playingPos is rebound, so the adapter
            // redraws it from its cached state.
            if (viewHolder != null && playingPos == state.index && state.playing) {
                viewHolder.getVoicePlayer().updateProgress((float) state.progress / state.duration, state.progress);
                if (state.duration - state.progress > 100) {
                    viewHolder.getVoicePlayer().setDurationText(VoiceFileInfo.format(state.progress / 1000) + "/" + VoiceFileInfo.format(state.duration / 1000));
                } else {
                    viewHolder.getVoicePlayer().setDurationText("0:00/".concat(VoiceFileInfo.format(state.duration / 1000)));
                    viewHolder.getVoicePlayer().updateProgress(0, 0);
                }
            } else {
                mRecyclerView.notifyItemChangedAt(playingPos);
            }
        }
    }

    @Override
    public void onPlaybackStopped(AudioFileState state) {
        // Stopping resets the play icon animation and the bar to zero for the recorder preview or
        // the visible row.
        if (state.fromRecorder) {
            recordingView.getVoicePlayer().startIconAnimation();
            recordingView.getVoicePlayer().updateProgress(0, 0);
        } else {
            int playingPos = VoicePlayerManager.getInstance().getPlayingPosition();
            MessageRenderer.MessageRendererHolder viewHolder = (MessageRenderer.MessageRendererHolder) mRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(state.index);

            if (viewHolder != null && playingPos == state.index && state.playing) {
                viewHolder.getVoicePlayer().startIconAnimation();
                viewHolder.getVoicePlayer().updateProgress(0, 0);
            } else {
                // When the row cannot be updated in place, playing is cleared before
                // notifyItemChangedAt, so the rebind at state.index draws the stopped state.
                state.playing = false;
                mRecyclerView.notifyItemChangedAt(state.index);
            }
        }
        state.playing = false;
    }

    @Override
    public void onPlaybackComplete(AudioFileState state) {
        // Completion only restarts the icon animation and leaves the bar where it is. The unbound
        // case rebinds playingPos rather than state.index.
        if (state.fromRecorder) {
            recordingView.getVoicePlayer().startIconAnimation();
        } else {
            int playingPos = VoicePlayerManager.getInstance().getPlayingPosition();
            MessageRenderer.MessageRendererHolder viewHolder = (MessageRenderer.MessageRendererHolder) mRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(state.index);

            if (viewHolder != null && playingPos == state.index) {
                viewHolder.getVoicePlayer().startIconAnimation();
            } else {
                mRecyclerView.notifyItemChangedAt(playingPos);
            }
        }
        state.playing = false;
    }

    @OnClick
    public void onClick(View view) {
        // Dispatches by view id. The send button sends the typed text. The emoji button toggles
        // the popup built in onViewCreated, which is skipped while emojiPopup is still null.
        switch (view.getId()) {
            case R.id.imageViewText:
                sendTextMessage();
                break;
            case R.id.emojiButton:
                if (emojiPopup != null) {
                    emojiPopup.toggle();
                }
                break;

        }
    }

    /**
     * Sets microphoneState and pushes it to recordingView. ENABLE or TIMEOUT needs all four of:
     * the PREMIUM preference, DialogCleanup.isFeatureEnabled, voiceEnabled and VOICE_ALLOWED
     * (which defaults to true). Any other combination gives DISABLE. Once the chat is finished the
     * method returns at once and keeps the previous state.
     */
    private void updateMicrophoneState() {
        if (chatFinished) return;

        if (AppPreferences.getInstance().getBoolean(AppPreferences.PREMIUM, false)) {
            if (DialogCleanup.isFeatureEnabled()) {
                if (voiceEnabled) {
                    if (AppPreferences.getInstance().getBoolean(AppPreferences.VOICE_ALLOWED, true)) {

                        // Elapsed seconds since the dialog's base timestamp. For example, with
                        // MAX_TIMEOUT 60 and a base 40 s ago, 40 is not above 60, so the state is
                        // TIMEOUT and the countdown runs for about 20 more ticks.
                        long r = System.currentTimeMillis() / 1000L;
                        long l = r - DialogCleanup.getBaseTimestamp();

                        if (l > VoiceRecordView.MAX_TIMEOUT) {
                            microphoneState = VoiceRecordView.MicrophoneState.ENABLE;
                            recordingView.setMicState(microphoneState);
                        } else {
                            microphoneState = VoiceRecordView.MicrophoneState.TIMEOUT;
                            recordingView.setMicState(microphoneState);

                            // The null check keeps a single countdown chain. onPause removes the
                            // handler's callbacks and nulls it, so the next onResume may start a
                            // new one.
                            if (handler == null) {
                                handler = new Handler();
                                handler.postDelayed(() -> updateTimeoutCountdown(this), 1000);
                            }
                        }
                    } else {
                        microphoneState = VoiceRecordView.MicrophoneState.DISABLE;
                        recordingView.setMicState(microphoneState);
                    }
                } else {
                    microphoneState = VoiceRecordView.MicrophoneState.DISABLE;
                    recordingView.setMicState(microphoneState);
                }
            } else {
                microphoneState = VoiceRecordView.MicrophoneState.DISABLE;
                recordingView.setMicState(microphoneState);
            }
        } else {
            microphoneState = VoiceRecordView.MicrophoneState.DISABLE;
            recordingView.setMicState(microphoneState);
        }
    }


    private CompletedChatDialog completedChatDialog;
    private RateView rateView;
    @BindView(R.id.list_chat)
    RendererRecyclerListMessage mRecyclerView;
    @BindView(R.id.chat_root)
    ConstraintLayout chatRoot;
    private ReportRendererView reportView;
    @BindView(R.id.imageViewAudio)
    ConstraintLayout imageViewAudio;
    @BindView(R.id.imageViewText)
    ConstraintLayout imageViewText;
    /**
     * When true, checkMicPermission returns false without asking for the permission.
     */
    boolean permissionBlocked;
    /**
     * Set by a forced checkInterstitial and cleared by resetAdState. While it is set, further
     * forced preloads are skipped.
     */
    private boolean closeRequested;

    TypingRenderer typingRenderer;

    /**
     * Live async Realm query for this dialogId. It is rebuilt on each onResume, and its change
     * listener calls onMessagesChanged. Its size decides whether save and view actions act (null
     * or more than one message) and what updateCompletedDialog reports.
     */
    private RealmResults<MessageModel> messageResults;

    @BindView(R.id.image_chat_background)
    ImageView mChatBackground;
    @BindView(R.id.edittext_chat)
    EmojiEditText editText;
    @BindView(R.id.emojiButton)
    ImageView smileButton;

    /**
     * Set when the ad banner fallback is placed in the completed dialog. openSearchAgain uses it
     * to choose search mode 2 or 3.
     */
    private Long lastDialogClosedAt;

    private RecyclerViewHelper adapter;
    private DialogInterface.OnClickListener saveListener;
    private DialogInterface.OnClickListener cancelRecordingListener;
    private DialogInterface.OnClickListener discardListener;


    /**
     * Message targeted by the complaint sheet; null reports the whole dialog. reportDialog reads
     * it when a reason is chosen.
     */
    private Long reportMessageId;
    /**
     * -1 when no dialog is known. Several methods treat the value 1 specially by skipping
     * DialogCleanup.markDialogOpened or by accepting any closed dialog.
     */
    Long dialogId;

    private Handler handler;
    private PremiumSubscriptionDialog premiumDialog;
    @BindView(R.id.recordingView)
    VoiceRecordView recordingView;


    /**
     * Subscribers added by startObservingVisibility finish the chat through refreshIfClosedFinal
     * on each emitted value.
     */
    final PublishProcessor<Boolean> visibilitySubject = PublishProcessor.create();

    private boolean micPermissionGranted = false;
    /**
     * Last recorder progress reported to the socket; onVoiceProgress throttles against it.
     */
    private int lastVoiceProgress = 0;
    /**
     * True while the socket is not yet subscribed to this dialog. It is recomputed from
     * SocketManager.isSubscribed in several places, each time only while it is still true.
     */
    private boolean pendingRead;

    /**
     * Set when the partner starts typing. It is zeroed when they stop, when a partner message
     * arrives, and right before this user sends something.
     */
    long typingStartTime;
    long typingSentTime;
    /**
     * Initial text is chosen when the status timer starts; appendTypingDot grows it by one dot per
     * call.
     */
    String typingDots;
    /**
     * Leave-chat confirmation sheet built by onBackPressed. If it is non-null, resetChatView
     * delays the completed dialog by 250 ms, and refreshIfClosed requires it.
     */
    private DialogPlus bottomSheet;
    /**
     * Last alert or complaint sheet shown. resetChatView and reportDialog dismiss it.
     */
    private AppCompatDialog currentDialog;
    /**
     * Set by the completed dialog's search button. onResume reopens search while it is set, so a
     * second tap is ignored.
     */
    boolean searchStarted;
    private EmojiPopup emojiPopup;
    /**
     * Elapsed chat time from DialogCleanup.computeElapsedTime, set when the chat finishes.
     * shouldShowRate compares it against RATE_MIN_DURATION.
     */
    private Long chatDuration;
    /**
     * Holds the visibility subscriptions; onDestroyView disposes them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AdManager.InterstitialHelper interstitialManager;

    /**
     * Starts as DISABLE until updateMicrophoneState runs. canStartRecording switches on it.
     */
    private VoiceRecordView.MicrophoneState microphoneState = VoiceRecordView.MicrophoneState.DISABLE;
    /**
     * Holds the isVoice argument of onTypingChanged, not isTyping. It picks the typing text when
     * the status timer starts.
     */
    boolean partnerTyping = false;
    boolean audioHideAnimating;
    private Timer timer;
    private Realm realm;

    private boolean rateShown;
    /**
     * Set by tryStartSearch when the limit check may show an interstitial. onResume honours it by
     * opening search.
     */
    boolean searchPending;
    boolean promptPending;
    /**
     * Maps a message's realm id to its AudioFileState. The two interactive message renderers share
     * this map, and renderMessages keeps each state's index equal to the row's adapter position.
     */
    private HashMap audioCache = new HashMap<>();
    /**
     * Read once per instance at construction, so a change to VOICE_FEATURE takes effect only in a
     * new fragment.
     */
    final boolean voiceEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.VOICE_FEATURE, false);

    public static int screenHeight;
    /**
     * Static and initially true, so no chat counts as active until onViewCreated clears it;
     * resetChatView sets it again.
     */
    private static boolean chatFinished = true;
    public static boolean dialogClosed = true;
    public static boolean closedByUser;
    public static boolean fragmentResumed;

    /**
     * The confirmation text is passed through Html.fromHtml, so its <b> part renders bold. Both
     * buttons share one listener, but onConfirmResult acts only on BUTTON_POSITIVE. That opens the
     * complaint flow for the whole dialog (messageId null).
     */
    private void showFinishChatDialog() {
        MainActivity activity = (MainActivity) getActivity();

        DialogInterface.OnClickListener listener = (d, which) -> onConfirmResult(this, which);
        Spanned message = Html.fromHtml("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 <b>\u0437\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u0447\u0430\u0442 \u0438 \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f</b> \u043d\u0430 \u0441\u043e\u0431\u0435\u0441\u0435\u0434\u043d\u0438\u043a\u0430?");

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                .setTitle("\u0417\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u0447\u0430\u0442 \u0438 \u041f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f?")
                .setMessage(message).setCancelable(true)
                .setPositiveButton("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c", listener)
                .setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c", listener)
                .create();

        // Stored so resetChatView can dismiss the confirmation if the chat ends while it is open.
        currentDialog = alertDialog;
        if (currentDialog != null) {
            currentDialog.show();
        }
    }

    /**
     * Stores the target message for reportDialog and shows a bottom-sheet dialog listing the
     * reasons held by the adapter built in onViewCreated. Any exception while building the sheet
     * leaves currentDialog null, so nothing is shown and the complaint is dropped.
     */
    private void showComplainDialog(Long mssageId) {
        reportMessageId = mssageId;

        MainActivity activity = (MainActivity) getActivity();
        RecyclerViewHelper recyclerAdapter = adapter;
        AppCompatDialog bottomSheetDialog;

        try {
            bottomSheetDialog = new ComplainReasonDialog(activity, R.style.BottomSheetDialogTheme);
            bottomSheetDialog.setOnShowListener(new BottomSheetShowListener());

            View view = View.inflate(activity, R.layout.fr_report, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ButterKnife.bind(bottomSheetDialog, view);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            bottomSheetDialog = null;
        }

        currentDialog = bottomSheetDialog;
        if (currentDialog != null) {
            currentDialog.show();
        }
    }

    /**
     * Moves the screen into the finished state: it stops audio and recording, closes the leave
     * sheet, status timer and open dialog, marks the chat finished and records its duration. It
     * then preloads ads, hides the input row and shows the completed-chat dialog. The early
     * returns at the missing recordingView and at the banner branch skip the menu, save-state and
     * LAST_FINISHED_DIALOG steps that follow.
     */
    private void resetChatView() {
        if (!isAdded()) return;
        VoicePlayerManager.getInstance().stopPlayback();
        recordingView.resetRecording();

        // remembered before the sheet is cleared, used for the delay below
        boolean hadBottomSheet = bottomSheet != null;
        if (hadBottomSheet) {
            bottomSheet.getHolderView().findViewById(R.id.progress).setVisibility(View.GONE);
            bottomSheet.dismiss();
            bottomSheet = null;
        }

        // Cancelling the timer also clears the typing text, because no task will update it any
        // more.
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (typingRenderer.getPresenter() != null) typingRenderer.getPresenter().showText(null);
        }

        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        chatFinished = true;
        // chatDuration feeds shouldShowRate's duration check, so it must be set before the
        // completed dialog decides what to show.
        chatDuration = DialogCleanup.computeElapsedTime();
        // A forced call, so closeRequested stops repeated finishes from triggering extra
        // interstitial preloads until the ad listener resets it.
        checkInterstitial(true);
        AdManager.loadNativeAd();

        // If the view is gone, the method stops here after the finished state and ad work are
        // recorded, so nothing below touches views.
        if (recordingView == null) return;

        recordingView.setVisibility(View.GONE);
        // The list's margins are zeroed because the input row above it is hidden.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);

        hideKeyboard();

        mRecyclerView.refreshAdapter();

        // Path where the completed dialog is already on screen. It refreshes the closed-by-user
        // state and, if no rate view is attached, either places the helper's banner (returning
        // early) or sets the ad banner and records lastDialogClosedAt.
        if (completedChatDialog != null && completedChatDialog.isShowing()) {
            if (!completedChatDialog.isShowing()) {
                completedChatDialog.show();
            }

            completedChatDialog.setCompletedState(closedByUser);

            if (rateView == null) {
                if (BannerDialogHelper.showBannerInDialog(completedChatDialog, getActivity(), rateShown)) {
                    rateShown = true;
                    return;
                } else {
                    getString(R.string.completed_chat_native_ad);
                    completedChatDialog.setBanner(AdManager.getBanner());
                    lastDialogClosedAt = System.currentTimeMillis();
                }
            }
        } else {
            // Otherwise a dialog is obtained from ChatDialogManager and wired up. Toolbar clicks
            // go to onToolbarAction, and cancelling starts a new search via onNewSearch. It is
            // shown after a delay because showCompletedDialog only acts while the fragment is
            // resumed.
            completedChatDialog = ChatDialogManager.getInstance().getCompletedDialog((MainActivity) getActivity());

            Dialog dialog = completedChatDialog;
            completedChatDialog.setSearching(false);
            if (dialog.isShowing()) completedChatDialog.applyState();

            completedChatDialog.setClickListener(v -> onToolbarAction(this, v));
            dialog.setOnCancelListener(d -> onNewSearch(this));

            mRecyclerView.postDelayed(() -> showCompletedDialog(this)
            , hadBottomSheet ? 250 : 0);
        }

        ((MainActivity) getActivity()).supportInvalidateOptionsMenu();
        updateCompletedDialog();
        AppPreferences.getInstance().putLong(AppPreferences.LAST_FINISHED_DIALOG, dialogId);
        mRecyclerView.scrollToTop();
    }

    /**
     * Deletes this dialog's files and disconnects before opening search. The mode is 2 if the
     * banner fallback was placed less than 2 s ago, and 3 otherwise or when it never was. For
     * example, 1500 ms gives 1 after integer division and so 2, while 2500 ms gives 2 and so 3.
     */
    private void openSearchAgain() {
        DialogCleanup.deleteDialogFiles(dialogId);
        SocketController.getInstance().disconnect();

        SearchFragment searchFragment = SearchFragment.newInstance(lastDialogClosedAt != null && (System.currentTimeMillis() - lastDialogClosedAt) / 1000 < 2 ? 2 : 3);
        ((MainActivity) getActivity()).showFragment(searchFragment);
    }

    /**
     * Needs an attached activity. It also clears focus so the layout listener in onViewCreated can
     * request it again.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ((MainActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }


    /**
     * Text that is empty after trimming is ignored, but the text sent is not trimmed. For example,
     * "a\n\n\n\nb" becomes "a\n\nb", because each newline is dropped while the builder already
     * ends with two.
     */
    private void sendTextMessage() {
        if (editText != null && editText.getText().toString().trim().length() != 0) {
            String updatedMessageText = editText.getText().toString();
            StringBuilder sb = new StringBuilder();
            // collapse runs of more than two line breaks
            for (char c1 : updatedMessageText.toCharArray()) {
                Character c = c1;
                if (!(c == '\n' && sb.toString().endsWith("\n\n"))) {
                    sb.append(c);
                }
            }
            String updatedMessageText2 = sb.toString();
            typingStartTime = 0L;
            // queueMessage builds the model on a new thread and posts refreshMessages back with
            // runOnUiThread. The text was already copied into updatedMessageText2, so clearing
            // editText next cannot change what is sent.
            new Thread(() -> queueMessage(this, updatedMessageText2, "TEXT", null, null)).start();
            editText.setText("");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_chat;
    }

    /**
     * Every path consumes the back press. The checks run in order: an active recording asks to
     * cancel it, a recorded but unsent voice message is discarded, a finished chat runs
     * resetChatView again, and otherwise the leave-chat sheet is toggled.
     */
    @Override
    public boolean onBackPressed() {
        hideKeyboard();

        if (recordingView.isRecording()) {
            confirmCancelRecording(cancelRecordingListener);
            return true;
        }

        if (recordingView.hasVoiceMessage()) {
            recordingView.resetRecording();
            return true;
        }

        if (chatFinished) {
            resetChatView();
        } else {

            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            } else {
                hideKeyboard();

                // A new sheet is built on each open. Its yes button goes to onSearchOverlayShown,
                // which shows progress while the dialog closes, and its no button only dismisses
                // the sheet.
                bottomSheet = DialogPlus.newDialog((MainActivity) getActivity())
                        .setContentHolder(new ViewHolder(R.layout.partial_bottom_sheet_dialog))
                        .setCancelable(true)
                        .create();

                View view = bottomSheet.getHolderView();

                view.findViewById(R.id.yes).setOnClickListener(v -> onSearchOverlayShown(this, view));
                view.findViewById(R.id.no).setOnClickListener(v -> dismissBottomSheet(this));
                bottomSheet.show();
            }
        }

        return true;
    }

    /**
     * A missing "id" argument (newInstance with null) yields -1, and the activity's dialog id is
     * used instead. onViewCreated reads the argument again and repeats this fallback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogId = getArguments().getLong("id", -1L);
        if (dialogId.equals(-1L)) {
            dialogId = ((MainActivity) getActivity()).getDialogId();
        }
    }

    /**
     * Throttles progress reports to steps of at least 2. For example, from 0 a progress of 1 is
     * ignored and 2 is sent and stored. The socket call uses the same flags as
     * startVoiceRecording, and is sent only while recording.
     */
    public void onVoiceProgress(int progress) {
        int diff = progress - lastVoiceProgress;

        if (diff >= 2) {
            lastVoiceProgress = progress;
            if (recordingView.isRecording()) {
                SocketManager.getInstance().checkState(dialogId, true, true);
            }
        }
    }

    /**
     * The socket state call uses the same false,true flags as onRecordingFinished and
     * sendVoiceRecord, and the event is logged.
     */
    public void onRecordingCancelled() {
        AudioEncoder audioEncoder = AudioEncoder.getInstance();
        audioEncoder.cancelRecording();
        SocketManager.getInstance().checkState(dialogId, false, true);
        AppMetricaLogger.reportSectionParam(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b",
                "\u041e\u0442\u043c\u0435\u043d\u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u044c");
    }

    public void onRecordingFinished() {
        AudioEncoder.getInstance().stopRecording();
        // Loads the finished file into the preview player inside recordingView. Its playback
        // events then take the fromRecorder path in onPlaybackProgress.
        recordingView.setPlayerSource(AudioEncoder.getInstance().getOutputFile().getAbsolutePath());
        SocketManager.getInstance().checkState(dialogId, false, true);
        AppMetricaLogger.reportSectionParam(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b",
                "\u0417\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u044c");
    }

    /**
     * Asks for RECORD_AUDIO through PermissionRequester. The return value is micPermissionGranted
     * as it stands when requestPermission returns; the callbacks below set it when a result is
     * delivered, and a denial also shows a toast.
     */
    public boolean checkMicPermission() {
        if (permissionBlocked) return false;

        PermissionRequester.requestPermission(getActivity(), new BasePermissionListener() {

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                AppMetricaLogger.reportSectionJson(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b", "Permission", "onPermissionDenied");
                micPermissionGranted = false;
                DialogUtils.showToast(getString(R.string.no_permission));
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                AppMetricaLogger.reportSectionJson(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b", "Permission", "onPermissionGranted");
                micPermissionGranted = true;
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                AppMetricaLogger.reportSectionJson(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b", "Permission", "onPermissionRationaleShouldBeShown");
            }
        }, "android.permission.RECORD_AUDIO", true);

        return micPermissionGranted;
    }

    /**
     * Gate called before recording starts, after the current state is pushed to the view. DISABLE
     * explains why, checking in order: voice disallowed, feature off for a premium flag, or no
     * subscription (which opens a subscription offer). If none applies, for example when
     * voiceEnabled is false, it returns false silently.
     */
    public boolean canStartRecording() {
        recordingView.setMicState(microphoneState);

        switch (microphoneState) {
            case DISABLE:
                if (!AppPreferences.getInstance().getBoolean(AppPreferences.VOICE_ALLOWED, true)) {
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.premium_diallend_whole_disabled)).show();
                } else if (!DialogCleanup.isFeatureEnabled() && FeatureFlags.isPremium()) {
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.premium_disabled)).show();
                } else if (!AppPreferences.getInstance().getBoolean(AppPreferences.PREMIUM, false)) {
                    String message = getString(R.string.premium_not_available);
                    hideKeyboard();

                    DialogClickListener listener = new DialogClickListener(this, 1);
                    (premiumDialog = PremiumSubscriptionDialog.create(getContext(), message,
                            "PREMIUM \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0430", listener)).show();
                }

                return false;
            case ENABLE:
                return true;

            // Remaining wait is recomputed here. For example, MAX_TIMEOUT 60 and 45 s elapsed
            // leave 15. Only a negative remainder, with premium and the feature enabled, upgrades
            // the state to ENABLE and allows recording.
            case TIMEOUT:
                int time = VoiceRecordView.MAX_TIMEOUT;
                long r = (System.currentTimeMillis() / 1000L);
                long l = r - DialogCleanup.getBaseTimestamp();
                long left = time - l;

                if (left < 0) {
                    if (AppPreferences.getInstance().getBoolean(AppPreferences.PREMIUM, false)) {
                        if (DialogCleanup.isFeatureEnabled()) {
                            microphoneState = VoiceRecordView.MicrophoneState.ENABLE;
                            recordingView.setMicState(microphoneState);
                            return true;
                        }
                    }
                }

                boolean premiumEnabled = FeatureFlags.isPremium();

                // Premium users get a toast with the seconds left. Others get the subscription
                // dialog with its timeout line visible; updateTimeoutCountdown refreshes that line
                // each second while premiumDialog is set.
                if (premiumEnabled) {
                    AppMetricaLogger.reportSectionParam(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b", getString(R.string.voice_timeout_left));
                    DialogUtils.showToast(getString(R.string.voice_timeout_left, String.valueOf(left)));
                } else {
                    String message2 = getString(R.string.timeout_enabled, String.valueOf(time));
                    hideKeyboard();

                    DialogClickListener listener = new DialogClickListener(this, 1);
                    (premiumDialog = PremiumSubscriptionDialog.create(getContext(), message2,
                            "PREMIUM \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0430", listener)).show();
                    AppCompatDialog dialog = premiumDialog;
                    String timeoutText = getString(R.string.timeout_disabled, String.valueOf(left));
                    TextView timeoutView = (TextView) dialog.findViewById(R.id.premium_timeout_text);
                    timeoutView.setVisibility(View.VISIBLE);
                    timeoutView.setText(timeoutText);
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Stops the encoder and any playback, reports the recording-stopped state, and queues the file
     * as a FILE_AUDIO message with fileId -1000 and the encoder's local path. queueMessage reads
     * the duration and waveform from that path.
     */
    public void sendVoiceRecord() {
        AudioEncoder audioEncoder = AudioEncoder.getInstance();
        audioEncoder.stopRecording();
        VoicePlayerManager.getInstance().stopPlayback();
        SocketManager.getInstance().checkState(dialogId, false, true);

        String path = audioEncoder.getOutputFile().getAbsolutePath();
        AppMetricaLogger.reportSectionParam(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b",
                "\u041e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430 \u0437\u0430\u043f\u0438\u0441\u044c");

        Integer fileId = -1000;
        typingStartTime = 0L;
        new Thread(() -> queueMessage(this, "", "FILE_AUDIO", fileId, path)).start();
    }

    /**
     * Stops playback before the encoder starts and resets lastVoiceProgress, so onVoiceProgress
     * throttles from zero for this recording.
     */
    public void startVoiceRecording() {
        VoicePlayerManager.getInstance().stopPlayback();

        AudioEncoder audioEncoder = AudioEncoder.getInstance();
        audioEncoder.startRecording(getContext());
        lastVoiceProgress = 0;

        SocketManager.getInstance().checkState(dialogId, true, true);
        AppMetricaLogger.reportSectionParam(R.string.yandex_voice_cat, "\u0412\u043e\u0439\u0441\u044b",
                "\u041d\u0430\u0447\u0430\u043b\u0438 \u0437\u0430\u043f\u0438\u0441\u044c");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The finish-chat item exists only while the chat is active. resetChatView invalidates the
        // menu so the item disappears.
        if (!chatFinished) {
            inflater.inflate(R.menu.memu_finish_chat, menu);
        }
    }

    @Override
    public boolean isBusy() {
        if (recordingView.hasVoiceMessage()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDialogLoaded(DialogModel dialogItemEntity) {
        // If the list already has items, the first sorted item's realm id is sent with
        // updateRange.
        boolean hasMessages = !mRecyclerView.getSortedItems().isEmpty();

        if (hasMessages) {
            MessageModel messageModel = mRecyclerView.getSortedItems().get(0);
            SocketManager.getInstance().updateRange(dialogId, messageModel.getRealmId());
        }

        Long uid = AppPreferences.getInstance().getNullableLong(AppPreferences.USER_ID);
        // For each message the server loaded, the local copy is found by fileId. A partner's
        // FILE_AUDIO with no local file, either because no row exists or because its path is null,
        // is downloaded, and the result arrives in onFileReady.
        for (com.quasabex.talk.messages.notice.message.MessageModel messageModel2 : dialogItemEntity.getMessages()) {
            MessageModel obj = realm.where(MessageModel.class).equalTo("fileId", messageModel2.getFileId()).findFirst();
            String filePath = obj != null ? obj.getFilePath() : null;

            if (!messageModel2.getSenderId().equals(uid) && messageModel2.getMessageType().equals("FILE_AUDIO") && filePath == null) {
                VoiceApi.getInstance().downloadVoice(getContext(), messageModel2.getId(), messageModel2.getFileId(), this);
            }
        }
    }

    /**
     * Reconciles this fragment with the server's active dialogs after authentication. An empty
     * list means the dialog has ended, so the chat is finished.
     */
    @Override
    public void onAuthToken(AuthTokenModel authTokenModel) {
        List<Long> dialogs = SocketController.getInstance().getActiveDialogIds();

        if (!dialogs.isEmpty()) {
            if (dialogId.equals(-1L)) {
                AppMetricaLogger.reportSectionEvent(R.string.yandex_cat,
                        "\u0414\u0438\u0430\u043b\u043e\u0433 \u0431\u044b\u043b \u0440\u0430\u0432\u0435\u043d -1");
            } else {
                // A known id that is not active replaces this fragment with a new one for the
                // first active id, so this fragment does no more work.
                if (!dialogs.contains(dialogId)) {
                    AppMetricaLogger.reportSectionEvent(R.string.yandex_cat,
                            "\u041d\u0435 \u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439 \u0434\u0438\u0430\u043b\u043e\u0433 \u043f\u0440\u0438 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438");
                    ((MainActivity) getActivity()).showFragment(newInstance(dialogs.get(0)));
                    return;
                }
            }

            // Even when the current id is active but not first in the list, it is replaced by the
            // first id before the dialog info request is sent.
            dialogId = dialogs.get(0);
            ActionDialogInfo actionDialogInfo = new ActionDialogInfo();
            actionDialogInfo.setDialogId(dialogId);
            SocketController.getInstance().sendAction(actionDialogInfo);

            // A closed dialog finishes an active chat. For an open dialog on an already finished
            // screen, pendingRead records whether the socket is still unsubscribed.
            if (dialogClosed) {
                if (!chatFinished) {
                    resetChatView();
                }
            } else {
                if (chatFinished) {
                    pendingRead = !SocketManager.getInstance().isSubscribed(dialogId);
                }
            }

            if (pendingRead) {
                pendingRead = !SocketManager.getInstance().isSubscribed(dialogId);
            }

        } else {
            AppMetricaLogger.reportSectionEvent(R.string.yandex_cat,
                    "\u0414\u0438\u0430\u043b\u043e\u0433 \u0443\u0436\u0435 \u0437\u0430\u043a\u0440\u044b\u0442");
            if (!chatFinished) {
                resetChatView();
            }
        }
    }

    @Override
    public void onSocketError(SocketError error) {

    }

    /**
     * Only successful downloads proceed. A failed one leaves the row without a path, so the next
     * onDialogLoaded requests it again.
     */
    @Override
    public void onFileReady(long fileId, String filePath, boolean success) {
        if (success) {
            ((MainActivity) getActivity()).runOnUiThread(() -> onAudioFileReady(this, fileId, filePath));
        }
    }

    /**
     * Acts only when PREMIUM_NOTICE_SHOWN is stored as false; a missing key defaults to true and
     * shows nothing. Premium with the feature on shows the enabled notice, and the feature off
     * shows the disabled one. Premium off with the feature on shows nothing.
     */
    @Override
    public void onPremiumCheck() {
        if (!AppPreferences.getInstance().getBoolean(AppPreferences.PREMIUM_NOTICE_SHOWN, true)) {
            FeatureFlags.setPremiumChecked(true);
            if (AppPreferences.getInstance().getBoolean(AppPreferences.PREMIUM, false) && DialogCleanup.isFeatureEnabled()) {
                PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.premium_enabled)).show();
            } else if (!DialogCleanup.isFeatureEnabled()) {
                PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.premium_disabled_dialog)).show();
            }
        }
    }

    /**
     * Handles a close for this dialog, or any close while this.dialogId is 1. When the user closed
     * it and the chat is active, the method only subscribes to visibility. Otherwise it writes the
     * closed-dialog message asynchronously, hides the input row and finishes the chat 1.5 s later.
     */
    @Override
    public void onDialogClosed(Long dialogId) {
        if (this.dialogId == 1 || dialogId.equals(this.dialogId)) {
            if (this.dialogId != 1) {
                DialogCleanup.markDialogOpened(this.dialogId);
            }

            dialogClosed = true;

            if (closedByUser) {
                if (!chatFinished) {
                    startObservingVisibility();
                }
            } else {
                realm.executeTransactionAsync(new DialogClosedMessageTransaction(dialogId));

                recordingView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mRecyclerView.setLayoutParams(layoutParams);

                hideKeyboard();
                mRecyclerView.refreshAdapter();
                // refreshIfClosedFinal checks chatFinished again, so a finish that already
                // happened during the delay is not repeated.
                mRecyclerView.postDelayed(() -> refreshIfClosedFinal(this), 1500);
            }
        }
    }

    @Override
    public void onTypingChanged(Long dialogId, boolean isTyping, boolean isVoice) {
        // Events for other dialogs are ignored. typingStartTime marks when typing began, and 0
        // means not typing.
        if (!dialogId.equals(this.dialogId)) return;

        partnerTyping = isVoice;

        if (isTyping) {
            typingStartTime = System.currentTimeMillis();
        } else {
            typingStartTime = 0L;
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * Events for other dialogs are ignored. For messages with who 0 (neither own nor system in
     * renderMessages' mapping), a TEXT message refreshes the list and reports its id. A FILE_AUDIO
     * message is downloaded first, and onAudioFileReady reports it when the file is stored. Other
     * types with who 0 only clear the typing mark.
     */
    @Override
    public void onNewMessage(MessageModel model) {
        if (!model.getDialogId().equals(dialogId)) return;

        if (dialogId != 1) {
            DialogCleanup.markDialogOpened(dialogId);
        }

        if (model.getWho() == 0) {
            typingStartTime = 0L;
            switch (model.getMessageType()) {
                case "TEXT":
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshAdapter();
                    }
                    SocketManager.getInstance().updateRange(dialogId, model.getRealmId());
                    break;
                case "FILE_AUDIO":
                    Long messageId = model.getRealmId();
                    VoiceApi.getInstance().downloadVoice(getContext(), messageId, model.getFileId(), this);
                    break;
            }
        } else {
            mRecyclerView.refreshAdapter();
        }
    }

    @Override
    public void onMessagesRefresh() {
        if (mRecyclerView != null) {
            renderMessages(mRecyclerView.getSortedItems());
        }
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Only an enabling change with the voice feature on is handled. A notice is shown if the
     * feature is enabled, and then the microphone state is recomputed.
     */
    @Override
    public void onSubscriptionChanged(boolean enabled) {
        if (enabled && voiceEnabled) {
            if (DialogCleanup.isFeatureEnabled()) {
                if (FeatureFlags.isPremium()) {
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.voice_enabled_premium)).show();
                } else {
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.voice_enabled_no_premium)).show();
                }
            }
            updateMicrophoneState();
        }
    }

    /**
     * A null id leaves the bundle without "id", which makes onCreate fall back to the activity's
     * dialog id.
     */
    public static ChatFragment newInstance(Long str) {
        Bundle bundle = new Bundle();
        if (str != null) {
            bundle.putLong("id", str);
        }
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the calling thread (a new thread for both senders). The local model uses a random
     * long as requestId, the current millisecond as its id, who=1 for an own message, and seconds
     * for createTime. It is added to UnsentMessagesSingleton, not to Realm, and the list refresh
     * is posted to the UI thread.
     */
    public static void queueMessage(ChatFragment chatFragment, String text, String messageType, Integer fileId, String filePath) {
        String requestId = String.valueOf(new Random().nextLong());
        MessageModel messageModel = new MessageModel();
        messageModel.setId(System.currentTimeMillis());
        messageModel.setWho(1);
        messageModel.setCreateTime(System.currentTimeMillis() / 1000L);
        messageModel.setDialogId(chatFragment.dialogId);
        messageModel.setRequestId(requestId);
        messageModel.setMessage(text);
        messageModel.setMessageType(messageType);
        messageModel.setFileId(fileId);
        messageModel.setFilePath(filePath);
        messageModel.setFileDuration(VoiceFileInfo.getDuration(filePath));
        messageModel.setFileVisulise(VoiceFileInfo.getWaveform(filePath));
        UnsentMessagesSingleton.getInstance().enqueue(messageModel);
        ((MainActivity) chatFragment.getActivity()).runOnUiThread(() -> refreshMessages(chatFragment));
    }

    /**
     * Renders the current sorted items merged with the unsent queue, so a newly queued message
     * appears before the server echoes it.
     */
    public static void refreshMessages(ChatFragment chatFragment) {
        if (null != chatFragment.mRecyclerView) {
            ArrayList messages = chatFragment.mRecyclerView.getSortedItems();
            chatFragment.renderMessages(messages);
            chatFragment.mRecyclerView.refreshAdapter();
        }
    }

    /**
     * Editor action handler. Only IME_ACTION_SEND sends and consumes the event; other actions
     * return false. With SEND_BY_ENTER off, the ime option is IME_ACTION_NONE.
     */
    public static boolean handleSearchAction(ChatFragment chatFragment, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            chatFragment.sendTextMessage();
            return true;
        }
        return false;
    }

    /**
     * The 10-second fallback from onSearchOverlayShown when offline. It finishes the chat only if
     * the view exists, the fragment is resumed, the chat is not both finished and closed, and the
     * leave sheet is still set. resetChatView nulls the sheet, so a second call does nothing.
     */
    public static void refreshIfClosed(ChatFragment chatFragment) {
        if (chatFragment.mRecyclerView != null && chatFragment.isResumed() && (!chatFinished || !dialogClosed) && chatFragment.bottomSheet != null) {
            chatFragment.resetChatView();
            if (NetworkUtils.isNetworkConnected() && chatFragment.pendingRead) {
                chatFragment.pendingRead = !SocketManager.getInstance().isSubscribed(chatFragment.dialogId);
            }
        }
    }

    /**
     * Copies the live results into unmanaged objects and marks them saved. It writes them back
     * asynchronously and hands the same unmanaged list to DialogsDataBase on another thread. Realm
     * managed objects cannot cross threads, so the copy is what the background thread gets.
     */
    public static void saveDialogHistory(ChatFragment chatFragment) {
        List<MessageModel> copyFromRealm = chatFragment.realm.copyFromRealm(chatFragment.messageResults);
        for (MessageModel messageModel : copyFromRealm) {
            messageModel.setSaved(true);
        }

        chatFragment.realm.executeTransactionAsync(r -> r.copyToRealmOrUpdate(copyFromRealm));
        new Thread(() -> saveDialogList(chatFragment, copyFromRealm)).start();
        DialogUtils.showToast("\u041f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430");
        chatFragment.updateCompletedDialog();
    }

    /**
     * Positive action of the recording-cancel confirm opened from the finish menu item. It
     * discards the voice message, then continues to the finish confirmation.
     */
    public static void onRecordingCancelConfirmed(ChatFragment chatFragment, DialogInterface dialog) {
        dialog.dismiss();
        chatFragment.recordingView.resetRecording();
        chatFragment.showFinishChatDialog();
    }


    public static void onConfirmResult(ChatFragment chatFragment, int actionID) {
        if (actionID == DialogInterface.BUTTON_POSITIVE) {
            chatFragment.handleReportClick(null);
        }
    }


    /**
     * Realm change listener for messageResults. It pushes the results to the list, then moves the
     * stored DIALOG_START_TIME to the first result's createTime when no base timestamp exists or
     * the base is later. For example, a base of 1000 and a createTime of 900 stores 900. A
     * finished chat recomputes its duration and save state.
     */
    public static void onMessagesChanged(ChatFragment chatFragment, RealmResults<MessageModel> messageModels) {
        if (chatFragment.mRecyclerView != null) {
            chatFragment.mRecyclerView.setData(messageModels);
            if (!messageModels.isEmpty()) {
                long createTime = messageModels.get(0).getCreateTime();

                if (DialogCleanup.getBaseTimestamp() == null || DialogCleanup.getBaseTimestamp() > createTime) {
                    AppPreferences.getInstance().putLong(AppPreferences.DIALOG_START_TIME, createTime);
                    if (chatFinished) {
                        chatFragment.chatDuration = DialogCleanup.computeElapsedTime();
                    }
                }
            }

            if (chatFinished) {
                chatFragment.updateCompletedDialog();
            }
        }
    }

    public static void showComplainOptions(ChatFragment chatFragment, Long messageId) {
        chatFragment.handleReportClick(messageId);
    }

    /**
     * The watcher is detached during the programmatic change so ChatTextWatcher does not react to
     * it, then reattached.
     */
    static void setTextSilently(ChatFragment chatFragment, TextWatcher watcher, String newText) {
        chatFragment.editText.removeTextChangedListener(watcher);
        chatFragment.editText.setText(newText);
        chatFragment.editText.addTextChangedListener(watcher);
    }

    static void appendTypingDot(ChatFragment chatFragment) {
        chatFragment.typingDots = chatFragment.typingDots + ".";
    }

    /**
     * Subscribes to visibility only while the chat is active.
     */
    public static void restartSearchIfNeeded(ChatFragment chatFragment) {
        if (!chatFinished) {
            chatFragment.startObservingVisibility();
        }
    }

    /**
     * Clears the completed dialog reference and closes it before searching, so the next
     * resetChatView obtains a fresh dialog.
     */
    public static void onNewSearch(ChatFragment chatFragment) {
        chatFragment.completedChatDialog = null;
        ChatDialogManager.getInstance().closeDialog();
        chatFragment.tryStartSearch();
    }

    public static void dismissBottomSheet(ChatFragment chatFragment) {
        if (chatFragment.bottomSheet != null) {
            chatFragment.bottomSheet.dismiss();
        }
    }

    /**
     * Positive action of the recording-cancel confirm opened from the complaint flow. It discards
     * the voice message, then opens the complaint sheet for the same message.
     */
    public static void onCancelDialogReport(ChatFragment chatFragment, Long messageId, DialogInterface dialog) {
        dialog.dismiss();
        chatFragment.recordingView.resetRecording();
        chatFragment.showComplainDialog(messageId);
    }

    /**
     * The chatFinished guard keeps the finish transition from running twice.
     */
    public static void refreshIfClosedFinal(ChatFragment chatFragment) {
        if (!chatFinished) {
            chatFragment.resetChatView();
        }
    }

    /**
     * Shows the completed dialog only while resumed and attached. RATE_MODE above 1 with
     * shouldShowRate places the rate view; RATE_MODE 1 is handled in tryStartSearch. The rate view
     * is reused, and its old parent is emptied with removeAllViews before reattaching. Otherwise
     * the helper's banner or the ad banner is placed.
     */
    public static void showCompletedDialog(ChatFragment fragment) {
        if (fragment.isResumed() && fragment.getActivity() != null) {
            Dialog dialog = fragment.completedChatDialog;
            if (dialog != null) {
                dialog.show();
                fragment.completedChatDialog.setCompletedState(closedByUser);
                if (FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.RATE_MODE) > 1L && fragment.shouldShowRate()) {
                    if (fragment.rateView == null) {
                        fragment.rateView = new RateView((MainActivity) fragment.getActivity(), new RateListener(fragment));
                    }
                    ViewGroup parent = (ViewGroup) fragment.rateView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    fragment.completedChatDialog.setBanner(fragment.rateView);
                } else if (BannerDialogHelper.showBannerInDialog(fragment.completedChatDialog, fragment.getActivity(), fragment.rateShown)) {
                    fragment.rateShown = true;
                } else {
                    fragment.getString(R.string.completed_chat_native_ad);
                    fragment.completedChatDialog.setBanner(AdManager.getBanner());
                    fragment.lastDialogClosedAt = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Runs on the UI thread via onFileReady. A row missing for this id is ignored. Otherwise the
     * path, duration and waveform are stored, the list refreshed and the id reported with
     * updateRange.
     */
    public static void onAudioFileReady(ChatFragment fragment, long messageId, String filePath) {
        MessageModel model = fragment.realm.where(MessageModel.class).equalTo("id", Long.valueOf(messageId))
                .findFirst();
        if (model != null) {
            // This is a synchronous transaction, so it must run on the realm's thread. onFileReady
            // posts to the UI thread for this.
            // The row is drawn from the stored duration and waveform, as the background path
            // (MessageIOHandler.onFileReady) stores them.
            fragment.realm.executeTransaction(r -> {
                model.setFilePath(filePath);
                model.setFileDuration(VoiceFileInfo.getDuration(filePath));
                model.setFileVisulise(VoiceFileInfo.getWaveform(filePath));
            });
            RendererRecyclerList recyclerList = fragment.mRecyclerView;
            if (recyclerList != null) {
                recyclerList.refreshAdapter();
            }
            SocketManager.getInstance().updateRange(fragment.dialogId, messageId);
        }
    }

    /**
     * One tick per second while an activity is attached. For example, MAX_TIMEOUT 60 with 58 s
     * elapsed leaves 2, so two more ticks run. At 0 or below the microphone is enabled, the
     * premium dialog dismissed and no tick is reposted.
     */
    public static void updateTimeoutCountdown(ChatFragment fragment) {
        if (fragment.getActivity() != null) {
            long left = VoiceRecordView.MAX_TIMEOUT - (System.currentTimeMillis() / 1000L - DialogCleanup.getBaseTimestamp());
            if (left <= 0L) {
                fragment.microphoneState = VoiceRecordView.MicrophoneState.ENABLE;
                fragment.recordingView.setMicState(fragment.microphoneState);
                AppCompatDialog dialog = fragment.premiumDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                AppCompatDialog dialog = fragment.premiumDialog;
                if (dialog != null) {
                    String timeoutText = fragment.getString(R.string.timeout_disabled, String.valueOf(left));
                    TextView timeoutView = (TextView) dialog.findViewById(R.id.premium_timeout_text);
                    timeoutView.setVisibility(View.VISIBLE);
                    timeoutView.setText(timeoutText);
                }
                // Each tick posts on a new Handler stored in the field, so onPause cancels the
                // pending tick through the current handler.
                fragment.handler = null;
                fragment.handler = new Handler();
                fragment.handler.postDelayed(() -> updateTimeoutCountdown(fragment), 1000L);
            }
        }
    }


    /**
     * A pending voice message must be discarded first: confirming runs onCancelDialogReport, which
     * then opens the complaint sheet. A null messageId reports the whole dialog.
     */
    private void handleReportClick(Long messageId) {
        if (recordingView != null && recordingView.hasVoiceMessage()) {

            hideKeyboard();

            confirmCancelRecording((d, w) -> onCancelDialogReport(this, messageId, d));

        } else {
            showComplainDialog(messageId);
        }
    }

    /**
     * The positive button runs the caller's listener; the negative button only dismisses, so
     * recording continues. The three callers pass different listeners for the back, finish and
     * settings flows.
     */
    private void confirmCancelRecording(final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder commentDialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
        commentDialog.setPositiveButton("\u0414\u0430", listener);
        commentDialog.setNegativeButton("\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c", (d, w) -> d.dismiss());
        commentDialog.setMessage("\u0412\u044b \u0442\u043e\u0447\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043f\u0440\u0435\u043a\u0440\u0430\u0442\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c \u0438 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435?");
        commentDialog.setTitle("\u041e\u0442\u043c\u0435\u043d\u0430 \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u043e\u0433\u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f");
        commentDialog.show();
    }

    /**
     * Called with the reason picked in the complaint sheet. closedByUser is set before the report
     * is sent, so a following onDialogClosed takes the user-closed path. The report carries
     * reportMessageId, which is null for the whole dialog.
     */
    public static void reportDialog(ChatFragment chatFragment, ReportReason reason) {
        if (null != chatFragment.currentDialog) {
            chatFragment.currentDialog.dismiss();
        }
        AppPreferences.getInstance().putLong(AppPreferences.LAST_REPORTED_DIALOG, chatFragment.dialogId);
        closedByUser = true;
        chatFragment.updateCompletedDialog();
        Integer reasonId = reason.getId();
        ActionReportDialog actionReportDialog = new ActionReportDialog(chatFragment.dialogId, chatFragment.reportMessageId, reasonId);
        SocketController.getInstance().sendAction(actionReportDialog);
    }

    /**
     * The rate prompt needs FIRST_CHAT_TIME (milliseconds) plus RATE_TIMEOUT_MINUTES to have
     * passed. Then either it was never shown and was postponed fewer than 3 times, or it was shown
     * at most 3 times and more than 7 days ago. Both paths also need chatDuration above
     * RATE_MIN_DURATION and a message count of at least RATE_MIN_MESSAGES.
     */
    private boolean shouldShowRate() {
        long minDuration = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.RATE_MIN_DURATION);
        long minMessages = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.RATE_MIN_MESSAGES);

        long m = AppPreferences.getInstance().getLong(AppPreferences.FIRST_CHAT_TIME, System.currentTimeMillis());
        long rateTimeout = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.RATE_TIMEOUT_MINUTES);

        // Example: with RATE_TIMEOUT_MINUTES 60 and a first chat 30 minutes ago, the prompt is
        // refused at once.
        if (m + TimeUnit.MINUTES.toMillis(rateTimeout) > System.currentTimeMillis())
            return false;

        boolean showLocal = false;
        // A stored RATE_DONE leaves showLocal false, so once the prompt has been shown before, the
        // second path refuses.
        if (!AppPreferences.getInstance().getBoolean(AppPreferences.RATE_DONE, false)) {
            boolean shouldShowRateCondition = AppPreferences.getInstance().contains(AppPreferences.RATE_SHOWN) && AppPreferences.getInstance().getInt(AppPreferences.RATE_SHOW_COUNT, 0) <= 3;
            long ts = AppPreferences.getInstance().getLong(AppPreferences.RATE_SHOWN_TIME, System.currentTimeMillis() / 1000);

            if (shouldShowRateCondition) {
                // Times here are seconds. For example, shown at ts and checked 8 days later, 7
                // days plus ts is earlier than now, so showLocal becomes true.
                if ((TimeUnit.DAYS.toSeconds(7) + ts) < (System.currentTimeMillis() / 1000))
                    showLocal = true;
            }
        }

        int sessionsBeforeRate = AppPreferences.getInstance().getInt(AppPreferences.RATE_LATER_COUNT, 0);

        boolean showForSessions = !AppPreferences.getInstance().contains(AppPreferences.RATE_SHOWN) && sessionsBeforeRate < 3;
        if (showForSessions) {
            if (chatDuration > minDuration && mRecyclerView.getItemCount() >= minMessages) {
                return true;
            }
        } else {
            if (!showLocal) {
                return false;
            }

            // RATE_PENDING is cleared in this path before the duration and message checks, even if
            // they then refuse.
            AppPreferences.getInstance().remove(AppPreferences.RATE_PENDING);

            if (chatDuration > minDuration && mRecyclerView.getItemCount() >= minMessages) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tells the completed dialog the dialog id and a flag that is false only when more than one
     * message is loaded.
     */
    private void updateCompletedDialog() {
        if (completedChatDialog != null) {
            Long dialogId = this.dialogId;
            RealmResults<MessageModel> messageModels = messageResults;
            boolean flag = true;
            if (messageModels != null && messageModels.size() > 1) {
                flag = false;
            }
            completedChatDialog.updateSaveState(dialogId, flag);
        }
    }

    /**
     * Rebuilds the list: a typing placeholder comes first, then this dialog's queued unsent
     * messages sorted newest first, then the given models. FILE_AUDIO_ARCHIVE entries are skipped.
     * who 1 becomes an own item, who 3 a system item, and anything else a partner item. Afterwards
     * audioCache indices are synchronised with adapter positions.
     */
    final void renderMessages(ArrayList<MessageModel> messageModels) {
        if (null == mRecyclerView) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        ArrayList<MessageModel> unsentMessages;
        ArrayList items = new ArrayList();

        try {
            // Takes a snapshot of the queue so it can be iterated while queueMessage adds to it
            // from another thread. If copying throws, the whole method is called again.
            unsentMessages = new ArrayList<>(UnsentMessagesSingleton.getInstance().getMessageQueue());
        } catch (Exception e) {
            renderMessages(messageModels);
            return;
        }


        items.add(new TypingRenderer.TypingItem());

        // Finished chats start as closed by the user, and any system message (who 3) found below
        // switches the flag back to false. The result is pushed to the completed dialog at the
        // end.
        if (chatFinished) {
            closedByUser = true;
        }

        Collections.sort(unsentMessages, NEWEST_FIRST);


        for (MessageModel messageModel : unsentMessages) {
            if (null == messageModel) {
                continue;
            }

            if (messageModel.getDialogId().equals(dialogId)) {
                if (messageModel.getMessageType() != null && messageModel.getMessageType().equals("FILE_AUDIO_ARCHIVE")) {
                    continue;
                }

                switch (messageModel.getWho()) {
                    case 1:
                        items.add(new MessageRenderer.OwnMessageItem(messageModel));
                        break;
                    case 3:
                        closedByUser = false;
                        items.add(new MessageRenderer.SystemMessageItem(messageModel));
                        break;
                    default:
                        items.add(new MessageRenderer.MessageItem(messageModel));
                        break;
                }
            }
        }

        for (MessageModel messageModel : messageModels) {

            if (messageModel.getMessageType() != null && messageModel.getMessageType().equals("FILE_AUDIO_ARCHIVE")) {
                continue;
            }

            switch (messageModel.getWho()) {
                case 1:
                    items.add(new MessageRenderer.OwnMessageItem(messageModel));
                    break;
                case 3:
                    closedByUser = false;
                    items.add(new MessageRenderer.SystemMessageItem(messageModel));
                    break;
                default:
                    items.add(new MessageRenderer.MessageItem(messageModel));
                    break;
            }
        }

        mRecyclerView.appendItems(items);
        // Positions come from the adapter's items after appending, not from the local list, so
        // indices match what findViewHolderForAdapterPosition uses.
        ArrayList items2 = ((RecyclerViewHelper) mRecyclerView.getRecyclerView().getAdapter()).getItems();

        int playingPos = VoicePlayerManager.getInstance().getPlayingPosition();
        for (int i = 0; i < items2.size(); i++) {
            if (!(items2.get(i) instanceof MessageRenderer.SystemMessageItem) && !(items2.get(i) instanceof TypingRenderer.TypingItem)) {
                MessageModel messageModel = ((MessageRenderer.MessageItem) items2.get(i)).getModel();

                if (messageModel.getMessageType().equals("FILE_AUDIO")) {
                    if (messageModel.getFilePath() != null) {
                        if (audioCache.containsKey(messageModel.getRealmId())) {

                            AudioFileState state = (AudioFileState) audioCache.get(messageModel.getRealmId());
                            // If the cached entry was the one playing, the manager's playing
                            // position follows it to its new row. For example, index 3 playing
                            // moved to 5 sets playing to 5.
                            if (state.index == playingPos) VoicePlayerManager.getInstance().setPlayingPosition(i);
                            state.index = i;
                        } else {
                            AudioFileState state = new AudioFileState();
                            state.filePath = messageModel.getFilePath();
                            state.duration = messageModel.getFileDuration();
                            state.waveform = messageModel.getFileVisulise();
                            state.index = i;
                            audioCache.put(messageModel.getRealmId(), state);
                        }
                    }
                }
            }
        }

        if (completedChatDialog != null) {
            completedChatDialog.setCompletedState(closedByUser);
        }

    }

    public static void saveDialogList(ChatFragment chatFragment, List list) {
        DialogsDataBase.getInstance().addDialog(chatFragment.dialogId, list);
    }

    /** Newest first by createTime (seconds), then by id; the list is laid out in reverse. */
    static final Comparator<MessageModel> NEWEST_FIRST = (a, b) -> a.getCreateTime() != b.getCreateTime()
            ? Long.compare(b.getCreateTime(), a.getCreateTime()) : Long.compare(b.getRealmId(), a.getRealmId());

    /**
     * Loads filesDir/background.jpg off the main thread and hands it to the updater on the UI
     * thread; a missing or unreadable file hides the background.
     */
    static void loadChatBackground(FragmentActivity activity, ChatBackgroundUpdater updater) {
        if (activity == null) return;
        File bg = new File(activity.getFilesDir(), "background.jpg");
        if (bg.exists() && bg.canRead()) {
            try {
                Drawable bgDrawable = Drawable.createFromPath(bg.getAbsolutePath());
                // Drawable.createFromPath returns null for a file it cannot decode, so the updater
                // then gets a null drawable with false.
                activity.runOnUiThread(() -> updater.updateBackground(bgDrawable, bgDrawable != null));
            } catch (Throwable ignore) {
                activity.runOnUiThread(() -> updater.updateBackground(null, false));
            }
        } else {
            activity.runOnUiThread(() -> updater.updateBackground(null, false));
        }
    }

    /**
     * Each call adds a new subscription to disposables. Values are delivered on the main thread
     * and finish the active chat through refreshIfClosedFinal, while errors are only logged.
     */
    private void startObservingVisibility() {
        PublishProcessor<Boolean> subject = visibilitySubject;
        Disposable disposable = subject.hide()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(shown -> refreshIfClosedFinal(this), e -> Timber.e(e));
        disposables.add(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        (((MainActivity) getActivity())).hideBottomNavigation();

        FragmentActivity fragmentActivity = getActivity();
        ChatBackgroundUpdater configCallback = new ChatBackgroundUpdater(this);
        // Decoding runs on the computation scheduler; loadChatBackground returns the result on the
        // UI thread through ChatBackgroundUpdater.
        Schedulers.computation().scheduleDirect(() -> loadChatBackground(fragmentActivity, configCallback));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        realm = RealmProvider.getRealm();
        typingRenderer = new TypingRenderer(R.layout.view_typing, (MainActivity) getActivity());

        // The static flags are reset for the new chat before any observer is registered, so
        // callbacks see an active, open dialog.
        fragmentResumed = true;
        closedByUser = false;
        chatFinished = false;
        dialogClosed = false;

        // Overrides what onCreate chose. The -1 case falls back to the activity's id again below.
        dialogId = getArguments().getLong("id", -1L);
        ((MainActivity) getActivity()).addObservers(this);

        AppMetricaLogger.reportSectionParam(R.string.metrica_cat_country,
                "\u0421\u0442\u0440\u0430\u043d\u0430 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f [Firebase]",
                FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.USER_COUNTRY));

        // Stores a start time in seconds when none exists. onMessagesChanged can later move it
        // earlier to the first message's createTime.
        if (DialogCleanup.getBaseTimestamp() == null) {
            long currentTime = System.currentTimeMillis() / 1000L;
            AppPreferences.getInstance().putLong(AppPreferences.DIALOG_START_TIME, currentTime);
        }

        // The list uses NEWEST_FIRST and has four renderers: typing, two message layouts that
        // share audioCache, playback and complaint callbacks, and a third message layout without
        // them.
        mRecyclerView.initLayoutManager(true);
        mRecyclerView.disableRefresh();
        mRecyclerView.disableLoadMore();
        mRecyclerView.disableItemAnimator();
        mRecyclerView.setComparator(NEWEST_FIRST);
        mRecyclerView.addRenderer(typingRenderer);
        mRecyclerView.addRenderer(new MessageRenderer(R.layout.view_message, (MainActivity) getActivity(), audioCache, this, messageId -> showComplainOptions(this, messageId), new RecordingBackListener(this)));
        mRecyclerView.addRenderer(new MessageRenderer(R.layout.view_message2, (MainActivity) getActivity(), audioCache, this, messageId -> showComplainOptions(this, messageId), new RecordingBackListener(this)));
        mRecyclerView.addRenderer(new MessageRenderer(R.layout.view_message3, (MainActivity) getActivity(), null, null, null, null));

        mRecyclerView.setLoadListener(new MessageListCallback(this));

        // Closes any completed dialog left over from a previous chat.
        ChatDialogManager.getInstance().closeDialog();

        // Positive actions for the recording-discard confirm in three flows: the finish menu item
        // (saveListener), back (cancelRecordingListener) and settings (discardListener).
        saveListener = (dialog, which) -> onRecordingCancelConfirmed(this, dialog);
        cancelRecordingListener = new DismissClickListener(this);
        discardListener = new MainMenuDismissListener(this);

        // SEND_BY_ENTER defaults to true. onResume repeats this so a change made in settings
        // applies on return.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.SEND_BY_ENTER, true)) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }

        editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);

        editText.addTextChangedListener(new ChatTextWatcher(this));
        editText.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(this, actionId));

        // The popup is anchored to chatRoot. Its shown and dismissed listeners swap the smile
        // icon, and closing the soft keyboard dismisses it.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(chatRoot);
        builder.setBackgroundColor(DialogUtils.getThemeAttrValue(R.attr.emojiPopupBackground, getContext()));
        builder.setIconColor(DialogUtils.getThemeAttrValue(R.attr.emojiPopupIcon, getContext()));
        builder.setSelectedIconColor(DialogUtils.getThemeAttrValue(R.attr.emojiPopupIcon, getContext()));
        builder.setOnEmojiPopupDismissListener(new SmileIconDefault(this)::apply);

        builder.setOnEmojiPopupShownListener(new SmileIconActive(this)::apply);

        builder.setOnSoftKeyboardCloseListener(() -> hideEmojiPopup(this));
        emojiPopup = builder.build(editText);


        // With no id in the arguments or the activity, the id becomes -1 and the chat is finished
        // immediately.
        if (dialogId.equals(-1L)) {
            Long dialogId = ((MainActivity) getActivity()).getDialogId();
            this.dialogId = dialogId;
            if (dialogId == null) {
                this.dialogId = -1L;
                resetChatView();
            } else {
                DialogCleanup.markDialogOpened(dialogId);
            }
        } else {
            DialogCleanup.markDialogOpened(dialogId);
        }

        reportView = new ReportRendererView(getContext(), (index, reason) -> reportDialog(this, reason));

        adapter = new RecyclerViewHelper();
        adapter.registerRenderer(reportView);

        ArrayList<ReportReason> reasons = new ArrayList<>();

        // Complaint reasons depend on the search mode: Communication, Role and Adult each read
        // their own stored list, and any other mode leaves the list empty.
        String mode = SearchUtils.getSearchMode();

        int idx;
        switch (mode) {
            case "Communication":
                idx = 0;
                break;
            case "Role":
                idx = 1;
                break;
            case "Adult":
                idx = 2;
                break;
            default:
                idx = -1;
                break;
        }

        switch (idx) {
            case 0:
                reasons.addAll(ReportReasonsUtils.getReportReasons(AppPreferences.REPORT_REASONS_COMMUNICATION));
                break;
            case 1:
                reasons.addAll(ReportReasonsUtils.getReportReasons(AppPreferences.REPORT_REASONS_ROLE));
                break;
            case 2:
                reasons.addAll(ReportReasonsUtils.getReportReasons(AppPreferences.REPORT_REASONS_ADULT));
                break;
        }


        ArrayList items = new ArrayList();
        for (ReportReason reason : reasons) {
            items.add(new ReportRendererView.ReportItem(reason));
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // The ad listener resets closeRequested and refreshes the ad slot. A non-forced preload
        // runs once here.
        interstitialManager = AdManager.getInterstitialHelper();
        interstitialManager.setListener(new AdListener(this));
        AdManager.setLoadListener(new NativeAdCallback(this));

        AdManager.loadNativeAd();
        checkInterstitial(false);

        hideKeyboard();

        // Runs on every layout pass and requests focus for the input while the chat is active.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (editText != null && !chatFinished) {
                    editText.requestFocus();
                }
            }
        });
    }

    /**
     * For non-premium users with a loaded interstitial, shows the ad and returns true; otherwise
     * it returns false without loading one.
     */
    private boolean canUseSearchBonus() {

        if (FeatureFlags.isPremium()) {
            return false;
        }

        if (interstitialManager.isAdLoaded()) {

            interstitialManager.show();
            return true;
        }

        return false;
    }

    /**
     * Three-way result. null means premium, or a non-trigger count with no ad shown. TRUE means an
     * interstitial was just shown, and callers stop. FALSE means a trigger count (2, or above 3
     * and a multiple of SEARCH_AD_INTERVAL) with no ad available. For example, with interval 4,
     * count 8 gives TRUE if an ad is loaded and FALSE otherwise.
     */
    private Boolean checkSearchLimit() {
        boolean premium = FeatureFlags.isPremium();
        if (premium) return null;

        int nextRequests = AppPreferences.getInstance().getInt(AppPreferences.SEARCH_COUNT, 1);
        int maxSearchLimit = (int) FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKeys.SEARCH_AD_INTERVAL);

        Boolean result = nextRequests == 2 || (nextRequests > 3 && (nextRequests % maxSearchLimit) == 0) ? Boolean.FALSE : null;

        // Any loaded ad is shown here regardless of the count.
        if (interstitialManager.isAdLoaded()) {
            if (canUseSearchBonus()) {
                return Boolean.TRUE;
            }
        } else if (nextRequests == 2) {
            if (canUseSearchBonus()) {
                return Boolean.TRUE;
            }
        } else if (nextRequests > 3 && (nextRequests % maxSearchLimit) == 0 && canUseSearchBonus()) {
            return Boolean.TRUE;
        }

        return result;
    }


    /**
     * Yes button of the leave sheet. It marks the close as the user's and replaces the sheet's
     * buttons with a spinner. Online, it subscribes to visibility so the chat finishes on the next
     * value. Offline, refreshIfClosed runs after 10 s. resetChatView later hides the spinner and
     * dismisses the sheet.
     */
    public static void onSearchOverlayShown(ChatFragment chatFragment, View view) {

        closedByUser = true;
        AdManager.loadNativeAd();

        view.findViewById(R.id.dialog_close_tv1).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_close_tv2).setVisibility(View.GONE);
        view.findViewById(R.id.ll_yes_no).setVisibility(View.GONE);

        ProgressView progressView = (ProgressView) view.findViewById(R.id.progress);

        progressView.setVisibility(View.VISIBLE);
        progressView.start();

        if (!SocketManager.getInstance().isSubscribed(chatFragment.dialogId)) {
            chatFragment.pendingRead = true;
        }

        if (NetworkUtils.isNetworkConnected()) {
            if (chatFragment.pendingRead) {
                chatFragment.pendingRead = !SocketManager.getInstance().isSubscribed(chatFragment.dialogId);
            }
            chatFragment.startObservingVisibility();
        } else {
            progressView.postDelayed(() -> refreshIfClosed(chatFragment)
            , 10000);
        }
    }

    /**
     * Handles the completed dialog's buttons. Search and close both drop the dialog and run the
     * search limit check; search goes through searchStarted and openSearchAgain, close through
     * tryStartSearch. Save and view act only when the results are null or hold more than one
     * message.
     */
    public static void onToolbarAction(ChatFragment chatFragment, View view) {
        switch (view.getId()) {
            case R.id.bottom_container_dialog_search:
                chatFragment.completedChatDialog = null;
                ChatDialogManager.getInstance().closeDialog();

                if (!chatFragment.isAdded()) return;
                if (chatFragment.searchStarted) return;
                chatFragment.searchStarted = true;
                Boolean searchLimit = chatFragment.checkSearchLimit();

                // Same counter rule as tryStartSearch: null increments SEARCH_COUNT, TRUE stops
                // because an ad is showing, and FALSE proceeds unchanged.
                if (searchLimit == null) {
                    int current = AppPreferences.getInstance().getInt(AppPreferences.SEARCH_COUNT, 1);
                    AppPreferences.getInstance().putInt(current + 1, AppPreferences.SEARCH_COUNT);
                } else if (searchLimit) {
                    return;
                }

                chatFragment.openSearchAgain();
                break;
            case R.id.close_save_chat:

                if (chatFragment.messageResults == null || chatFragment.messageResults.size() > 1) {
                    List<com.quasabex.talk.database.Dialog> items = DialogsDataBase.getInstance().getDialogs();

                    boolean shouldDownload = true;
                    // A dialog already stored in DialogsDataBase is not saved again; a toast is
                    // shown instead.
                    for (com.quasabex.talk.database.Dialog item : items) {
                        if (item.getDialogId() != null && item.getDialogId().equals(chatFragment.dialogId)) {
                            shouldDownload = false;
                            break;
                        }
                    }

                    if (shouldDownload) {
                        if (chatFragment.getActivity() == null) return;
                        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_chat,
                                "\u041d\u0430\u0436\u0430\u043b\u0438 \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0443");
                        AlertDialog.Builder commentDialog = new AlertDialog.Builder(((MainActivity) chatFragment.getActivity()), R.style.MyAlertDialogTheme);
                        commentDialog.setPositiveButton("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", (d, w) -> saveDialogHistory(chatFragment));
                        commentDialog.setNegativeButton("\u041e\u0442\u043c\u0435\u043d\u0430", null);
                        commentDialog.setTitle("\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u043f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0438");
                        commentDialog.setMessage("\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043d\u0430\u044f \u043f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0430 \u0431\u0443\u0434\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u0432 \u0440\u0430\u0437\u0434\u0435\u043b\u0435 \"\u041c\u0435\u043d\u044e\"");
                        commentDialog.show();

                    } else {
                        DialogUtils.showToast("\u041f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0430 \u0443\u0436\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0430");
                    }
                }
                break;
            case R.id.close_complain:
                chatFragment.handleReportClick(null);
                break;
            case R.id.bottom_container_close:
                chatFragment.completedChatDialog = null;
                ChatDialogManager.getInstance().closeDialog();
                chatFragment.tryStartSearch();
                break;
            case R.id.close_view_chat:

                // Closing the completed dialog leaves the finished transcript visible. With a
                // single message, the tap is ignored.
                if (chatFragment.messageResults == null || chatFragment.messageResults.size() > 1) {
                    AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_chat,
                            "\u041d\u0430\u0436\u0430\u043b\u0438 \u043f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u043f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0443");
                    ChatDialogManager.getInstance().closeDialog();
                    chatFragment.completedChatDialog = null;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // fragmentResumed is false only after onPause, so the background reloads on a return. The
        // first resume after onViewCreated does not reload it, because that method set the flag
        // and already loaded it.
        if (!fragmentResumed) {
            ChatBackgroundUpdater call = new ChatBackgroundUpdater(this);
            FragmentActivity fa = getActivity();
            Schedulers.computation().scheduleDirect(() -> loadChatBackground(fa, call));
        }
        fragmentResumed = true;

        super.onResume();

        if (AppPreferences.getInstance().getBoolean(AppPreferences.SEND_BY_ENTER, true)) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }

        // The microphone button shows only when the input is empty and voice is on. The scale and
        // alpha resets below restore both buttons to full size and opacity.
        boolean textEmpty = editText.getText().toString().isEmpty();
        if (textEmpty && voiceEnabled) {
            imageViewAudio.setVisibility(View.VISIBLE);
            imageViewText.setVisibility(View.INVISIBLE);
        } else {
            imageViewAudio.setVisibility(View.INVISIBLE);
            imageViewText.setVisibility(View.VISIBLE);
        }

        imageViewAudio.setScaleX(1);
        imageViewAudio.setScaleY(1);
        imageViewAudio.setAlpha(1f);

        imageViewText.setScaleX(1);
        imageViewText.setScaleY(1);
        imageViewText.setAlpha(1f);

        if (voiceEnabled) {
            recordingView.setCallback(this);
            recordingView.setPlayerListener(this);
        } else {
            imageViewAudio.setVisibility(View.INVISIBLE);
            imageViewText.setVisibility(View.VISIBLE);
        }

        updateMicrophoneState();

        onPremiumCheck();

        // Written once. shouldShowRate measures RATE_TIMEOUT_MINUTES from this millisecond value.
        if (!AppPreferences.getInstance().contains(AppPreferences.FIRST_CHAT_TIME)) {
            AppPreferences.getInstance().putLong(AppPreferences.FIRST_CHAT_TIME, System.currentTimeMillis());
        }

        if (rateView != null) {
            rateView.checkReturnFromStore();
        }

        if (dialogId != 1) {
            DialogCleanup.markDialogOpened(dialogId);
        }

        // Old listeners are removed before the query is rebuilt, so only one onMessagesChanged
        // listener is active per resume.
        if (dialogId != null && dialogId != -1) {
            if (messageResults != null) messageResults.removeAllChangeListeners();
            messageResults = realm.where(MessageModel.class).equalTo("dialogId", dialogId).findAllAsync();
            messageResults.addChangeListener(results -> onMessagesChanged(this, results));
        }

        mRecyclerView.scrollToTop();

        // A search left pending by an interstitial is completed here before the socket reconnects.
        if (searchPending) {
            DialogCleanup.deleteDialogFiles(dialogId);
            SocketController.getInstance().disconnect();

            SearchFragment searchFragment = SearchFragment.newInstance(5);

            ((MainActivity) getActivity()).showFragment(searchFragment);

            return;
        }

        if (searchStarted) {
            openSearchAgain();
            return;
        }

        SocketController.getInstance().connect();

        if (!chatFinished) {
            // One timer per open chat, running at 400 ms and 2000 ms. onPause, resetChatView or
            // onDestroyView cancel it.
            if (timer == null) {

                StatusTimerTask authTimer = new StatusTimerTask(this);
                ConnectionCheckTask connTimer = new ConnectionCheckTask(this);
                timer = new Timer();
                typingDots = getString(partnerTyping ? R.string.typing_indicator : R.string.empty);

                // Both tasks start after 1 ms and share the one Timer thread.
                timer.schedule(authTimer, 1, 400);
                timer.schedule(connTimer, 1, 2000L);
            }
        }

        // A dialog matching the stored id is finished at once.
        if (DialogCleanup.matchesStoredId(dialogId)) {
            if (pendingRead) {
                pendingRead = !SocketManager.getInstance().isSubscribed(dialogId);
            }
            resetChatView();
            return;
        }

        // For an open dialog with a known id, the dialog info is requested. A dialog closed while
        // away finishes the chat here.
        if (!dialogClosed) {
            if (!dialogId.equals(-1L)) {
                ActionDialogInfo actionDialogInfo = new ActionDialogInfo();
                actionDialogInfo.setDialogId(dialogId);
                SocketController.getInstance().sendAction(actionDialogInfo);
            }

            if (chatFinished) {
                pendingRead = !SocketManager.getInstance().isSubscribed(dialogId);
            }
        } else {
            if (!chatFinished) resetChatView();
        }
    }

    /**
     * The status timer survives a pause while the dialog is open and the chat active. The
     * countdown, premium dialog, any active recording and playback are all stopped, and animation
     * listeners are cleared.
     */
    @Override
    public void onPause() {
        fragmentResumed = false;
        super.onPause();

        if (rateView != null) {
            rateView.showStoreSentToast();
        }

        if (dialogId != 1) {
            if (!chatFinished) {
                DialogCleanup.markDialogOpened(dialogId);
            }
        }

        if (timer != null && (dialogClosed || chatFinished)) {
            timer.cancel();
            timer = null;
            if (typingRenderer.getPresenter() != null) typingRenderer.getPresenter().showText(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (premiumDialog != null) {
            premiumDialog.dismiss();
        }

        if (recordingView.isRecording()) {
            recordingView.resetRecording();
        }

        VoicePlayerManager.getInstance().stopPlayback();

        imageViewAudio.animate().setListener(null);
        imageViewText.animate().setListener(null);
    }

    /**
     * A negative result hides the rate view. A rating of exactly 3 shows thanks, and every other
     * rating shows the store prompt.
     */
    public static void onRateResult(ChatFragment chatFragment, boolean positive, Long rate) {
        RateView r = chatFragment.rateView;
        if (null == r) {
            return;
        }
        if (!positive) {
            r.setVisibility(View.GONE);
        } else if (rate == 3L) {
            chatFragment.rateView.showThanks();
        } else {
            chatFragment.rateView.showRatePrompt(chatFragment.getActivity());
        }
    }

    public static void hideEmojiPopup(ChatFragment chatFragment) {
        EmojiPopup popup = chatFragment.emojiPopup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Clears what onViewCreated set up: the native-ad listener, the visibility subscriptions and
     * the back listener. It also releases the player and cancels the encoder and the status timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdManager.setLoadListener(null);
        disposables.dispose();
        (((MainActivity) getActivity())).removeObservers(this);
        bottomSheet = null;

        VoicePlayerManager.getInstance().release();
        AudioEncoder.getInstance().cancelRecording();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Both items first require discarding a pending voice message, through different confirm
     * listeners. Settings opens SettingsFragment with the billing and from-chat extras. Other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.it_finish_chat:
                if (recordingView.hasVoiceMessage()) {
                    hideKeyboard();
                    confirmCancelRecording(saveListener);
                } else {
                    showFinishChatDialog();
                }
                return true;

            case R.id.it_settings:
                if (recordingView.hasVoiceMessage()) {
                    hideKeyboard();
                    confirmCancelRecording(discardListener);
                } else {
                    MainActivity activity = (MainActivity) getActivity();

                    Bundle args = new Bundle();
                    args.putBoolean("EXTRA_BILLING", true);
                    args.putBoolean("EXTRA_FROM_CHAT", true);

                    SettingsFragment fragment = new SettingsFragment();
                    fragment.setArguments(args);

                    MainActivity mainActivity = activity;
                    mainActivity.showFragment(fragment);
                }
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }


}
