/*
 * Binds the group-name label of a heating group row and clears it on unbind.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class HeatingGroupAdapter$HeatingGroupViewHolder_ViewBinding implements Unbinder {
  private HeatingGroupAdapter.HeatingGroupViewHolder target;

  @UiThread
  public HeatingGroupAdapter$HeatingGroupViewHolder_ViewBinding(HeatingGroupAdapter.HeatingGroupViewHolder target,
      View source) {
    this.target = target;

    // Required lookup, so a row layout without R.id.groupName fails here.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeatingGroupAdapter.HeatingGroupViewHolder target = this.target;
    // target is nulled on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
