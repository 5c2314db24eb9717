/*
 * Binds one room row. The label field is looked up in the row's view, and clicks on the row view
 * call onRowClick with the clicked view. unbind clears the label and the listener, and calling it
 * twice throws.
 */
package de.eq3.ble.android.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class RoomAdapter$Room_ViewBinding implements Unbinder {
  private RoomAdapter.Room target;

  private View view7f09012f;

  @UiThread
  public RoomAdapter$Room_ViewBinding(final RoomAdapter.Room target, View source) {
    this.target = target;

    View view;
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // The row view is needed only for the click, so it is kept in a field just to detach the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.row, "method 'onRowClick'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view gives onRowClick a context to start the next screen.
        target.onRowClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomAdapter.Room target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;

    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}
