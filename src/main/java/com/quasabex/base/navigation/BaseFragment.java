/*
 * Base fragment that, like BaseActivity, pushes FragmentEvent values into lifecycleSubject for Rx
 * binding. It drives an MVP delegate from the lifecycle callbacks, binds views with ButterKnife
 * from the subclass layout, and between onResume and onPause feeds onNetworkStatusChanged from a
 * chain built on the repositories facade. The host must implement b, which onAttach checks,
 * because getRepositoriesFacade reads the facade from the host. mIsStateSaved connects
 * onSaveInstanceState with onDestroy so the delegate's c() can be skipped after a save.
 */
package com.quasabex.base.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasabex.base.api.b;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.e;

import io.reactivex.b0.a;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper$RequestMax;
import io.reactivex.internal.operators.observable.f_2;
import io.reactivex.k_2;

import java.util.Objects;

public abstract class BaseFragment extends Fragment implements b {

    private boolean mIsStateSaved;
    /**
     * As in BaseActivity, start-side events are pushed after the super call and end-side events
     * before it.
     */
    private final a<FragmentEvent> lifecycleSubject = a.g();
    private io.reactivex.u.b mOnlineDisposable;
    private com.arellomobile.mvp.b<? extends BaseFragment> mMvpDelegate;
    private Unbinder mUnBinder;

    public BaseFragment() {
    }

    protected abstract @LayoutRes
    int getFragmentLayout();

    @CheckResult
    @NonNull
    public final <T> com.trello.rxlifecycle2.b<T> bindToLifecycle() {
        return com.trello.rxlifecycle2.android.a.b(lifecycleSubject);
    }

    @CheckResult
    @NonNull
    public com.trello.rxlifecycle2.b bindUntilEvent(@NonNull Object event) {
        return this.bindUntilEvent((FragmentEvent) event);
    }

    public com.arellomobile.mvp.b getMvpDelegate() {
        if (mMvpDelegate == null)
            mMvpDelegate = new com.arellomobile.mvp.b<>(this);
        return mMvpDelegate;
    }

    @Override
    public com.quasabex.base.api.a getRepositoriesFacade() {
        // Relies on the check in onAttach(Context); without it this cast would throw for a host
        // that does not implement b.
        return ((b) getActivity()).getRepositoriesFacade();
    }

    @CheckResult
    @NonNull
    public final k_2<FragmentEvent> lifecycle() {
        a<FragmentEvent> lifecycleSubject = this.lifecycleSubject;
        Objects.requireNonNull(lifecycleSubject);
        return new f_2<>(lifecycleSubject);
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The framework's onAttach(Context) calls this overload when the host is an Activity, so
        // ATTACH is still emitted.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof b))
            throw new IllegalStateException(context.getClass()
                    .getSimpleName() + " must implements required interfaces");
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

        getMvpDelegate().b(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getFragmentLayout(), container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // The delegate's c() runs when the activity is finishing. Otherwise it runs when this
        // fragment or any ancestor is being removed, unless state was saved and no onStart or
        // onResume has followed.
        if (getActivity().isFinishing()) {
            getMvpDelegate().c();
            return;
        }

        if (mIsStateSaved) {
            mIsStateSaved = false;
            return;
        }

        Fragment parentFragment = getParentFragment();
        boolean parentFragmentRemoving = false;
        // Walks up the parent chain and stops at the first ancestor whose isRemoving() is true, so
        // a child of a fragment being removed counts as removed even though its own isRemoving()
        // is false.
        while (!parentFragmentRemoving && parentFragment != null) {
            parentFragmentRemoving = parentFragment.isRemoving();
            parentFragment = parentFragment.getParentFragment();
        }

        if (isRemoving() || parentFragmentRemoving) {
            getMvpDelegate().c();
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();

        // Guards the case where this class's onCreateView never ran, which leaves mUnBinder null.
        if (mUnBinder != null)
            mUnBinder.unbind();
        getMvpDelegate().e();
        getMvpDelegate().d();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();

        if (mOnlineDisposable != null) {
            // Calls d() on the holder made in onResume and drops it; onResume builds a new one
            // each time.
            mOnlineDisposable.d();
            mOnlineDisposable = null;
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Coming back to the foreground cancels the earlier save, so onDestroy will not skip the
        // delegate's c() because of it.
        mIsStateSaved = false;

        mOnlineDisposable = new io.reactivex.u.b();
        // The host's facade must be a com.quasabex.talk.api.a, or this cast throws
        // ClassCastException; each value from the resulting chain goes to onNetworkStatusChanged.
        mOnlineDisposable.b(((com.quasabex.talk.api.a) getRepositoriesFacade()).c()
                .a()
                .h(io.reactivex.a0.a.b())
                .c(io.reactivex.t.a.a.a())
                .e(this::onNetworkStatusChanged, Functions.c, Functions.b, FlowableInternalHelper$RequestMax.INSTANCE));

        getMvpDelegate().a();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tells onDestroy that state was saved, so it will not call the delegate's c() unless the
        // activity is finishing.
        mIsStateSaved = true;

        getMvpDelegate().f(outState);
        getMvpDelegate().e();
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        mIsStateSaved = false;

        getMvpDelegate().a();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();

        getMvpDelegate().e();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

    }

    public void setLoadingIndicator(boolean isLoading) {}

    /**
     * Hook called with each value from the chain subscribed in onResume; it does nothing by
     * default.
     */
    protected void onNetworkStatusChanged(boolean isOnline) {}

    public void onAuthenticationFail(){
    }

    public void onAuthenticationSuccess() {
    }

    public void showError(String message) {
        // Unlike BaseActivity.showError, no Toast is made here; the message goes to
        // com.quasabex.base.b.a.d.
        com.quasabex.base.b.a.d(message);
    }

    public final @NonNull <T> com.trello.rxlifecycle2.b<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return e.b(this.lifecycleSubject, event);
    }
}
