/*
 * Each startUpdate call is wrapped in a command and queued in the view state before it is
 * forwarded, so the view state decides which views receive it. Views that attach later learn about
 * it only through that queue.
 */
package com.quasabex.talk.utils.update;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Passes startUpdate to every attached view; a view attached later does not get it again.
 */
public class UpdateMvpView$$State extends MvpViewState<UpdateMvpView> implements UpdateMvpView {
    @Override
    public void startUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
        StartUpdateCommand command = new StartUpdateCommand(appUpdateManager, updateInfo);
        // beforeApply queues the command under its one-execution strategy before any view sees it.
        mViewCommands.beforeApply(command);
        // With no view attached, the command stays queued, and the next view that attaches gets it
        // once.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (UpdateMvpView view : mViews) {
            view.startUpdate(appUpdateManager, updateInfo);
        }
        // afterApply drops the command from the queue, so it is not replayed.
        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the call's arguments so that a queued command can later replay startUpdate on a view.
     */
    public class StartUpdateCommand extends ViewCommand<UpdateMvpView> {
        public final AppUpdateManager appUpdateManager;
        public final AppUpdateInfo updateInfo;

        StartUpdateCommand(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
            super("startUpdate", OneExecutionStateStrategy.class);
            this.appUpdateManager = appUpdateManager;
            this.updateInfo = updateInfo;
        }

        @Override
        public void apply(UpdateMvpView view) {
            view.startUpdate(appUpdateManager, updateInfo);
        }
    }
}
