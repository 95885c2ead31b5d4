package com.quasabex.talk.support;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import java.util.Iterator;
import java.util.Set;

import mvp.BaseView;

import strategy.OneShotStrategy;
import strategy.SingleStateStrategy;

import viewstate.BaseCommand;
import viewstate.BaseViewState;

/**
 * Passes each view call to every attached view and records it as a command, so its strategy
 * decides what a view attached later gets.
 */
public class SupportMvpView$$State extends BaseViewState<SupportMvpView> implements SupportMvpView {
    @Override
    public final void showSupport(SupportModel model) {
        ShowSupportCommand command = new ShowSupportCommand(model);
        // beforeApply runs even when no view is attached, so the command is recorded either way.
        // afterApply runs only once at least one view received the call.
        this.viewCommands.beforeApply(command);
        Set entries = this.views;

        if (entries != null && !entries.isEmpty()) {
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.showSupport(model);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        Set entries = this.views;
        if (entries != null && !entries.isEmpty()) {
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.setLoading(loading);
            }

            this.viewCommands.afterApply(command);
        }
    }

    public final class SetLoadingCommand extends BaseCommand {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            // The loading flag is kept under SingleStateStrategy.
            super(SingleStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(BaseView view) {
            ((SupportMvpView)view).setLoading(this.loading);
        }
    }

    public final class ShowSupportCommand extends BaseCommand {
        public final SupportModel model;

        ShowSupportCommand(SupportModel model) {
            // Showing the support model uses OneShotStrategy, unlike the loading flag.
            super(OneShotStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(BaseView view) {
            ((SupportMvpView)view).showSupport(this.model);
        }
    }
}
