/*
 * Base fragment that republishes each lifecycle callback into a BehaviorSubject for RxLifecycle
 * bindings. It drives an MvpDelegate, attaching on start and resume and detaching on save, stop
 * and view destruction. It inflates and ButterKnife-binds the subclass layout, and sets the
 * MainActivity toolbar title on attach and resume. onDestroy destroys the delegate only when the
 * fragment goes away for good: the activity is finishing, or this fragment or an ancestor is being
 * removed, but not after state was saved for recreation.
 */
package com.quasabex.talk.base;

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

import com.arellomobile.mvp.MvpDelegate;
import com.quasabex.talk.main.MainActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

  public static final String DISABLE_TITLE = "-1";
  /**
   * A BehaviorSubject replays the latest event, so a binding made mid-lifecycle still knows which
   * event should end it.
   */
  private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
  private MvpDelegate<? extends BaseFragment> mMvpDelegate;
  Unbinder unbinder;
  /**
   * Set in onSaveInstanceState and cleared in onStart and onResume; if still set in onDestroy, the
   * fragment is being recreated and the delegate is kept.
   */
  private boolean mIsStateSaved;
  private final String CLASS_NAME = getClass().getSimpleName();

  @CheckResult
  @NonNull
  public final <T> LifecycleTransformer<T> bindToLifecycle() {
    // Ends the stream at the event opposite the current one, e.g. a subscription made after RESUME
    // completes at PAUSE.
    return RxLifecycleAndroid.bindFragment(lifecycleSubject);
  }

  @CheckResult
  @NonNull
  public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
    // The cast throws ClassCastException for anything that is not a FragmentEvent.
    return bindUntilEvent((FragmentEvent) event);
  }

  @CheckResult
  @NonNull
  public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  @CheckResult
  @NonNull
  public final Observable<FragmentEvent> lifecycle() {
    // hide() returns a view that callers cannot push events into.
    return lifecycleSubject.hide();
  }

  @LayoutRes
  protected abstract int getFragmentLayout();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    lifecycleSubject.onNext(FragmentEvent.ATTACH);

    setTitle();

    Timber.tag("sys_lifecycle").d("%s.onAttach()", CLASS_NAME);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE);
    getMvpDelegate().onCreate(savedInstanceState);
    Timber.tag("sys_lifecycle").d("%s.onCreate()", CLASS_NAME);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View v = inflater.inflate(getFragmentLayout(), container, false);

    unbinder = ButterKnife.bind(this, v);

    // Every subclass gets options-menu callbacks.
    setHasOptionsMenu(true);

    Timber.tag("sys_lifecycle").d("%s.onCreateView()", CLASS_NAME);

    return v;
  }

  @Override
  @CallSuper
  public void onDestroy() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY);
    super.onDestroy();

    if (getActivity().isFinishing()) {
      getMvpDelegate().onDestroy();
      return;
    }

    if (mIsStateSaved) {
      mIsStateSaved = false;
      return;
    }

    boolean anyParentIsRemoving = false;
    Fragment parent = getParentFragment();
    // Walks up the parent chain, stopping at the first ancestor being removed, so a nested
    // fragment's delegate is destroyed along with its parent.
    while (!anyParentIsRemoving && parent != null) {
      anyParentIsRemoving = parent.isRemoving();
      parent = parent.getParentFragment();
    }

    if (isRemoving() || anyParentIsRemoving) {
      getMvpDelegate().onDestroy();
    }
  }

  @Override
  public void onDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();

    // unbinder comes from onCreateView; unbinding clears the bound view fields along with the
    // view.
    unbinder.unbind();

    getMvpDelegate().onDetach();
    getMvpDelegate().onDestroyView();

    Timber.tag("sys_lifecycle").d("%s.onDestroyView()", CLASS_NAME);
  }

  @Override
  @CallSuper
  public void onDetach() {
    lifecycleSubject.onNext(FragmentEvent.DETACH);
    super.onDetach();
  }

  @Override
  public void onPause() {
    lifecycleSubject.onNext(FragmentEvent.PAUSE);
    super.onPause();

    Timber.tag("sys_lifecycle").d("%s.onPause()", CLASS_NAME);
  }

  @Override
  public void onResume() {
    // Runs on every resume, so returning to an already attached fragment restores its title.
    setTitle();
    super.onResume();
    lifecycleSubject.onNext(FragmentEvent.RESUME);

    mIsStateSaved = false;
    getMvpDelegate().onAttach();

    Timber.tag("sys_lifecycle").d("%s.onResume()", CLASS_NAME);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    mIsStateSaved = true;
    getMvpDelegate().onSaveInstanceState(outState);
    // Detaches right after saving; onStart or onResume attaches again.
    getMvpDelegate().onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentEvent.START);

    mIsStateSaved = false;
    getMvpDelegate().onAttach();

    Timber.tag("sys_lifecycle").d("%s.onStart()", CLASS_NAME);
  }

  @Override
  public void onStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP);
    super.onStop();

    getMvpDelegate().onDetach();

    Timber.tag("sys_lifecycle").d("%s.onStop()", CLASS_NAME);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

    Timber.tag("sys_lifecycle").d("%s.onViewCreated()", CLASS_NAME);
  }

  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  /**
   * Created lazily, so the first call from onCreate builds it.
   */
  public MvpDelegate getMvpDelegate() {
    if (mMvpDelegate == null) {
      mMvpDelegate = new MvpDelegate<>(this);
    }
    return mMvpDelegate;
  }

  public String getFragmentTitle() {
    return null;
  }
  /**
   * Title rule: null clears the toolbar title, DISABLE_TITLE ("-1") leaves whatever title is
   * there, and any other text is set; nothing happens without a MainActivity that has a toolbar.
   */
  public void setTitle() {
    if (getMainActivity() == null || getMainActivity().getToolbar() == null) {
      return;
    }
    if (getFragmentTitle() != null && !getFragmentTitle().equals(DISABLE_TITLE)) {
      getMainActivity().getToolbar().setTitle(getFragmentTitle());
    } else if (getFragmentTitle() == null) {
      getMainActivity().getToolbar().setTitle(null);
    }
  }

  /**
   * Both hooks return false unless overridden.
   */
  public boolean onForwardPressed(BaseFragment fragment) {
    return false;
  }

  public boolean onBackPressed(boolean localSearch) {
    return false;
  }
}
