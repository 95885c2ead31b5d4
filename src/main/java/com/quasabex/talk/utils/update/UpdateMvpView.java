package com.quasabex.talk.utils.update;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * The screen that starts a Play in-app update when one is available.
 */
public interface UpdateMvpView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo);
}
