/*
 * Looks up the date, hour and minute pickers by id under the source view and stores them in the
 * fragment's fields. unbind clears those fields and the stored target, so a second unbind throws
 * IllegalStateException. The dialog title is not looked up here because the fragment creates it in
 * code.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class SelectDateDialogFragment_ViewBinding implements Unbinder {
  private SelectDateDialogFragment target;

  @UiThread
  public SelectDateDialogFragment_ViewBinding(SelectDateDialogFragment target, View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.hourPicker = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourPicker'", NumberPicker.class);
    target.minutePicker = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minutePicker'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.hourPicker = null;
    target.minutePicker = null;
  }
}
