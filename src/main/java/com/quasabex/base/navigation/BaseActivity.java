package com.quasabex.base.navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quasabex.base.api.b;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.e;

import io.reactivex.b0.a;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper$RequestMax;
import io.reactivex.internal.operators.observable.f_2;
import io.reactivex.k_2;

import java.util.Objects;

/**
 * Base activity that pushes each lifecycle step into lifecycleSubject, drives mMvpDelegate and
 * listens for network status while resumed.
 */
public abstract class BaseActivity extends AppCompatActivity implements b {

    private com.arellomobile.mvp.b<? extends BaseActivity> mMvpDelegate;
    private final String CLASS_NAME;
    /**
     * Streams bound through bindToLifecycle or bindUntilEvent end according to the events pushed
     * here.
     */
    private final io.reactivex.b0.a<ActivityEvent> lifecycleSubject = io.reactivex.b0.a.g();
    /**
     * Created in onResume and disposed in onPause, so onNetworkStatusChanged is only called while
     * the activity is resumed.
     */
    private io.reactivex.u.b mOnlineDisposable;
    private boolean mIsLoading;
    private com.quasabex.base.api.a mRepositoriesFacade;

    public BaseActivity() {
        CLASS_NAME = this.getClass().getSimpleName();
    }

    @CheckResult
    @NonNull
    public final <T> com.trello.rxlifecycle2.b<T> bindToLifecycle() {
        return com.trello.rxlifecycle2.android.a.a(lifecycleSubject);
    }

    /**
     * The event must be an ActivityEvent, or the cast throws ClassCastException.
     */
    @CheckResult
    @NonNull
    public com.trello.rxlifecycle2.b bindUntilEvent(@NonNull Object event) {
        return this.bindUntilEvent((ActivityEvent) event);
    }

    public com.arellomobile.mvp.b getMvpDelegate() {
        if (mMvpDelegate == null)
            mMvpDelegate = new com.arellomobile.mvp.b<>(this);
        return mMvpDelegate;
    }

    @Override
    public com.quasabex.base.api.a getRepositoriesFacade() {
        // The application must implement b, as BaseApplication does; otherwise the cast throws.
        return ((b) getApplication()).getRepositoriesFacade();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoadingIndicator(boolean loadingIndicator) {
        mIsLoading = loadingIndicator;
    }

    @CheckResult
    @NonNull
    public final k_2<ActivityEvent> lifecycle() {
        a<ActivityEvent> lifecycleSubject = this.lifecycleSubject;
        Objects.requireNonNull(lifecycleSubject);
        return new f_2<>(lifecycleSubject);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        m.a.a.a("sys_lifecycle").a("%s.onConfigurationChanged()", CLASS_NAME);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        m.a.a.a("sys_lifecycle").a("%s.onCreate()", CLASS_NAME);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        getMvpDelegate().b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // PAUSE, STOP and DESTROY are pushed before super, while CREATE, START and RESUME are
        // pushed after it. Bound streams therefore end before teardown and start only after setup.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

        getMvpDelegate().d();
        // c() runs only when the activity is really finishing, not when it is destroyed to be
        // recreated.
        if (isFinishing()) {
            getMvpDelegate().c();
        }

        m.a.a.a("sys_lifecycle").a("%s.onDestroy()", CLASS_NAME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        m.a.a.a("sys_lifecycle").a("%s.onNewIntent()", CLASS_NAME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

        if (mOnlineDisposable != null){
            mOnlineDisposable.d();
            mOnlineDisposable = null;
        }

        m.a.a.a("sys_lifecycle").a("%s.onPause()", CLASS_NAME);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        m.a.a.a("sys_lifecycle").a("%s.onRestoreInstanceState()", CLASS_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);

        getMvpDelegate().a();
        // A new container on every resume, because onPause disposes the previous one and drops it.
        mOnlineDisposable = new io.reactivex.u.b();
        // The facade must be a com.quasabex.talk.api.a. In a process where BaseApplication skipped
        // initialization it is null.
        mOnlineDisposable.b(((com.quasabex.talk.api.a) getRepositoriesFacade()).c()
                .a()
                .h(io.reactivex.a0.a.b())
                .c(io.reactivex.t.a.a.a())
                .e(this::onNetworkStatusChanged, Functions.c, Functions.b, FlowableInternalHelper$RequestMax.INSTANCE));

        m.a.a.a("sys_lifecycle").a("%s.onResume()", CLASS_NAME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        m.a.a.a("sys_lifecycle").a("%s.onSaveInstanceState()", CLASS_NAME);

        getMvpDelegate().f(outState);
        getMvpDelegate().e();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);

        getMvpDelegate().a();
        m.a.a.a("sys_lifecycle").a("%s.onStart()", CLASS_NAME);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();

        getMvpDelegate().e();

        m.a.a.a("sys_lifecycle").a("%s.onStop()", CLASS_NAME);
    }

    /**
     * Does nothing by default; subclasses override it to react to connectivity while resumed.
     */
    public void onNetworkStatusChanged(boolean isOnline) {}

    public void showError(String message) {
        com.quasabex.base.b.a.d(message);
    }

    public final @NonNull
    <T> com.trello.rxlifecycle2.b<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return e.b(this.lifecycleSubject, event);
    }
}
