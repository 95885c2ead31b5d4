package com.quasabex.talk.search;

import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.search.renderer.AgeRendererView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * View state for SearchMvpView. Each call is wrapped in a command, handed to holder, and then
 * forwarded to every view in set c.
 */
public class SearchMvpView$$State extends n.a_2<SearchMvpView> implements SearchMvpView {
    @Override
    public final void showAges(ArrayList<AgeRendererView.AgeRenderItem> ages, ArrayList<AgeRendererView.AgeRenderItem> selection) {
        ShowAgesCommand showAgesCommand = new ShowAgesCommand(ages, selection);
        T2.e holder = b;
        holder.c(showAgesCommand);

        // When c holds no view, the method returns before holder.b, so only holder.c sees the
        // command. holder.b runs only after every view in c has received the call.
        Set<SearchMvpView> set = c;
        if (set == null || set.isEmpty()) {
            return;
        }

        for (SearchMvpView view : set) {
            view.showAges(ages, selection);
        }

        holder.b(showAgesCommand);
    }

    @Override
    public final void showEmpty() {
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
        T2.e holder = b;
        holder.c(showEmptyCommand);

        Set<SearchMvpView> set = c;
        if (set == null || set.isEmpty()) {
            return;
        }

        for (SearchMvpView view : set) {
            view.showEmpty();
        }

        holder.b(showEmptyCommand);
    }

    @Override
    public final void showAlert(AlertInfo alert) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(alert);
        T2.e holder = b;
        holder.c(showAlertCommand);

        Set<SearchMvpView> set = c;
        if (set == null || set.isEmpty()) {
            return;
        }

        for (SearchMvpView view : set) {
            view.showAlert(alert);
        }

        holder.b(showAlertCommand);
    }

    /**
     * The fields are typed as List, but the casts in a rely on the constructor always storing
     * ArrayList instances.
     */
    public final class ShowAgesCommand extends n.b {
        public final List<AgeRendererView.AgeRenderItem> ages;
        public final List<AgeRendererView.AgeRenderItem> secondaryAges;

        ShowAgesCommand(ArrayList<AgeRendererView.AgeRenderItem> ages, ArrayList<AgeRendererView.AgeRenderItem> secondaryAges) {
            super(o.a_2.class);
            this.ages = ages;
            this.secondaryAges = secondaryAges;
        }

        /**
         * Repeats showAges on the given view with the arguments stored when the command was
         * created.
         */
        @Override
        public final void a(l.f_2 mvpView) {
            ((SearchMvpView) mvpView).showAges((ArrayList<AgeRendererView.AgeRenderItem>) ages, (ArrayList<AgeRendererView.AgeRenderItem>) secondaryAges);
        }
    }

    public final class ShowEmptyCommand extends n.b {
        ShowEmptyCommand() {
            super(o.a_2.class);
        }

        @Override
        public final void a(l.f_2 mvpView) {
            ((SearchMvpView) mvpView).showEmpty();
        }
    }

    public final class ShowAlertCommand extends n.b {
        public final AlertInfo alertInfo;

        ShowAlertCommand(AlertInfo data) {
            super(o.a_2.class);
            this.alertInfo = data;
        }

        @Override
        public final void a(l.f_2 mvpView) {
            ((SearchMvpView) mvpView).showAlert(alertInfo);
        }
    }
}
