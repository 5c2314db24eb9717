package de.eq3.ble.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import de.eq3.ble.android.R;

import java.lang.reflect.Field;

/**
 * The Class CustomTimePicker.
 */
public class CustomTimePicker extends LinearLayout {

	/**
	 * The listener interface for receiving timeChanged events.
	 * The class that is interested in processing a timeChanged
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnTimeChangedListener method. When
	 * the timeChanged event occurs, that object's appropriate
	 * method is invoked.
	 *
	 */
	public interface TimeChangedListener {
		
		/**
		 * On time changed.
		 *
		 * @param hour the hour
		 * @param minute the minute
		 */
		public void onTimeChanged(final int hour, final int minute);
	}
	
	/** The listener. */
	private TimeChangedListener onTimeChangedListener;
	
	/** The hour picker. */
	NumberPicker hourPicker;
	
	/** The minute picker. */
	NumberPicker minutePicker;
	
	/** The minute step size. */
	private int minuteStepSize = 10;
	
	/** The max hour. */
	private int maxHour;
	
	/** The max minute. */
	private int maxMinute;
	
	/** The min hour. */
	private int minHour;
	
	/** The min minute. */
	private int minMinute;
	
	/**
	 * Instantiates a new custom time picker.
	 */
	public CustomTimePicker(final Context context) {
		super(context);
	}
	
	/**
	 * Instantiates a new custom time picker.
	 */
	public CustomTimePicker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Instantiates a new custom time picker.
	 */
	public CustomTimePicker(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		hourPicker = findViewById(R.id.hour);
		minutePicker = findViewById(R.id.minute);
		
		this.maxHour = 23;
		// The default upper bound is 23:60, the end of the day, which setTime(int) produces for
		// 1440 minutes.
		this.maxMinute = 60;
		this.minHour = 0;
		this.minMinute = 0;
		
		final NumberPicker.OnValueChangeListener minuteValueChangeListener = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(final NumberPicker picker, final int oldVal, final int newMinute) {
				// The minute picker holds a step index, not minutes. For example, index 3 with
				// step 10 gives 30.
				CustomTimePicker.this.updateTime(hourPicker.getValue(), newMinute * minuteStepSize);
			}
		};

		final NumberPicker.OnValueChangeListener hourValueChangeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(final NumberPicker picker, final int oldVal, final int newHour) {
				// At hour 23 the minutes get one extra step, index 6 (60 minutes), so the end of
				// the day can be chosen. Leaving 23 removes that step again.
				if (newHour >= 23) {
					minutePicker.setMaxValue(60 / minuteStepSize);
				} else {
					if (oldVal == 23) {
						minutePicker.setMaxValue(60 / minuteStepSize - 1);
					}
				}
				
				CustomTimePicker.this.updateTime(newHour, minutePicker.getValue() * minuteStepSize);
			}
		};

		HoloColorizer.colorize(minutePicker);
		HoloColorizer.colorize(hourPicker);
		
		minutePicker.setOnValueChangedListener(minuteValueChangeListener);
		minutePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(final int value) {
				int minutes = value * minuteStepSize;
				// The end-of-day step shows as 59, but updateTime still reports 60 minutes.
				if(minutes == 60) {
					minutes = 59;
				}
				return String.format("%02d", minutes);
			}
		});
		
		// Reads the private mInputText field by reflection. If this fails, the error is printed
		// and the picker keeps its filters.
		performNumberPickerHack(hourPicker);
		performNumberPickerHack(minutePicker);
		
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		minutePicker.setMinValue(0);
		// Indices 0 to 5 cover 00 to 50 with a step of 10.
		minutePicker.setMaxValue(60 / minuteStepSize - 1);
		
		hourPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(final int value) {
				return String.format("%02d", value);
			}
		});
		
		// Minutes wrap without changing the hour, and the hour cannot wrap past 23 to 0.
		hourPicker.setWrapSelectorWheel(false);
		minutePicker.setWrapSelectorWheel(true);
		
		hourPicker.setOnValueChangedListener(hourValueChangeListener);
	}
	
	/**
	 * Clamps the time to the allowed range and notifies the listener.
	 */
	private void updateTime(int hour, int minute) {
		// The max bound is checked before the min bound, so if the bounds cross, the min bound
		// wins. NumberPicker.setValue does not fire the change listeners, so writing back does not
		// recurse.
		if(hour > maxHour || (hour == maxHour && minute > maxMinute)) {
			setTime(maxHour, maxMinute);
			minute = maxMinute;
			hour = maxHour;
		}
		
		if(hour < minHour || (hour == minHour && minute < minMinute)) {
			setTime(minHour, minMinute);
			minute = minMinute;
			hour = minHour;
		}
		
		if(onTimeChangedListener != null) {
			onTimeChangedListener.onTimeChanged(hour, minute);
		}
	}

	/**
	 * Perform number picker hack: removes the input filters of the picker's text field.
	 *
	 */
	private void performNumberPickerHack(final NumberPicker picker) {
		try {
			final Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
			inputTextField.setAccessible(true);
			final EditText inputText = (EditText) inputTextField.get(picker);
			inputText.setFilters(new InputFilter[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the time changed listener.
	 */
	public void setOnTimeChangedListener(final TimeChangedListener listener) {
		this.onTimeChangedListener = listener;
	}
	
	/**
	 * Sets the time.
	 *
	 */
	public void setTime(final int totalMinutes) {
		// For example, 615 becomes 10:15, and 1440 becomes hour 24, which is shown as 23 with the
		// 60-minute step.
		int hour = totalMinutes / 60;
		int minute = totalMinutes - hour * 60;
		if(hour == 24) {
			hour = 23;
			minute = 60;
		}
		this.setTime(hour, minute);
	}
	
	/**
	 * Sets the time.
	 *
	 */
	public void setTime(final int hour, final int minute) {
		// The maximum must be raised before setValue, because NumberPicker clamps the value to its
		// range and would cut index 6 down.
		if(hour >= 23) {
			minutePicker.setMaxValue(60 / minuteStepSize);
		} else {
			minutePicker.setMaxValue(60 / minuteStepSize - 1);
		}
		
		// Integer division rounds down to a step, so 15 minutes gives index 1, shown as 10.
		final int minuteValue = minute / minuteStepSize;
		hourPicker.setValue(hour);
		minutePicker.setValue(minuteValue);
	}
	
	/**
	 * Sets the max hour.
	 *
	 * @param maxHour the new max hour
	 */
	public void setMaxHour(final int maxHour) {
		this.maxHour = maxHour;
	}
	
	/**
	 * Sets the max minute.
	 *
	 * @param maxMinute the new max minute
	 */
	public void setMaxMinute(final int maxMinute) {
		this.maxMinute = maxMinute;
	}
	
	/**
	 * Sets the max time.
	 *
	 * @param totalMinutes the new max time
	 */
	public void setMaxTime(final int totalMinutes) {
		// For example, 1439 gives 23:59 and 1440 gives 24:00.
		maxHour = totalMinutes / 60;
		maxMinute = totalMinutes - maxHour * 60;
	}
	
	/**
	 * Sets the min hour.
	 *
	 * @param minHour the new min hour
	 */
	public void setMinHour(final int minHour) {
		this.minHour = minHour;
	}
	
	/**
	 * Sets the min minute.
	 *
	 * @param minMinute the new min minute
	 */
	public void setMinMinute(final int minMinute) {
		this.minMinute = minMinute;
	}
	
	/**
	 * Sets the min time.
	 *
	 * @param totalMinutes the new min time
	 */
	public void setMinTime(final int totalMinutes) {
		minHour = totalMinutes / 60;
		minMinute = totalMinutes - minHour * 60;
	}
}
