/*
 * Binds the wizard activity's progress arc and step label views by id and clears them again on
 * unbind.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.OpenArcView;

public class DeviceSetupWizardActivity_ViewBinding implements Unbinder {
  private DeviceSetupWizardActivity target;

  @UiThread
  public DeviceSetupWizardActivity_ViewBinding(DeviceSetupWizardActivity target) {
    // Looks the views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSetupWizardActivity_ViewBinding(DeviceSetupWizardActivity target, View source) {
    this.target = target;

    // Both views are required, so the lookup throws if the layout lacks either id or the view has
    // a different type.
    target.fragmentIndicator = Utils.findRequiredViewAsType(source, R.id.fragmentIndicator, "field 'fragmentIndicator'", OpenArcView.class);
    target.fragmentIndicatorText = Utils.findRequiredViewAsType(source, R.id.fragmentIndicatorText, "field 'fragmentIndicatorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSetupWizardActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentIndicator = null;
    target.fragmentIndicatorText = null;
  }
}
