/*
 * Specializes the generic RendererRecyclerList for MessageModel items and adds nothing beyond two
 * view constructors. Both pass the context, attributes and optional default style attribute
 * straight to the superclass, so the list can be declared in layout XML.
 */
package com.quasabex.talk.recycler.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.recycler.RendererRecyclerList;

public class RendererRecyclerListMessage extends RendererRecyclerList<MessageModel> {

    public RendererRecyclerListMessage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RendererRecyclerListMessage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
