/*
 * Bottom-sheet dialog that explains a ban described by a SocketError. create inflates the layout
 * and binds the views, and the show listener then expands the sheet and fills the title, text and
 * support controls according to the error kind. The support button either hands the ban id and
 * rule to BanActionListener, after clearing the dismiss and cancel listeners, or just dismisses;
 * the close and dismiss buttons always dismiss.
 */
package com.quasabex.talk.utils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketError;

import utils.StringChecks;

/**
 * Диалог бана.
 */
public class BanDialog extends BottomSheetDialog {

    @BindView(R.id.ban_dialog_support_action)
    TextView mBanSupportAction;

    @BindView(R.id.ban_dialog_text)
    TextView mBanText;

    @BindView(R.id.ban_dialog_title)
    TextView mBanTitle;

    @BindView(R.id.ban_dialog_support_help)
    TextView mBanSupportHelp;

    @BindView(R.id.ban_dialog_support_help_warning)
    TextView mBanSupportHelpWarning;

    @BindView(R.id.ban_dialog_support_container)
    LinearLayout mBanSupportContainer;

    /**
     * Fixed at creation; read at show time and on each support click.
     */
    private final SocketError error;
    private final BanActionListener actionListener;

    private BanDialog(@NonNull MainActivity activity, SocketError error, BanActionListener actionListener) {
        super(activity, R.style.BaseBottomSheetDialog);
        this.actionListener = actionListener;
        this.error = error;
        // Filling the views waits until show, when the fields bound in create are set and the
        // sheet container can be found.
        setOnShowListener(dialog -> configureOnShow(this, activity, dialog));
    }

    public static void configureOnShow(BanDialog banDialog, MainActivity activity, DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        // The sheet is expanded so all content shows without dragging; if the container id is not
        // found, its state is left as is.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Заголовок
        banDialog.mBanTitle.setText(banDialog.error.getTitle());

        // Описание
        banDialog.mBanText.setText(banDialog.error.getDescription());

        // Only these three errors change the support area; any other error shows the title and
        // description, with the support container in its layout state.
        if (SocketError.YourBanned.equals(banDialog.error)) {

            // Общий бан
            banDialog.mBanSupportContainer.setVisibility(View.GONE);

        } else if (SocketError.YourBannedInChat.equals(banDialog.error)) {

            // Бан в чате
            if (StringChecks.isNotEmpty(banDialog.error.getDescription()) && StringChecks.isNotEmpty(banDialog.error.getAdditional().getMessage())) {
                // The rule message is appended under a bold heading as HTML only when both parts
                // are non-empty; otherwise the plain description set above stays.
                banDialog.mBanText.setText(Html.fromHtml(banDialog.error.getDescription() + "<br/><br/><b>Ваше сообщение нарушающее правила:</b><br/>" + banDialog.error.getAdditional().getMessage()));
            }

            Long banId = banDialog.error.getAdditional().getBanId();
            String rule = banDialog.error.getAdditional().getMessage();
            // The support area needs a listener, a ban id and a rule message; any one of them null
            // hides it.
            banDialog.mBanSupportContainer.setVisibility(banDialog.actionListener != null && banId != null && rule != null ? View.VISIBLE : View.GONE);

            // The button text is replaced only by a non-empty label from the error.
            if (!TextUtils.isEmpty(banDialog.error.getButton())) {
                banDialog.mBanSupportAction.setText(banDialog.error.getButton());
            }

        } else if (SocketError.YourBlocked.equals(banDialog.error)) {

            banDialog.mBanSupportHelpWarning.setVisibility(View.GONE);
            banDialog.mBanSupportHelp.setText(activity.getString(R.string.ban_block_desc));

            Long banId = banDialog.error.getAdditional().getBanId();
            // A block needs only a listener and a ban id, since no rule is passed on.
            banDialog.mBanSupportContainer.setVisibility(banDialog.actionListener != null && banId != null ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(banDialog.error.getButton())) {
                banDialog.mBanSupportAction.setText(banDialog.error.getButton());
            }
        }
    }

    /**
     * Создает диалог.
     *
     * @param activity       активити родитель
     * @param error          тип ошибки
     * @param actionListener обработчик действия поддержки
     * @return готовый диалог
     */
    public static BanDialog create(MainActivity activity, SocketError error, BanActionListener actionListener) {
        // The views are bound to the inflated content before it becomes the dialog's content, so
        // the fields are set before any show.
        BanDialog dialog = new BanDialog(activity, error, actionListener);
        @SuppressLint("InflateParams") View contentView = View.inflate(activity, R.layout.ban_dialog, null);
        ButterKnife.bind(dialog, contentView);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Обрабатывает нажатие на кнопку действия поддержки.
     *
     * @param v нажатая кнопка
     */
    @OnClick({R.id.ban_dialog_support_action})
    public void onSupportClicked(View v) {

        Long banId = error.getAdditional().getBanId();
        String rule = error.getAdditional().getMessage();

        // A blocked error with a ban id passes a null rule.
        if (SocketError.YourBlocked.equals(error) && banId != null) {
            // The dismiss and cancel listeners are cleared first, so a dismissal made by the
            // action listener does not run them.
            setOnDismissListener(null);
            setOnCancelListener(null);
            actionListener.onSupportAction(BanDialog.this, banId, null);
        } else if (actionListener != null && banId != null && rule != null) {
            setOnDismissListener(null);
            setOnCancelListener(null);
            actionListener.onSupportAction(BanDialog.this, banId, rule);
        } else {
            // Without a listener, a ban id or a rule, the button only closes the dialog.
            dismiss();
        }
    }

    @OnClick({R.id.ban_dialog_close, R.id.ban_dialog_dismiss})
    public void onViewClicked(View view) {
        dismiss();
    }

    /**
     * Receives the dialog so it can close it itself; rule is null for blocks.
     */
    public interface BanActionListener {
        void onSupportAction(@NonNull DialogInterface dialog, Long banId, String rule);
    }
}
