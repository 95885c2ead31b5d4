/*
 * Holds three static lookup tables, filled once when the class is loaded: presenter class to
 * view-state provider, host class to its presenter binders, and strategy class to a shared
 * strategy instance. The getters look up by exact class, so a subclass or an unlisted class gets
 * null.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The look-up table Moxy 1.x asks for the view states, presenter binders and strategies. Written by
 * hand, as the project's $$ classes are: a presenter, view or strategy added to the app is added
 * here too.
 */
public final class MoxyReflector {

    /**
     * Values are held as Object and cast where they are used. getViewState casts to
     * ViewStateProvider, so any other value stored under a presenter key would throw
     * ClassCastException there.
     */
    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // Each provider is made once here and reused for every later getViewState call on its
        // presenter.
        sViewStateProviders.put(com.quasabex.talk.main.MainPresenter.class, new com.quasabex.talk.main.MainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.quasabex.talk.utils.update.UpdatePresenter.class, new com.quasabex.talk.utils.update.UpdatePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.quasabex.talk.menu.MenuPresenter.class, new com.quasabex.talk.menu.MenuPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.quasabex.talk.support.SupportPresenter.class, new com.quasabex.talk.support.SupportPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.quasabex.talk.billing.BillingPresenter.class, new com.quasabex.talk.billing.BillingPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.quasabex.talk.search.SearchPresenter.class, new com.quasabex.talk.search.SearchPresenter$$ViewStateProvider());

        // Arrays.asList gives a fixed-size list: a host with several binders must list them all in
        // this one call, and callers can't add to the returned list.
        sPresenterBinders.put(com.quasabex.talk.main.MainActivity.class, Arrays.<Object>asList(new com.quasabex.talk.main.MainActivity$$PresentersBinder()));
        sPresenterBinders.put(com.quasabex.talk.menu.MenuFragment.class, Arrays.<Object>asList(new com.quasabex.talk.menu.MenuFragment$$PresentersBinder()));
        sPresenterBinders.put(com.quasabex.talk.billing.BillingFragment.class, Arrays.<Object>asList(new com.quasabex.talk.billing.BillingFragment$$PresentersBinder()));
        sPresenterBinders.put(com.quasabex.talk.search.SearchFragment.class, Arrays.<Object>asList(new com.quasabex.talk.search.SearchFragment$$PresentersBinder()));

        // One instance per strategy class is shared by every caller that asks for it.
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // An unregistered presenter yields null rather than an exception, leaving the caller to
        // decide what a missing view state means.
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
