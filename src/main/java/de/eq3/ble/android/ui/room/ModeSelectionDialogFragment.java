/*
 * Lets the user choose automatic or manual control mode with two radio buttons and reports the
 * choice to the host activity on confirm. selectedMode only takes effect when setupDialog reads it
 * to check a button, so setSelectedMode has to be called before the dialog is built.
 */
package de.eq3.ble.android.ui.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.cbcs.platform.api.dto.model.common.ControlMode;

public class ModeSelectionDialogFragment extends AlertDialogFragment {

  @BindView(R.id.mode_auto) RadioButton auto;
  @BindView(R.id.mode_manu) RadioButton manu;

  /**
   * Starts as AUTOMATIC, so without setSelectedMode the automatic button is checked.
   */
  private ControlMode selectedMode = ControlMode.AUTOMATIC;

  private ModeSelectionListener listener;

  @Override
  protected void setupDialog(AlertDialog.Builder builder) {
    builder.setPositiveButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int id) {
        if (listener != null) {
          // Only the checked button is reported; with neither checked, confirm calls no listener
          // method.
          if (auto.isChecked()) {
            listener.setAutoModeSelected();
          } else if (manu.isChecked()) {
            listener.setManualModeSelected();
          }
        }
        dialog.dismiss();
      }
    });

    builder.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });

    builder.setView(inflate(R.layout.dialog_mode_selection));
    builder.setTitle(getResources().getString(R.string.mode_selection_title));

    // The host activity must implement ModeSelectionListener, or this cast throws
    // ClassCastException.
    listener = (ModeSelectionListener) getActivity();

    switch (selectedMode) {

      case MANUAL:
        manu.setChecked(true);

        break;
      case AUTOMATIC:
      // ECO has no button of its own and is shown as automatic.
      case ECO:
        auto.setChecked(true);

        break;
    }


  }

  public void setSelectedMode(ControlMode newMode) {
    // Null is ignored, so the previous mode stays.
    if (newMode != null) {
      this.selectedMode = newMode;
    }
  }

  public interface ModeSelectionListener {
    void setAutoModeSelected();

    void setManualModeSelected();
  }
}
