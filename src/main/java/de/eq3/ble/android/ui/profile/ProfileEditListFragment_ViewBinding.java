/*
 * Binds the list fragment's list and add button from the inflated layout, and sends debounced
 * clicks on the add button to the fragment's onAddClick. unbind must run at most once per binding:
 * it clears the fragment's view fields and detaches the click listener.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.FreezableListView;

public class ProfileEditListFragment_ViewBinding implements Unbinder
{
  private ProfileEditListFragment target;

  /**
   * Holds the add button only so that unbind can detach its click listener.
   */
  private View view7f09004a;

  @UiThread
  public ProfileEditListFragment_ViewBinding(final ProfileEditListFragment target, View source)
  {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", FreezableListView.class);
    // The add view is looked up once and used for both the add field and the click handler.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onAddClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", Button.class);
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ProfileEditListFragment target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.add = null;

    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
