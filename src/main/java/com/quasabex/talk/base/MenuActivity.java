/*
 * Base activity that owns a ButterKnife-bound bottom navigation bar. It styles the bar from theme
 * attributes on create and again on every resume, and lets subclasses attach a tab listener or
 * show and hide the bar. applyNavigationStyle runs right after super.onCreate, so bottomNavigation
 * must already be bound by then, or the first call fails on a null field.
 */
package com.quasabex.talk.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.quasabex.talk.R;

import dialog.DialogUtils;

import com.quasabex.talk.base.BaseActivity;

public abstract class MenuActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    public final void addNavigationItem(AHBottomNavigation.OnTabSelectedListener item) {
        this.bottomNavigation.setOnTabSelectedListener(item);
    }

    protected void applyNavigationStyle(boolean refresh) {
        // Colours are read from the current theme on every call, so a theme change is picked up at
        // the next resume.
        bottomNavigation.refresh();
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setDefaultBackgroundColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationBackground, this));
        bottomNavigation.setAccentColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationTintSelected, this));
        bottomNavigation.setInactiveColor(DialogUtils.getThemeAttrValue(R.attr.bottomNavigationTintUnselected, this));
    }

    public final AHBottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    /**
     * The library hide only animates the bar away; setting GONE also frees its layout space.
     * showBottomNavigation undoes both steps.
     */
    public final void hideBottomNavigation() {
        this.bottomNavigation.hideBottomNavigation();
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
        applyNavigationStyle(false);
    }

    public final void showBottomNavigation() {
        this.bottomNavigation.restoreBottomNavigation();
        this.bottomNavigation.setVisibility(View.VISIBLE);
    }
}
