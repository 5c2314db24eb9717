/*
 * Connects HelpActivity's helpContent field to the web view with id helpWebView in a given view
 * tree, and clears that field again in unbind.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Searches the activity window's decor view, so the whole activity layout is covered.
   */
  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.helpContent = Utils.findRequiredViewAsType(source, R.id.helpWebView, "field 'helpContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpContent = null;
  }
}
