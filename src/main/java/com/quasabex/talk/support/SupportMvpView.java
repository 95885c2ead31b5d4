package com.quasabex.talk.support;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import com.arellomobile.mvp.MvpView;

/**
 * setLoading is recorded with SingleStateStrategy and showSupport with OneExecutionStateStrategy in the
 * generated state.
 */
public interface SupportMvpView extends MvpView {

    void setLoading(boolean loading);

    void showSupport(SupportModel model);
}
