/*
 * Base RecyclerView holder that binds annotated views with ButterKnife, remembers the item last
 * passed to bindData, and forwards clicks on getClickItem (the whole row unless a subclass
 * overrides it) to an optional callback with the adapter position and that item.
 */
package com.quasabex.base.ui.renderer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import callbacks.AgeCallback;

public abstract class RendererHolder<T> extends RecyclerView.ViewHolder {

  private final AgeCallback<T> mOnItemClickListener;
  private T mData;

  public RendererHolder(@NonNull View itemView, @Nullable AgeCallback<T> onItemClickListener) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    mOnItemClickListener = onItemClickListener;

    getClickItem().setOnClickListener(this::onItemClick);
  }

  public void bindData(T data) {
    mData = data;
  }

  protected View getClickItem() {
    return itemView;
  }

  protected T getData() {
    return mData;
  }

  protected AgeCallback<T> getOnItemClickListener() {
    return mOnItemClickListener;
  }

  protected void onItemClick(View view) {
    if (getOnItemClickListener() == null) {
      return;
    }

    int adapterPosition = getAdapterPosition();
    // getAdapterPosition gives -1 (NO_POSITION) while the holder is not tied to an adapter item,
    // so such clicks are dropped.
    if (adapterPosition > -1) {
      getOnItemClickListener().onItemSelected(adapterPosition, mData);
    }
  }
}
