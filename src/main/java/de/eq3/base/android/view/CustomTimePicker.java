/*
 * Time picker built from two NumberPickers in its inflated layout, where the minute wheel moves in
 * steps instead of single minutes and the chosen time is held between a minimum and a maximum.
 * onFinishInflate wires both wheels to one change listener that turns the minute index into
 * minutes, clamps to the bounds and reports hour and minute to an optional TimeChangedListener.
 * The setters use the pickers, so they must run after inflation; limits set earlier are reset
 * there to 00:00 and 23:59.
 */
package de.eq3.base.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import de.eq3.base.android.R;

import java.lang.reflect.Field;

/**
 * Standard TimePicker mit einer definierbaren Schrittgröße für die Minuten.
 * Und dem Setzen einer maximalen Zeit
 */
public class CustomTimePicker extends LinearLayout {

    NumberPicker hourPicker;
    NumberPicker minutePicker;

    /**
     * Minutes per wheel step, which must be nonzero: with 15 the wheel holds indices 0 to 3, shown
     * as 00, 15, 30 and 45; a step that does not divide 60 drops the partial step, so 25 gives
     * only 00 and 25.
     */
    private int minuteStepSize = 15;
    private int minHour;
    private int minMinute;
    private int maxHour;
    private int maxMinute;

    private TimeChangedListener onTimeChangedListener;

    public CustomTimePicker(Context context) {
        super(context);
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hourPicker = (NumberPicker) findViewById(R.id.hour);
        minutePicker = (NumberPicker) findViewById(R.id.minute);
        maxHour = 23;
        maxMinute = 59;
        minHour = 0;
        minMinute = 0;

        NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int hour = hourPicker.getValue();
                // The minute wheel holds a step index, so index 2 with step 15 is minute 30.
                int minute = minutePicker.getValue() * minuteStepSize;
                // Max is checked before min: with max 18:30, choosing 19:15 moves the wheels back
                // to 18:30 and reports that time instead.
                if (hour > maxHour || (hour == maxHour && minute > maxMinute)) {
                    setTime(maxHour, maxMinute);
                    minute = maxMinute;
                    hour = maxHour;
                }
                if (hour < minHour || (hour == minHour && minute < minMinute)) {
                    setTime(minHour, minMinute);
                    minute = minMinute;
                    hour = minHour;
                }
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeChanged(hour, minute);
                }
            }
        };

        HoloColorizer.colorize(minutePicker);
        HoloColorizer.colorize(hourPicker);

        minutePicker.setOnValueChangedListener(valueChangeListener);
        minutePicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                return String.format("%02d", minuteStepSize * value);
            }
        });


        performNumberPickerHack(hourPicker);
        performNumberPickerHack(minutePicker);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
	    // One index per step; the formatter above multiplies it back to minutes for display.
	    minutePicker.setMaxValue(60 / minuteStepSize - 1);
        hourPicker.setFormatter(new NumberPicker.Formatter() {

            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        // The hour wheel stops at 0 and 23 instead of wrapping, while the minute wheel wraps
        // round.
        hourPicker.setWrapSelectorWheel(false);
        minutePicker.setWrapSelectorWheel(true);

        hourPicker.setOnValueChangedListener(valueChangeListener);
    }

    /**
     * Entfernt per Reflection die Eingabefilter des internen Textfelds des Pickers.
     *
     * @param picker
     */
    private void performNumberPickerHack(NumberPicker picker) {
        try {
            // Swaps the filters of the picker's private input field for an empty set, so typed
            // text is no longer restricted by them; if the field cannot be read, the error is
            // printed and the picker keeps its filters.
            Field inputTextField = NumberPicker.class.getDeclaredField("mInputText");
            inputTextField.setAccessible(true);
            EditText inputText = (EditText) inputTextField.get(picker);
            inputText.setFilters(new InputFilter[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMinuteStepSize(int minuteStepSize) {
        this.minuteStepSize = minuteStepSize;
	    // Rebuilds range and formatter for the new step; stored limits and the wheel's current
	    // index are not rescaled, so the step has to be set before limits and time.
	    minutePicker.setMinValue(0);
	    minutePicker.setMaxValue(60 / this.minuteStepSize - 1);
	    minutePicker.setFormatter(new NumberPicker.Formatter() {

		    @Override
		    public String format(int value) {
			    return String.format("%02d", minuteStepSize * value);
		    }
	    });
    }

    public void setOnTimeChangedListener(TimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    public void setTime(int minutesOfDay) {
        // Splits minutes of the day into hour and minute: 450 gives 7 and 30.
        int h = minutesOfDay / 60;
        int m = minutesOfDay - (h * 60);
        setTime(h, m);
    }

    /**
     * Push des Minutenwertes vom Picker in den Schritt
     *
     * @param hour
     * @param minute
     */
    public void setTime(int hour, int minute) {
	    // Rounds the minute down to a step: 7:40 with step 15 selects index 2, shown as 07:30.
	    int stepForMinutePicker = minute / minuteStepSize;
	    hourPicker.setValue(hour);
	    minutePicker.setValue(stepForMinutePicker);
    }

    /**
     * Setzt die maximale Stunde.
     *
     * @param hour
     */
    public void setMaxHour(int hour) {
        maxHour = hour;
    }

    /**
     * Setzt die maximale Minute, auf die Schrittgröße abgerundet.
     *
     * @param minute
     */
    public void setMaxMinute(int minute) {
        maxMinute = normalize(minute);
    }

    /**
     * Setzt Maximale Zeit
     *
     * @param value
     */
    public void setMaxTime(int value) {
        int h = value / 60;
        maxHour = h;
        int m = value - (h * 60);
        maxMinute = normalize(m);
    }

    /**
     * Setzt die minimale Stunde.
     *
     * @param h
     */
    public void setMinHour(int h) {
        minHour = h;
    }

    /**
     * Setzt die minimale Minute, auf die Schrittgröße abgerundet.
     *
     * @param m
     */
    public void setMinMinute(int m) {
        minMinute = normalize(m);
    }

    /**
     * Setzt Minimale Zeit
     *
     * @param value
     */
    public void setMinTime(int value) {
        int h = value / 60;
        minHour = h;
        int m = value - (h * 60);
        minMinute = normalize(m);
    }

    /**
     * Normalisiert gemäß Schrittgröße den übergebenen Wert
     *
     * @param value
     * @return
     */
    private int normalize(int value) {
        // Rounds down to the step size, for example 50 to 45 with step 15, so setMaxTime(1430)
        // stores 23:45.
        return (value / minuteStepSize) * minuteStepSize;
    }

    /**
     * Receives the clamped hour and the minute in real minutes, not step indices.
     */
    public interface TimeChangedListener {
        void onTimeChanged(int hour, int minute);
    }
}
