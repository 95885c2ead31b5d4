/*
 * Base activity that inflates the layout a subclass names, binds views with ButterKnife, and
 * installs the subclass's toolbar as the support action bar with title and home affordances turned
 * off. Back press, toolbar home and navigation clicks all go to onClickHome, which finishes by
 * default. The setContentView override resolves the toolbar, so it must run before
 * setupClickedHome in onCreate. Pausing and resuming both store the current time under the
 * last-open-time preference key.
 */
package com.quasabex.talk.base;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppPreferences;

public abstract class BaseActivity extends com.quasabex.base.navigation.BaseActivity {

    private Toolbar mActionBarToolbar;

    @LayoutRes
    protected abstract int getLayoutId();

    @IdRes
    protected abstract int getToolbarId();

    public Toolbar getToolbar() {
        // The toolbar is looked up until found. The action bar is configured only on the first
        // successful lookup. A missing toolbar yields null and is looked up again on the next
        // call.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(getToolbarId());
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
                getSupportActionBar().setElevation(0);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    public void onBackPressed() {
        onClickHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A boolean resource decides whether the screen is locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }


        int layoutId = getLayoutId();
        // -1 means no layout; then the toolbar is not resolved here and setupClickedHome attaches
        // nothing.
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this, getWindow().getDecorView());
        setupClickedHome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // Toolbar 'Home'
            onClickHome();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onClickHome() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPreferences.getInstance().putLong(AppPreferences.KEY_LAST_OPEN_TIME, System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences.getInstance().putLong(AppPreferences.KEY_LAST_OPEN_TIME, System.currentTimeMillis());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // -1 means the layout has no toolbar.
        if (getToolbarId() != -1) {
            getToolbar();
        }
    }

    public void setNavigationIcon(@DrawableRes int icon) {
        // Does nothing until getToolbar has found the toolbar.
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setNavigationIcon(icon);
        }
    }

    public void setNavigationIcon(Drawable icon) {
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setNavigationIcon(icon);
        }
    }

    protected void setupClickedHome() {
        if (mActionBarToolbar != null) {
            // Navigation icon taps share the back-press path through onClickHome.
            mActionBarToolbar.setNavigationOnClickListener(v -> onClickHome());
        }
    }

    public void hideNavigationIcon() {
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setNavigationIcon(null);
        }
    }
}
