/*
 * Binds ActivatePairingFragment's OK button to onOkClicked on top of the bindings
 * SetupFragment_ViewBinding makes, and releases the button again in unbind.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

/**
 * Adds the OK click to the view bindings of the base fragment.
 */
public class ActivatePairingFragment_ViewBinding extends SetupFragment_ViewBinding {
  private ActivatePairingFragment target;

  private View okButtonView;

  @UiThread
  public ActivatePairingFragment_ViewBinding(ActivatePairingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the layout has no okButton; the method name is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onOkClicked'");
    okButtonView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // fires CONTINUE only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the listener is cleared before super.unbind so the button keeps no
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;

    super.unbind();
  }
}
