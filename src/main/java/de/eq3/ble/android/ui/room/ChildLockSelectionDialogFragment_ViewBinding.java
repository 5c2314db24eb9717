/*
 * Binds the child-lock dialog's label and switch from a view tree onto the fragment's fields.
 * unbind clears those fields again. The constructor must run first, and unbind may run only once
 * per binding.
 */
package de.eq3.ble.android.ui.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.eq3.ble.android.R;

public class ChildLockSelectionDialogFragment_ViewBinding implements Unbinder {
  private ChildLockSelectionDialogFragment target;

  @UiThread
  public ChildLockSelectionDialogFragment_ViewBinding(ChildLockSelectionDialogFragment target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // must contain both views.
    target.childLockState = Utils.findRequiredViewAsType(source, R.id.child_lock_state, "field 'childLockState'", TextView.class);
    target.childLockSwitch = Utils.findRequiredViewAsType(source, R.id.child_lock_switch, "field 'childLockSwitch'", SwitchMaterial.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildLockSelectionDialogFragment target = this.target;
    // A second unbind fails fast because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childLockState = null;
    target.childLockSwitch = null;
  }
}
