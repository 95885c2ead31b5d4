/*
 * Settings screen that shows five boolean preferences as checkboxes and lets the user pick,
 * replace or delete a chat background stored as background.jpg in the app's private files
 * directory. onCreate reads the stored flags in a runnable posted to a checkbox, and onPause
 * writes the checkbox states back, so changes are saved only when the screen leaves the
 * foreground. Picking an image uses an ACTION_PICK intent with request code 5. onActivityResult
 * hands the returned Uri and a message callback to BackgroundManager.saveBackground inside a
 * lambda passed to io.reactivex.z.a.a().b. A boolean extra given to start decides whether the two
 * views in mRemoveAdViews are shown.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.j;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.R;
import com.quasabex.talk.SearchUtils;
import com.quasabex.talk.base.BaseActivity;
import com.quasabex.talk.main.MainActivity;
import com.rey.material.widget.CheckBox;

import java.io.File;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * Checkboxes 1 to 5 map, in order, to the keys vibro_find, sound_find, vibro_message,
     * sound_message and s_v_background, and onCreate and onPause must use the same key for each
     * box.
     */
    @BindView(R.id.check_box_1)
    CheckBox findVibroCheckBox;
    @BindView(R.id.check_box_2)
    CheckBox findSoundCheckBox;
    @BindView(R.id.check_box_3)
    CheckBox messageVibroCheckBox;
    @BindView(R.id.check_box_4)
    CheckBox messageSoundCheckBox;
    @BindView(R.id.check_box_5)
    CheckBox backgroundCheckBox;
    /**
     * Both views are shown or hidden together from the billing extra, and only tv_btn_3 of the two
     * is also a click target here.
     */
    @BindViews({R.id.tv_btn_3, R.id.tv_btn_4})
    List<TextView> mRemoveAdViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound;
    }

    /**
     * is_billing travels as EXTRA_BILLING, which onCreate reads with false as its default, so an
     * activity started without this helper hides the views in mRemoveAdViews.
     */
    public static void start(Context context, boolean is_billing) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("EXTRA_BILLING", is_billing);
        context.startActivity(intent);
    }

    /**
     * Its signature matches a dialog click listener so it can be passed as a method reference. The
     * boolean from delete is discarded, and no message is shown whatever happens.
     */
    public void deleteBackground(DialogInterface dialogInterface, int i){
        try {
            new File(getFilesDir(),"background.jpg").delete();
        }catch (Throwable ignored){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so every RESULT_OK result that carries a Uri is handled as
        // the background picker's result.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The callback's boolean chooses which of two messages SearchUtils.showMessage
            // receives: background set, or background not set.
            BackgroundManager.ResultCallback resultCallback = success -> SearchUtils.showMessage(success? "Фон для чата был установлен":"Фон для чата не удалось установить");
            SettingsActivity activity = this;
            io.reactivex.z.a.a().b(() -> BackgroundManager.saveBackground(activity, uri, resultCallback));
        }
    }

    @Override
    protected int getHeaderId() {
        return R.id.ll_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logEvent(R.string.settings_screen_opened, "Открыты настройки");
        setToolbarIcon(R.drawable.icon_ring_white);

        // View.post runs the reads later on the main thread's message queue. Defaults are true for
        // the four alert flags and false for the background flag.
        findVibroCheckBox.post(() -> {
            findVibroCheckBox.setChecked(AppPreferences.getInstance().getBoolean("vibro_find", true));
            findSoundCheckBox.setChecked(AppPreferences.getInstance().getBoolean("sound_find", true));
            messageVibroCheckBox.setChecked(AppPreferences.getInstance().getBoolean("vibro_message", true));
            messageSoundCheckBox.setChecked(AppPreferences.getInstance().getBoolean("sound_message", true));
            backgroundCheckBox.setChecked(AppPreferences.getInstance().getBoolean("s_v_background", false));
        });

        // With the extra absent this is false, and GONE is applied to both tv_btn_3 and tv_btn_4.
        boolean is_billing = getIntent().getBooleanExtra("EXTRA_BILLING", false);
        ViewCollections.run(mRemoveAdViews, (view, viewIndex) -> view.setVisibility(is_billing? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onPause() {
        // Values are stored here, not on each toggle, so any change is saved whenever the screen
        // goes into the background, including just before it finishes.
        super.onPause();

        AppPreferences.getInstance().putBoolean("vibro_find", findVibroCheckBox.isChecked());
        AppPreferences.getInstance().putBoolean("sound_find", findSoundCheckBox.isChecked());
        AppPreferences.getInstance().putBoolean("vibro_message", messageVibroCheckBox.isChecked());
        AppPreferences.getInstance().putBoolean("sound_message", messageSoundCheckBox.isChecked());
        AppPreferences.getInstance().putBoolean("s_v_background", backgroundCheckBox.isChecked());
    }

    /**
     * The binding also routes tv_btn_2 here, but no case matches its id, so those clicks leave
     * this method without doing anything.
     */
    @OnClick({R.id.tv_btn_1, R.id.tv_btn_2, R.id.tv_btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_1:
                File file = new File(getFilesDir(), "background.jpg");
                if (file.exists() && file.canRead()) {
                    j.a materialDialogBuilder = new j.a(this, R.style.AppCompatAlertDialogStyle);
                    // The option labelled "Изменить" reopens the picker, "Удалить" goes to
                    // deleteBackground, and "Отмена" has no listener.
                    materialDialogBuilder.k("Изменить", (dialogInterface, i) -> {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, 5);
                    });
                    materialDialogBuilder.h("Удалить", this::deleteBackground);
                    materialDialogBuilder.i("Отмена", null);
                    materialDialogBuilder.g("Выберите, удалить или изменить фон?");
                    materialDialogBuilder.o();
                } else {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 5);
                }
                break;
            // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front with
            // is_billing set to true instead of stacking a new one, and finish then removes this
            // screen.
            case R.id.tv_btn_3:
                EventLogger.logEvent(R.string.go_to_main_from_settings, "Перешли к экрану из настроек");
                Intent main = new Intent(this, MainActivity.class);
                main.putExtra("is_billing", true);
                main.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main);
                finish();
                break;
        }
    }
}
