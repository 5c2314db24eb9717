/*
 * Abstract row holder whose subclass fields are bound by injectView; call it before bindData, and
 * getView returns null until it has run.
 */
package de.eq3.ble.android.boilerplate;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holds one row view and its bound child views. injectView binds the annotated fields once, and
 * bindData fills them for the row's position.
 */
public abstract class ViewHolder<T> {

  private View view;

  public void injectView(final View view) {
    this.view = view;
    ButterKnife.bind(this, view);
  }

  public View getView() {
    return view;
  }

  public abstract void bindData(int position, T data);
}
