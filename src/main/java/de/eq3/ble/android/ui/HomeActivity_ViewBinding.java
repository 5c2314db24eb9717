/*
 * Binds HomeActivity's room list, hint and add button from the given view tree, and routes
 * add-button clicks to onAddDeviceClicked. unbind clears these fields and the listener, and it may
 * run only once.
 */
package de.eq3.ble.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f09005e;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is absent or has the wrong view type.
    target.rooms = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'rooms'", ListView.class);
    target.noRoomsHint = Utils.findRequiredViewAsType(source, R.id.noRoomsHint, "field 'noRoomsHint'", TextView.class);
    // One lookup serves both the addButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'addButton' and method 'onAddDeviceClicked'");
    target.addButton = Utils.castView(view, R.id.btn_add_device, "field 'addButton'", Button.class);
    view7f09005e = view;
    // The debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rooms = null;
    target.noRoomsHint = null;
    target.addButton = null;

    // Removing the listener drops its reference to the activity.
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
  }
}
