/*
 * Non-cancelable bottom sheet that asks the user to accept the terms before continuing. The static
 * factory j stores the screen size in static fields, binds the views and installs a show listener.
 * i then uses that size to draw a ring-shaped mask into a bitmap and builds the clickable terms
 * text. The OK button logs an analytics event, stores the acceptance flag and dismisses, and
 * dismiss frees the mask bitmap.
 */
package com.quasabex.talk.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;

import io.appmetrica.analytics.AppMetrica;

import listeners.PrivacyShowListener;

public class PrivacyDialog extends BottomSheetDialog {

    /**
     * Screen size in pixels, shared by all instances. j writes it and i reads it, so j must run
     * before i.
     */
    static private int screenHeight;
    @BindView (R.id.privacy_window) ImageView mPrivacyWindow;
    @BindView (R.id.privacy_text_condition) TextView mPrivacyTextCondition;

    /**
     * Owned by this dialog. It is created in i, shown in mPrivacyWindow, and recycled in dismiss
     * or when i fails.
     */
    private Bitmap maskBitmap;

    /**
     * Set together with screenHeight in j. Only the ring radii depend on it.
     */
    private static int screenWidth;

    public static PrivacyDialog j(MainActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        PrivacyDialog dialog = new PrivacyDialog(activity, R.style.SpotsDialogStyle);
        dialog.setOnShowListener(new PrivacyShowListener(dialog));

        View view = View.inflate(activity, R.layout.dialog_privacy, null);
        // Binds the fields and the OK click to views in the inflated layout before that layout
        // becomes the content view.
        ButterKnife.bind(dialog, view);
        dialog.getDelegate().setContentView(view);
        // Back press and outside touches do not close the sheet, so the OK button is how the user
        // leaves it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Frees the mask pixels once the window is gone. maskBitmap is still null if i never ran.
        if (maskBitmap != null) maskBitmap.recycle();
    }

    @OnClick (R.id.btn_privacy_ok) public void onClick() {
        AppMetricaLogger.reportSectionEvent(R.string.privacy_button_ok,"Согласен");
        AppPreferences.getInstance().put(AppPreferences.PRIVACY_ACCEPTED, Boolean.TRUE);
        dismiss();
    }

    public static void i(PrivacyDialog dialog) {
        Bitmap photoBitmap = null;
        Bitmap maskBitmapInternal = null;
        try {
            maskBitmapInternal = BitmapFactory.decodeResource(dialog.getContext().getResources(), R.drawable.privacy_window);
            // Scales to a square whose sides both equal screenHeight, e.g. 1920 x 1920 on a 1080 x
            // 1920 screen. The decoded source is recycled right after, because only the scaled
            // copy is used.
            photoBitmap = Bitmap.createScaledBitmap(maskBitmapInternal, screenHeight, screenHeight, true);
            maskBitmapInternal.recycle();

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffff871b);

            // создаем изображение
            dialog.maskBitmap = Bitmap.createBitmap(screenHeight, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(dialog.maskBitmap);
            // отрисовываем изначальный рисунок
            mCanvas.drawBitmap(photoBitmap, 0, 0, null);
            // Fills a disk centred at half the height across and 27% of it down, with a radius of
            // 46% of the width. On 1080 x 1920 that gives centre (960, 518.4) and radius 496.8.
            mCanvas.drawCircle((float) (screenHeight * 0.5), (float) (screenHeight * 0.27), (float) (screenWidth * 0.46), paint);

            // The photo pixels are already drawn into maskBitmap, so the scaled bitmap can be
            // recycled here.
            photoBitmap.recycle();

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR erases a slightly smaller disk of radius 45% of the width (486 in the
            // example). This leaves a ring in the fill colour about 10.8 px wide around a
            // transparent hole.
            mCanvas.drawCircle((float) (screenHeight * 0.5), (float) (screenHeight * 0.27), (float) (screenWidth * 0.45), paint);

            dialog.mPrivacyWindow.setImageBitmap(dialog.maskBitmap);

            // Кастомизация условий пользования
            String agreementCondition = "Продолжая, вы принимаете Условия использования и Политику конфиденциальности";

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementCondition);
            // Offsets 25 to 76 run from the first character after the introductory phrase to the
            // end of the string. Any change to the text needs all three ranges recomputed.
            spannableStringBuilder.setSpan(new PrivacyLinkSpan(dialog), 25, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff8db1fd), 25, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new UnderlineSpan(), 25, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dialog.mPrivacyTextCondition.setText(spannableStringBuilder);
            // LinkMovementMethod is what makes PrivacyLinkSpan respond to taps, and the
            // transparent highlight hides the tap selection colour.
            dialog.mPrivacyTextCondition.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.mPrivacyTextCondition.setHighlightColor(Color.TRANSPARENT);

        } catch (Throwable throwable) {
                AppMetrica.reportError(PrivacyDialog.class.getSimpleName(), throwable);
                if (dialog.maskBitmap != null) dialog.maskBitmap.recycle();
                if (photoBitmap != null) photoBitmap.recycle();
                if (maskBitmapInternal != null) maskBitmapInternal.recycle();
                System.gc();
                dialog.dismiss();
            }
    }

}
