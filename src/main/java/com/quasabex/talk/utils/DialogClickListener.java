/*
 * Dialog click handler whose action picks the behaviour: action 0 treats the target as the
 * settings screen and opens a gallery image picker, while any other action treats it as the chat
 * screen, dismisses the dialog and may open billing.
 */
package com.quasabex.talk.utils;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.base.BaseFragment;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final BaseFragment target;

    public DialogClickListener(BaseFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Pick an image from the gallery
                Fragment fragment = (SettingsFragment) target;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image comes back to the fragment's onActivityResult under request
                // code 5.
                fragment.startActivityForResult(intent, 5);
                break;
            default:
                // This cast throws ClassCastException if the target is not a ChatFragment.
                ChatFragment f = (ChatFragment) target;
                dialog.dismiss();
                // Billing opens only when which is 1, the index of the second item in a list
                // dialog; button clicks report negative constants instead.
                if(which == 1) {
                    ((MainActivity)f.getActivity()).showFragment(BillingFragment.newInstance(true));
                }
                break;
        }
    }

}
