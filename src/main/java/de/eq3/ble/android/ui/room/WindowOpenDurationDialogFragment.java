/*
 * Reuses InputTemperatureDialogFragment's value input to enter a window-open duration, rounded to
 * multiples of 5 and shown as a whole number. setupDialog runs the parent setup, sets the title,
 * builds the list of touch display views handed to the parent, and fills in the initial text.
 * newInstance passes the value type, range and initial value through the parent's setters.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;

import java.util.ArrayList;
import java.util.List;

public class WindowOpenDurationDialogFragment extends InputTemperatureDialogFragment {

  List<View> onTouchViewList;

  @BindView(R.id.inputWindowOpenDurationTextView)
  TextView durationDisplay;

  @BindView(R.id.inputWindowOpenDurationOnTouchTextViewMin)
  TextView onTouchDurationDisplayMin;

  @Override
  protected float roundValue(float value) {
    // Rounds to the nearest multiple of 5: 17 → 3.4 → 3 → 15, and 17.5 → 3.5 → 4 → 20.
    return Math.round(0.2f * value) * 5;
  }

  @Override
  protected List<View> getOnTouchTemperatureDisplayView() {
    return onTouchViewList;
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.dialog_window_open_duration_input;
  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    super.setupDialog(builder);
    builder.setTitle(R.string.window_open_duration);
    // The list is created only here, so getOnTouchTemperatureDisplayView returns null before
    // setupDialog has run.
    onTouchViewList = new ArrayList<View>(2);
    onTouchViewList.add(onTouchTemperatureDisplay);
    onTouchViewList.add(onTouchDurationDisplayMin);
    updateTemperatureDisplayText(getTemperatureInitialValue());
  }

  @Override
  protected void updateTemperatureDisplayText(float temperature) {
    // Rounds as roundValue does: the arc reads back e.g. 14.98 for 15.
    final String formatted = Integer.toString((int) roundValue(temperature));
    durationDisplay.setText(formatted);
    onTouchTemperatureDisplay.setText(formatted);
  }

  public static WindowOpenDurationDialogFragment newInstance(int valueType, float minTemp, float maxTemp, float initialValue) {
    WindowOpenDurationDialogFragment instance = new WindowOpenDurationDialogFragment();
    instance.setValueType(valueType);
    instance.setTemperatureMinValue(minTemp);
    instance.setTemperatureMaxValue(maxTemp);
    instance.setTemperatureInitialValue(initialValue);
    return instance;
  }
}
