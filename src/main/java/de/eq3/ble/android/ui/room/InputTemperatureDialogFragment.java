/*
 * Shows a dialog in which the user picks a temperature on an arc view and confirms it to the host
 * activity. Min, max and initial value come from newInstance and survive recreation through the
 * saved state. onResume hands them to the arc, rounded to half degrees, and registers a controller
 * that stores each rounded change in currentValue and updates the labels. Each change also shows a
 * preview text that hides again 500 ms after the last change. onPause keeps the picked value as
 * the next initial value and removes the controller, and the confirm button passes currentValue
 * and the value type to the activity.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.ble.android.view.OpenArcView;
import de.eq3.ble.android.view.StyledTemperature;
import de.eq3.ble.android.view.listener.IArcValueChangeListener;

import java.util.ArrayList;
import java.util.List;

public class InputTemperatureDialogFragment extends AlertDialogFragment {

  /**
   * Value types tell the host activity, through valueChanged, which setting the confirmed value
   * belongs to.
   */
  public static final int EXTRA_VALUE_TYPE_VACATION_VALUE = 1;
  public static final int EXTRA_VALUE_TYPE_LOWERING_VALUE = 2;
  public static final int EXTRA_VALUE_TYPE_COMFORT_VALUE = 3;
  public static final int EXTRA_VALUE_TYPE_OFFSET_VALUE = 4;
  public static final int EXTRA_VALUE_TYPE_WINDOW_OPEN_VALUE = 5;
  public static final int EXTRA_VALUE_TYPE_WINDOW_OPEN_DURATION = 6;

  private static final String STATE_VALUES = "STATE_VALUES";
  private static final String STATE_VALUE_TYPE = "STATE_VALUE_TYPE";

  /**
   * The handler and runnable hide the preview text; both are created in setupDialog, and onDismiss
   * removes a pending run.
   */
  private Handler hideOnTouchTempDisplayHandler;
  private HideOnTouchTemperatureDisplayRunnable hideOnTouchTemperatureDisplayRunnable;

  @BindView(R.id.temperatureArea)
  @Nullable
  StyledTemperature temperatureArea;

  @BindView(R.id.inputArcView)
  OpenArcView arcView;

  @BindView(R.id.inputPreviewOnTouchTextView)
  TextView onTouchTemperatureDisplay;

  /**
   * Views shown while the value changes and hidden again by the runnable; setupDialog fills it
   * with the preview text view.
   */
  List<View> onTouchViewList;

  private TemperatureChangedListener listener;
  private ValueChangeController valueChangeController;

  private float temperatureInitialValue;
  private float temperatureMinValue;
  private float temperatureMaxValue;
  /**
   * Last rounded value from the arc; confirm sends it, and onPause turns it into the next initial
   * value.
   */
  private float currentValue;
  private int valueType;

  View contentView;

  /**
   * Range, initial value and type live in fields, which the saved state keeps for a recreated
   * dialog, so create the dialog through this method.
   */
  public static InputTemperatureDialogFragment newInstance(int temperatureValueType, float minValue, float maxValue, float initialValue) {
    final InputTemperatureDialogFragment sheet = new InputTemperatureDialogFragment();
    sheet.setValueType(temperatureValueType);
    sheet.setTemperatureMinValue(minValue);
    sheet.setTemperatureMaxValue(maxValue);
    sheet.setTemperatureInitialValue(initialValue);
    return sheet;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a recreated fragment takes this path; the array order min, max, initial must match the
    // one written in onSaveInstanceState.
    if (savedInstanceState != null) {
      float[] values = savedInstanceState.getFloatArray(STATE_VALUES);
      setTemperatureMinValue(values[0]);
      setTemperatureMaxValue(values[1]);
      setTemperatureInitialValue(values[2]);
      setValueType(savedInstanceState.getInt(STATE_VALUE_TYPE));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // onPause runs before this, so the saved initial value is the one the user had picked, not the
    // one from newInstance.
    outState.putFloatArray(STATE_VALUES, new float[]{temperatureMinValue, temperatureMaxValue, temperatureInitialValue});
    outState.putInt(STATE_VALUE_TYPE, valueType);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The next resume starts from the value picked so far, and adds its listener afresh.
    temperatureInitialValue = currentValue;
    arcView.removeChangeListener(valueChangeController);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Values are rounded before they reach the arc, so its range and start sit on half degrees.
    arcView.setArcMinValue(roundValue(temperatureMinValue));
    arcView.setArcMaxValue(roundValue(temperatureMaxValue));

    float initialValue = roundValue(temperatureInitialValue);
    arcView.setValue(initialValue);
    updateTemperatureDisplayText(arcView.getValue());
    currentValue = initialValue;

    // The controller from the previous resume was removed in onPause, so setValue above reaches no
    // controller of this dialog; a fresh one is added now.
    valueChangeController = new ValueChangeController();
    arcView.addChangeListener(valueChangeController);

  }

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {

    // Picks the title by value type; EXTRA_VALUE_TYPE_WINDOW_OPEN_DURATION and any other unmatched
    // type leave the dialog without a title.
    switch (valueType) {
      case EXTRA_VALUE_TYPE_COMFORT_VALUE :
        builder.setTitle(R.string.temperature_comfort);
        break;
      case EXTRA_VALUE_TYPE_LOWERING_VALUE :
        builder.setTitle(R.string.temperature_lowering);
        break;
      case EXTRA_VALUE_TYPE_OFFSET_VALUE :
        builder.setTitle(R.string.configure_temperature_offset);
        break;
      case EXTRA_VALUE_TYPE_WINDOW_OPEN_VALUE:
        builder.setTitle(R.string.windowOpenTemperature);
        break;
      case EXTRA_VALUE_TYPE_VACATION_VALUE :
        builder.setTitle(R.string.temperature_setting);
        break;
    }


    contentView = inflate(getContentViewLayoutID());

    builder.setView(contentView);
    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int id) {
        if (listener != null){
          listener.valueChanged(currentValue, valueType);
        }

      }
    });
    // A button with a null listener only closes the dialog, so cancelling reports nothing.
    builder.setNegativeButton(R.string.cancel, null);


    // The host activity must implement TemperatureChangedListener, or this cast throws
    // ClassCastException.
    listener = (TemperatureChangedListener)getActivity();

    hideOnTouchTemperatureDisplayRunnable = new HideOnTouchTemperatureDisplayRunnable();
    hideOnTouchTempDisplayHandler = new Handler();

    onTouchViewList = new ArrayList<>(2);
    onTouchViewList.add(onTouchTemperatureDisplay);
  }

  public float getValue() {
    return currentValue;
  }

  public int getValueType() {
    return valueType;
  }


  /**
   * Rounds to the nearest half degree: 21.3 doubles to 42.6, rounds to 43 and gives 21.5; a tie
   * rounds up, so 21.25 also gives 21.5, and -0.25 gives 0.
   */
  protected float roundValue(float temperature) {

    return Math.round(temperature * 2) / 2.0f;

  }


  private class ValueChangeController implements IArcValueChangeListener {

    @Override
    public void onArcValueChanged(float value, boolean inputByInteraction) {

      float temperature = roundValue(value);

      updateTemperatureDisplayText(temperature);
      currentValue = temperature;

      // make sure the temperature display is visible
      for(View v : getOnTouchTemperatureDisplayView()){
        v.setVisibility(View.VISIBLE);
      }

      // Dropping the pending hide before posting a new one makes the preview hide 500 ms after the
      // last change, not the first.
      hideOnTouchTempDisplayHandler.removeCallbacks(hideOnTouchTemperatureDisplayRunnable);
      hideOnTouchTempDisplayHandler.postDelayed(hideOnTouchTemperatureDisplayRunnable, 500);

    }
  }

  protected class HideOnTouchTemperatureDisplayRunnable implements Runnable {
    @Override
    public void run() {
      for(View v : getOnTouchTemperatureDisplayView()){
        v.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * temperatureArea gets the value rounded to half degrees, while the text formats the value as
   * passed in, through the format string R.string.temperature.
   */
  protected void updateTemperatureDisplayText(float temperature) {
    Context context = temperatureArea.getContext();
    String formattedTemperature = context.getString(R.string.temperature, temperature);

    temperatureArea.setTemperature( roundValue(temperature));
    onTouchTemperatureDisplay.setText(formattedTemperature);
  }

  public void onDismiss(DialogInterface dialog){
    // Stops a pending hide from running after the dialog is gone.
    hideOnTouchTempDisplayHandler.removeCallbacks(hideOnTouchTemperatureDisplayRunnable);
    super.onDismiss(dialog);
  }

  protected void setValueType(int valueType){
    this.valueType = valueType;
  }

  protected void setTemperatureMinValue(float temperatureMinValue){
    this.temperatureMinValue = temperatureMinValue;
  }

  protected void setTemperatureMaxValue(float temperatureMaxValue){
    this.temperatureMaxValue = temperatureMaxValue;
  }

  protected void setTemperatureInitialValue(float temperatureInitialValue){
    this.temperatureInitialValue = temperatureInitialValue;
  }

  protected float getTemperatureInitialValue() {
    return temperatureInitialValue;
  }

  /**
   * Overridable, so a subclass can show and hide other views than the preview text.
   */
  protected List<View> getOnTouchTemperatureDisplayView(){
    return onTouchViewList;
  }

  /**
   * Overridable layout; setupDialog inflates this as the dialog's content view.
   */
  protected int getContentViewLayoutID(){
    return R.layout.dialog_temperature_input;
  }

  /**
   * Implemented by the host activity; called once per confirm with the rounded value and its value
   * type.
   */
  interface TemperatureChangedListener {
    void valueChanged(float value, int settingsValueType);
  }

}
