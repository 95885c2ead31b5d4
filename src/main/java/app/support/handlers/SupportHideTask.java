/*
 * Runnable action that switches off the loading indicator in the view of the support presenter
 * given at construction.
 */
package app.support.handlers;

import app.rx.functions.RunnableAction;

import com.quasabex.talk.support.SupportPresenter;

public final class SupportHideTask implements RunnableAction {
    public final SupportPresenter presenter;

    public SupportHideTask(SupportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.getView().setLoading(false);
    }
}
