/*
 * Connects the auto and manu radio button fields to the views with ids mode_auto and mode_manu,
 * failing if either is missing, and clears both in unbind.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ModeSelectionDialogFragment_ViewBinding implements Unbinder {
  private ModeSelectionDialogFragment target;

  @UiThread
  public ModeSelectionDialogFragment_ViewBinding(ModeSelectionDialogFragment target,
      View source) {
    // target is kept so unbind can find the fields to clear and detect a repeated call.
    this.target = target;

    target.auto = Utils.findRequiredViewAsType(source, R.id.mode_auto, "field 'auto'", RadioButton.class);
    target.manu = Utils.findRequiredViewAsType(source, R.id.mode_manu, "field 'manu'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeSelectionDialogFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto = null;
    target.manu = null;
  }
}
