/*
 * Connects a CompletedChatDialog to its inflated layout. The constructor looks up each required
 * view by id, casts it to the declared widget type, stores it in the dialog's fields and attaches
 * one debounced listener per clickable view. Five listeners forward the tapped view to
 * onClick(View), one calls the no-argument onClick() and one calls onClickSearchNekto. Each
 * clickable view is also kept in a field here, so that unbind can detach its listener later. The
 * constructor must finish before the dialog reads any bound field, and unbind may run only once.
 */
package com.quasabex.talk.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;
import com.rey.material.widget.ProgressView;

import butterknife.internal.Utils;

public class CompletedChatDialog_ViewBinding implements Unbinder {
  private CompletedChatDialog target;

  /**
   * These fields are kept only so that unbind can clear the listeners; for example,
   * closeConfirmButton holds the bottom_container_dialog_search view.
   */
  private View closeViewChatButton;

  private View closeSaveChatButton;

  private View closeComplainView;

  private View searchCloseButton;

  private View closeDismissButton;

  private View closeConfirmButton;

  private View searchNektoButton;

  @UiThread
  public CompletedChatDialog_ViewBinding(final CompletedChatDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted description in its message, when
    // the id is missing from source; castView throws the same way when the view has another type.
    target.mCloseContainer = Utils.findRequiredViewAsType(source, R.id.close_container, "field 'mCloseContainer'", ViewGroup.class);
    target.mCloseBackground = Utils.findRequiredView(source, R.id.close_background, "field 'mCloseBackground'");
    target.mCloseDescription = Utils.castView(Utils.findRequiredView(source, R.id.close_description, "field 'mCloseDescription'"), R.id.close_description, "field 'mCloseDescription'", TextView.class);
    target.mCloseSaveText = Utils.castView(Utils.findRequiredView(source, R.id.close_save_text, "field 'mCloseSaveText'"), R.id.close_save_text, "field 'mCloseSaveText'", TextView.class);
    target.mCloseBanner = Utils.castView(Utils.findRequiredView(source, R.id.close_banner, "field 'mCloseBanner'"), R.id.close_banner, "field 'mCloseBanner'", LinearLayout.class);
    target.mCloseMessagesText = Utils.castView(Utils.findRequiredView(source, R.id.close_messages_text, "field 'mCloseMessagesText'"), R.id.close_messages_text, "field 'mCloseMessagesText'", TextView.class);
    // One local is reused for each clickable view. The same object goes into the dialog field and
    // the binder field and gets the listener, so all three refer to one view.
    View view;
    view = Utils.findRequiredView(source, R.id.close_view_chat, "field 'mCloseViewChat' and method 'onClick'");
    target.mCloseViewChat = Utils.castView(view, R.id.close_view_chat, "field 'mCloseViewChat'", LinearLayout.class);
    closeViewChatButton = view;
    // The dialog gets the tapped view, so a single onClick(View) serves close_view_chat,
    // close_save_chat, close_complain and both bottom containers.
    view.setOnClickListener(new CloseViewChatClickListener(target));
    view = Utils.findRequiredView(source, R.id.close_save_chat, "field 'mCloseSaveChat' and method 'onClick'");
    target.mCloseSaveChat = Utils.castView(view, R.id.close_save_chat, "field 'mCloseSaveChat'", LinearLayout.class);
    closeSaveChatButton = view;
    view.setOnClickListener(new CloseSaveChatClickListener(target));
    view = Utils.findRequiredView(source, R.id.close_complain, "field 'mCloseComplain' and method 'onClick'");
    target.mCloseComplain = Utils.castView(view, R.id.close_complain, "field 'mCloseComplain'", TextView.class);
    closeComplainView = view;
    view.setOnClickListener(new CloseComplainClickListener(target));
    target.mDialogSearchContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_search_container, "field 'mDialogSearchContainer'"), R.id.dialog_search_container, "field 'mDialogSearchContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.dialog_search_close, "field 'mDialogSearchClose' and method 'onClick'");
    target.mDialogSearchClose = Utils.castView(view, R.id.dialog_search_close, "field 'mDialogSearchClose'", TextView.class);
    searchCloseButton = view;
    // Unlike the other close controls, this listener calls the dialog's no-argument onClick.
    view.setOnClickListener(new SearchCloseClickListener(target));
    target.mDialogSearchProgress = Utils.castView(Utils.findRequiredView(source, R.id.dialog_search_progress, "field 'mDialogSearchProgress'"), R.id.dialog_search_progress, "field 'mDialogSearchProgress'", ProgressView.class);
    target.mSearchTextFast = Utils.castView(Utils.findRequiredView(source, R.id.search_text_fast, "field 'mSearchTextFast'"), R.id.search_text_fast, "field 'mSearchTextFast'", TextView.class);
    // These two views get no dialog field; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.bottom_container_close, "method 'onClick'");
    closeDismissButton = view;
    view.setOnClickListener(new CloseDismissClickListener(target));
    view = Utils.findRequiredView(source, R.id.bottom_container_dialog_search, "method 'onClick'");
    closeConfirmButton = view;
    view.setOnClickListener(new CloseConfirmClickListener(target));
    view = Utils.findRequiredView(source, R.id.dialog_search_nekto_button, "method 'onClickSearchNekto'");
    searchNektoButton = view;
    view.setOnClickListener(new SearchNektoClickListener(target));
    // findRequiredView never returns null, so the filtered list always has three entries.
    // search_text_fast and the Nekto button are also bound above, so those views appear in both
    // places.
    target.mNektoViews = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.search_text, "field 'mNektoViews'"), Utils.findRequiredView(source, R.id.search_text_fast, "field 'mNektoViews'"), Utils.findRequiredView(source, R.id.dialog_search_nekto_button, "field 'mNektoViews'")});
  }

  @Override
  @CallSuper
  public final void unbind() {
    CompletedChatDialog target = this.target;
    // The first call clears target, which makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseContainer = null;
    target.mCloseBackground = null;
    target.mCloseDescription = null;
    target.mCloseSaveText = null;
    target.mCloseBanner = null;
    target.mCloseMessagesText = null;
    target.mCloseViewChat = null;
    target.mCloseSaveChat = null;
    target.mCloseComplain = null;
    target.mDialogSearchContainer = null;
    target.mDialogSearchClose = null;
    target.mDialogSearchProgress = null;
    target.mSearchTextFast = null;
    target.mNektoViews = null;

    // Listeners are removed through the binder's own references, because the dialog fields are
    // already null at this point.
    closeViewChatButton.setOnClickListener(null);
    closeViewChatButton = null;
    closeSaveChatButton.setOnClickListener(null);
    closeSaveChatButton = null;
    closeComplainView.setOnClickListener(null);
    closeComplainView = null;
    searchCloseButton.setOnClickListener(null);
    searchCloseButton = null;
    closeDismissButton.setOnClickListener(null);
    closeDismissButton = null;
    closeConfirmButton.setOnClickListener(null);
    closeConfirmButton = null;
    searchNektoButton.setOnClickListener(null);
    searchNektoButton = null;
  }
}
