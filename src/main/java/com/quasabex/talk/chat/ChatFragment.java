/*
 * Runs the screen for one chat dialog. It shows a Realm-backed message list merged with locally
 * queued unsent messages, sends text and typing signals through SocketClient, and reacts to socket
 * events (history, new message, typing, read, close, error) that the activity delivers once the
 * fragment registers itself as a listener. A chat ends through endChat(): after the user confirms
 * the close sheet, when the server reports the dialog closed, or when no open dialog exists.
 * endChat then shows the completed-chat dialog with new chat, filters, save and review actions.
 * Leaving may first show an Appodeal ad chosen from a persisted chat counter and a remote-config
 * delay, and the navigation then finishes in onResume. The static flags endChat, closeDialog and
 * youCloseDialog are shared by every instance and are reset in onViewCreated.
 */
package com.quasabex.talk.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.Utils;
import com.quasabex.talk.base.BaseFragment;
import com.quasabex.talk.chat.renderer.MessageRenderer;
import com.quasabex.talk.chat.renderer.TypingRenderer;
import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.dialogs.CompletedChatDialog;
import com.quasabex.talk.dialogs.FriendActionEnum;
import com.quasabex.talk.dialogs.FriendActionListener;
import com.quasabex.talk.dialogs.FriendBeforeTimeDialog;
import com.quasabex.talk.dialogs.FriendCancelDialog;
import com.quasabex.talk.dialogs.FriendOfferDialog;
import com.quasabex.talk.dialogs.FriendSendDialog;
import com.quasabex.talk.dialogs.FriendSentDialog;
import com.quasabex.talk.main.MainHelper;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.UnsentMessagesSingleton;
import com.quasabex.talk.recycler.RendererListCallback;
import com.quasabex.talk.recycler.RendererModel;
import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.socket.listener.SocketCloseDialogListener;
import com.quasabex.talk.socket.listener.SocketErrorListener;
import com.quasabex.talk.socket.listener.SocketHistoryListener;
import com.quasabex.talk.socket.listener.SocketNewMessageListener;
import com.quasabex.talk.socket.listener.SocketReadListener;
import com.quasabex.talk.socket.listener.SocketTypingListener;
import com.quasabex.talk.ui.RateView;
import com.quasabex.talk.utils.AppodealUtils;
import com.quasabex.talk.utils.ChatUtils;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.RealmUtils;
import com.quasabex.talk.utils.ServerUtils;
import com.quasabex.talk.utils.SettingsActivity;
import com.quasabex.talk.utils.ThemeUtils;
import com.quasabex.talk.utils.YandexMetricaUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.rey.material.widget.ProgressView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements every socket listener interface so the activity can push events here between
 * addSocketListener in onViewCreated and removeSocketListener in onDestroyView; events for other
 * dialogs are filtered out by comparing ids.
 */
public class ChatFragment extends BaseFragment implements SocketCloseDialogListener, SocketReadListener, SocketHistoryListener, SocketNewMessageListener, SocketTypingListener, SocketErrorListener {

    /**
     * Server id of the shown dialog. -1 means no id could be resolved: getResult skips the Realm
     * query for it and onSocketAuth replaces it with the first open dialog.
     */
    private Long dialogId;
    /**
     * Screen height in pixels. Because it is static, it holds the value written by the last
     * instance whose view was created.
     */
    public static int maxHeight;

    private RateView mRateView;

    /**
     * Label the typing timer pushes into the typing row; null makes the row clear its indicator.
     */
    private String headText;

    /**
     * Set when the user leaves an ended chat through filters. The ad callbacks use it to report
     * which button triggered the ad, and onResume uses it to finish the navigation after an ad has
     * taken the screen.
     */
    private boolean clickFilterButton;
    /**
     * Same role as clickFilterButton, for the new-chat button. A second press while it is already
     * true skips the ad logic and navigates at once.
     */
    private boolean clickNewChatButton;

    private EmojiPopup emojiPopup;

    /**
     * Completed-chat dialog obtained from MainHelper. It is non-null only while shown or pending;
     * each action that leaves it sets it back to null so endChat builds a fresh one.
     */
    private CompletedChatDialog closedChatDialog;

    /**
     * Row renderer for the typing indicator. Its interface stays null until the row is bound, so
     * both timer paths check it before pushing text.
     */
    private TypingRenderer typing;
    /**
     * Static. Becomes true when the local user confirms closing or when setupItems runs on an
     * ended chat without a close message. onSocketCloseDialog reads it to decide whether to insert
     * a partner-closed message.
     */
    public static boolean youCloseDialog;
    /**
     * Static. Becomes true once the server reports this dialog closed; it starts true and is
     * cleared in onViewCreated.
     */
    public static boolean closeDialog = true;

    @BindView(R.id.et_message)
    EmojiEditText editText;
    @BindView(R.id.recycler_chat)
    RendererRecyclerListMessage mRecyclerView;

    @BindView(R.id.frame_btn_send)
    FrameLayout frameBtnSend;
    @BindView(R.id.iv_smile)
    ImageView smileButton;

    @BindView(R.id.message_enter_container)
    RelativeLayout messageEnterContainer;
    @BindView(R.id.chat_background)
    ImageView mChatBackground;
    @BindView(R.id.chat_root)
    RelativeLayout chatRoot;

    /**
     * Live async query for this dialog's messages. It is replaced on each getResult call and also
     * counts messages for saving and for the duration metric.
     */
    private RealmResults<MessageModel> result;
    private Realm messagesRealm;
    /**
     * Time of the last typing=true signal that SocketClient accepted. It limits such signals to
     * one per 2000 ms; 0 lets the next keystroke send immediately.
     */
    private long lastPrint;
    public static boolean isStartChat;
    /**
     * True while a leaveDialog call has reported failure. onResume, onSocketAuth and the delayed
     * close step retry the leave and clear the flag once a call succeeds.
     */
    private boolean isActionLeaveDialog;
    /**
     * Time of the partner's last typing event; 0 means none. The typing timer shows the indicator
     * for 4000 ms after it.
     */
    private long lastTyping;
    /**
     * Chat length from ChatUtils.getDurationChat, taken when the chat ends. isRateApp and the
     * duration metric in endChat read it.
     */
    private Long durationChat;
    /**
     * Static and initially true, so a fresh class treats the chat as ended until onViewCreated
     * clears it.
     */
    private static boolean endChat = true;

    /**
     * One Timer running both periodic tasks from prints(). A non-null value means they are
     * scheduled; every cancel path also nulls it so prints() can start it again.
     */
    private Timer timerPrints;

    private FriendBeforeTimeDialog friendBeforeTimeDialog;
    private FriendSendDialog friendSendDialog;
    private FriendSentDialog friendSentDialog;
    private FriendOfferDialog friendOfferDialog;
    private FriendCancelDialog friendCancelDialog;

    /**
     * Close-confirmation sheet. It is non-null from actionCloseChat until endChat or
     * onDestroyView, and endChat uses its presence to delay the completed dialog by 250 ms.
     */
    private DialogPlus dialogCloseChat;

    /**
     * Chains the friend dialogs: a successful wait request opens the send dialog and a sent action
     * opens the sent dialog. Other actions are ignored here.
     */
    private final FriendActionListener friendActionListener = action -> {
        switch (action) {
            case WAIT_REQUEST_SUCCESS:
                friendSendDialog.show();
                break;
            case SENT:
                friendSentDialog.show();
                break;
        }
    };

    /**
     * Ad callbacks registered in initAppodeal on every resume and removed in onDestroyView. They
     * log each event and report which exit button triggered it.
     */
    private final InterstitialCallbacks interstitialCallbacks = new InterstitialCallbacks() {
        @Override
        public void onInterstitialLoaded(boolean b) {
            Utils.logger("onInterstitialLoaded", "ok");
        }
        @Override
        public void onInterstitialFailedToLoad() {
            Utils.logger("onInterstitialFailedTo", "ok");
            // A failed load immediately requests another interstitial, subject to the counter
            // checks in cacheFullscreen.
            cacheFullscreen();
        }
        @Override
        public void onInterstitialShown() {
            if (clickNewChatButton) {
                AppodealUtils.sendMetricaShow("Interstitial - buttonChat", true);
            } else if (clickFilterButton) {
                AppodealUtils.sendMetricaShow("Interstitial - buttonFilter", true);
            }
            Utils.logger("onInterstitialShown", "ok");
        }
        @Override
        public void onInterstitialClicked() {
            if (clickNewChatButton) {
                AppodealUtils.sendMetrica("Interstitial - buttonChat");
            } else if (clickFilterButton) {
                AppodealUtils.sendMetrica("Interstitial - buttonFilter");
            }
            Utils.logger("onInterstitialClicked", "ok");
            // Removes the "check_ad" preference when the ad is clicked or closed; onViewCreated
            // clears it as well.
            Preference.getInstance().remove("check_ad");
        }
        @Override
        public void onInterstitialClosed() {
            Utils.logger("onInterstitialClosed", "ok");
            Preference.getInstance().remove("check_ad");
        }
        @Override
        public void onInterstitialExpired() {
            Utils.logger("onInterstitialExpired", "ok");
        }
    };

    /**
     * Rewarded-video counterparts of the interstitial callbacks. Show events are reported both
     * under a chat-wide name and under the triggering button.
     */
    private final RewardedVideoCallbacks rewardedVideoCallbacks = new RewardedVideoCallbacks() {
        @Override
        public void onRewardedVideoLoaded(boolean b) {
            Utils.logger("Appodeal", "onRewardedVideoLoaded ok");
        }
        @Override
        public void onRewardedVideoFailedToLoad() {
            Utils.logger("Appodeal", "onRewardedVideoFailed ok");
            // A failed rewarded load re-requests both ad types, so an interstitial can stand in at
            // the reward step of show().
            cacheRewarded();
            cacheFullscreen();
        }
        @Override
        public void onRewardedVideoShown() {
            Utils.logger("Appodeal", "onRewardedVideoShown ok");
            AppodealUtils.sendMetricaShow("RewardedVideo - Chat", true);
            if (clickNewChatButton) {
                AppodealUtils.sendMetricaShow("RewardedVideo - buttonChat", true);
            } else if (clickFilterButton) {
                AppodealUtils.sendMetricaShow("RewardedVideo - buttonFilter", true);
            }
        }
        @Override
        public void onRewardedVideoFinished(double v, String s) {
            Utils.logger("Appodeal", "onRewardedVideoFinished ok" + v + s);
            Preference.getInstance().remove("check_ad");
        }
        @Override
        public void onRewardedVideoClosed(boolean b) {
            Utils.logger("Appodeal", "onRewardedVideoClosed ok");
            Preference.getInstance().remove("check_ad");
        }
        @Override
        public void onRewardedVideoExpired() {
            Utils.logger("Appodeal", "onRewardedVideoExpired ok");
        }
    };

    /**
     * Passing null leaves "id" out of the arguments. getLong then returns -1, and onCreate falls
     * back to the activity's current chat id.
     */
    public static ChatFragment newInstance(Long chatId) {
        Bundle b = new Bundle();
        if (chatId != null) {
            b.putLong("id", chatId);
        }
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Returns false to let the caller handle back when the screen is already closed. Otherwise it
     * consumes the press: an ended chat re-runs endChat to bring the completed dialog back, and an
     * active chat opens the close confirmation.
     */
    @Override
    public boolean onBackPressed(boolean closed) {
        if (closed) {
            return false;
        }
        if (endChat) {
            endChat();
        } else {
            actionCloseChat();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves dialogId from the arguments or the activity. It may stay null here;
        // onViewCreated repeats the lookup and handles null.
        dialogId = getArguments().getLong("id", -1);
        if (dialogId.equals(-1L)) dialogId = getMainActivity().getChatId();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Reads the default display's full height into the static maxHeight before anything else
        // uses it.
        maxHeight = displayMetrics.heightPixels;
        ThemeUtils.setupBackgroundChat(getActivity(), mChatBackground);
        Utils.logger("onCreate");
        isStartChat = true;
        MainHelper.getInstance().closeDialogs();
        YandexMetricaUtils.checkCountry();
        // Clears both ad-check preferences so each new chat screen starts with no pending ad
        // state.
        Preference.getInstance().remove("check_ad_crush");
        Preference.getInstance().remove("check_ad");
        // Registration that makes the socket callbacks below fire; onDestroyView removes it.
        getMainActivity().addSocketListener(this);

        messagesRealm = RealmUtils.getRealmMessages();

        youCloseDialog = false;
        // Resets the static chat flags, which may still hold the previous chat's ended or closed
        // state.
        endChat = false;
        closeDialog = false;
        // Records the chat start only once, so returning to the same chat keeps the original start
        // time; getResult may move it earlier.
        if (ChatUtils.getTimeOpen() == null) ChatUtils.setTimeOpen();

        // The reversed vertical layout puts index 0 at the bottom. Together with the descending-id
        // comparator, the newest message sits at position 0, which is why scrollToPosition(0)
        // shows the latest message.
        mRecyclerView.setLinearLayoutManager(LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAutoLoading(false);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setComparator((lhs, rhs) -> rhs.getId().compareTo(lhs.getId()));

        typing = new TypingRenderer(R.layout.mes_head, getMainActivity());

        mRecyclerView.registerRenderer(typing);
        mRecyclerView.registerRenderer(new MessageRenderer(R.layout.message_nekto, getMainActivity()));
        mRecyclerView.registerRenderer(new MessageRenderer(R.layout.message_you, getMainActivity()));
        mRecyclerView.registerRenderer(new MessageRenderer(R.layout.mes_close, getMainActivity()));

        // Every list change is routed through setupItems, so each Realm update re-merges the
        // unsent queue and the typing row. Paging is disabled and onUpload does nothing.
        mRecyclerView.setListCallback(new RendererListCallback<MessageModel>() {
            @Override
            public void onRefresh() {
                onUpload(0);
            }

            @Override
            public void onUpload(int offset) {
            }

            @Override
            public void onChangeItems(List<MessageModel> items) {
                setupItems(items);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or whitespace-only text sends typing=false and resets lastPrint, so the
                // next real character sends typing=true without waiting.
                if (editable.toString().trim().length() == 0) {
                    SocketClient.getInstance().setTyping(dialogId, false);
                    lastPrint = 0L;
                } else if (System.currentTimeMillis() - lastPrint > 2000) {
                    if (SocketClient.getInstance().setTyping(dialogId, true)) {
                        lastPrint = System.currentTimeMillis();
                    }
                }
            }
        });

        // Enter sends on key-down and consumes the event; other keys and key-up fall through to
        // normal handling.
        editText.setOnKeyListener((view1, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    sendMessage();
                    return true;
                }
            }
            return false;
        });

        setupEmoji(chatRoot);

        // Resolves the id again now that the activity is available. If the activity has no chat,
        // dialogId becomes -1 and the chat is ended at once; otherwise the id is stored as the
        // last chat.
        dialogId = getArguments().getLong("id", -1);
        if (dialogId.equals(-1L)) {
            dialogId = getMainActivity().getChatId();
            if (dialogId == null) {
                dialogId = -1L;
                endChat();
            } else {
                ChatUtils.saveLastId(dialogId);
            }
        } else {
            ChatUtils.saveLastId(dialogId);
        }
    }

    // Picks an ad placement by the chat counter; null when nothing was due, false when an ad was due but not shown.
    private Boolean show(String placement) {
        // Returns null when the ad SDK is not initialized, which callers treat the same as no ad
        // due.
        if (!Appodeal.isInitialized(4)) return null;
        Boolean result = null;
        Integer countChat = Preference.getInstance().getInteger("chat", 1);
        int d = (int)FirebaseRemoteConfig.getInstance().getLong("appodeal_show_delay");
        // Marks an ad as due, so a false return tells the caller to skip the counter increment.
        // Example with d = 3: counts 2, 4, 6, 9, 12 and 15 are due; 5, 7 and 8 are not.
        if (countChat == 2 || countChat == 4 || (countChat > 4 && countChat % d == 0)) {
            result = false;
        }
        // Branches are tried from the widest cycle down. With d = 3: count 12 (12 % 12 == 0) tries
        // reward, then two interstitials; 9 (9 % 9 == 0, 9 % 6 != 0) tries chat-static-two; 6 (6 %
        // 6 == 0) tries the video pair; 2 or 4 and 15 (15 % 3 == 0) try chat-static-one.
        if (countChat % (d * 4) == 0) {
            if (showReward("chat-reward", placement)) {
                return true;
            } else if (showInterstitial("chat-reward-video", placement, true)) {
                return true;
            } else if (showInterstitial("chat-reward-static", placement)) {
                return true;
            }
        } else if (countChat % (d * 3) == 0 && countChat % (d * 2) != 0) {
            if (showInterstitial("chat-static-two", placement)) {
                return true;
            }
        } else if (countChat > 4 && countChat % (d * 2) == 0) {
            if (showInterstitial("chat-video", placement, true)) {
                return true;
            } else if (showInterstitial("chat-video-bf", placement)) {
                return true;
            }
        } else if (countChat == 2 || countChat == 4) {
            if (showInterstitial("chat-static-one", placement)) {
                return true;
            }
        } else if (countChat > 4 && countChat % d == 0) {
            if (showInterstitial("chat-static-one", placement)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Older placement scheme, used when the remote flag "appodeal_show_method_new" is false. It
     * has the same null/false/true contract as show() but only a 3·d reward cycle.
     */
    private Boolean showOld(String placement) {
        if (!Appodeal.isInitialized(4)) return null;
        Boolean result = null;
        Integer countChat = Preference.getInstance().getInteger("chat", 1);
        int d = (int)FirebaseRemoteConfig.getInstance().getLong("appodeal_show_delay");
        if (countChat == 2 || countChat == 4 || (countChat > 4 && countChat % d == 0)) {
            result = false;
        }
        // With d = 3: count 9 tries the reward placement and then a rewarded-style interstitial;
        // counts 2, 4, 6 and 12 try chat-interstitial; 12 lands here because 12 % 9 != 0.
        if (countChat % (d * 3) == 0) {
            if (showReward("chat-reward-old", placement)) {
                return true;
            } else if (showInterstitial("chat-reward-inter", placement, true)) {
                return true;
            }
        } else if (countChat == 2 || countChat == 4) {
            if (showInterstitial("chat-interstitial", placement, true)) {
                return true;
            }
        } else if (countChat > 4 && countChat % d == 0) {
            if (showInterstitial("chat-interstitial", placement, true)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Builds the friend dialogs and wires each one to friendActionListener. The before-time dialog
     * gets the chat start time and a 60-second threshold.
     */
    private void createDialog() {
        friendBeforeTimeDialog = FriendBeforeTimeDialog.createDialog(getContext());
        friendBeforeTimeDialog.setFriendActionListener(friendActionListener);
        friendBeforeTimeDialog.setStartChatTime(ChatUtils.getTimeOpen());
        friendBeforeTimeDialog.setMakeFriendsTime(TimeUnit.MINUTES.toSeconds(1L));
        friendSendDialog = FriendSendDialog.createDialog(getMainActivity());
        friendSendDialog.setFriendActionListener(friendActionListener);
        friendSentDialog = FriendSentDialog.createDialog(getMainActivity());
        friendSentDialog.setFriendActionListener(friendActionListener);
        friendOfferDialog = FriendOfferDialog.createDialog(getMainActivity());
        friendOfferDialog.setFriendActionListener(friendActionListener);
        friendCancelDialog = FriendCancelDialog.createDialog(getMainActivity());
        friendCancelDialog.setFriendActionListener(friendActionListener);
    }

    private void getResult() {
        // Skips the query while there is no valid dialog, so the list then shows only the typing
        // row and unsent messages.
        if (dialogId == null || dialogId == -1L) return;
        // Drops listeners of the previous query first; getResult runs on every resume and would
        // otherwise stack duplicate listeners.
        if (result != null) result.removeAllChangeListeners();
        // The async query delivers results through the change listener, which fires on the thread
        // of messagesRealm.
        result = messagesRealm.where(MessageModel.class).equalTo("dialogId", dialogId).findAllAsync();
        result.addChangeListener(results -> {
            // The listener can fire after the view is destroyed, when the bound recycler field is
            // null.
            if (mRecyclerView == null) return;
            mRecyclerView.updateItems(results);
            if (!results.isEmpty()) {
                // Takes the create time of the first result and moves the stored chat start
                // earlier if needed. For an ended chat it also recomputes durationChat, so the
                // duration reflects history loaded after the end.
                long time = results.get(0).getCreateTime();
                if (ChatUtils.getTimeOpen() == null || ChatUtils.getTimeOpen() > time) {
                    ChatUtils.setTimeOpen(time);
                    if (endChat) durationChat = ChatUtils.getDurationChat();
                }
            }
            // After the chat ends, any new message count refreshes the completed dialog's save
            // option, which is disabled at one message or fewer.
            if (endChat) setupSaved();
        });
    }

    /**
     * Rebuilds the full adapter list in three parts: the typing row at position 0 (bottom), then
     * queued unsent messages of this dialog sorted newest first, then the given list. The who
     * field picks the row type: 1 for own messages (set in sendMessage), 3 for the close notice
     * (set in onSocketCloseDialog), anything else for partner messages.
     */
    private void setupItems(List<MessageModel> list) {
        if (mRecyclerView == null) return;
        if (!isAdded()) return;
        List<MessageModel> messages1;
        // Copies the shared unsent queue into a snapshot. If the copy throws, the whole method is
        // called again with the same list.
        try {
            messages1 = new ArrayList<MessageModel>(UnsentMessagesSingleton.getInstance().getMessageQueue());
        } catch (Exception e) {
            setupItems(list);
            return;
        }
        List<RendererModel> items = new ArrayList<>();
        items.add(new TypingRenderer.TypingRendererModel());
        // For an ended chat this defaults youCloseDialog to true; any who == 3 close row below
        // resets it to false, meaning the partner closed.
        if (endChat) {
            youCloseDialog = true;
        }
        Collections.sort(messages1, (m1, m2) -> m2.getId().compareTo(m1.getId()));
        for (MessageModel messageModel : messages1) {
            if (messageModel == null) {
                continue;
            }
            // Only queued messages are filtered by dialog here; the list argument comes from the
            // dialog-filtered Realm query or from the recycler's own list.
            if (messageModel.getDialogId().equals(dialogId)) {
                switch (messageModel.getWho()) {
                    case 1:
                        items.add(new MessageRenderer.MessageYouRendererModel(messageModel));
                        break;
                    case 3:
                        youCloseDialog = false;
                        items.add(new MessageRenderer.MessageCloseRendererModel(messageModel));
                        break;
                    default:
                        items.add(new MessageRenderer.MessageRendererModel(messageModel));
                        break;
                }
            }
        }
        for (MessageModel messageModel : list) {
            switch (messageModel.getWho()) {
                case 1:
                    items.add(new MessageRenderer.MessageYouRendererModel(messageModel));
                    break;
                case 3:
                    youCloseDialog = false;
                    items.add(new MessageRenderer.MessageCloseRendererModel(messageModel));
                    break;
                default:
                    items.add(new MessageRenderer.MessageRendererModel(messageModel));
                    break;
            }
        }

        mRecyclerView.setItems(items);

        // Passes the recomputed closer to an open completed dialog so its wording follows new
        // rows.
        if (closedChatDialog != null) {
            closedChatDialog.setYouClose(youCloseDialog);
        }
    }

    /**
     * The popup swaps the smile icon between keyboard and mood drawables while it is shown, and it
     * is dismissed whenever the soft keyboard closes.
     */
    private void setupEmoji(ViewGroup rootView) {
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView)
                .setOnEmojiBackspaceClickListener(v -> Utils.logger("Clicked on Backspace"))
                .setOnEmojiClickedListener(emoji -> Utils.logger("Clicked on emoji"))
                .setOnEmojiPopupShownListener(() -> {
                    if (smileButton != null) {
                        smileButton.setImageResource(R.drawable.ic_keyboard);
                    }
                })
                .setOnSoftKeyboardOpenListener(keyBoardHeight -> Utils.logger("Opened soft keyboard"))
                .setOnEmojiPopupDismissListener(() -> {
                    if (smileButton != null) {
                        smileButton.setImageResource(R.drawable.ic_mood_black_24dp);
                    }
                })
                .setOnSoftKeyboardCloseListener(() -> {
                    if (emojiPopup != null) {
                        emojiPopup.dismiss();
                    }
                })
                .build(editText);
        // Runs Utils.check one second after setup, only while the activity is still attached.
        smileButton.postDelayed(() -> {
            if (getMainActivity() != null)
                Utils.check(getMainActivity());
        } ,1000L);
    }

    /**
     * Whitespace-only input is ignored. The text is captured before the field is cleared, because
     * the worker thread reads the message later.
     */
    private void sendMessage() {
        if (editText.getText().toString().trim().length() != 0) {
            final String message = editText.getText().toString();
            // Builds the message off the UI thread. Its id is the current time in milliseconds, so
            // it sorts as the newest row, and its create time is in seconds.
            new Thread(() -> {
                String requestId = Utils.getRequestId();
                MessageModel messageModel = new MessageModel();
                messageModel.setId(System.currentTimeMillis());
                messageModel.setWho(1);
                messageModel.setCreateTime(System.currentTimeMillis() / 1000);
                messageModel.setDialogId(dialogId);
                messageModel.setRequestId(requestId);
                messageModel.setMessage(message);
                // Adds the message to the unsent queue; SocketHandler.sendMessages in onResume
                // also flushes this queue.
                UnsentMessagesSingleton.getInstance().addLast(messageModel);
                // Rebuilds from the recycler's current list so the queued message appears right
                // away, then scrolls to position 0 where the newest row sits.
                getMainActivity().runOnUiThread(() -> {
                    if (mRecyclerView == null) {
                        return;
                    }
                    setupItems(mRecyclerView.getList());
                    mRecyclerView.scrollToPosition(0);
                });
            }).start();
            // Clearing the field also fires afterTextChanged with empty text, which sends
            // typing=false.
            lastTyping = 0L;
            editText.setText(Spannable.Factory.getInstance().newSpannable(""));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The settings menu exists only while the chat is active; endChat invalidates the menu to
        // remove it.
        if (!endChat) {
            inflater.inflate(R.menu.menu_chat, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_chat_settings) {
            SettingsActivity.start(getMainActivity(), true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the typing and connectivity timer once per active chat. It returns early for an ended
     * chat or when the timer already runs, so repeated onResume calls never schedule twice.
     */
    private void prints() {
        if (endChat) {
            return;
        }
        if (timerPrints != null) {
            return;
        }
        TimerTask repeatedTask = new TimerTask() {
            @Override
            public void run() {
                if (getMainActivity() == null) return;
                if (typing.getInterface() == null) return;
                // Every 400 ms, while a partner typing event is under 4000 ms old, the label grows
                // by one dot: "Печатает сообщение." → ".." → "...", then back to one dot. Older or
                // cleared events set the label to null.
                if (System.currentTimeMillis() - lastTyping < 4000) {
                    if (headText != null && !headText.contains("...")) {
                        headText += ".";
                    } else {
                        headText = "Печатает сообщение.";
                    }
                } else {
                    headText = null;
                }
                if (getMainActivity() != null) {
                    getMainActivity().runOnUiThread(() -> typing.getInterface().onPrints(headText));
                }
            }
        };
        // Every 2000 ms, when the device is offline while SocketHandler still lists open dialogs,
        // starts the activity's internet receiver and shows the no-internet toast on the UI
        // thread.
        TimerTask repeatedTaskServer = new TimerTask() {
            @Override
            public void run() {
                if (!NetworkUtils.isOnline()) {
                    if (!SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                        if (getMainActivity() != null) {
                            getMainActivity().runOnUiThread(() -> {
                                if (getMainActivity() != null) {
                                    getMainActivity().startInternetReceiver();
                                }
                                Utils.createToast(R.string.message_no_internet);
                            });
                        }
                    }
                }
            }
        };
        timerPrints = new Timer();
        headText = "Печатает сообщение.";
        // Both tasks start after 1 ms and share one timer thread.
        timerPrints.schedule(repeatedTask, 1, 400);
        timerPrints.schedule(repeatedTaskServer, 1, 2000);
    }

    /**
     * Moves the screen into the ended state: it closes the confirmation sheet, stops the timer,
     * records the duration, pre-caches ads, hides the input, shows the completed dialog, sends a
     * one-time duration metric, and closes the dialog through ChatUtils. It runs again on back
     * press or on repeated close events, so each step is guarded or repeatable.
     */
    private void endChat() {

        if (!isAdded()) return;

        // Remembers whether the confirmation sheet was open so the completed dialog can wait 250
        // ms after it is dismissed.
        boolean wasCloseChat = dialogCloseChat != null;

        if (wasCloseChat) {
            // Hides the sheet's progress spinner before dismissing, so a later reuse of the view
            // does not show a running spinner.
            dialogCloseChat.getHolderView().findViewById(R.id.pv_exit).setVisibility(View.GONE);
            dialogCloseChat.dismiss();
            dialogCloseChat = null;
        }

        // Stops both periodic tasks and clears the typing label at once, rather than waiting for
        // the next tick.
        if (timerPrints != null) {
            timerPrints.cancel();
            timerPrints = null;
            if (typing.getInterface() != null) {
                typing.getInterface().onPrints(null);
            }
        }

        // Set before the ad caches and dialog setup, because later code (getResult, setupItems,
        // onCreateOptionsMenu) branches on it.
        endChat = true;

        durationChat = ChatUtils.getDurationChat();

        cacheFullscreen();
        cacheRewarded();
        // Stops here when the bound views are gone, after the state and timer work is already
        // done.
        if (messageEnterContainer == null) {
            return;
        }
        messageEnterContainer.setVisibility(View.GONE);
        Utils.hideKeyboard(getMainActivity());
        mRecyclerView.scrollToPosition(0);
        // Reuses the completed dialog when it is already showing, updating its closer wording and
        // showing the banner unless a rating view was created.
        if (closedChatDialog != null && closedChatDialog.isShowing()) {
            if (!closedChatDialog.isShowing()) {
                closedChatDialog.show();
            }
            closedChatDialog.setYouClose(youCloseDialog);
            if (mRateView == null) {
                closedChatDialog.setBanner(MainHelper.getInstance().getBanner());
                MainHelper.getInstance().showBanner();
            }
        } else {
            // Otherwise builds a new completed dialog. Each exit action nulls the field so a later
            // endChat creates a fresh dialog instead of reusing a closed one.
            closedChatDialog = MainHelper.getInstance().getCompletedDialog();
            closedChatDialog.setOnClickListener(view -> {
                switch (view.getId()) {
                    case R.id.close_new_chat:
                        closedChatDialog = null;
                        MainHelper.getInstance().closeCompletedDialog();
                        actionGoToNewChat();
                        YandexMetricaUtils.event("Chat", "Нажали начать чат");
                        break;
                    case R.id.close_save_chat:
                        // Saving needs more than one stored message.
                        if (result == null || result.size() <= 1) return;
                        actionSaveChat();
                        break;
                    case R.id.close_to_filters:
                        MainHelper.getInstance().destroyBanner();
                        closedChatDialog = null;
                        MainHelper.getInstance().closeCompletedDialog();
                        MainHelper.getInstance().closeBlur();
                        actionGoToFilter();
                        YandexMetricaUtils.event("Chat", "Нажали изменить параметры");
                        break;
                    case R.id.close_view_chat:
                        if (result != null && result.size() <= 1) return;
                        YandexMetricaUtils.event("Chat", "Нажали посмотреть переписку");
                        MainHelper.getInstance().closeCompletedDialog();
                        MainHelper.getInstance().closeBlur();
                        closedChatDialog = null;
                        break;
                }
            });
            // Canceling the dialog (back or outside touch) behaves like the filters button, with
            // its own metric label.
            closedChatDialog.setOnCancelListener(dialogInterface -> {
                MainHelper.getInstance().destroyBanner();
                closedChatDialog = null;
                MainHelper.getInstance().closeCompletedDialog();
                MainHelper.getInstance().closeBlur();
                actionGoToFilter();
                YandexMetricaUtils.event("Chat", "Событие", "Нажали изменить параметры", "Кнопкой назад");
            });
            // Shows the dialog only if the fragment is still resumed. The rating view takes the
            // banner slot when "rating_method" is above 1 and isRateApp passes; otherwise the ad
            // banner is shown.
            mRecyclerView.postDelayed(() -> {
                if (!isResumed() || getMainActivity() == null) return;
                if (closedChatDialog != null) {
                    MainHelper.getInstance().showBlur();
                    closedChatDialog.show();
                    closedChatDialog.setYouClose(youCloseDialog);
                    if (Long.valueOf(FirebaseRemoteConfig.getInstance().getLong("rating_method")) > 1 && isRateApp()) {
                        showRate();
                    } else {
                        closedChatDialog.setBanner(MainHelper.getInstance().getBanner());
                        MainHelper.getInstance().showBanner();
                    }
                }
            }, wasCloseChat ? 250 : 0);
        }
        getMainActivity().supportInvalidateOptionsMenu();
        setupSaved();
        // Sends the duration metric 500 ms later. It is skipped when the dialog was already
        // reported (stored under "chat_last_metrica"), when there is no query, or when
        // durationChat is not positive.
        mRecyclerView.postDelayed(() -> {
            if (dialogId == null || dialogId.equals(Preference.getInstance().getLong("chat_last_metrica")) || result == null) {
                return;
            }
            // Buckets the duration using the shown labels; for example, durationChat = 200 fails <
            // 180 and passes < 600, so the label is "меньше 10 минут". Every bucket also records
            // the message count.
            if (durationChat > 0) {
                Preference.getInstance().put("chat_last_metrica", dialogId);
                Map<String, Object> attrs = new HashMap<>();
                if (durationChat < 30) {
                    attrs.put("Время беседы", "меньше 30 секунд");
                    attrs.put("Сообщений", result.size());
                } else if (durationChat < 180) {
                    attrs.put("Время беседы", "меньше 3 минут");
                    attrs.put("Сообщений", result.size());
                } else if (durationChat < 600) {
                    attrs.put("Время беседы", "меньше 10 минут");
                    attrs.put("Сообщений", result.size());
                } else if (durationChat < 1800) {
                    attrs.put("Время беседы", "меньше 30 минут");
                    attrs.put("Сообщений", result.size());
                } else if (durationChat < 3600) {
                    attrs.put("Время беседы", "меньше часа");
                    attrs.put("Сообщений", result.size());
                } else if (durationChat < 10800) {
                    attrs.put("Время беседы", "меньше 3 часов");
                    attrs.put("Сообщений", result.size());
                } else {
                    attrs.put("Время беседы", "больше 3 часов");
                    attrs.put("Сообщений", result.size());
                }
                YandexMetricaUtils.event("Chat", attrs);
            }
        }, 500);
        // Both calls run on every endChat, including repeated ones for the same dialog.
        ServerUtils.check(null);
        ChatUtils.close(dialogId);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Creates the rating view once and places it in the completed dialog's banner slot. A positive
     * rating under method 2 shows a toast first and waits 1500 ms, otherwise 500 ms; method 3 uses
     * showGooglePlay, other methods onGooglePlay, and a negative answer calls onNegative.
     */
    private void showRate() {
        if (mRateView == null) {
            mRateView = new RateView(getMainActivity(), rate -> {
                Long method = FirebaseRemoteConfig.getInstance().getLong("rating_method");
                if (method == 2 && rate) {
                    Utils.createToast(R.string.please_rate_app);
                }
                editText.postDelayed(() -> {
                    if (mRateView == null) return;
                    if (rate) {
                        if (method == 3) {
                            mRateView.showGooglePlay(getMainActivity());
                        } else {
                            mRateView.onGooglePlay(getMainActivity());
                        }
                    } else {
                        mRateView.onNegative();
                    }
                }, (method == 2 && rate) ? 1500 : 500);
            });
        }
        // The reused view may still be attached to a previous container; a view with a parent
        // cannot be added elsewhere, so that container is emptied first.
        ViewGroup parent = (ViewGroup) mRateView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        closedChatDialog.setBanner(mRateView);
    }

    /**
     * Tells the completed dialog whether saving is unavailable: true when there is no query or at
     * most one message.
     */
    private void setupSaved() {
        if (closedChatDialog != null) {
            closedChatDialog.setupSaved(dialogId, result == null || result.size() <= 1);
        }
    }

    @Override
    public void onResume() {
        // Sets isStartChat before super.onResume, so code reacting to the resume already sees the
        // chat as started.
        ThemeUtils.setupBackgroundChatAsync(getActivity(), mChatBackground);
        isStartChat = true;
        super.onResume();

        // Registers the ad callbacks on every resume, because onDestroyView clears them globally.
        initAppodeal();

        // Stores the time of the first chat screen only once.
        if (!Preference.getInstance().contains("chat_first")) {
            Preference.getInstance().put("chat_first", System.currentTimeMillis());
        }

        if (mRateView != null) mRateView.onMetricaRetention();

        if (dialogId != 1) ChatUtils.saveLastId(dialogId);

        // Restarts the Realm query each resume; getResult detaches the previous listeners.
        getResult();

        // Cancels this dialog's message notification, tagged "message" with the dialog id narrowed
        // to int.
        NotificationManagerCompat.from(getMainActivity()).cancel("message", dialogId.intValue());
        mRecyclerView.notifyDataSetChanged();

        // A pending exit button means an ad was shown on the way out. Resuming after the ad
        // completes the navigation and skips all chat setup.
        if (clickFilterButton) {
            finish();
            return;
        }

        if (clickNewChatButton) {
            goNewChat();
            return;
        }

        // Flushes queued unsent messages before the timer starts and history is requested.
        SocketHandler.getInstance().sendMessages();
        prints();
        // A dialog already closed in ChatUtils ends immediately, retrying a failed leave first.
        if (ChatUtils.isClose(dialogId)) {
            if (isActionLeaveDialog) {
                isActionLeaveDialog = !SocketClient.getInstance().leaveDialog(dialogId);
            }
            endChat();
        } else {
            // An open dialog loads its history, unless the id is -1, and pre-caches ads. A dialog
            // the server already closed, but not yet ended locally, is ended now.
            if (!closeDialog) {
                if (!dialogId.equals(-1L))
                    SocketClient.getInstance().getHistory(dialogId);
                if (endChat) {
                    isActionLeaveDialog = !SocketClient.getInstance().leaveDialog(dialogId);
                }
                cacheFullscreen();
                cacheRewarded();
            } else if (!endChat) {
                endChat();
            }
        }
    }

    /**
     * Requests an interstitial one chat ahead. With d = 3 and count 5: 5 % 3 != 0 but next 6 % 3
     * == 0, so it caches unless an interstitial is already loaded.
     */
    private void cacheFullscreen() {
        int d = (int)FirebaseRemoteConfig.getInstance().getLong("appodeal_show_delay");
        Integer countChat = Preference.getInstance().getInteger("chat", 1);
        int nextChat = countChat + 1;
        if ((countChat % d == 0 || nextChat % d == 0) && !Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.cache(getMainActivity(), Appodeal.INTERSTITIAL);
            AppodealUtils.sendMetricaRequest("Interstitial");
        }
    }

    /**
     * Requests a rewarded video around the reward cycle: 3·d under the old method, 4·d under the
     * new one. With d = 3 under the new method and count 11, next 12 % 12 == 0, so it caches.
     */
    private void cacheRewarded() {
        int d = (int)FirebaseRemoteConfig.getInstance().getLong("appodeal_show_delay");
        int newDelay;
        if (!FirebaseRemoteConfig.getInstance().getBoolean("appodeal_show_method_new")) {
            newDelay = d * 3;
        } else {
            newDelay = d * 4;
        }
        Integer countChat = Preference.getInstance().getInteger("chat", 1);
        int nextChat = countChat + 1;
        if ((countChat % newDelay == 0 || nextChat % newDelay == 0) && !Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.cache(getMainActivity(), Appodeal.REWARDED_VIDEO);
            AppodealUtils.sendMetricaRequest("RewardedVideo");
        }
    }

    @Override
    public void onPause() {
        // Clears isStartChat before super.onPause, mirroring onResume.
        isStartChat = false;
        super.onPause();

        if (mRateView != null) mRateView.onMetricaMarket();

        // Saves the last id only while the chat is still active.
        if (dialogId != 1 && !endChat) {
            ChatUtils.saveLastId(dialogId);
        }

        // The timer keeps running through a pause while the chat is active, for example while an
        // ad covers the screen; it stops only for closed or ended chats.
        if (timerPrints != null && (closeDialog || endChat)) {
            timerPrints.cancel();
            timerPrints = null;
            if (typing.getInterface() != null) {
                typing.getInterface().onPrints(null);
            }
        }
    }

    /**
     * Undoes the socket registration and the global ad callbacks and stops the timer. The
     * callbacks are cleared globally, so a newer fragment must register again in its onResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMainActivity().removeSocketListener(this);
        Appodeal.setRewardedVideoCallbacks(null);
        Appodeal.setInterstitialCallbacks(null);
        dialogCloseChat = null;
        if (timerPrints != null) {
            timerPrints.cancel();
            timerPrints = null;
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.chat_fragment;
    }

    private void initAppodeal() {
        Appodeal.setInterstitialCallbacks(interstitialCallbacks);
        Appodeal.setRewardedVideoCallbacks(rewardedVideoCallbacks);
    }

    /**
     * Handles the new-chat button. A second press navigates at once. Otherwise it asks show or
     * showOld: null (no ad due) advances the counters and navigates; true (ad shown) advances the
     * counters and leaves navigation to onResume; false (due but not shown) navigates without
     * advancing. Example: count 2 with no fill returns false, so the next chat again lands on
     * count 2.
     */
    private void actionGoToNewChat() {
        if (!isAdded()) return;
        if (clickNewChatButton) {
            goNewChat();
            return;
        }
        clickNewChatButton = true;
        Boolean showedAd;
        if (!FirebaseRemoteConfig.getInstance().getBoolean("appodeal_show_method_new")) {
            showedAd = showOld("buttonChat");
        } else {
            showedAd = show("buttonChat");
        }
        if (showedAd == null || showedAd) {
            int countChat = Preference.getInstance().getInteger("chat", 1);
            Preference.getInstance().put("chat", countChat + 1);
            int countChatForAds = Preference.getInstance().getInteger("chat_for_ads", 1);
            Preference.getInstance().put("chat_for_ads", ++countChatForAds);
            // Every 40th chat, up to 120 (40, 80 and 120 pass), removes the "billing_after_chat"
            // preference.
            if (countChatForAds % 40 == 0 && countChatForAds < 150) {
                Preference.getInstance().remove("billing_after_chat");
            }
            if (showedAd != null) return;
        }
        goNewChat();
    }

    /**
     * Handles the filters button with the same ad and counter logic as actionGoToNewChat. Under
     * rating method 1 with isRateApp true, it goes to the rate screen first without touching ads
     * or counters.
     */
    private void actionGoToFilter() {
        if (!isAdded()) return;
        if (clickFilterButton) {
            finish();
            return;
        }
        Long method = Long.valueOf(FirebaseRemoteConfig.getInstance().getLong("rating_method"));
        if (method == 1 && isRateApp()) {
            goRateApp();
            return;
        }
        clickFilterButton = true;
        Boolean showedAd;
        if (!FirebaseRemoteConfig.getInstance().getBoolean("appodeal_show_method_new")) {
            showedAd = showOld("buttonFilter");
        } else {
            showedAd = show("buttonFilter");
        }
        if (showedAd == null || showedAd) {
            int countChat = Preference.getInstance().getInteger("chat", 1);
            Preference.getInstance().put("chat", countChat + 1);
            int countChatForAds = Preference.getInstance().getInteger("chat_for_ads", 1);
            Preference.getInstance().put("chat_for_ads", ++countChatForAds);
            if (countChatForAds % 40 == 0 && countChatForAds < 150) {
                Preference.getInstance().remove("billing_after_chat");
            }
            if (showedAd != null) return;
        }
        finish();
    }

    /**
     * Shows a rewarded video for the given placement. Users with "billing_paid_type" never see
     * one, and slow networks use the "-mobile" variant of the tag.
     */
    private boolean showReward(String tag, String action) {
        if (Preference.getInstance().contains("billing_paid_type")) return false;
        if (!NetworkUtils.isFastNetwork()) tag += "-mobile";
        if (!Appodeal.canShow(Appodeal.REWARDED_VIDEO, tag)) {
            return false;
        }
        // On success it clears the last id here, because the actual navigation happens later in
        // onResume, where goNewChat and finish clear it again.
        if (Appodeal.show(getMainActivity(), Appodeal.REWARDED_VIDEO, tag)) {
            AppodealUtils.sendMetricaRequest("RewardedVideo - " + action);
            ChatUtils.removeLastId(dialogId);
            return true;
        } else {
            AppodealUtils.sendMetricaRequest(String.format("RewardedVideo - %s [FAIL]", action));
            return false;
        }
    }

    private boolean showInterstitial(String tag, String action) {
        return showInterstitial(tag, action, false);
    }

    /**
     * The mobile flag opts a placement into the "-mobile" tag on slow networks; the two-argument
     * overload never does.
     */
    private boolean showInterstitial(String tag, String action, boolean mobile) {
        if (Preference.getInstance().contains("billing_paid_type")) return false;
        if (mobile && !NetworkUtils.isFastNetwork()) tag += "-mobile";
        if (!Appodeal.canShow(Appodeal.INTERSTITIAL, tag)) {
            return false;
        }
        if (Appodeal.show(getMainActivity(), Appodeal.INTERSTITIAL, tag)) {
            AppodealUtils.sendMetricaRequest("Interstitial - " + action);
            ChatUtils.removeLastId(dialogId);
            return true;
        } else {
            AppodealUtils.sendMetricaRequest(String.format("Interstitial - %s [FAIL]", action));
            return false;
        }
    }

    /**
     * Replaces this fragment with the search screen in CHAT_NOTHING mode, after clearing the last
     * chat id.
     */
    private void finish() {
        ChatUtils.removeLastId(dialogId);
        SearchFragment fragment = SearchFragment.newInstance(SearchEnum.CHAT_NOTHING);
        getMainActivity().setFragment(fragment, true);
    }

    /**
     * Decides whether to show rating. Both branches require the chat to be longer than
     * "rating_duration" and the list (typing row included) to have at least "rating_messages"
     * items. The first branch applies until the rating is shown three times and while
     * "rate_app_socket" is absent; the second applies when RateView.isLongAndNotReRate(7) holds
     * and also clears "rate_late".
     */
    private boolean isRateApp() {
        long durationChat = FirebaseRemoteConfig.getInstance().getLong("rating_duration");
        long messageCount = FirebaseRemoteConfig.getInstance().getLong("rating_messages");
        if (RateView.isCheckAfterMinutes()) return false;
        boolean isNotRate = RateView.isLongAndNotReRate(7);
        int count = Preference.getInstance().getInteger("rate_show_count", 0);
        if (!Preference.getInstance().contains("rate_app_socket") && count < 3) {
            // The local durationChat shadows the field, so the field is read through
            // ChatFragment.this.
            if (ChatFragment.this.durationChat > durationChat && mRecyclerView.getListCount() >= messageCount) {
                return true;
            }
        } else if (isNotRate) {
            Preference.getInstance().remove("rate_late");
            if (ChatFragment.this.durationChat > durationChat && mRecyclerView.getListCount() >= messageCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the close confirmation unless it is already showing. Confirming shows a spinner, asks
     * the server to leave, and ends the chat after a delay: 4000 ms online, 10000 ms offline.
     */
    private void actionCloseChat() {
        if (dialogCloseChat != null && dialogCloseChat.isShowing()) {
            return;
        }
        Utils.hideKeyboard(getMainActivity());
        dialogCloseChat = DialogPlus.newDialog(getMainActivity())
          .setContentHolder(new ViewHolder(R.layout.view_close_chat))
          .setOverlayBackgroundResource(R.color.close_overlay_background)
          .setOutAnimation(R.anim.slide_close_out)
          .setCancelable(true)
          .create();
        View view = dialogCloseChat.getHolderView();
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            youCloseDialog = true;
            view.findViewById(R.id.dialog_close_tv1).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_close_tv2).setVisibility(View.GONE);
            view.findViewById(R.id.ll_yes_no).setVisibility(View.GONE);
            ProgressView progressView = view.findViewById(R.id.pv_exit);
            progressView.setVisibility(View.VISIBLE);
            progressView.start();

            // A failed leave is remembered and retried in the delayed step, in onResume and in
            // onSocketAuth.
            if (!SocketClient.getInstance().leaveDialog(dialogId)) {
                isActionLeaveDialog = true;
            }

            progressView.postDelayed(() -> {
                if (mRecyclerView == null || !isResumed()) return;
                // Skips the delayed end when the server close already ended the chat, or when
                // endChat already ran and nulled the sheet.
                if (endChat && closeDialog) return;
                if (dialogCloseChat == null) return;
                endChat();
                if (!NetworkUtils.isOnline()) {
                    YandexMetricaUtils.event("Chat","Завершен без интернета");
                } else {
                    if (isActionLeaveDialog) {
                        isActionLeaveDialog = !SocketClient.getInstance().leaveDialog(dialogId);
                    }
                    YandexMetricaUtils.event("Chat","Завершен c интернетом ws: " + String.valueOf(SocketHandler.isRunning()));
                }
            }, NetworkUtils.isOnline() ? 4000 : 10000);
            YandexMetricaUtils.event("Chat", "Подтвердил завершение чата");
        });
        view.findViewById(R.id.btn_no).setOnClickListener(v -> {
            if (dialogCloseChat != null) {
                dialogCloseChat.dismiss();
            }
            YandexMetricaUtils.event("Chat", "Отклонил завершение чата");
        });
        dialogCloseChat.show();
    }

    /**
     * Saves the finished dialog unless it is already in DialogsDataBase. Paid users save at once;
     * others are asked to watch a video.
     */
    private void actionSaveChat() {
        boolean saved = false;
        for (Dialog dialog : DialogsDataBase.getInstance().getDialogs()) {
            if (dialog.getDialogId() != null && dialog.getDialogId().equals(dialogId)) {
                saved = true;
                break;
            }
        }
        if (saved) {
            Utils.createToast("Переписка уже сохранена");
            return;
        }
        if (getMainActivity() == null) return;
        if (Preference.getInstance().contains("billing_paid_type")) {
            YandexMetricaUtils.event("Chat", "Сохранили чат (платная подписка)");
            // copyFromRealm detaches the messages from the UI-thread Realm so the background
            // thread can store them.
            List<MessageModel> c = messagesRealm.copyFromRealm(result);
            new Thread(() -> DialogsDataBase.getInstance().addDialog(dialogId, c)).start();
            Utils.createToast("Переписка успешно сохранена");
            setupSaved();
        } else {
            YandexMetricaUtils.event("Chat", "Нажали сохранить переписку");
            new AlertDialog.Builder(getMainActivity(), R.style.AlertDialogQuasaBex)
                    .setPositiveButton("Смотреть", (dialog, which) -> {
                        if (NetworkUtils.isOnline()) {
                            if (getMainActivity() != null) {
                                startActivity(new Intent(getMainActivity(), RewardActivity.class));
                                List<MessageModel> c = messagesRealm.copyFromRealm(result);
                                new Thread(() -> DialogsDataBase.getInstance().addDialog(dialogId, c)).start();
                                YandexMetricaUtils.event("Chat","Сохранили чат");
                            }
                        } else {
                            Utils.createToast(R.string.message_no_internet);
                        }
                    })
                    .setNegativeButton("Отмена", null)
                    .setTitle("Сохранение переписки")
                    .setMessage("Для сохранения переписки, требуется посмотреть видеорекламу")
                    .show();
        }
    }

    /**
     * Replaces this fragment with the search screen in SEARCH mode to find a new partner.
     */
    private void goNewChat() {
        ChatUtils.removeLastId(dialogId);
        SearchFragment fragment = SearchFragment.newInstance(SearchEnum.SEARCH);
        getMainActivity().setFragment(fragment, true);
    }

    /**
     * Replaces this fragment with the search screen in RATE mode.
     */
    private void goRateApp() {
        ChatUtils.removeLastId(dialogId);
        SearchFragment fragment = SearchFragment.newInstance(SearchEnum.RATE);
        getMainActivity().setFragment(fragment, true);
    }

    /**
     * Butter Knife routes both bound buttons here: the smile button toggles the emoji popup and
     * the send frame sends the typed text.
     */
    @OnClick({R.id.frame_btn_send, R.id.iv_smile})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_smile:
                if (emojiPopup != null) {
                    emojiPopup.toggle();
                }
                break;
            case R.id.frame_btn_send:
                sendMessage();
                break;
        }
    }

    /**
     * After socket authentication, the server's open dialogs decide the screen's state. If the
     * list is empty, the chat ends. If this id is missing from the list, the fragment is replaced
     * by one for the first open dialog. Otherwise history is requested, the chat ends if the
     * server already closed it, and any pending leave is retried.
     */
    @Override
    public void onSocketAuth() {
        List<Long> dialogs = SocketHandler.getInstance().getOpenDialogs();
        if (!dialogs.isEmpty()) {
            if (dialogId.equals(-1L)) {
                YandexMetricaUtils.event("Log", "Диалог был равен -1");
            } else if (!dialogs.contains(dialogId)) {
                YandexMetricaUtils.event("Log", "Не правильный диалог при авторизации");
                getMainActivity().setFragment(newInstance(dialogs.get(0)));
                return;
            }
            // A -1 id adopts the first open dialog.
            if (dialogId.equals(-1L)) dialogId = dialogs.get(0);
            SocketClient.getInstance().getHistory(dialogId);
            if (!closeDialog) {
                if (endChat) {
                    isActionLeaveDialog = !SocketClient.getInstance().leaveDialog(dialogId);
                }
            } else if (!endChat) {
                endChat();
            }
            if (isActionLeaveDialog) {
                isActionLeaveDialog = !SocketClient.getInstance().leaveDialog(dialogId);
            }
        } else {
            YandexMetricaUtils.event("Log", "Диалог уже закрыт");
            if (!endChat) {
                endChat();
            }
        }
    }

    /**
     * Handles the server closing this dialog. The partner-closed case stores a close row and waits
     * 1500 ms before ending so the row is visible; a close started by the user ends the chat
     * immediately.
     */
    @Override
    public void onSocketCloseDialog(final Long id) {
        if (dialogId != 1 && !id.equals(dialogId)) {
            return;
        }

        if (dialogId != 1) {
            ChatUtils.saveLastId(dialogId);
        }

        closeDialog = true;
        if (!youCloseDialog) {
            messagesRealm.executeTransactionAsync(r -> {
                MessageModel item = new MessageModel();
                // Gives the close row the id Long.MAX_VALUE - id, so it sorts as newest (position
                // 0). Repeated close events for the same dialog overwrite that one row through
                // copyToRealmOrUpdate. For example, dialog 500 always maps to Long.MAX_VALUE -
                // 500.
                item.setId(Long.MAX_VALUE - id);
                item.setDialogId(id);
                item.setWho(3);
                item.setCreateTime(System.currentTimeMillis() / 1000);
                item.setMessage("Собеседник завершил чат");
                r.copyToRealmOrUpdate(item);
            });
            messageEnterContainer.setVisibility(View.GONE);
            Utils.hideKeyboard(getMainActivity());
            mRecyclerView.scrollToPosition(0);
            // The input is hidden now; endChat runs 1500 ms later.
            mRecyclerView.postDelayed(this::endChat, 1500);
        } else {
            endChat();
        }
    }

    /**
     * A leave event is handled exactly like a close.
     */
    @Override
    public void onSocketLeaveDialog(final Long id) {
        onSocketCloseDialog(id);
    }

    /**
     * Only records the time; the 400 ms timer task turns it into the visible typing label.
     */
    @Override
    public void onSocketTyping(Long id, boolean typing) {
        if (!id.equals(dialogId)) {
            return;
        }
        if (typing) {
            lastTyping = System.currentTimeMillis();
        } else {
            lastTyping = 0L;
        }
    }

    /**
     * Marks the dialog read up to position 0, the newest item after the descending sort. That item
     * can also be the close row or a locally queued message.
     */
    @Override
    public void onSocketHistory() {
        List<MessageModel> list = mRecyclerView.getList();
        if (!list.isEmpty()) {
            MessageModel last = list.get(0);
            SocketClient.getInstance().readDialog(dialogId, last.getId());
        }
    }

    /**
     * Realm delivers the message to the list; this handler only scrolls, clears the typing state
     * and marks partner messages read.
     */
    @Override
    public void onSocketMessage(MessageModel message) {
        if (!message.getDialogId().equals(dialogId)) {
            return;
        }

        if (dialogId != 1) {
            ChatUtils.saveLastId(dialogId);
        }

        if (message.getWho() != 1) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            lastTyping = 0L;
            SocketClient.getInstance().readDialog(dialogId, message.getId());
        }
    }

    /**
     * For the two handled errors, the socket is closed unless the chat is already ended or closed
     * and no dialog is open. The branches otherwise differ only in logged labels.
     */
    @Override
    public void onSocketError(SocketError errorId) {
        YandexMetricaUtils.event("Error", "Ошибка в чате", String.valueOf(errorId.getId()));
        if (errorId == SocketError.AnonDialogClosed) {
            if (endChat || closeDialog) {
                if (endChat) {
                    if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                        YandexMetricaUtils.event("Log", "[200] Чат закрыт, Нет открытых диалогов");
                    } else {
                        YandexMetricaUtils.event("Log", "[200] Чат закрыт, Есть открытый диалог");
                        SocketHandler.getInstance().close();
                    }
                } else {
                    if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                        YandexMetricaUtils.event("Log", "[200] Чат завершен, Нет открытых диалогов");
                    } else {
                        YandexMetricaUtils.event("Log", "[200] Чат завершен, Есть открытый диалог");
                        SocketHandler.getInstance().close();
                    }
                }
            } else {
                if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                    YandexMetricaUtils.event("Log", "[200] Нет открытых диалогов");
                } else {
                    YandexMetricaUtils.event("Log", "[200] Есть открытый диалог");
                }
                SocketHandler.getInstance().close();
            }
        } else if (errorId == SocketError.LimitOpenAnonDialogs) {
            if (endChat || closeDialog) {
                if (endChat) {
                    if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                        YandexMetricaUtils.event("Log", "[201] Чат закрыт, Нет открытых диалогов");
                    } else {
                        YandexMetricaUtils.event("Log", "[201] Чат закрыт, Есть открытый диалог");
                        SocketHandler.getInstance().close();
                    }
                } else {
                    if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                        YandexMetricaUtils.event("Log", "[201] Чат завершен, Нет открытых диалогов");
                    } else {
                        YandexMetricaUtils.event("Log", "[201] Чат завершен, Есть открытый диалог");
                        SocketHandler.getInstance().close();
                    }
                }
            } else {
                if (SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                    YandexMetricaUtils.event("Log", "[201] Нет открытых диалогов");
                } else {
                    YandexMetricaUtils.event("Log", "[201] Есть открытый диалог");
                }
                SocketHandler.getInstance().close();
            }
            // For the open-dialog limit error, additionally logs whether the first open dialog
            // matches this one and whether the id is -1.
            if (!SocketHandler.getInstance().getOpenDialogs().isEmpty()) {
                if (SocketHandler.getInstance().getOpenDialogs().get(0).equals(dialogId)) {
                    YandexMetricaUtils.event("Log", "[201] Диалог совпадает");
                } else {
                    if (dialogId.equals(-1L)) {
                        YandexMetricaUtils.event("Log", "[201]- Диалог не совпадает");
                    } else {
                        YandexMetricaUtils.event("Log", "[201]+ Диалог не совпадает");
                    }
                }
            }
        }
    }

    /**
     * A read receipt rebuilds the list from the recycler's current items, re-merging the unsent
     * queue.
     */
    @Override
    public void onSocketRead() {
        if (mRecyclerView != null) {
            setupItems(mRecyclerView.getList());
        }
    }

    /**
     * Socket close and exception events need no action on this screen.
     */
    @Override
    public void onSocketClose() {
    }

    @Override
    public void onSocketException() {
    }
}
