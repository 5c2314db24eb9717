/*
 * Dialog for picking a vacation end as a date plus a time in half-hour steps; the result is
 * reported through DateSelectedListener when OK is pressed. Every picker change writes into the
 * one date Calendar. Each change then calls constrainTimePickers, which keeps the time no earlier
 * than the next half hour and narrows the hour and minute pickers to match, and then refreshes the
 * title. setupDialog must run before onResume, because onResume reads the date and installs the
 * listeners it created. The DATE argument must be present, so instances come from newInstance.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.ble.android.util.CalendarUtil;
import de.eq3.ble.android.view.HoloColorizer;

import java.util.Calendar;

import timber.log.Timber;

/**
 * A wrapper of {@link DatePicker} and hour / minute {@link NumberPicker}s,
 * selecting the time in 30 minute steps.
 * <p/>
 * The pickers are colorized with {@link HoloColorizer}.
 */
public class SelectDateDialogFragment extends AlertDialogFragment {

  /**
   * The minute picker's index maps to minutes: with VALUES_FULL index 0 is ":00" and 1 is ":30".
   * VALUES_HALF is used on the earliest allowed hour, where only ":30" remains.
   */
  public static final String[] VALUES_HALF = new String[]{"30"};
  public static final String[] VALUES_FULL = new String[]{"00", "30"};

  /**
   * Argument key for the start time in epoch milliseconds.
   */
  public static final String DATE = "date";
  @BindView(R.id.datePicker)
  DatePicker datePicker;

  public interface DateSelectedListener {
    void onDateSelected(final Calendar date);
  }

  // Exposed State and result ==================================================

  private Calendar date;
  /**
   * Set through setListener; if none is set, OK only logs an error.
   */
  private DateSelectedListener listener;

  // Dialog elements ==================================================

  @BindView(R.id.hour)
  NumberPicker hourPicker;
  @BindView(R.id.minute)
  NumberPicker minutePicker;

  /**
   * Built in code as the custom title rather than bound from the layout.
   */
  TextView dialogTitle;

  // Business ==================================================

  private DatePicker.OnDateChangedListener onDateChangedListener;
  private NumberPicker.OnValueChangeListener onTimeChangedListener;
  /**
   * Minute picker index times this step gives the minute, e.g. index 1 → 30.
   */
  private final int stepMinute = 30;

  /**
   * The date must not be null, since its millis are read here.
   */
  public static SelectDateDialogFragment newInstance(final Calendar date) {
    final SelectDateDialogFragment fragment = new SelectDateDialogFragment();
    Bundle bundle = new Bundle(1);
    bundle.putLong(SelectDateDialogFragment.DATE, date.getTimeInMillis());
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void setupDialog(final AlertDialog.Builder builder) {
    date = Calendar.getInstance();
    date.setTimeInMillis(getArguments().getLong(DATE));
    // Rounds the minute down to the step, e.g. 14:47 → 47/30 = 1 → 14:30.
    date.set(Calendar.MINUTE, (date.get(Calendar.MINUTE) / stepMinute) * stepMinute);

    // setup main part of alert dialog dialog
    builder.setView(inflate(R.layout.dialog_select_date));
    // setup title
    dialogTitle = new TextView(builder.getContext().getApplicationContext());
    dialogTitle.setPadding(30, 30, 30, 10);
    dialogTitle.setText(
        getActivity().getString(R.string.vacation_until, CalendarUtil.formateDateNicely(getActivity(), date)));
    dialogTitle.setTextColor(getResources().getColor(R.color.primary));
    dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    builder.setCustomTitle(dialogTitle);
    // setup dialog buttons
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialog, final int i) {
        // The listener gets the fragment's own Calendar, so later picker changes would still alter
        // that object.
        if (listener != null) {
          listener.onDateSelected(date);
        }
        else {
          Timber.tag(getClass().getSimpleName()).e("No listener set");
        }
      }
    });
    // Cancel has no listener and only dismisses the dialog.
    builder.setNegativeButton(R.string.cancel, null);
    // set colors
    HoloColorizer.colorize(datePicker);
    // setup listener
    onDateChangedListener = new DatePicker.OnDateChangedListener() {
      @Override
      public void onDateChanged(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        constrainTimePickers();
        updateTitle();
      }
    };
    onTimeChangedListener = new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(final NumberPicker view, final int oldValue, final int newValue) {
        // newValue is a picker index, not a minute. On the earliest hour index 0 briefly sets :00,
        // then constrainTimePickers adds its offset and yields :30.
        if (view == minutePicker) {
          // On minute change
          date.set(Calendar.MINUTE, newValue * stepMinute);
        }
        else {
          // On hour change
          date.set(Calendar.HOUR_OF_DAY, newValue);
        }
        constrainTimePickers();
        updateTitle();
      }
    };

    HoloColorizer.colorize(minutePicker);
    HoloColorizer.colorize(hourPicker);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Passing the listener here routes later date changes through onDateChangedListener.
    datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
        onDateChangedListener);
    // The selectable dates run from the start of today to exactly one year later.
    final Calendar today = CalendarUtil.getBeginOfDay(System.currentTimeMillis());
    final Calendar nextYear = (Calendar) today.clone();
    nextYear.add(Calendar.YEAR, 1);
    datePicker.setMinDate(today.getTimeInMillis());
    datePicker.setMaxDate(nextYear.getTimeInMillis());

    minutePicker.setOnValueChangedListener(onTimeChangedListener);
    hourPicker.setMinValue(0);
    hourPicker.setMaxValue(23);
    minutePicker.setMinValue(0);
    // Pickers start at the date's hour and its minute index, e.g. 14:30 → hour 14, index 1.
    hourPicker.setValue(date.get(Calendar.HOUR_OF_DAY));
    // The minute picker starts at the date's minute, which constrainTimePickers reads back.
    constrainPicker(minutePicker, VALUES_FULL);
    minutePicker.setValue(date.get(Calendar.MINUTE) / stepMinute);
    // Pads hours to two digits, e.g. 7 → "07".
    hourPicker.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(final int value) {
        String formatted = Integer.toString(value);
        if (value < 10) {
          formatted = "0" + formatted;
        }
        return formatted;
      }
    });
    // Without wrapping, scrolling stops at the ends instead of jumping from 23 back to 0.
    hourPicker.setWrapSelectorWheel(false);
    hourPicker.setOnValueChangedListener(onTimeChangedListener);

    // Copies the dialog window's attributes and widens it to the full screen width.
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(getDialog().getWindow().getAttributes());
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getDialog().getWindow().setAttributes(params);

    // Applies the earliest-time limits once before the user changes anything.
    constrainTimePickers();
    updateTitle();
  }

  /**
   * Recomputes the earliest allowed time from the current clock, moves date and the pickers up to
   * it, then rewrites the date's minute from the minute picker.
   */
  private void constrainTimePickers() {
    // calculate the next timer
    Calendar nextHalfHour = Calendar.getInstance();
    // Finds the earliest bound from the clock: at 14:10, 0 + 30 → 14:30; at 14:40, 30 + 30 = 60,
    // so the hour moves up and the bound becomes 15:30.
    int minutes = (nextHalfHour.get(Calendar.MINUTE) / stepMinute) * stepMinute;
    minutes += stepMinute;
    if (minutes == 60) {
      // At hour 23 this sets hour 24, which the lenient Calendar rolls to 00:30 the next day.
      nextHalfHour.set(Calendar.HOUR_OF_DAY, nextHalfHour.get(Calendar.HOUR_OF_DAY) + 1);
      minutes = 30;
    }
    nextHalfHour.set(Calendar.MINUTE, minutes);
    // A bound on the next day moves the date there; the date listener runs this method again.
    if (date.before(nextHalfHour) && !CalendarUtil.isSameDate(date, nextHalfHour)) {
      datePicker.updateDate(nextHalfHour.get(Calendar.YEAR), nextHalfHour.get(Calendar.MONTH), nextHalfHour.get(Calendar.DAY_OF_MONTH));
    }

    // limit the date selection
    int halfHourOffset = 0;
    if (CalendarUtil.isSameDate(date, nextHalfHour)) {
      // E.g. date 10:00 on the same day as a 14:30 bound → hour becomes 14.
      if (date.get(Calendar.HOUR_OF_DAY) < nextHalfHour.get(Calendar.HOUR_OF_DAY)) {
        // ensure we set to next hour
        date.set(Calendar.HOUR_OF_DAY, nextHalfHour.get(Calendar.HOUR_OF_DAY));
      }
      hourPicker.setMinValue(nextHalfHour.get(Calendar.HOUR_OF_DAY));
      // set the half time step if we on the current hour
      if (CalendarUtil.isSameHour(date, nextHalfHour)) {
        constrainPicker(minutePicker, VALUES_HALF);
        halfHourOffset++;
      }
      else {
        constrainPicker(minutePicker, VALUES_FULL);
      }
    }
    else {
      // unlimit the picker to full time
      hourPicker.setMinValue(0);
      constrainPicker(minutePicker, VALUES_FULL);
    }
    // set minutes correctly
    date.set(Calendar.MINUTE, (minutePicker.getValue() + halfHourOffset) * stepMinute);

    hourPicker.setWrapSelectorWheel(false);
    minutePicker.setWrapSelectorWheel(false);
  }

  /**
   * Sets the picker's range to 0..length−1 and shows the given labels; the order of calls depends
   * on whether the range shrinks or grows.
   */
  private void constrainPicker(final NumberPicker picker, final String[] values) {
    int maxValue = values.length - 1;
    if (maxValue < picker.getMaxValue()) {
      // Range shrinks, so reduce the max value before setting fewer displayed values
      picker.setMinValue(0);
      picker.setMaxValue(maxValue);
      picker.setDisplayedValues(values);
    }
    else {
      // When the range grows or stays the same, the longer label array goes in first so it already
      // covers the larger maximum.
      picker.setDisplayedValues(values);
      picker.setMinValue(0);
      picker.setMaxValue(maxValue);
    }
  }

  /**
   * Rebuilds the title text from the current date, in the same format that setupDialog uses.
   */
  private void updateTitle() {
    String display = getActivity().getString(R.string.vacation_until, CalendarUtil.formateDateNicely(getActivity(),
        date));
    dialogTitle.setText(display);
  }

  /**
   * Replaces any earlier listener; call before the user presses OK.
   */
  public void setListener(final DateSelectedListener listener) {
    this.listener = listener;
  }

}
