/*
 * Bottom-sheet dialog shown while a chat search runs. It shows how many users are searching, holds
 * an optional advert view and offers a close button. createDialog inflates the layout and binds
 * fields through ButterKnife, and the show listener then fills the online count. The last count is
 * kept in mCount so it can be reapplied each time the sheet appears. close ends the search on
 * SocketClient and dismisses without firing listeners.
 */
package com.quasabex.talk.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.BannerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.utils.AppodealUtils;
import com.quasabex.talk.utils.YandexMetricaUtils;

public class SearchChatDialog extends BottomSheetDialog {

    @BindView(R.id.dialog_search_banner)
    LinearLayout mDialogSearchBanner;
    @BindView(R.id.dialog_search_online)
    TextView mDialogSearchOnline;
    @BindView(R.id.dialog_search_close)
    TextView mDialogSearchClose;

    /**
     * Last count passed to setOnline; it is null after close.
     */
    private Integer mCount;

    /**
     * Binding happens before setContentView so the fields exist as soon as content is set. Back
     * and outside taps cannot dismiss the sheet, so it closes only through the close button or
     * close().
     */
    public static SearchChatDialog createDialog(MainActivity activity) {
        SearchChatDialog dialog = new SearchChatDialog(activity, R.style.BottomSheet_AlphaAnimation);
        View contentView = View.inflate(activity, R.layout.dialog_search_chat, null);
        ButterKnife.bind(dialog, contentView);
        dialog.getDelegate().setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @SuppressLint("ResourceType")
    public SearchChatDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // Reapplies the stored count, then replaces it with MainActivity's current search count
        // when available. setOnline ignores a null, so a missing activity count keeps the stored
        // one.
        setOnShowListener(dialogInterface -> {
            if (mCount != null) {
                setOnline(mCount);
            }
            if (getContext() instanceof MainActivity) {
                setOnline(((MainActivity) getContext()).getUserInSearch());
            }
        });
    }

    public void setBanner(View banner) {
        // A null banner clears the container. A null container, which means the fields are not
        // bound, makes the call do nothing.
        if (banner == null && mDialogSearchBanner != null) {
            mDialogSearchBanner.removeAllViews();
            return;
        }

        if (banner == null || mDialogSearchBanner == null) {
            return;
        }
        boolean isBanner;
        if (banner instanceof BannerView) {
            AppodealUtils.sendMetricaRequest("Banner - Search");
            // For a BannerView, a remote config flag decides centring. Other views are always
            // centred.
            isBanner = FirebaseRemoteConfig.getInstance().getBoolean("advert_banner_gravity_center");
        } else {
            AppodealUtils.sendMetricaRequest("Native - Search");
            isBanner = true;
        }

        // Keep a bottom-aligned banner above the system navigation bar
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int skip = 0;
        // Bottom padding of the navigation bar height applies only to the bottom-aligned case, and
        // only when the system dimension exists.
        if (resourceId > 0 && !isBanner) {
            skip = resources.getDimensionPixelSize(resourceId);
            mDialogSearchBanner.setPadding(0, 0, 0, skip);
        } else {
            mDialogSearchBanner.setPadding(0, 0, 0, 0);
        }

        mDialogSearchBanner.setGravity(isBanner ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mDialogSearchBanner.removeAllViews();
        mDialogSearchBanner.addView(banner);
    }

    @OnClick(R.id.dialog_search_close)
    public void onClick() {
        dismiss();
    }

    /**
     * The count is stored even before views are bound, so the show listener can apply it later.
     */
    public void setOnline(Integer count) {
        if (count == null) {
            return;
        }
        mCount = count;
        if (mDialogSearchOnline != null) {
            mDialogSearchOnline.setText("Поиск собеседника\nВ поиске: " + mCount);
        }
    }

    /**
     * Listeners are removed first so the dismiss triggers no callbacks. outSearch is sent even
     * when the sheet is not showing, and a failure in dismiss is reported instead of thrown.
     */
    public void close() {
        setOnDismissListener(null);
        setOnCancelListener(null);
        SocketClient.getInstance().outSearch();
        mCount = null;
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (Throwable e) {
            YandexMetricaUtils.error("[Dialog] search close", e);
        }
    }

}
