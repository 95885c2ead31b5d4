package com.quasabex.talk.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.quasabex.talk.R;

import app.bridge.ListenerAdapter;

import dialog.DialogUtils;

import com.quasabex.talk.base.BaseActivity;

public abstract class MenuActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    public final void addNavigationItem(ListenerAdapter item) {
        this.bottomNavigation.r(item);
    }

    /**
     * The refresh argument is not read, so styling on create and on resume is identical.
     */
    protected void applyNavigationStyle(boolean refresh) {
        bottomNavigation.t();
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.p(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationBackground, this));
        bottomNavigation.n(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationTintSelected, this));
        bottomNavigation.q(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationTintUnselected, this));
    }

    public final AHBottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    /**
     * GONE also removes the bar from layout, so the content takes over its space.
     */
    public final void hideBottomNavigation() {
        this.bottomNavigation.j();
        this.bottomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyNavigationStyle(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme attributes are read again on every resume, so any change to them shows once
        // the activity returns.
        applyNavigationStyle(false);
    }

    /**
     * VISIBLE puts the bar back into layout after hideBottomNavigation.
     */
    public final void showBottomNavigation() {
        this.bottomNavigation.m();
        this.bottomNavigation.setVisibility(View.VISIBLE);
    }
}
