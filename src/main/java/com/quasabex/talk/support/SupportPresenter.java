/*
 * Fetches a support model from the subscription repository and hands it to the view, with a
 * loading indicator around each request. Both public requests observe results on the Android main
 * thread, switch loading on at subscription and off in doFinally, and add their subscription to
 * one CompositeDisposable that onDestroy disposes. submitReport also rewrites the model's default
 * text from the error and the comment before showing it. Failures in either path are only logged
 * through Timber.
 */
package com.quasabex.talk.support;

import billing.SubscriptionRepository;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.talk.socket.SocketError;

import app.di.AppDependencies;
import com.quasabex.talk.R;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import resources.ResourceLookup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class SupportPresenter extends MvpPresenter<SupportMvpView> {

    private final SubscriptionRepository repository;
    /**
     * Collects each request's Disposable. After onDestroy disposes it, any later add disposes the
     * new subscription at once, so requests started after destruction deliver nothing.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SupportPresenter(AppDependencies dependencies) {
        repository = dependencies.getSubscriptionRepository();
    }

    @Override
    public final void onDestroy() {
        this.disposables.dispose();
    }

    public final void submitReport(SocketError error, long id, String comment, Integer status) {
        // doFinally runs on success, on error and on dispose, so the loading flag is cleared even
        // when onDestroy cuts a request short. The view calls go through getViewState, which
        // queues them while no view is attached.
        Disposable observer = this.repository.fetchStatus(id, status)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getViewState().setLoading(true))
                .doFinally(() -> getViewState().setLoading(false))
                .subscribe(model -> showSupport(model, error, comment), Timber::e);
        this.disposables.add(observer);
    }

    /**
     * This is the same chain as submitReport; the fetched model is shown as it is.
     */
    public final void updateSetting(boolean enabled) {
        Disposable observer = this.repository.fetchFlagged(enabled)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getViewState().setLoading(true))
                .doFinally(() -> getViewState().setLoading(false))
                .subscribe(model -> getViewState().showSupport(model), Timber::e);
        this.disposables.add(observer);
    }

    /**
     * Without a server text, a ban in chat quotes the reported message in the appeal; the server
     * text gets the message through its format argument.
     */
    private void showSupport(SupportModel model, SocketError error, String comment) {
        // A null default text chooses between the two built-in texts. equals is called on the enum
        // constant, so a null error takes the plain greeting branch without throwing.
        if (model.getDefaultText() == null) {
            if (SocketError.YourBannedInChat.equals(error)) {
                model.setDefaultText("Сообщение нарушающее правила:\n\"" + comment + "\"\n\n"
                        + ResourceLookup.getString(R.string.support_ban_in_chat_request) + "\n\nЗдравствуйте. ");
            } else {
                model.setDefaultText("\n\nЗдравствуйте.");
            }
        } else {
            // String.format puts the comment into the server text's first %s: "Message: %s" with
            // comment "spam" gives "Message: spam". A text with no specifier leaves the comment
            // out.
            model.setDefaultText(String.format(model.getDefaultText(), comment));
        }
        // The same model object, now carrying the rewritten text, is what the view receives.
        getViewState().showSupport(model);
    }
}
