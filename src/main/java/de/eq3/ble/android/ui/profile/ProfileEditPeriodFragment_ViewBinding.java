/*
 * Binds the period fragment's time labels, temperature views, arc, time picker and three underline
 * views to its fields. It also sends debounced clicks on the three tabs to onTabClick. The clicked
 * view is passed along, so the fragment tells the tabs apart by id. unbind clears every field and
 * detaches each tab's click listener, and fails if it is called a second time.
 */
package de.eq3.ble.android.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.CustomTimePicker;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;

public class ProfileEditPeriodFragment_ViewBinding implements Unbinder
{
  private ProfileEditPeriodFragment target;

  /**
   * Each of view7f090164, view7f090165 and view7f090166 keeps one tab view, so that unbind can
   * remove its listener.
   */
  private View view7f090164;

  private View view7f090165;

  private View view7f090166;

  @UiThread
  public ProfileEditPeriodFragment_ViewBinding(final ProfileEditPeriodFragment target, View source)
  {
    this.target = target;

    View view;
    target.startTime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endttime, "field 'endTime'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", StyledTemperature.class);
    target.arc = Utils.findRequiredViewAsType(source, R.id.arc, "field 'arc'", OpenArcView.class);
    target.arcPreview = Utils.findRequiredViewAsType(source, R.id.arcPreview, "field 'arcPreview'", StyledTemperature.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", CustomTimePicker.class);
    view = Utils.findRequiredView(source, R.id.tab1, "method 'onTabClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // All three tabs share onTabClick, which maps the clicked view's id to a tab index.
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "method 'onTabClick'");
    view7f090165 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "method 'onTabClick'");
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onTabClick(p0);
      }
    });

    // The underlines are placed in tab order, so that lines[i] is the underline of tab i + 1, as
    // focusTab expects.
    target.lines = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.tab_underline1, "field 'lines'"), Utils.findRequiredView(source, R.id.tab_underline2, "field 'lines'"), Utils.findRequiredView(source, R.id.tab_underline3, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ProfileEditPeriodFragment target = this.target;
    // The target is cleared below, so a repeated call throws instead of touching views that were
    // already released.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTime = null;
    target.endTime = null;
    target.temperature = null;
    target.arc = null;
    target.arcPreview = null;
    target.timePicker = null;
    target.lines = null;

    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
  }
}
