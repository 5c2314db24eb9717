/*
 * Edits one heating period of a profile, taken from the hosting ProfileEditActivity, across three
 * tabs: start time, temperature and end time. Each tab shows either the time picker or the
 * temperature arc with its preview. Their listeners write each change into the Period, tell the
 * activity through notifyUIChange, and refresh the three summary labels. The fragment only works
 * inside ProfileEditActivity, because getPeriod and notifyUIChange cast getActivity to it.
 */
package de.eq3.ble.android.ui.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.BaseFragment;
import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.util.Pixels;
import de.eq3.ble.android.util.Temperature;
import de.eq3.ble.android.view.CustomTimePicker;
import de.eq3.ble.android.view.CustomTimePicker.TimeChangedListener;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;
import de.eq3.ble.android.view.listener.IArcValueChangeListener;

public class ProfileEditPeriodFragment extends BaseFragment
{
  @BindView(R.id.starttime) TextView startTime;
  @BindView(R.id.endttime) TextView endTime;
  @BindView(R.id.temperature) StyledTemperature temperature;
  @BindView(R.id.arc) OpenArcView arc;
  @BindView(R.id.arcPreview) StyledTemperature arcPreview;
  @BindView(R.id.timePicker) CustomTimePicker timePicker;

  /**
   * Underline views whose indexes 0, 1 and 2 match tab1, tab2 and tab3; focusTab relies on this
   * order.
   */
  @BindViews({ R.id.tab_underline1, R.id.tab_underline2, R.id.tab_underline3 }) View[] lines;

  /**
   * Taken from the first underline's layout params and reused for every underline that is not
   * focused.
   */
  private LayoutParams defaultHeight;
  private LayoutParams focusHeight;

  private IArcValueChangeListener onTemperatureChange;
  private TimeChangedListener onStartChange;
  private TimeChangedListener onEndChange;

  private static final int MINUTE_STEP_SIZE = 10;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The bound views such as lines are read right after this call, so they must be available once
    // inflateRoot returns.
    View layout = inflateRoot(R.layout.fragment_profile_edit_period, inflater, container);

    defaultHeight = (LayoutParams) lines[0].getLayoutParams();
    // The focused underline is 4dp tall and anchored to the bottom of its tab.
    focusHeight = new LayoutParams(LayoutParams.MATCH_PARENT, Pixels.fromDP(getActivity(), 4f), Gravity.BOTTOM);

    onTemperatureChange = new IArcValueChangeListener()
    {
      @Override
      public void onArcValueChanged(float arcValue, boolean fromUser)
      {
        // The stored and previewed temperature is the normalized value, not the raw arc value.
        float temperature = Temperature.normalize(arcValue);
        getPeriod().setTemperature(temperature);
        arcPreview.setTemperature(temperature);
        notifyUIChange();
      }
    };
    onStartChange = new TimeChangedListener()
    {
      @Override
      public void onTimeChanged(int hour, int minute)
      {
        // The time is stored as minutes of the day, for example 7:30 becomes 7 * 60 + 30 = 450.
        getPeriod().setStarttimeAsMinutesOfDay(hour * 60 + minute);
        notifyUIChange();
      }
    };
    onEndChange = new TimeChangedListener()
    {
      @Override
      public void onTimeChanged(int hour, int minute)
      {
        getPeriod().setEndtimeAsMinuteOfDay(hour * 60 + minute);
        notifyUIChange();
      }
    };

    // The labels are filled before any tab is shown, and the temperature tab (index 1) opens
    // first.
    updateUI();
    focusTab(1);

    return layout;
  }

  @OnClick(value = { R.id.tab1, R.id.tab2, R.id.tab3 })
  void onTabClick(View view)
  {
    focusTab(getIndexFromId(view.getId()));
  }

  private void focusTab(int selectedIndex)
  {
    int i = 0;
    for (View view : lines)
    {
      // i++ compares first and increments after, so underline i is focused exactly when i equals
      // selectedIndex.
      view.setLayoutParams(i++ == selectedIndex ? focusHeight : defaultHeight);
    }

    // Every editor is hidden first, so only the one for the selected tab ends up visible.
    arc.setVisibility(View.GONE);
    arcPreview.setVisibility(View.GONE);
    timePicker.setVisibility(View.GONE);

    Period p = getPeriod();

    switch (selectedIndex)
    {
      case 0:
      {
        timePicker.setVisibility(View.VISIBLE);
        // detach the listener while the picker is reconfigured
        timePicker.setOnTimeChangedListener(null);
        timePicker.setTime(p.getStarttimeAsMinutesOfDay());
        timePicker.setMinHour(0);
        timePicker.setMinMinute(0);
        // The start can go no later than ten minutes before the end. For example, an end of 1080
        // (18:00) gives a maximum of 1070 (17:50).
        timePicker.setMaxTime(p.getEndtimeAsMinutesOfDay() - MINUTE_STEP_SIZE);
        timePicker.setOnTimeChangedListener(onStartChange);
        break;
      }
      case 1:
      {
        arc.setVisibility(View.VISIBLE);
        arcPreview.setVisibility(View.VISIBLE);
        arcPreview.setTemperature(p.getTemperature());
        // The listener is detached around setValue, so a value set from code does not reach
        // onTemperatureChange. That listener ignores fromUser and would otherwise write the period
        // and notify the activity.
        arc.removeChangeListener(onTemperatureChange);
        arc.setValue((float) p.getTemperature());
        arc.addChangeListener(onTemperatureChange);
        break;
      }
      case 2:
      {
        timePicker.setVisibility(View.VISIBLE);
        // detach the listener while the picker is reconfigured
        timePicker.setOnTimeChangedListener(null);
        timePicker.setTime(p.getEndtimeAsMinutesOfDay());
        // The end must be at least ten minutes after the start, which mirrors the limit on the
        // start tab.
        timePicker.setMinTime(p.getStarttimeAsMinutesOfDay() + MINUTE_STEP_SIZE);
        timePicker.setMaxHour(23);
        timePicker.setMaxMinute(60);
        timePicker.setOnTimeChangedListener(onEndChange);
        break;
      }
    }
  }

  private void updateUI()
  {
    Period p = getPeriod();

    startTime.setText(p.getStarttime());
    int endtime = p.getEndtimeAsMinutesOfDay();
    // An end at midnight (1440) is shown as 1439, that is "23:59" instead of "24:00".
    if(endtime == 24 * 60) {
      endtime--;
    }
    endTime.setText(String.format("%02d:%02d", endtime / 60, endtime % 60));

    temperature.setTemperature(p.getTemperature());
  }

  private void notifyUIChange()
  {
    ProfileEditActivity activity = (ProfileEditActivity) getActivity();
    // The activity is notified before the labels are refreshed from the same Period.
    activity.notifyPeriodChanged();
    updateUI();
  }

  private Period getPeriod()
  {
    ProfileEditActivity activity = (ProfileEditActivity) getActivity();
    return activity.getCurrentPeriod();
  }

  private int getIndexFromId(int id)
  {
    // An id that matches none of the tabs falls back to 1, the temperature tab.
    int index = 1;
    switch (id)
    {
      case R.id.tab1:
      {
        index = 0;
        break;
      }
      case R.id.tab2:
      {
        index = 1;
        break;
      }
      case R.id.tab3:
      {
        index = 2;
        break;
      }
    }
    return index;
  }
}
