/*
 * Binds the four views shared by setup steps. Each lookup is optional, so a layout without one of
 * the ids leaves that field null instead of failing.
 */
package de.eq3.ble.android.ui.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.BouncyRelativeLayout;

public class SetupFragment_ViewBinding implements Unbinder {
  private SetupFragment target;

  @UiThread
  public SetupFragment_ViewBinding(SetupFragment target, View source) {
    this.target = target;

    // Subclasses that dereference these fields rely on their own layout having the ids.
    target.bouncyLayout = Utils.findOptionalViewAsType(source, R.id.bouncyLayout, "field 'bouncyLayout'", BouncyRelativeLayout.class);
    target.instructionImage = Utils.findOptionalViewAsType(source, R.id.instructionImage, "field 'instructionImage'", ImageView.class);
    target.titleText = Utils.findOptionalViewAsType(source, R.id.instructionTitle, "field 'titleText'", TextView.class);
    target.instructionText = Utils.findOptionalViewAsType(source, R.id.instructionText, "field 'instructionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    // A repeated unbind throws; subclass bindings call this after clearing their own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bouncyLayout = null;
    target.instructionImage = null;
    target.titleText = null;
    target.instructionText = null;
  }
}
