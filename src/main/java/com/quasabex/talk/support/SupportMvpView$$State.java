/*
 * Buffers the two SupportMvpView calls as commands, so a presenter can call its view state whether
 * or not a view is attached. Each method wraps its argument in a command and hands it to
 * mViewCommands.beforeApply, which records it in the queue under that command's strategy. It then
 * forwards the call to every view in mViews and reports afterApply last. The nested command
 * classes hold the argument so they can replay it onto a view when the queue is applied again.
 */
package com.quasabex.talk.support;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import java.util.Iterator;
import java.util.Set;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;

public class SupportMvpView$$State extends MvpViewState<SupportMvpView> implements SupportMvpView {
    @Override
    public final void showSupport(SupportModel model) {
        ShowSupportCommand command = new ShowSupportCommand(model);
        // beforeApply runs before any view sees the call, so the command is already queued; a view
        // attached later can be brought up to date from that queue.
        this.mViewCommands.beforeApply(command);
        Set entries = this.mViews;

        if (entries != null && !entries.isEmpty()) {
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.showSupport(model);
            }

            // afterApply is reached only when at least one view is attached; with none, the
            // command stays as beforeApply left it in the queue.
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        this.mViewCommands.beforeApply(command);
        Set entries = this.mViews;
        if (entries != null && !entries.isEmpty()) {
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.setLoading(loading);
            }

            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Stores the flag so apply can replay it. Under SingleStateStrategy, a newer setLoading leaves
     * only its own command in the queue, so the last value wins.
     */
    public final class SetLoadingCommand extends ViewCommand<SupportMvpView> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", SingleStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(SupportMvpView view) {
            view.setLoading(this.loading);
        }
    }

    /**
     * Holds the model reference it was given and passes that same object to every view it is
     * applied to.
     */
    public final class ShowSupportCommand extends ViewCommand<SupportMvpView> {
        public final SupportModel model;

        ShowSupportCommand(SupportModel model) {
            // Showing the support model uses OneExecutionStateStrategy, unlike the loading flag.
            super("showSupport", OneExecutionStateStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(SupportMvpView view) {
            view.showSupport(this.model);
        }
    }
}
