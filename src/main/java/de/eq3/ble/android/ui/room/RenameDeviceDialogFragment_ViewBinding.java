/*
 * Connects the dialog's name field to the view with id rename_device_textview and routes clicks on
 * the delete icon layout to onDeleteTextIconClicked, undoing both in unbind.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class RenameDeviceDialogFragment_ViewBinding implements Unbinder {
  private RenameDeviceDialogFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View deleteIconLayoutView;

  @UiThread
  public RenameDeviceDialogFragment_ViewBinding(final RenameDeviceDialogFragment target,
      View source) {
    this.target = target;

    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.rename_device_textview, "field 'deviceNameTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rename_device_deleteicon_layout, "method 'onDeleteTextIconClicked'");
    deleteIconLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameDeviceDialogFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameTextView = null;

    deleteIconLayoutView.setOnClickListener(null);
    deleteIconLayoutView = null;
  }
}
