/*
 * Declares the three screen updates the search presenter can issue: age lists with a selection, an
 * empty state, or an alert.
 */
package com.quasabex.talk.search;

import com.arellomobile.mvp.MvpView;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.search.renderer.AgeRendererView;

import java.util.ArrayList;

public interface SearchMvpView extends MvpView {
    void showEmpty();
    void showAges(ArrayList<AgeRendererView.AgeRenderItem> ages, ArrayList<AgeRendererView.AgeRenderItem> selection);
    void showAlert(AlertInfo alert);
}
