/*
 * Contract for a list item that exposes an integer view type and a string id.
 */
package com.quasabex.talk.recycler;

public interface RendererModel {
    int getType();
    String getId();

}
