/*
 * Connects the fragment's annotated fields and its OK click handler to the views of the inflated
 * layout, and undoes that on unbind. The constructor first lets the superclass bind its own views,
 * then looks up each view by id. unbind clears the fields and the listener before delegating to
 * the superclass, so each binding can be released only once.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

/**
 * Binds the name fields, the room list and the OK button on top of the views bound by the
 * superclass.
 */
public class AssignDeviceFragment_ViewBinding extends SetupFragment_ViewBinding {
  private AssignDeviceFragment target;

  private View okButtonView;

  @UiThread
  public AssignDeviceFragment_ViewBinding(final AssignDeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", EditText.class);
    target.existingRooms = Utils.findRequiredViewAsType(source, R.id.existingRooms, "field 'existingRooms'", Spinner.class);
    target.newRoomName = Utils.findRequiredViewAsType(source, R.id.newRoomName, "field 'newRoomName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    okButtonView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it accepted, so a double
    // tap does not report OK twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AssignDeviceFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.existingRooms = null;
    target.newRoomName = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    super.unbind();
  }
}
