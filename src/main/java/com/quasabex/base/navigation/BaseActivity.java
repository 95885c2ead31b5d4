/*
 * Base activity that logs each lifecycle callback under the sys_lifecycle tag with the runtime
 * subclass's simple name, publishes lifecycle events to RxJava subscribers, and forwards the
 * callbacks to a lazily created MvpDelegate. CREATE, START and RESUME are emitted after the super
 * call, and PAUSE, STOP and DESTROY before it. As a result, streams bound with bindToLifecycle or
 * bindUntilEvent end while the activity is still in the earlier state. It also holds a loading
 * flag and shows errors as short Toasts.
 */
package com.quasabex.base.navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Base activity that pushes each lifecycle step into lifecycleSubject and drives mMvpDelegate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private MvpDelegate<? extends BaseActivity> mMvpDelegate;
    private final String CLASS_NAME;
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a late subscriber still
     * learns the current state; lifecycle() exposes it through hide() so outside code cannot emit
     * into it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Only stored and read back here; nothing in this class shows or hides an indicator.
     */
    private boolean mIsLoading;

    public BaseActivity() {
        CLASS_NAME = this.getClass().getSimpleName();
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends the bound stream at the event that pairs with the one current at
        // subscription: subscribed after CREATE, it ends at DESTROY; after RESUME, it ends at
        // PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @CheckResult
    @NonNull
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        // The argument must be an ActivityEvent, or this cast throws ClassCastException; the call
        // then goes to the typed overload at the end of the class.
        return this.bindUntilEvent((ActivityEvent) event);
    }

    public MvpDelegate getMvpDelegate() {
        // Created on the first call, so every later lifecycle callback works with the same
        // delegate.
        if (mMvpDelegate == null)
            mMvpDelegate = new MvpDelegate<>(this);
        return mMvpDelegate;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoadingIndicator(boolean loadingIndicator) {
        mIsLoading = loadingIndicator;
    }

    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.tag("sys_lifecycle").d("%s.onConfigurationChanged()", CLASS_NAME);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.tag("sys_lifecycle").d("%s.onCreate()", CLASS_NAME);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

        // The view side is torn down on every destroy, including one that only precedes
        // recreation.
        getMvpDelegate().onDestroyView();
        // onDestroy() runs only when the activity is really finishing, not when it is destroyed to be
        // recreated.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }

        Timber.tag("sys_lifecycle").d("%s.onDestroy()", CLASS_NAME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag("sys_lifecycle").d("%s.onNewIntent()", CLASS_NAME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

        Timber.tag("sys_lifecycle").d("%s.onPause()", CLASS_NAME);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.tag("sys_lifecycle").d("%s.onRestoreInstanceState()", CLASS_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);

        // onAttach runs from both onStart and onResume, so after onSaveInstanceState has detached
        // the delegate, coming back to the foreground attaches it again.
        getMvpDelegate().onAttach();

        Timber.tag("sys_lifecycle").d("%s.onResume()", CLASS_NAME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.tag("sys_lifecycle").d("%s.onSaveInstanceState()", CLASS_NAME);

        getMvpDelegate().onSaveInstanceState(outState);
        // Detaching here as well as in onStop means the delegate is already detached once state
        // has been saved.
        getMvpDelegate().onDetach();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);

        getMvpDelegate().onAttach();
        Timber.tag("sys_lifecycle").d("%s.onStart()", CLASS_NAME);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();

        getMvpDelegate().onDetach();

        Timber.tag("sys_lifecycle").d("%s.onStop()", CLASS_NAME);
    }

    public void showError(String message) {
        // Shows the message as a short Toast; BaseFragment.showError sends errors elsewhere.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final @NonNull
    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }
}
