/*
 * Holds the age lists for three search modes (communication, adult and role) and keeps them in
 * step with app preferences and with the ages config that arrives in an auth token. The
 * constructor loads the saved lists, passes them with the stored groups to AgeUtils.copyAges,
 * fills role ages from the saved role group when none are stored, and shows the mode chosen by
 * SearchUtils.getSearchMode. The select and toggle methods change Age objects in place, redraw
 * through applyAges and save all five sets. onAuthToken stores the new groups and config, then
 * redraws so applyAges can replace any list that no longer matches its group.
 */
package com.quasabex.talk.search;

import com.arellomobile.mvp.MvpPresenter;
import com.google.gson.Gson;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.messages.model.AgesConfig;
import com.quasabex.talk.messages.model.ChatGroup;
import com.quasabex.talk.messages.model.ChatGroupRole;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.search.renderer.AgeRendererView;
import com.quasabex.talk.utils.AgeUtils;
import com.quasabex.talk.utils.AppPreferences;

import device.DeviceInfo;
import app.dns.AuthTokenListener;
import com.quasabex.talk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.disposables.CompositeDisposable;

public class SearchPresenter extends MvpPresenter<SearchMvpView> implements AuthTokenListener {
    /**
     * Serializes lists and groups for AppPreferences; the constructor reads the role group with a
     * separate Gson instance.
     */
    private final Gson gson = new Gson();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each set is a TreeSet, so order and duplicate detection come from how Age compares, not from
     * equals. Adding an Age that compares equal to one already present leaves the set unchanged.
     */
    private TreeSet<Age> communicationAges;
    private TreeSet<Age> communicationSelection;
    private TreeSet<Age> adultAges;
    private TreeSet<Age> adultSelection;
    private TreeSet<Age> roleAges;

    /**
     * Null until onAuthToken receives a config. While it is null, the show methods draw the stored
     * sets without checking them against any group.
     */
    private AgesConfig agesConfig;

    public SearchPresenter() {
        List<Age> comm = AgeUtils.loadAges(AppPreferences.COMMUNICATION_AGES);
        List<Age> commSelection = AgeUtils.loadAges(AppPreferences.COMMUNICATION_SELECTION);
        List<Age> adult = AgeUtils.loadAges(AppPreferences.ADULT_AGES);
        List<Age> adultSelection = AgeUtils.loadAges(AppPreferences.ADULT_SELECTION);
        List<Age> roleAges = AgeUtils.loadAges(AppPreferences.ROLE_AGES);

        // The loaded communication and adult lists go to AgeUtils.copyAges with their stored group
        // key before they are copied into TreeSets below.
        AgeUtils.copyAges(AppPreferences.COMMUNICATION_GROUP, comm, commSelection);
        AgeUtils.copyAges(AppPreferences.ADULT_GROUP, adult, adultSelection);

        String rolePref = AppPreferences.ROLE_GROUP;
        // An empty stored string makes Gson return null, which the check below handles.
        ChatGroupRole role = new Gson().fromJson(AppPreferences.getInstance().getString(rolePref, ""), ChatGroupRole.class);
        // Role ages are taken from the saved role group only when no role list was stored. Each
        // Age is cloned, so the set holds its own objects rather than the group's.
        if (roleAges.isEmpty() && role != null && role.getAges() != null) {
            for (Age age : role.getAges()) {
                roleAges.add(age.clone());
            }
        }

        // Copying into TreeSets sorts each list and drops entries that compare equal.
        this.communicationAges = new TreeSet<>(comm);
        this.communicationSelection = new TreeSet<>(commSelection);
        this.adultAges = new TreeSet<>(adult);
        this.adultSelection = new TreeSet<>(adultSelection);
        this.roleAges = new TreeSet<>(roleAges);

        // Only the current mode is drawn. A mode string matching none of the three cases draws
        // nothing, though the alert below is still shown.
        switch (SearchUtils.getSearchMode()) {
            case "Communication":
                showCommunicationAges();
                break;

            case "Adult":
                showAdultAges();
                break;

            case "Role":
                showRoleAges();
                break;
        }

        getViewState().showAlert(DeviceInfo.getCachedAlertInfo());
    }

    /**
     * Single choice among communicationAges. Unlike toggleCommunicationAge, this leaves the
     * communication selection set alone.
     */
    public final void selectCommunicationAge(Age age) {
        selectAge(communicationAges, age, false, false);
    }

    public final void showRoleAges() {
        // Role mode has no selection set, so null is passed and applyAges sends the items without
        // a second list.
        if (agesConfig == null) {
            applyAges(roleAges, null, null, false, true);

        } else {
            ChatGroup roles = agesConfig.getRole();
            applyAges(roleAges, null, roles, false, true);
        }
    }

    public final void selectRoleAge(Age age) {
        selectAge(roleAges, age, false, true);
    }

    /**
     * Makes age the only selected entry of ageList. Choosing an age that is already selected
     * returns at once, with no redraw or save. Otherwise every member is unmarked, then age is
     * marked and added.
     */
    private void selectAge(TreeSet<Age> ageList, Age age, boolean adult, boolean role) {
        if (age.isSelected()) {
            return;
        }

        for (Age component : ageList) {
            component.setSelected(false);
        }
        age.setSelected(true);
        ageList.add(age);

        // role is checked before adult, so exactly one redraw runs; with both false the
        // communication mode is redrawn.
        if (role) {
            showRoleAges();

        } else if (adult) {
            showAdultAges();

        } else {
            showCommunicationAges();
        }

        // persistAges writes all five sets, not only the one that changed.
        persistAges();
    }

    /**
     * Multiple choice: flips only this age's flag and adds it to communicationSelection, leaving
     * other ages as they are. Toggling it again clears the flag, but the age stays in the set.
     */
    public final void toggleCommunicationAge(Age age) {
        age.setSelected(!age.isSelected());
        communicationSelection.add(age);
        showCommunicationAges();
        persistAges();
    }

    public final void selectAdultAge(Age age) {
        selectAge(adultAges, age, true, false);
    }

    public final void toggleAdultAge(Age age) {
        age.setSelected(!age.isSelected());
        adultSelection.add(age);
        showAdultAges();
        persistAges();
    }

    public final void showAdultAges() {
        // With no config yet, the stored adult sets are drawn as they are.
        if (agesConfig == null) {
            applyAges(adultAges, adultSelection, null, true, false);

        } else {
            ChatGroup adult = agesConfig.getAdult();
            applyAges(adultAges, adultSelection, adult, true, false);
        }
    }

    public final void showCommunicationAges() {
        if (agesConfig == null) {
            applyAges(communicationAges, communicationSelection, null, false, false);

        } else {
            ChatGroup communication = agesConfig.getCommunication();
            applyAges(communicationAges, communicationSelection, communication, false, false);
        }
    }

    /**
     * Redraws one mode from its sets. When a config group is given, it first replaces the sets
     * with clones of the group's ages if the two differ. Example: stored ages {A, B} and group
     * ages {A, B, C} differ because C is missing, so both ages and selection become clones of A, B
     * and C and are saved. With group ages {A, B}, nothing changes.
     */
    private void applyAges(TreeSet<Age> ages,
                           TreeSet<Age> selection,
                           ChatGroup group,
                           boolean adult,
                           boolean role) {

        // A null ages set draws nothing, not even the empty state.
        if (ages == null) {
            return;
        }

        // if we have an age group from the config
        if (group != null) {

            if (group.getAges() != null) {

                // the group differs from the stored list
                if (!containsAll(ages, group.getAges())) {

                    // then overwrite existing list
                    ages.clear();
                    // selection is null for the role mode, so only ages is reset.
                    if (selection != null) {
                        selection.clear();
                    }

                    for (Age age : group.getAges()) {
                        ages.add(age.clone());
                        if (selection != null) {
                            // After a reset, the selection set holds clones of the same ages as
                            // the full set.
                            selection.add(age.clone());
                        }
                    }

                    // persist changed lists
                    persistAges();
                }

            } else {

                // A group with no ages clears the sets. They are saved only if something was
                // removed, so repeated calls with an empty group write nothing.
                boolean shouldPersist = !ages.isEmpty();

                ages.clear();
                if (selection != null) {
                    selection.clear();
                }

                if (shouldPersist) {
                    persistAges();
                }
            }
        }

        // Reached with an empty set both when a group has just cleared it and when nothing was
        // stored and no config has arrived.
        if (ages.isEmpty()) {
            // show empty screen and return
            getViewState().showEmpty();
            return;
        }

        // Role items all use the role row layout and are sent with a null selection.
        if (role) {
            ArrayList<AgeRendererView.AgeRenderItem> items = new ArrayList<>();
            for (Age age : ages) {
                items.add(new AgeRendererView.TypedAgeItem(age, R.layout.row_age_role));
            }
            getViewState().showAges(items, null);

        } else {
            ArrayList<AgeRendererView.AgeRenderItem> items = new ArrayList<>();
            for (Age age : ages) {
                // Adult ages render as single items and communication ages as group items; the
                // selection below uses the same choice.
                if (adult) {
                    items.add(new AgeRendererView.SingleAgeItem(age));
                } else {
                    items.add(new AgeRendererView.GroupAgeItem(age));
                }
            }

            ArrayList<AgeRendererView.AgeRenderItem> selected = new ArrayList<>();
            // selection is read without a null check. Only the role call passes null, and it takes
            // the branch above.
            for (Age age : selection) {
                if (adult) {
                    selected.add(new AgeRendererView.SingleAgeItem(age));
                } else {
                    selected.add(new AgeRendererView.GroupAgeItem(age));
                }
            }

            getViewState().showAges(items, selected);
        }
    }

    @Override
    public final void onAuthToken(AuthTokenModel data) {
        // A token without a config or without an ages config leaves the stored groups, the held
        // config and the current display untouched; only the alert is shown.
        if (data.getConfig() != null && data.getConfig().getAgesConfig() != null) {
            ChatGroup communication = data.getConfig().getAgesConfig().getCommunication();
            String communicationPref = AppPreferences.COMMUNICATION_GROUP;
            // The communication group is saved even when it is null, which Gson writes as the JSON
            // null. The adult and role groups are written only when present.
            AppPreferences.getInstance().putString(communicationPref, gson.toJson(communication));

            if (data.getConfig().getAgesConfig().getAdult() != null) {
                String adultPref = AppPreferences.ADULT_GROUP;
                AppPreferences.getInstance().putString(adultPref, gson.toJson(data.getConfig().getAgesConfig().getAdult()));
            }

            if (data.getConfig().getAgesConfig().getRole() != null) {
                String rolePref = AppPreferences.ROLE_GROUP;
                AppPreferences.getInstance().putString(rolePref, gson.toJson(data.getConfig().getAgesConfig().getRole()));
            }

            // Kept so that later show calls compare the sets against the new groups.
            this.agesConfig = data.getConfig().getAgesConfig();

            // Redrawing the current mode makes applyAges reconcile its sets with the new group at
            // once. Other modes are reconciled when they are next shown.
            switch (SearchUtils.getSearchMode()) {
                case "Communication":
                    showCommunicationAges();
                    break;

                case "Adult":
                    showAdultAges();
                    break;

                case "Role":
                    showRoleAges();
                    break;
            }
        }

        getViewState().showAlert(DeviceInfo.getCachedAlertInfo());
    }

    /**
     * Each set is copied into an ArrayList before serializing, so the stored JSON is a plain array
     * in the set's sorted order, the form loadAges reads back as a list.
     */
    private void persistAges() {
        String commPrefs = AppPreferences.COMMUNICATION_AGES;
        AppPreferences.getInstance().putString(commPrefs, gson.toJson(new ArrayList<>(communicationAges)));

        String commSelPrefs = AppPreferences.COMMUNICATION_SELECTION;
        AppPreferences.getInstance().putString(commSelPrefs, gson.toJson(new ArrayList<>(communicationSelection)));

        String adultPrefs = AppPreferences.ADULT_AGES;
        AppPreferences.getInstance().putString(adultPrefs, gson.toJson(new ArrayList<>(adultAges)));

        String adultSelPrefs = AppPreferences.ADULT_SELECTION;
        AppPreferences.getInstance().putString(adultSelPrefs, gson.toJson(new ArrayList<>(adultSelection)));

        String rolePrefs = AppPreferences.ROLE_AGES;
        AppPreferences.getInstance().putString(rolePrefs, gson.toJson(new ArrayList<>(roleAges)));
    }

    // true when the stored set holds exactly the ages of the group
    private static boolean containsAll(TreeSet<Age> ages, Iterable<Age> groupAges) {
        // Example: stored {A, B} and group [A, B] give a count of 2, equal to the size of 2, so
        // the result is true. Stored {A, B, C} gives a size of 3 against 2, so false. A group age
        // missing from the set fails at once. A group listing the same age twice pushes the count
        // past the set's size and also gives false.
        int count = 0;

        for (Age age : groupAges) {
            if (!ages.contains(age)) {
                return false;
            }
            count++;
        }

        return ages.size() == count;
    }

    /**
     * Disposes the composite, cancelling any subscriptions added to it, when the presenter is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        disposables.dispose();
    }
}
