/*
 * Wires the four configuration rows of the activity to its click handlers. Each row uses a
 * debouncing listener, and the row views are kept in fields. unbind detaches every listener and
 * clears the fields, and a second unbind throws. The single-argument constructor binds against the
 * activity's decor view.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class DeviceConfigActivity_ViewBinding implements Unbinder {
  private DeviceConfigActivity target;

  /**
   * Each view field holds one bound row so unbind can remove its click listener.
   */
  private View view2131296382;

  private View view2131296380;

  private View view2131296379;

  private View view2131296381;

  @UiThread
  public DeviceConfigActivity_ViewBinding(DeviceConfigActivity target) {
    // Uses the whole window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConfigActivity_ViewBinding(final DeviceConfigActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the row is missing; the message names the handler method to point at the cause.
    view = Utils.findRequiredView(source, R.id.configurationTemperatureOffset, "method 'onTemperatureOffsetClicked'");
    view2131296382 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemperatureOffsetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.configurationDeviceRename, "method 'onRenameDeviceClicked'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRenameDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.configurationDeleteDevice, "method 'onDeleteDeviceClicked'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.configurationDeviceUpdate, "method 'onUpdateDeviceClicked'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateDeviceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears target first, so a repeated unbind throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes each listener before dropping the view reference, so no row can call the activity
    // afterwards.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
