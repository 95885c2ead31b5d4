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

import com.arellomobile.mvp.b;
import com.quasabex.talk.main.MainActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.e;

import io.reactivex.internal.operators.observable.f_2;
import io.reactivex.k_2;

import java.util.Objects;

/**
 * Pushes each lifecycle event into lifecycleSubject for the bind methods, and drives the MVP
 * delegate alongside. Opening events are emitted after super, closing events before it.
 */
public abstract class BaseFragment extends Fragment {

  /**
   * A title equal to this leaves the toolbar title unchanged, while null clears it.
   */
  public static final String DISABLE_TITLE = "-1";
  private final io.reactivex.b0.a<FragmentEvent> lifecycleSubject = io.reactivex.b0.a.g();
  private b<? extends BaseFragment> mMvpDelegate;
  Unbinder unbinder;
  private boolean mIsStateSaved;
  /**
   * Computed once per instance and used as the log prefix.
   */
  private final String CLASS_NAME = getClass().getSimpleName();

  @CheckResult
  @NonNull
  public final <T> com.trello.rxlifecycle2.b<T> bindToLifecycle() {
    return com.trello.rxlifecycle2.android.a.b(lifecycleSubject);
  }

  @CheckResult
  @NonNull
  public com.trello.rxlifecycle2.b bindUntilEvent(@NonNull Object event) {
    // Throws ClassCastException for anything that is not a FragmentEvent.
    return bindUntilEvent((FragmentEvent) event);
  }

  @CheckResult
  @NonNull
  public final <T> com.trello.rxlifecycle2.b<T> bindUntilEvent(@NonNull FragmentEvent event) {
    return e.b(lifecycleSubject, event);
  }

  @CheckResult
  @NonNull
  public final k_2<FragmentEvent> lifecycle() {
    io.reactivex.b0.a<FragmentEvent> subject = lifecycleSubject;
    Objects.requireNonNull(subject);
    return new f_2<>(subject);
  }

  @LayoutRes
  protected abstract int getFragmentLayout();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    lifecycleSubject.onNext(FragmentEvent.ATTACH);

    // Set on attach and again on every resume, so returning to this fragment restores its title.
    setTitle();

    m.a.a.a("sys_lifecycle").a("%s.onAttach()", CLASS_NAME);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE);
    getMvpDelegate().b(savedInstanceState);
    m.a.a.a("sys_lifecycle").a("%s.onCreate()", CLASS_NAME);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View v = inflater.inflate(getFragmentLayout(), container, false);

    unbinder = ButterKnife.bind(this, v);

    setHasOptionsMenu(true);

    m.a.a.a("sys_lifecycle").a("%s.onCreateView()", CLASS_NAME);

    return v;
  }

  @Override
  @CallSuper
  public void onDestroy() {
    // Emitted before super so streams bound until DESTROY end first.
    lifecycleSubject.onNext(FragmentEvent.DESTROY);
    super.onDestroy();

    // The activity is finishing, so the delegate is destroyed regardless of saved state.
    if (getActivity().isFinishing()) {
      getMvpDelegate().c();
      return;
    }

    // State was saved and the fragment was not resumed or started since, so it is being recreated.
    // The presenter is kept and the flag reset.
    if (mIsStateSaved) {
      mIsStateSaved = false;
      return;
    }

    // Walks up the parents and stops at the first one that is being removed.
    boolean anyParentIsRemoving = false;
    Fragment parent = getParentFragment();
    while (!anyParentIsRemoving && parent != null) {
      anyParentIsRemoving = parent.isRemoving();
      parent = parent.getParentFragment();
    }

    // The delegate is destroyed only when this fragment or an ancestor is removed for good.
    if (isRemoving() || anyParentIsRemoving) {
      getMvpDelegate().c();
    }
  }

  @Override
  public void onDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();

    unbinder.unbind();

    getMvpDelegate().e();
    getMvpDelegate().d();

    m.a.a.a("sys_lifecycle").a("%s.onDestroyView()", CLASS_NAME);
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

    m.a.a.a("sys_lifecycle").a("%s.onPause()", CLASS_NAME);
  }

  @Override
  public void onResume() {
    setTitle();
    super.onResume();
    lifecycleSubject.onNext(FragmentEvent.RESUME);

    mIsStateSaved = false;
    getMvpDelegate().a();

    m.a.a.a("sys_lifecycle").a("%s.onResume()", CLASS_NAME);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Marks that a following onDestroy belongs to a recreation. onStart and onResume clear it if
    // the fragment comes back first.
    mIsStateSaved = true;
    getMvpDelegate().f(outState);
    getMvpDelegate().e();
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentEvent.START);

    mIsStateSaved = false;
    getMvpDelegate().a();

    m.a.a.a("sys_lifecycle").a("%s.onStart()", CLASS_NAME);
  }

  @Override
  public void onStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP);
    super.onStop();

    getMvpDelegate().e();

    m.a.a.a("sys_lifecycle").a("%s.onStop()", CLASS_NAME);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

    m.a.a.a("sys_lifecycle").a("%s.onViewCreated()", CLASS_NAME);
  }

  public MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  /**
   * Created lazily and kept for the fragment's whole life.
   */
  public b getMvpDelegate() {
    if (mMvpDelegate == null) {
      mMvpDelegate = new b<>(this);
    }
    return mMvpDelegate;
  }

  public com.quasabex.talk.api.a getRepositoriesFacade() {
    return ((BaseActivity) getActivity()).getRepositoriesFacade();
  }

  public String getFragmentTitle() {
    return null;
  }
  public void setTitle() {
    // Skipped while detached or when the activity has no toolbar.
    if (getMainActivity() == null || getMainActivity().getToolbar() == null) {
      return;
    }
    // A real title is set and null clears the title. DISABLE_TITLE keeps whatever title is already
    // shown.
    if (getFragmentTitle() != null && !getFragmentTitle().equals(DISABLE_TITLE)) {
      getMainActivity().getToolbar().setTitle(getFragmentTitle());
    } else if (getFragmentTitle() == null) {
      getMainActivity().getToolbar().setTitle(null);
    }
  }

  public boolean onForwardPressed(BaseFragment fragment) {
    return false;
  }

  public boolean onBackPressed(boolean localSearch) {
    return false;
  }
}
