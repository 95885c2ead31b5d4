/*
 * Callback contract for a list of items: item changes, upload percent and refresh.
 */
package com.quasabex.talk.recycler;

import java.util.List;

public interface RendererListCallback<T> {
    void onChangeItems(List<T> items);
    void onUpload(int percent);
    void onRefresh();
}
