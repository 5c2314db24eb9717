/*
 * Connects the dialog's arc, temperature display and preview text fields to views found by id in a
 * view tree, and clears all three in unbind.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;

public class InputTemperatureDialogFragment_ViewBinding implements Unbinder {
  private InputTemperatureDialogFragment target;

  @UiThread
  public InputTemperatureDialogFragment_ViewBinding(InputTemperatureDialogFragment target,
      View source) {
    this.target = target;

    target.arcView = Utils.findRequiredViewAsType(source, R.id.inputArcView, "field 'arcView'", OpenArcView.class);
    // Optional lookup: temperatureArea stays null when the layout has no view with this id, while
    // the two required lookups fail instead.
    target.temperatureArea = Utils.findOptionalViewAsType(source, R.id.temperatureArea, "field 'temperatureArea'", StyledTemperature.class);
    target.onTouchTemperatureDisplay = Utils.findRequiredViewAsType(source, R.id.inputPreviewOnTouchTextView, "field 'onTouchTemperatureDisplay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTemperatureDialogFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcView = null;
    target.temperatureArea = null;
    target.onTouchTemperatureDisplay = null;
  }
}
