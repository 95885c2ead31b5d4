/*
 * Fragment built on DialogOwner that shows the dialog_fragment layout and reads a long id from its
 * arguments.
 */
package com.quasabex.talk.chat;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.quasabex.talk.R;
import base.DialogOwner;

public class DialogFragment extends DialogOwner {

    private long id;

    /**
     * The boxed id is unboxed into the Bundle, so passing null throws NullPointerException.
     */
    public static DialogFragment newInstance(Long id) {

        Bundle args = new Bundle();
        args.putLong("id", id);

        DialogFragment fragment = new DialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id falls back to -1 when the arguments lack the key.
        id = getArguments().getLong("id", -1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment;
    }
}
