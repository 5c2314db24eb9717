/*
 * Binds the progressIndicator field of a WaitForPairingFragment to its view. On unbind it clears
 * that field before the parent binding releases its own views.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class WaitForPairingFragment_ViewBinding extends SetupFragment_ViewBinding {
  private WaitForPairingFragment target;

  @UiThread
  public WaitForPairingFragment_ViewBinding(WaitForPairingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'progressIndicator'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WaitForPairingFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressIndicator = null;

    super.unbind();
  }
}
