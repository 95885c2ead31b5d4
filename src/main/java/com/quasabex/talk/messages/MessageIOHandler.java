/*
 * Takes socket notices, handles each one on a background thread, writes message data to Realm, and
 * passes the results to UI listeners or to system notifications. MessageIOHandler is a single
 * process-wide instance that holds a weak reference to the main activity. post wraps each notice
 * in a MessageRunnable and queues it on a single-thread executor, so notices are handled one at a
 * time in the order they were posted. Each runnable opens a Realm for its run and takes the
 * activity's observer set. It then switches on the notice kind. When listeners exist and
 * MainActivity.isVisible is set, it calls the matching listener interfaces on the UI thread.
 * Otherwise it falls back to notifications, saved preferences or static flags. post does nothing
 * until getInstance has been called with a non-null activity.
 */
package com.quasabex.talk.messages;

import voice.VoiceApi;
import voice.VoiceCallback;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.collection.ArraySet;

import app.AppContextHolder;
import app.dns.AuthTokenListener;
import com.quasabex.talk.socket.SocketController;

import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.notice.Notice;
import com.quasabex.talk.messages.notice.NoticeError;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.messages.notice.captcha.CaptchaModel;
import com.quasabex.talk.messages.notice.dialogs.DialogClosedModel;
import com.quasabex.talk.messages.notice.dialogs.DialogPaidModel;
import com.quasabex.talk.messages.notice.dialogs.TypingModel;
import com.quasabex.talk.messages.notice.message.MessagesReadModel;
import com.quasabex.talk.messages.notice.online.OnlineModel;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketErrorAdditional;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.RealmProvider;

import dialog.DialogUtils;

import com.quasabex.talk.chat.anon.VoicePlayer.VoiceFileInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import notifications.NotificationHelper;

import listeners.ConnectionOpenListener;
import listeners.SocketStateListener;
import listeners.DialogClosedListener;
import listeners.PaidListener;
import listeners.DialogLoadListener;
import listeners.NewMessageListener;
import listeners.OnlineCountListener;
import listeners.SearchFoundListener;
import listeners.MessagesReadListener;
import listeners.TypingListener;
import listeners.CaptchaListener;

/**
 * Holds the shared instance, the current activity reference and the executor that every posted
 * notice runs on.
 */
public class MessageIOHandler {
    /**
     * The single shared handler. getInstance creates it on the first call and returns it on every
     * later call.
     */
    private static MessageIOHandler Instance = null;
    /**
     * A weak reference, so the handler does not keep the activity alive. It stays null until
     * getInstance receives a non-null activity, and it is replaced on each such call.
     */
    private WeakReference<MainActivity> mainActivity;
    /**
     * Created by the first post and reused after that. Because it has one thread, notices run
     * strictly in posting order and never overlap.
     */
    private ExecutorService executor;

    /**
     * Empties the weak reference but keeps the field set. Later posts still queue runnables, but
     * they pass a null activity. Those runnables keep an empty listener set and take only the
     * background branches.
     */
    public static void clearActivity()
    {
        if(Instance != null && Instance.mainActivity != null)
        {
            Instance.mainActivity.clear();
        }
    }

    /**
     * Creates the instance only once. Each call with a non-null activity makes that activity the
     * target, so the most recent activity wins. A null argument keeps whatever reference was set
     * before.
     */
    public static synchronized MessageIOHandler getInstance(MainActivity activity){
        MessageIOHandler sInstance = Instance;
        if (sInstance == null){
            synchronized (MessageIOHandler.class){
                sInstance = Instance;
                if (sInstance == null)
                    sInstance = new MessageIOHandler();
                Instance = sInstance;
            }
        }

        if (activity != null)
            sInstance.setMainActivity(activity);

        return sInstance;
    }

    /**
     * Wraps the activity freshly each time, so a reference emptied by clearActivity is replaced
     * rather than reused.
     */
    private void setMainActivity(MainActivity activity) {
        this.mainActivity = new WeakReference<>(activity);
    }

    public final void post(Notice notice) {
        // If no activity has ever been supplied, the notice is dropped and nothing is queued.
        if(mainActivity == null) {
            return;
        }

        if(executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The activity is read from the weak reference at post time. If it has been collected, the
        // runnable gets null and treats the notice as a background case.
        MessageRunnable runnable = new MessageRunnable(mainActivity.get(), notice);
        executor.execute(runnable);
    }

    /**
     * One runnable per notice. It also implements VoiceCallback, so a voice download started for a
     * background NEW_MESSAGE reports back to this object through onFileReady.
     */
    static class MessageRunnable implements Runnable, VoiceCallback {

        private final WeakReference<MainActivity> mainActivity;
        private final Notice socketNotice;
        /**
         * Starts empty. handleNotice replaces it with the activity's observers. Every dispatch
         * loop and the static notify methods read from this set.
         */
        private Set<AuthTokenListener> socketListeners = new ArraySet<>();
        /**
         * Opened at the start of run and closed in its finally block, so it can only be used while
         * handleNotice is running. saveDialogMessages also reads from it.
         */
        private Realm realmMessages;

        public MessageRunnable (MainActivity activity, Notice socketNotice){
            mainActivity = new WeakReference<>(activity);
            this.socketNotice = socketNotice;
        }

        /**
         * Passes the error only to listeners that also implement SocketStateListener. Any other
         * listener in the set is skipped.
         */
        @UiThread
        public static void notifySocketError(MessageRunnable runnable, SocketError error) {
            for (AuthTokenListener listener : runnable.socketListeners)
                if (listener instanceof SocketStateListener)
                    ((SocketStateListener) listener).onSocketError(error);
        }

        /**
         * Calls onPremiumCheck on each listener that implements ConnectionOpenListener.
         */
        @UiThread
        public static void notifyOpened(MessageRunnable runnable) {
            for (AuthTokenListener listener : runnable.socketListeners)
                if (listener instanceof ConnectionOpenListener)
                    ((ConnectionOpenListener) listener).onPremiumCheck();
        }

        /**
         * Every element is an AuthTokenListener, so every listener receives the token with no type
         * check.
         */
        @UiThread
        public static void notifyAuthToken(MessageRunnable runnable, AuthTokenModel authTokenModel) {
            for (AuthTokenListener listener : runnable.socketListeners)
                listener.onAuthToken(authTokenModel);
        }

        /**
         * Passes the closed dialog id to each DialogClosedListener in the set.
         */
        @UiThread
        public static void notifyDialogEvent(MessageRunnable runnable, Long dialogId){
            for (AuthTokenListener listener : runnable.socketListeners)
                if (listener instanceof DialogClosedListener)
                    ((DialogClosedListener) listener).onDialogClosed(dialogId);
        }

        /**
         * Calls onRetry on each SocketStateListener in the set.
         */
        @UiThread
        public static void notifyConnectionReady(MessageRunnable runnable){
            for (AuthTokenListener listener : runnable.socketListeners)
                if (listener instanceof SocketStateListener)
                    ((SocketStateListener) listener).onRetry();
        }

        /**
         * Turns each server message of a dialog into a local MessageModel and upserts the whole
         * list at once. The caller must be inside a write transaction on realm, as DIALOG_INFO is.
         */
        public static void saveDialogMessages(MessageRunnable runnable, com.quasabex.talk.messages.notice.dialogs.DialogModel dialogModel, Realm realm){
            // Read once before the loop. Every message's sender is compared against this stored
            // user id.
            Long userId = AppPreferences.getInstance().getLong(AppPreferences.USER_ID);
            List<MessageModel> messages = new ArrayList<>();
            for (com.quasabex.talk.messages.notice.message.MessageModel messageModel : dialogModel.getMessages()){
                MessageModel message = new MessageModel();
                message.setId(messageModel.getId());
                message.setDialogId(dialogModel.getId());

                // Example: if the stored id is 42, a message sent by 42 gets who 1 and a message
                // from anyone else gets who 0.
                if (messageModel.getSenderId().equals(userId))
                    message.setWho(1);
                else
                    message.setWho(0);

                message.setFileId(messageModel.getFileId());

                String messageType = messageModel.getMessageType();
                // A missing type is treated as TEXT.
                if (messageType == null)
                    messageType = "TEXT";

                // The default is also written back into the server model, so the
                // getMessageType().equals check further down never runs on null.
                messageModel.setMessageType(messageType);
                message.setMessageType(messageType);
                message.setMessage(messageModel.getMessage());
                message.setCreateTime(messageModel.getCreateTime());
                message.setRead(messageModel.isRead());
                message.setSend(true);

                // Looks for a stored row with the same message id. copyToRealmOrUpdate writes
                // every field of the new object, so a downloaded audio file's path, duration and
                // waveform would be blanked unless they are copied over first.
                MessageModel oldMessage = runnable.realmMessages.where(MessageModel.class)
                        .equalTo("id", messageModel.getId()).findFirst();

                if (oldMessage != null){
                    // Only audio messages carry over local file data. Any other type is stored
                    // exactly as the server sent it.
                    if (messageModel.getMessageType().equals("FILE_AUDIO")){
                        message.setFilePath(oldMessage.getFilePath());
                        message.setFileDuration(VoiceFileInfo.getDuration(oldMessage.getFilePath()));
                        message.setFileVisulise(VoiceFileInfo.getWaveform(oldMessage.getFilePath()));
                    }
                }

                messages.add(message);
            }
            // Rows with a matching primary key are replaced and the rest are inserted. An empty
            // message list writes nothing.
            realm.copyToRealmOrUpdate(messages);
        }

        @Override
        public final void onFileUploaded(@Nullable Integer result, @Nullable String fileId, boolean isSuccess) {

        }

        /**
         * VoiceApi calls this after a download started in the background NEW_MESSAGE path. That
         * call passes the message id as fileId, which is why the lookup matches on "id". A failed
         * download leaves the row unchanged.
         */
        @Override
        public final void onFileReady(long fileId, @Nullable String file, boolean isSuccess) {
            if (isSuccess){
                // Opens its own Realm rather than using realmMessages, because run closes that
                // instance once handleNotice returns. The finally block closes this one as well.
                Realm realm = RealmProvider.getRealm();
                try {
                    realm.executeTransaction(r -> {
                        MessageModel message = r.where(MessageModel.class).equalTo("id", fileId).findFirst();
                        // If the message row has been deleted in the meantime, for example by
                        // DIALOG_OPENED, the downloaded file is not recorded.
                        if (message != null) {
                            message.setFilePath(file);
                            message.setFileDuration(VoiceFileInfo.getDuration(file));
                            message.setFileVisulise(VoiceFileInfo.getWaveform(file));
                        }
                    });
                } finally {
                    realm.close();
                }
            }
        }

        @WorkerThread
        private boolean canNotifyListeners(MainActivity activity) {
            // Requires all three conditions: at least one observer, a live activity and
            // MainActivity.isVisible. If any one fails, the calling case takes its background
            // branch or does nothing.
            return !socketListeners.isEmpty() && activity != null && MainActivity.isVisible;
        }

        @WorkerThread
        private void handleNotice(){
            // If the activity is gone, the listener set stays as it started, which is empty, so
            // every canNotifyListeners check below returns false.
            MainActivity activity = mainActivity.get();
            if(activity != null)
                socketListeners = activity.getObservers();

            // Each case casts socketNotice.getData() to the model for its kind. A notice kind with
            // no case here is ignored.
            switch (socketNotice.getNoticeEnum()) {
                case CAPTCHA_VERIFY: {
                    CaptchaModel captchaModel = (CaptchaModel) socketNotice.getData();

                    // When the captcha result cannot be shown, it is dropped and nothing is
                    // stored.
                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(() ->
                            {
                                for (AuthTokenListener listener : socketListeners)
                                    if (listener instanceof CaptchaListener)
                                        ((CaptchaListener) listener).onCaptchaResult(captchaModel.isSolution());
                            });
                    break;
                } case ERROR: {
                    NoticeError error = (NoticeError) socketNotice.getData();
                    // The raw server code is reported before it is mapped. The mapped name is
                    // reported again further down, so both values appear in analytics.
                    AppMetricaLogger.reportSectionParam(R.string.Event_Type, "Ошибка (socket)", String.valueOf(error.getId()));

                    SocketError sError;
                    // Turns the numeric server code into a SocketError constant. Only the default
                    // case also keeps the raw code through setId.
                    switch (error.getId()) {
                        case 401:
                            sError = SocketError.Unauthorized;
                            break;
                        case 402:
                            sError = SocketError.AlreadyAuthorized;
                            break;
                        case 500:
                            sError = SocketError.InternalServerError;
                            break;
                        case 206:
                        case 603:
                            // Codes 206 and 603 share one branch. If the extra data has a YOUR_BAN
                            // key, the result is YourBanned. Otherwise, including when the extra
                            // data is null, it is YourBannedInChat.
                            if(error.getAdditional() != null && error.getAdditional().containsKey("YOUR_BAN")) {
                                sError = SocketError.YourBanned;
                            }else{
                                sError = SocketError.YourBannedInChat;
                            }
                            break;
                        case 602:
                            sError = SocketError.TooManyComplaints;
                            break;
                        case 606:
                            sError = SocketError.YourBlocked;
                            break;
                        case 200:
                            sError = SocketError.LimitOpenAnonDialogs;
                            break;
                        case 201:
                            sError = SocketError.ErrorInSearch;
                            break;
                        case 202:
                            sError = SocketError.NotYourDialog;
                            break;
                        case 203:
                            sError = SocketError.TooShortMessage;
                            break;
                        case 204:
                            sError = SocketError.TooLongMessage;
                            break;
                        case 205:
                            sError = SocketError.AnonDialogClosed;
                            break;
                        case 600:
                            sError = SocketError.CaptchaRequire;
                            break;
                        case 424:
                            sError = SocketError.AuthTokenNotFound;
                            break;
                        case 207:
                            sError = SocketError.AlertInCommunicationRoom;
                            break;
                        case 609:
                            sError = SocketError.UnsupportedStore;
                            break;
                        // Example: an unlisted code of 999 becomes SocketError.Unknown, and
                        // setId(999) records it.
                        default:
                            sError = SocketError.Unknown;
                            sError.setId(error.getId());
                            break;
                    }

                    // The server's title, description and button text are copied onto the chosen
                    // constant, whatever case selected it.
                    sError.setTitle(error.getTitle());
                    sError.setDescription(error.getDescription());
                    sError.setButton(error.getButton());
                    sError.setAdditional(new SocketErrorAdditional(error.getAdditional()));

                    AppMetricaLogger.reportSectionParam(R.string.Event_Type, "Ошибка (all)", sError.name());

                    // The error reaches the UI only through MessageEventTask with mode 0. When the
                    // UI cannot be notified, nothing is shown or stored apart from the analytics
                    // events.
                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(new MessageEventTask(this, sError, 0));
                    break;
                } case NEW_MESSAGE: {
                    com.quasabex.talk.messages.notice.message.MessageModel messageModel = (com.quasabex.talk.messages.notice.message.MessageModel) socketNotice.getData();
                    // Brings this thread's Realm up to date with writes made on other threads
                    // before the FILE_AUDIO lookup below.
                    realmMessages.refresh();

                    MessageModel message = new MessageModel();
                    message.setId(messageModel.getId());
                    message.setDialogId(messageModel.getDialogId());

                    // Sets who the same way saveDialogMessages does: 1 when the sender is the
                    // stored user, 0 otherwise.
                    if (messageModel.getSenderId().equals(AppPreferences.getInstance().getLong(AppPreferences.USER_ID)))
                        message.setWho(1);
                    else
                        message.setWho(0);

                    message.setMessage(messageModel.getMessage());

                    String messageType = messageModel.getMessageType();
                    if (messageType == null)
                        messageType = "TEXT";

                    message.setMessageType(messageType);
                    message.setFileId(messageModel.getFileId());
                    message.setCreateTime(messageModel.getCreateTime());
                    message.setRead(messageModel.isRead());
                    message.setSend(true);

                    // Only TEXT and FILE_AUDIO are written to Realm. A message of any other type
                    // is not stored but still goes through the listener and notification steps
                    // below.
                    switch(messageType) {
                        case "TEXT": {
                            realmMessages.executeTransaction(new StoreMessageTransaction(message));
                            break;
                        }
                        case "FILE_AUDIO": {
                            // An audio message is matched to an existing row by file id rather
                            // than message id. If one is found, its path, duration and waveform
                            // carry over to the new row.
                            MessageModel oldMessage = realmMessages.where(MessageModel.class)
                                    .equalTo("fileId", messageModel.getFileId())
                                    .findFirst();

                            // The null check on the file id keeps a message without a file from
                            // matching a row whose fileId is also null. Such a message goes to the
                            // upsert transaction instead.
                            if (oldMessage != null && messageModel.getFileId() != null){
                                message.setFilePath(oldMessage.getFilePath());
                                message.setFileDuration(VoiceFileInfo.getDuration(oldMessage.getFilePath()));
                                message.setFileVisulise(VoiceFileInfo.getWaveform(oldMessage.getFilePath()));

                                realmMessages.executeTransaction(new SaveMessageTransaction(1, message, oldMessage));
                            } else
                                realmMessages.executeTransaction(new UpsertMessageTransaction(message, 0));
                            break;
                        }
                    }

                    // Only messages from the other side, where who is 0, call
                    // applyNotificationSettings(true).
                    if (message.getWho() != 1)
                        DialogUtils.applyNotificationSettings(true);

                    // messageType is reassigned above, so the lambda cannot capture it. This
                    // unchanging copy is captured instead.
                    String type = messageType;
                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            // Counts the NewMessageListeners that received the message. If the UI
                            // is visible but none of them is registered, a notification is still
                            // sent. Audio messages get fixed text, and other messages get a prefix
                            // followed by the message body.
                            int counter = 0;
                            for (AuthTokenListener listener : socketListeners) {
                                if (listener instanceof NewMessageListener){
                                    counter++;
                                    ((NewMessageListener) listener).onNewMessage(message);
                                }
                            }
                            if (counter == 0 && type.equals("FILE_AUDIO"))
                                NotificationHelper.sendMessageNotification("Некто: Новое аудиосообщение", messageModel.getDialogId());
                            else if (counter == 0)
                                NotificationHelper.sendMessageNotification("Некто: " + messageModel.getMessage(), messageModel.getDialogId());
                        });
                    else {
                        // In the background an audio message is downloaded, with this runnable as
                        // the callback. The message id is passed as the long argument, which
                        // onFileReady later matches on "id".
                        if (messageType.equals("FILE_AUDIO")) {
                            VoiceApi.getInstance().downloadVoice(AppContextHolder.getContext(), message.getId().longValue(), message.getFileId(), this);
                            NotificationHelper.sendMessageNotification("Некто: Новое аудиосообщение", messageModel.getDialogId());
                        } else {
                            NotificationHelper.sendMessageNotification("Некто: " + messageModel.getMessage(), messageModel.getDialogId());
                        }
                    }
                    break;
                } case DIALOG_INFO: {
                    com.quasabex.talk.messages.notice.dialogs.DialogModel dialogModel = (com.quasabex.talk.messages.notice.dialogs.DialogModel) socketNotice.getData();
                    // The whole message list is saved in one transaction, so all rows of the
                    // dialog are written together. If saveDialogMessages throws, the transaction
                    // is cancelled.
                    realmMessages.executeTransaction((re) -> {
                        saveDialogMessages(this, dialogModel, re);
                    });

                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(() ->
                        {
                            for (AuthTokenListener listener : socketListeners){
                                if (listener instanceof DialogLoadListener)
                                    ((DialogLoadListener) listener).onDialogLoaded(dialogModel);
                            }
                        });
                    break;
                } case DIALOG_PAID: {
                    // The paid flag is stored in preferences whether or not any listener is told
                    // about it.
                    DialogPaidModel paidDialogModel = (DialogPaidModel) socketNotice.getData();
                    boolean isPaid = paidDialogModel.isPaid();
                    AppPreferences.getInstance().setBoolean(AppPreferences.PAID, isPaid);

                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof PaidListener)
                                    ((PaidListener) listener).onSubscriptionChanged(paidDialogModel.isPaid());
                        });
                    break;
                } case DIALOG_OPENED: {
                    com.quasabex.talk.messages.notice.dialogs.DialogModel dialogModel = (com.quasabex.talk.messages.notice.dialogs.DialogModel) socketNotice.getData();
                    // Messages stored under the new dialog's id are deleted, so the dialog opens empty.
                    realmMessages.executeTransaction(realm -> {
                        RealmResults<MessageModel> stale = realm.where(MessageModel.class)
                                .equalTo("dialogId", dialogModel.getId())
                                .findAll();
                        stale.deleteAllFromRealm();
                    });

                    // Called with false here, as it is for a dialog closed by the other side, and
                    // unlike the true used for incoming messages.
                    DialogUtils.applyNotificationSettings(false);

                    // Stored in whole seconds. For example, 5,500 ms since the epoch is saved as
                    // 5.
                    Long utd = System.currentTimeMillis() / 1000;
                    AppPreferences.getInstance().setLong(AppPreferences.DIALOG_OPENED_AT, utd);


                    boolean isPaid = dialogModel.isPaid();
                    AppPreferences.getInstance().setBoolean(AppPreferences.PAID, isPaid);

                    boolean supportVoice = dialogModel.isSupportVoice();
                    AppPreferences.getInstance().setBoolean(AppPreferences.SUPPORT_VOICE, supportVoice);

                    // The search-found notification is sent only while MainActivity.isSearching is
                    // set. The flag is cleared first, so a later DIALOG_OPENED sends no
                    // notification until a search sets it again.
                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof SearchFoundListener)
                                    ((SearchFoundListener) listener).onSearchFound(dialogModel.getId());
                        });
                    else if (MainActivity.isSearching) {
                        MainActivity.isSearching = false;
                        NotificationHelper.sendMessageNotification("Собеседник найден", dialogModel.getId());
                    }
                    break;
                } case DIALOG_CLOSED: {
                    // getId of the closed notice is the id used for the UI task, the stored
                    // CLOSED_DIALOG_ID and the notifications.
                    DialogClosedModel dialogClosed = (DialogClosedModel) socketNotice.getData();
                    Long did = dialogClosed.getId();

                    // When the user did not close the chat, applyNotificationSettings(false)
                    // is called, and the background path below also stores a closing message.
                    if (!ChatFragment.closedByUser)
                        DialogUtils.applyNotificationSettings(false);

                    // The close time is recorded in seconds, visible or not.
                    AppPreferences.getInstance().setLong(AppPreferences.DIALOG_CLOSED_AT, System.currentTimeMillis() / 1000);

                    // When visible, the closure is handed to MessageEventTask with mode 2, and
                    // neither ChatFragment.dialogClosed nor CLOSED_DIALOG_ID is set.
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(new MessageEventTask(this, did, 2));
                    else {
                        // In the background the closed dialog id is saved and
                        // ChatFragment.dialogClosed is set, so the chat screen can pick up the
                        // closure when it next shows.
                        AppPreferences.getInstance().setLong(AppPreferences.CLOSED_DIALOG_ID, did);

                        ChatFragment.dialogClosed = true;

                        // The notification text depends on ChatFragment.closedByUser: one message
                        // when the other side left and a different one when the user ended the
                        // chat.
                        if (!ChatFragment.closedByUser) {
                            realmMessages.executeTransaction(new DialogClosedMessageTransaction(did));
                            NotificationHelper.sendMessageNotification("Собеседник отключился", did);
                        } else
                            NotificationHelper.sendMessageNotification("Чат завершен", did);
                    }
                    break;
                } case DIALOG_TYPING: {
                    // The dialog id, typing state and voice flag are copied into locals so the UI
                    // lambda does not need the model.
                    TypingModel typing = ((TypingModel) socketNotice.getData());
                    Long dId = typing.getDialogId();
                    boolean isTyping = typing.isTyping();
                    boolean isVoice = typing.isVoice();

                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof TypingListener) {
                                    ((TypingListener) listener).onTypingChanged(dId, isTyping, isVoice);
                                }
                        });
                    break;
                } case READ_MESSAGES: {
                    MessagesReadModel reads = (MessagesReadModel) socketNotice.getData();
                    // An empty read list skips the Realm write. Listeners are still asked to
                    // refresh.
                    if (!reads.getReads().isEmpty()){

                        // The array is sized to match the list exactly, so toArray fills it
                        // directly.
                        Long[] ids = reads.getReads().toArray(new Long[reads.getReads().size()]);

                        // The ids are handed to MarkMessagesReadTransaction inside one write
                        // transaction.
                        realmMessages.executeTransaction(new MarkMessagesReadTransaction(ids));
                    }

                    if (canNotifyListeners(activity))
                        activity.runOnUiThread(()->{
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof MessagesReadListener)
                                    ((MessagesReadListener) listener).onMessagesRefresh();
                        });
                    break;
                } case AUTH_TOKEN: {
                    AuthTokenModel authTokenModel = (AuthTokenModel) socketNotice.getData();

                    // When visible, the token goes to MessageEventTask with mode 1. The background
                    // branch does not pass the token on.
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(new MessageEventTask(this, authTokenModel, 1));
                    else{
                        // In the background a search that was in progress is resent with the saved
                        // SearchFragment.currentSearch. If no search is saved, isSearching is
                        // cleared and the break leaves the whole switch.
                        if (MainActivity.isSearching){
                            if (SearchFragment.currentSearch == null) {
                                MainActivity.isSearching = false;
                                break;
                            }
                            SocketController.getInstance();
                            SocketAction.ActionSearch search = SearchFragment.currentSearch;

                            SocketController.getInstance().sendAction(search.toActionSearch());
                        }
                    }
                    break;
                } case ONLINE_COUNT: {
                    // Only the in-chats count is passed to OnlineCountListeners. Nothing is stored
                    // when the UI cannot be notified.
                    OnlineModel online = (OnlineModel) socketNotice.getData();

                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners) {
                                if (listener instanceof OnlineCountListener) {
                                    ((OnlineCountListener) listener).showOnlineCount(online.getInChats());
                                }
                            }
                        });
                    break;
                } case SOCKET_CLOSE:{
                    // A closed socket calls onAudioStop on each SocketStateListener.
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof SocketStateListener)
                                    ((SocketStateListener) listener).onAudioStop();
                        });
                    break;
                } case SOCKET_EXCEPTION: {
                    // A socket exception calls onEmpty on each SocketStateListener.
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(() -> {
                            for (AuthTokenListener listener : socketListeners)
                                if (listener instanceof SocketStateListener)
                                    ((SocketStateListener) listener).onEmpty();
                        });
                    break;
                } case SOCKET_RECONNECTING:{
                    // Reconnecting and purchase changes each post a MessageTask, with mode 0 and
                    // mode 1 respectively. Both are skipped entirely when the UI cannot be
                    // notified.
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(new MessageTask(this, 0));
                    break;
                } case PURCHASE_CHANGED:{
                    if(canNotifyListeners(activity))
                        activity.runOnUiThread(new MessageTask(this, 1));
                    break;
                }
            }
        }

        @Override
        public final void run() {
            // The Realm is opened on the executor thread before any case runs. Every realmMessages
            // query and transaction in handleNotice depends on it.
            this.realmMessages = RealmProvider.getRealm();

            try{
                handleNotice();
            }catch (Exception e){
                // Any exception from a notice is logged with its stack trace and does not
                // propagate out of run.
                Log.e("MessageIOHandler", Log.getStackTraceString(e));
            } finally {
                // The Realm is closed even after a failure. Code that runs later, such as
                // onFileReady, must therefore open its own instance.
                realmMessages.close();
            }
        }
    }
}
