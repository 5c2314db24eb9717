/*
 * Binds the two duration text views on top of the parent binding. The constructor lets the parent
 * bind the inherited fields first. unbind clears this class's fields and then calls the parent's
 * unbind, so both sets are released. A repeated unbind throws before the parent's unbind is
 * reached.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class WindowOpenDurationDialogFragment_ViewBinding extends InputTemperatureDialogFragment_ViewBinding {
  /**
   * Kept separately from the parent's target so this class can clear its own fields and detect a
   * second unbind.
   */
  private WindowOpenDurationDialogFragment target;

  @UiThread
  public WindowOpenDurationDialogFragment_ViewBinding(WindowOpenDurationDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.durationDisplay = Utils.findRequiredViewAsType(source, R.id.inputWindowOpenDurationTextView, "field 'durationDisplay'", TextView.class);
    target.onTouchDurationDisplayMin = Utils.findRequiredViewAsType(source, R.id.inputWindowOpenDurationOnTouchTextViewMin, "field 'onTouchDurationDisplayMin'", TextView.class);
  }

  @Override
  public void unbind() {
    WindowOpenDurationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationDisplay = null;
    target.onTouchDurationDisplayMin = null;

    super.unbind();
  }
}
