/*
 * Sits between the presenter and the attached SearchMvpView instances so that calls are both
 * delivered and remembered. Each command class stores the call's arguments and replays them
 * through apply. Every command is tagged with AddToEndStrategy, which keeps commands queued in
 * call order, so a view that attaches later is replayed the whole history.
 */
package com.quasabex.talk.search;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.search.renderer.AgeRendererView;

import java.util.ArrayList;
import java.util.List;

/**
 * View state for SearchMvpView. Each call is wrapped in a command, handed to mViewCommands, and then
 * forwarded to every view in mViews.
 */
public class SearchMvpView$$State extends MvpViewState<SearchMvpView> implements SearchMvpView {
    /**
     * Both lists are passed to the views and the command by reference; neither is copied.
     */
    @Override
    public void showAges(ArrayList<AgeRendererView.AgeRenderItem> ages, ArrayList<AgeRendererView.AgeRenderItem> selection) {
        ShowAgesCommand showAgesCommand = new ShowAgesCommand(ages, selection);
        mViewCommands.beforeApply(showAgesCommand);

        // With no view attached, the method returns before afterApply, so only beforeApply sees
        // the command. afterApply runs only after every attached view has received the call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SearchMvpView view : mViews) {
            view.showAges(ages, selection);
        }

        mViewCommands.afterApply(showAgesCommand);
    }

    @Override
    public void showEmpty() {
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
        mViewCommands.beforeApply(showEmptyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SearchMvpView view : mViews) {
            view.showEmpty();
        }

        mViewCommands.afterApply(showEmptyCommand);
    }

    @Override
    public void showAlert(AlertInfo alert) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(alert);
        mViewCommands.beforeApply(showAlertCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SearchMvpView view : mViews) {
            view.showAlert(alert);
        }

        mViewCommands.afterApply(showAlertCommand);
    }

    /**
     * Stores the lists as List fields, so apply casts them back to ArrayList to match the
     * interface. The casts hold because the constructor accepts only ArrayList. secondaryAges
     * carries what the caller passed as selection.
     */
    public final class ShowAgesCommand extends ViewCommand<SearchMvpView> {
        public final List<AgeRendererView.AgeRenderItem> ages;
        public final List<AgeRendererView.AgeRenderItem> secondaryAges;

        ShowAgesCommand(ArrayList<AgeRendererView.AgeRenderItem> ages, ArrayList<AgeRendererView.AgeRenderItem> secondaryAges) {
            // The first argument is the command's tag, here the interface method name; the second
            // picks how the queue treats the command.
            super("showAges", AddToEndStrategy.class);
            this.ages = ages;
            this.secondaryAges = secondaryAges;
        }

        @Override
        public void apply(SearchMvpView mvpView) {
            mvpView.showAges((ArrayList<AgeRendererView.AgeRenderItem>) ages, (ArrayList<AgeRendererView.AgeRenderItem>) secondaryAges);
        }
    }

    public final class ShowEmptyCommand extends ViewCommand<SearchMvpView> {
        ShowEmptyCommand() {
            super("showEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(SearchMvpView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * Holds the alert as passed, without copying, so a later change to that object shows up when
     * the command is replayed.
     */
    public final class ShowAlertCommand extends ViewCommand<SearchMvpView> {
        public final AlertInfo alertInfo;

        ShowAlertCommand(AlertInfo data) {
            super("showAlert", AddToEndStrategy.class);
            this.alertInfo = data;
        }

        @Override
        public void apply(SearchMvpView mvpView) {
            mvpView.showAlert(alertInfo);
        }
    }
}
