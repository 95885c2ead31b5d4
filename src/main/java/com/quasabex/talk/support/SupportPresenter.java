package com.quasabex.talk.support;

import billing.SubscriptionRepository;

import callbacks.SubscribeCallback;
import callbacks.SubscribeTask;

import com.quasabex.talk.socket.SocketError;

import app.di.AppDependencies;

import disposables.DisposableBag;

import app.support.handlers.DelegatingCallback;
import app.support.handlers.DelegatingMultiCallback;
import app.support.handlers.SupportHideAction;
import app.support.handlers.SupportHideTask;

import io.reactivex.internal.operators.single.f_2;
import io.reactivex.internal.operators.single.g_2;

import mvp.BasePresenter;

import app.reactive2.CallbackSingleObserver;

import reactive.Scheduler;
import reactive.SingleStream;

import schedulers.UiSchedulers;

/**
 * Sends support requests through the repository and keeps every subscription in one bag, so
 * onDestroy cancels all of them together.
 */
public class SupportPresenter extends BasePresenter<SupportMvpView> {

    private final SubscriptionRepository repository;
    private final DisposableBag disposables = new DisposableBag();

    public SupportPresenter(AppDependencies dependencies) {
        repository = dependencies.getApiClient();
    }

    @Override
    public final void onDestroy() {
        // Disposing stops pending requests, so their success and error callbacks do not reach the
        // view after the presenter is destroyed.
        this.disposables.dispose();
    }

    /**
     * comment is not passed to fetchStatus. Only error and comment reach the success callback,
     * together with the fetched result.
     */
    public final void submitReport(SocketError error, long id, String comment, Integer status) {
        f_2 source = this.repository.fetchStatus(id, status);
        Scheduler scheduler = UiSchedulers.mainThread();
        // Results are delivered on the main thread, so the callbacks below may touch the view.
        g_2 observed = new g_2<>(source, scheduler);
        SubscribeCallback onSubscribe = new SubscribeCallback(this, 1);
        io.reactivex.internal.operators.single.b withSubscribe =
                new io.reactivex.internal.operators.single.b<>(observed, onSubscribe);
        SupportHideAction hideAction = new SupportHideAction(this);
        SingleStream single = new io.reactivex.internal.operators.single.a_2<>(withSubscribe, hideAction);
        DelegatingMultiCallback onSuccess = new DelegatingMultiCallback(this, error, comment);
        com.yandex.div.json.a_2 onError = new com.yandex.div.json.a_2(26);
        CallbackSingleObserver observer = new CallbackSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        // Added after subscribe, so a request started here is still disposed by onDestroy.
        this.disposables.add(observer);
    }

    /**
     * This is the same chain as submitReport, with SubscribeTask, SupportHideTask and
     * DelegatingCallback in place of the report handlers.
     */
    public final void updateSetting(boolean enabled) {
        f_2 source = this.repository.fetchFlagged(enabled);
        Scheduler scheduler = UiSchedulers.mainThread();
        g_2 observed = new g_2<>(source, scheduler);
        SubscribeTask onSubscribe = new SubscribeTask(this, 1);
        io.reactivex.internal.operators.single.b withSubscribe =
                new io.reactivex.internal.operators.single.b<>(observed, onSubscribe);
        SupportHideTask hideTask = new SupportHideTask(this);
        SingleStream single = new io.reactivex.internal.operators.single.a_2<>(withSubscribe, hideTask);
        DelegatingCallback onSuccess = new DelegatingCallback(this, 0);
        com.yandex.div.json.a_2 onError = new com.yandex.div.json.a_2(26);
        CallbackSingleObserver observer = new CallbackSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        this.disposables.add(observer);
    }
}
