package forms;

import com.quasabex.talk.messages.action.SocketAction;

import java.util.ArrayList;

/**
 * A room's search form on the search screen: it builds the search from what the user chose and
 * shows the ages the presenter offers.
 */
public interface SearchFormCallback {
    /** The search for the current choices, or null when the form has no ages to offer. */
    SocketAction.ActionSearch buildSearchAction();

    /** Shows the offered own ages and wished ages (for the role room, its subjects). */
    void showAges(ArrayList myAges, ArrayList wishAges);

    /** Hides the ages when the presenter has none to offer. */
    void hideAges();
}
