/*
 * Builds and rebuilds the main navigation drawer with the material drawer library. getDrawer sets
 * width, fullscreen, background and listeners, fills the items from getDrawerList, turns off
 * change animations and clears the selection. getDrawerList builds the item set from stored state.
 * It holds a disabled header, a billing item tinted red until billing_visit is true, saved
 * conversations, an optional rating item and settings. updateDrawer swaps in a fresh list so these
 * conditions are checked again.
 */
package com.quasabex.talk.utils;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.ui.RateView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DrawerUtils {

    public static Drawer getDrawer(MainActivity activity, Toolbar toolbar, Drawer.OnDrawerItemClickListener mResultListener) {
        Drawer drawer = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withDrawerWidthDp(280)
                .withFullscreen(true)
                .withTranslucentNavigationBarProgrammatically(true)
                .withSliderBackgroundDrawableRes(R.drawable.splash_background)
                .withOnDrawerItemClickListener(mResultListener)
                .withDrawerItems(getDrawerList(activity))
                .withOnDrawerNavigationListener(view -> {
                    activity.onBackPressed();
                    return true;
                })
                .build();

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Without change animations, updated items redraw in place without a crossfade.
        itemAnimator.setSupportsChangeAnimations(false);
        drawer.getRecyclerView().setItemAnimator(itemAnimator);
        // Leaves no item highlighted after the build.
        drawer.deselect();
        return drawer;
    }

    private static List<IDrawerItem> getDrawerList(MainActivity activity) {
        IDrawerItem header = new ProfileDrawerItem().withName("Nekto.me")
                .withEnabled(false).withNameShown(true)
                .withDisabledTextColorRes(android.R.color.white)
                .withTextColorRes(android.R.color.white)
                .withSelectable(false).withSelectedColor(0xFFFFFF)
                .withEmail("Общайтесь анонимно!")
                .withIcon(R.drawable.ic_nekto_logo_white).withIdentifier(Identifier.DRAWER_HEADER);
        List<IDrawerItem> iDrawerItems = new ArrayList<>();
        iDrawerItems.add(header);
        PrimaryDrawerItem billing = getCustomDrawerItem(activity, R.drawable.remove_ads_white, "Отключить рекламу", Identifier.DRAWER_BILLING);
        // The red tint shows while billing_visit is absent or false, including on first launch.
        if (!Preference.getInstance().getBoolean("billing_visit", false)) {
            ((PrimaryDrawerItem) billing.withTextColorRes(R.color.md_red_300))
                    .withIconColor(ContextCompat.getColor(activity, R.color.md_red_300));
        }
        iDrawerItems.add(billing);
        iDrawerItems.add(getCustomDrawerItem(activity, R.drawable.ic_conversation, "Сохраненные переписки", Identifier.DRAWER_CONVERSATION));
        // The rating entry and its divider are added only when RateView.isLongAndNotReRate(3) is
        // true.
        if (RateView.isLongAndNotReRate(3)) {
            iDrawerItems.add(new DividerDrawerItem().withSelectable(false));
            iDrawerItems.add(getCustomDrawerItem(activity, R.drawable.ic_rating, "Оценить приложение", Identifier.DRAWER_RATING));
        }
        iDrawerItems.add(new DividerDrawerItem().withSelectable(false));
        iDrawerItems.add(getCustomDrawerItem(activity, R.drawable.ic_settings, "Настройки", Identifier.DRAWER_SETTINGS));
        return iDrawerItems;
    }

    /**
     * Each custom item gets a white icon and white text, tinting enabled and no selection. The
     * casts keep the chain typed as PrimaryDrawerItem.
     */
    private static PrimaryDrawerItem getCustomDrawerItem(Activity activity, @DrawableRes int resIcon, String text, int identifier) {
        return ((PrimaryDrawerItem) ((PrimaryDrawerItem) ((PrimaryDrawerItem) ((PrimaryDrawerItem) new PrimaryDrawerItem()
                .withIcon(AppCompatResources.getDrawable(activity, resIcon))
                .withTextColorRes(android.R.color.white)
                .withName(text).withIdentifier(identifier)
                .withSelectable(false))
                .withIconColor(ContextCompat.getColor(activity, android.R.color.white)))
                .withSelectedTextColorRes(R.color.colorPrimary))
                .withIconTintingEnabled(true));
    }

    /**
     * Clears and re-adds the items so the billing tint and the rating entry reflect current state;
     * the drawer must not be null.
     */
    public static void updateDrawer(MainActivity activity, @NonNull Drawer drawer) {
        drawer.removeAllItems();
        for (IDrawerItem drawerItem : getDrawerList(activity)) {
            drawer.addItem(drawerItem);
        }
    }

    /**
     * Source-retained int constants used as drawer item identifiers, which clicks report back; the
     * header uses 100.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Identifier {
        int DRAWER_BILLING = 7;
        int DRAWER_RATING = 6;
        int DRAWER_CONVERSATION = 5;
        int DRAWER_SEARCH = 2;
        int DRAWER_AUTH = 4;
        int DRAWER_CHAT = 1;
        int DRAWER_SETTINGS = 3;
        int DRAWER_HEADER = 100;
    }

}
