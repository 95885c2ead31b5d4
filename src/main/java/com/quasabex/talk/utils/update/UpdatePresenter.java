/*
 * Builds a Play update manager for the given activity and queries it asynchronously. On success it
 * sends startUpdate through the view state. If the query fails or no update qualifies, nothing
 * happens.
 */
package com.quasabex.talk.utils.update;

import android.app.Activity;

import com.arellomobile.mvp.MvpPresenter;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks Play whether an immediate in-app update is available and, if so, has the view start it.
 */
public class UpdatePresenter extends MvpPresenter<UpdateMvpView> {

    public void checkUpdate(Activity activity) {
        // The view gets this same manager instance, so it starts the flow with the manager that
        // fetched the info.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Both conditions must hold: an update is available, and Play allows it as IMMEDIATE;
            // otherwise it is skipped.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                getViewState().startUpdate(appUpdateManager, info);
            }
        });
    }
}
