package com.quasabex.talk.support;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;

import mvp.BaseView;

/**
 * setLoading is recorded with SingleStateStrategy and showSupport with OneShotStrategy in the
 * generated state.
 */
public interface SupportMvpView extends BaseView {

    void setLoading(boolean loading);

    void showSupport(SupportModel model);
}
