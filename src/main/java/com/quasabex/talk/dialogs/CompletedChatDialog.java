/*
 * Bottom sheet shown after a chat ends. It switches between a completed panel (description, save,
 * view and complain entries, plus a banner slot) and a search panel with a progress indicator.
 * Callers set searching, completed state and a click listener, then call applyState. applyState
 * picks the panel, tints both panels by search mode and, for filtered searches outside Role mode,
 * starts a one-second timer that reveals the alternative search buttons. onClickSearchNekto
 * disconnects and sends an unfiltered search, and closeDialog disconnects, clears listeners and
 * state, then dismisses.
 */
package com.quasabex.talk.dialogs;

import http.FeatureFlags;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dns.SocketManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.database.DialogsDataBase;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.ui.NativeMediaBanner;
import com.quasabex.talk.utils.AdManager;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.StringResources;
import com.rey.material.widget.ProgressView;

import dialog.DialogUtils;

import logging.AppLogger;

import io.appmetrica.analytics.AppMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class CompletedChatDialog extends BottomSheetDialog {
    
    /**
     * Created only in applyState when searching. resetSearchViews and onClickSearchNekto use it
     * without a null check, so applyState must have run in search mode first.
     */
    private CompositeDisposable disposables;
    /**
     * Set when applyState enters search mode; onClickSearchNekto reports the time elapsed since
     * then.
     */
    private long searchStartTime;
    
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.close_background)
    View mCloseBackground;
    @BindView(R.id.close_banner)
    LinearLayout mCloseBanner;
    @BindView(R.id.close_complain)
    TextView mCloseComplain;
    @BindView(R.id.close_container)
    ViewGroup mCloseContainer;
    @BindView(R.id.close_description)
    TextView mCloseDescription;
    @BindView(R.id.close_messages_text)
    TextView mCloseMessagesText;
    @BindView(R.id.close_save_chat)
    LinearLayout mCloseSaveChat;
    @BindView(R.id.close_save_text)
    TextView mCloseSaveText;
    @BindView(R.id.close_view_chat)
    LinearLayout mCloseViewChat;
    @BindView(R.id.dialog_search_close)
    TextView mDialogSearchClose;
    @BindView(R.id.dialog_search_container)
    ViewGroup mDialogSearchContainer;
    @BindView(R.id.dialog_search_progress)
    ProgressView mDialogSearchProgress;
    /**
     * Hidden while a search is in progress and shown again by resetSearchViews.
     */
    @BindViews({R.id.search_text, R.id.search_text_fast, R.id.dialog_search_nekto_button})
    List<View> mNektoViews;
    @BindView(R.id.search_text_fast)
    TextView mSearchTextFast;
    /**
     * Receives every click routed through onClick(View); closeDialog clears it.
     */
    private View.OnClickListener clickListener;
    /**
     * Null until setCompletedState runs; true means the user ended the chat, false means the
     * partner did. applyState reapplies it when not searching.
     */
    private Boolean completed;
    /**
     * Becomes true in applyState; until then setBanner only places a NativeMediaBanner, and
     * applyState fills its content later.
     */
    private boolean attached;
    private boolean searching;
    
    public CompletedChatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Inflates dialog_completed_chat and binds its views; MainHelper keeps the one instance. */
    public static CompletedChatDialog createDialog(MainActivity activity) {
        CompletedChatDialog dialog = new CompletedChatDialog(activity, R.style.BottomSheetDialog);
        View contentView = View.inflate(activity, R.layout.dialog_completed_chat, null);
        // Binding targets views inside contentView, so it works before the view is attached to the
        // dialog.
        ButterKnife.bind(dialog, contentView);
        dialog.setContentView(contentView);
        return dialog;
    }
    
    /**
     * Disposing the composite also stops the interval, so the reveal timer acts once: a search
     * started at 0 s shows these views at 1 s and then stops ticking.
     */
    public static void resetSearchViews(CompletedChatDialog dialog) {
        if (dialog.mDialogSearchProgress != null) {
            dialog.mDialogSearchProgress.setVisibility(View.GONE);
            for (int i = 0, s = dialog.mNektoViews.size(); i < s; i++) {
                dialog.mNektoViews.get(i).setVisibility(View.VISIBLE);
            }
        }
        dialog.disposables.dispose();
    }
    
    @Override
    public final void dismiss() {
        // Every dismiss path, including closeDialog and the filters click, clears the ad banner
        // first.
        AdManager.clearBanner();
        
        super.dismiss();
    }
    
    public final void closeDialog() {
        // Listeners are removed before dismissing so the dismiss below fires no dismiss or cancel
        // callbacks.
        setOnDismissListener(null);
        setOnCancelListener(null);
        SocketManager.getInstance().disconnect();
        if (disposables != null) {
            disposables.dispose();
        }
        clickListener = null;
        // Resetting completed to null keeps a later applyState from restoring the previous
        // end-of-chat text.
        completed = null;
    
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (Throwable t) {
            AppMetrica.reportError("[Dialog] completed close", t);
        }
    }
    
    public final void setBanner(View v) {
        // очистка баннеров
        if (v == null && mCloseBanner != null) {
            mCloseBanner.removeAllViews();
            return;
        }
    
        // не надо добавлять баннеры, если уже всё нароисовали
        if (v != null && mCloseBanner != null) {
            // The same view is already the only child, so the container is left untouched.
            if (mCloseBanner.getChildCount() == 1 && mCloseBanner.getChildAt(0) == v) return;
        
        
            // баннер в центре либо внизу по центру
            boolean isOldAd = v instanceof NativeMediaBanner
                    || FirebaseRemoteConfig.getInstance().getBoolean(StringResources.BANNER_CENTER);
            mCloseBanner.setGravity(isOldAd
                    ? Gravity.CENTER
                    : Gravity.BOTTOM | Gravity.CENTER);
        
        
            // размещаем баннер
            mCloseBanner.removeAllViews();
        
            // A view can have only one parent in Android, so the old parent is emptied before
            // addView; this removes all of that parent's children, not just v.
            ViewParent parent = v.getParent();
            if (parent != null) ((ViewGroup) parent).removeAllViews();
            mCloseBanner.addView(v);

            AppLogger.withTag("appcall =!=").error(new NullPointerException());
        
            // Content is filled only once applyState has run; before that, applyState fills it.
            if (v instanceof NativeMediaBanner && attached) {
                ((NativeMediaBanner) v).fillContent();
            }
        }
    }
    
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public final void setSearching(boolean searching) {
        this.searching = searching;
    }
    
    public final void updateColors() {
        // Both containers hold a child with the same id R.id.progress, and each lookup is scoped
        // to its own container.
        Drawable prog = mDialogSearchContainer.findViewById(R.id.progress).getBackground();
        Drawable close = mCloseContainer.findViewById(R.id.progress).getBackground();
        String mode = SearchUtils.getSearchMode();
        // getSearchMode must not return null, because a switch on a null String throws; any other
        // mode leaves the drawables untinted.
        switch (mode) {
            case "Communication":
                prog.setColorFilter(getContext().getResources().getColor(R.color.colorCommunication),
                                    PorterDuff.Mode.SRC_IN);
                close.setColorFilter(getContext().getResources().getColor(R.color.colorCommunication),
                                    PorterDuff.Mode.SRC_IN);
                break;
            case "Role":
                prog.setColorFilter(getContext().getResources().getColor(R.color.colorRole),
                                    PorterDuff.Mode.SRC_IN);
                close.setColorFilter(getContext().getResources().getColor(R.color.colorRole),
                                    PorterDuff.Mode.SRC_IN);
                break;
            case "Adult":
                prog.setColorFilter(getContext().getResources().getColor(R.color.colorAdult),
                                    PorterDuff.Mode.SRC_IN);
                close.setColorFilter(getContext().getResources().getColor(R.color.colorAdult),
                                    PorterDuff.Mode.SRC_IN);
                break;
        }
        // Each container's background becomes the same Drawable object that its progress child
        // uses.
        mDialogSearchContainer.setBackground(prog);
        mCloseContainer.setBackground(close);
    }
    
    public final void setCompletedState(boolean canSave) {
        // Stored so applyState can reapply the text later, even if the description view was not
        // available yet.
        completed = canSave;
        if (mCloseDescription != null) {
            mCloseDescription.setText(canSave
                    ? "Вы завершили чат"
                    : "Собеседник завершил чат");
        }
    }
    
    @OnClick
    public void onClick(View view) {
        // Forwards bound clicks to the external listener and does nothing when none is set.
        if (clickListener != null) clickListener.onClick(view);
    }
    
    @OnClick
    public void onClickSearchNekto() {
        AdManager.setDisconnectButton("search");
        
        // Stops the reveal timer so it cannot show the alternative search buttons again while this
        // search is running.
        disposables.dispose();
        mDialogSearchProgress.setVisibility(View.VISIBLE);
        for (int i = 0, s = mNektoViews.size(); i < s; i++) {
            mNektoViews.get(i).setVisibility(View.GONE);
        }
    
        // Builds a search with no sex filters, a default Age, an empty wished-age list and the
        // current mode; the last flag is the inverse of FeatureFlags.isEnabled().
        SocketAction.ActionSearch actionSearch = new SocketAction.ActionSearch(
                null,
                null,
                new Age(),
                new ArrayList<>(),
                SearchUtils.getSearchMode(),
                !FeatureFlags.isEnabled());
        // The current connection is dropped before the new search action is sent.
        SocketManager.getInstance().disconnect();
        SocketController.getInstance().sendAction(actionSearch.toActionSearch());
        // Reports the milliseconds elapsed since searchStartTime, formatted by
        // DialogUtils.formatMinuteRange.
        AppMetricaLogger.reportSectionParam(R.string.metrics_reconnect_announce, "Поиск некто - предложение (с)", DialogUtils.formatMinuteRange(500, System.currentTimeMillis() - searchStartTime));
    }
    
    public final void updateSaveState(final Long dialogId, boolean fastSearch) {
        // dialogId is unboxed for this comparison, so it must be non-null. Complain is hidden when
        // dialogId equals the stored own id, which defaults to 0.
        mCloseComplain.setVisibility(dialogId == AppPreferences.getInstance()
                                                              .getLong(AppPreferences.OWN_ID_KEY,
                                                                       0L) ? View.GONE : View.VISIBLE);
    
        boolean exist = false;
    
        // A linear scan of the saved dialogs that skips entries without an id. For example, with
        // saved ids 5, null and 9 and a dialogId of 9, exist becomes true and the label reads
        // "Сохранена".
        List<Dialog> dialogs = DialogsDataBase.getInstance().getDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.getDialogId() != null && dialog.getDialogId().equals(dialogId)) {
                exist = true;
                break;
            }
        }
        // Returns before touching the save views, but the complain visibility has already been set
        // by then.
        if (mCloseSaveText == null) return;
        // INVISIBLE rather than GONE keeps the layout space of these entries during a fast search.
        mCloseMessagesText.setVisibility(fastSearch ? View.INVISIBLE : View.VISIBLE);
        mCloseViewChat.setVisibility(fastSearch ? View.INVISIBLE : View.VISIBLE);
    
        mCloseSaveChat.setVisibility(fastSearch ? View.INVISIBLE : View.VISIBLE);
            if (fastSearch) mCloseSaveText.setText("Сохранить");
            else if (exist) {
                mCloseSaveText.setText("Сохранена");
            } else {
                mCloseSaveText.setText("Сохранить");
            }
    }
    
    public final void applyState() {
        updateColors();
        // Exactly one of the two containers is visible.
        mCloseContainer.setVisibility(!searching ? View.VISIBLE : View.GONE);
        mDialogSearchContainer.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            // A new composite is created for each search pass, because a disposed composite
            // immediately disposes anything added to it later.
            disposables = new CompositeDisposable();
            mDialogSearchProgress.setVisibility(View.VISIBLE);
                mSearchTextFast.setText(Html.fromHtml(getContext().getString(R.string.dialog_search_text_all_nekto)));
            searchStartTime = System.currentTimeMillis();
            // fastSearch is true when any filter is set: mySex or wishSex is non-empty, either age
            // bound is present, or wishAge has entries. For example, if only wishSex is set, the
            // inner conjunction is false, so fastSearch is true.
            boolean fastSearch = !((SearchFragment.currentSearch.mySex == null ||
                SearchFragment.currentSearch.mySex.equals("")) &&
                (SearchFragment.currentSearch.wishSex == null || SearchFragment.currentSearch.wishSex.equals("")) &&
                SearchFragment.currentSearch.myAgeFrom == null
                && SearchFragment.currentSearch.myAgeTo == null &&
                CollectionUtils.isEmpty(SearchFragment.currentSearch.wishAge));
            // Role mode never starts the reveal timer.
            if (fastSearch && !SearchUtils.getSearchMode().equals("Role")) {
                // тикаем раз в секунду
                TimeUnit unit = TimeUnit.SECONDS;
                Scheduler scheduler = Schedulers.computation();
                // The first tick comes after 1 second and then every 1 second.
                Flowable<Long> interval = Flowable.interval(1L, 1L, unit, scheduler).subscribeOn(Schedulers.io());
                // Ticks are moved to the main thread because resetSearchViews changes views;
                // errors are reported instead of crashing.
                disposables.add(interval
                                                             .observeOn(AndroidSchedulers.mainThread())
                                                             .subscribe(aLong -> {
                                                                 // show nekto ui
                                                                 resetSearchViews(this);
                                                             }, th -> AppMetrica.reportError("[SearchChatDialog]", th)));
            }
        } else if (completed != null) {
            setCompletedState(completed);
        }
    
        attached = true;
    
        // тут явно уже баннер, остаётся только запилить его
        if (mCloseBanner.getChildCount() > 0) {
            View banner = mCloseBanner.getChildAt(0);
            if (banner instanceof NativeMediaBanner) ((NativeMediaBanner) banner).fillContent();
        }
    }
    
    @OnClick
    public void onClick() {
        AdManager.setDisconnectButton("filters");
        try {
            dismiss();
        } catch (Throwable t) {
            AppMetrica.reportError("[Dialog] completed close 2", t);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
