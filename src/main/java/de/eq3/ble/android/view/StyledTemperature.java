package de.eq3.ble.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.ui.room.EnumOnOff;

/**
 * Formatted temperature display.
 */
public class StyledTemperature extends LinearLayout {
	TextView temperatureValue;
	TextView temperatureValueDecimal;
	TextView temperatureUnit;

	public StyledTemperature(Context context) {
		super(context);
	}

	public StyledTemperature(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyledTemperature(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These views are null until inflation finishes, so setTemperature must only be called
		// after that.
		temperatureValue = findViewById(R.id.temperatureValue);
		temperatureValueDecimal = findViewById(R.id.temperatureValueDecimal);
		temperatureUnit = findViewById(R.id.temperatureUnit);
	}

	/**
	 * Formats a temperature with an optional decimal point as first decimal place.
	 *
	 * @param temperature Temperature value
	 */
	public void setTemperature(double temperature) {
		setTemperature((float) temperature);
	}

	/**
	 * Formats a temperature with an optional decimal point as first decimal place.
	 *
	 * @param temperature Temperature value
	 */
	public void setTemperature(float temperature) {
		setTemperature(temperature, null);
	}

	/**
	 * Formats a temperature with an optional decimal point as first decimal place.
	 *
	 * @param temperature Temperature value
	 * @param on Binary value
	 */
	public void setTemperature(float temperature, EnumOnOff on) {

		// ON or OFF shows only the label and hides the decimal and unit.
		if(on != null && on == EnumOnOff.ON) {

			temperatureValue.setText(on.getLabel());
			temperatureValueDecimal.setVisibility(GONE);
			temperatureUnit.setVisibility(GONE);

		} else if(on != null && on == EnumOnOff.OFF) {

			temperatureValue.setText(on.getLabel());
			temperatureValueDecimal.setVisibility(GONE);
			temperatureUnit.setVisibility(GONE);

		} else {

			boolean isNeg = false;
			if(temperature < 0) {
				isNeg = true;
			}

			// First decimal digit as a magnitude: 21.5 gives 5, and -3.5 gives 5. A digit that
			// rounds to 10, e.g. for 21.96, is carried into the whole part.
			float decimal = Math.round(Math.abs(temperature * 10 % 10));

			int value = (int) temperature;
			if(decimal == 10) {
				decimal = 0;
				value += isNeg ? -1 : 1;
			}

			String formattedTemperature;

			// The int cast drops the sign of -0.5, so the minus is added by hand to show "-0".
			if(isNeg && value == 0) {
				formattedTemperature = String.format("-%1$d", value);
			} else {
				formattedTemperature = String.format("%1$d", value);
			}

			temperatureValue.setText(formattedTemperature);
			// Rounding to no decimals turns float noise such as 2.9999 into "3".
			temperatureValueDecimal.setText(String.format("%1$,.0f", decimal));

			temperatureValueDecimal.setVisibility(VISIBLE);
			temperatureUnit.setVisibility(VISIBLE);

		}


	}
}
