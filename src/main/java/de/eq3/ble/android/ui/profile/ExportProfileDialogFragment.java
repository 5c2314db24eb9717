/*
 * Dialog that lets the user export a profile, either as a new one under a typed name or over an
 * existing one picked from a spinner. Two radio buttons choose the mode, and touching the text
 * field or the spinner also switches mode. The confirm button reports the choice to the host
 * activity, which must implement ExportProfileListener and ProfileCacheProvider. The spinner lists
 * the activity's cached profiles; when there are none, the existing-profile option is disabled and
 * new-export is preselected.
 */
package de.eq3.ble.android.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.ble.android.data.ProfileCacheProvider;
import de.eq3.ble.android.data.model.profile.Profile;

import java.util.List;

public class ExportProfileDialogFragment extends AlertDialogFragment {

    private ExportProfileAdapter adapter;
    private ExportProfileListener listener;

    @BindView(R.id.exportProfileRadioNew)
    RadioButton radioButtonNewExport;
    @BindView(R.id.exportProfileRadioChoose)
    RadioButton radioButtonExistingExport;
    @BindView(R.id.exportProfileSpinnerChoose)
    Spinner spinnerExistingExport;
    @BindView(R.id.exportProfileEditNew)
    EditText editTextNewExport;

    @Override
    protected void setupDialog(AlertDialog.Builder builder) {

        builder.setPositiveButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any state other than new-export checked falls through to the spinner branch,
                // which relies on the spinner holding at least one profile; the setup below
                // disables that mode when the cache is empty.
                if (radioButtonNewExport.isChecked()) {
                    listener.exportProfileToNew(editTextNewExport.getText().toString());
                } else {
                    listener.exportProfileToExisting(adapter.getItem(spinnerExistingExport.getSelectedItemPosition()).getGroupId());
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // The bound widgets, such as spinnerExistingExport, are first used after this inflate
        // call, so it must stay ahead of them.
        builder.setView(inflate(R.layout.dialog_fragment_export_profile));

        builder.setTitle(getResources().getString(R.string.export_profile));
        // The host activity is cast to both interfaces; an activity that does not implement them
        // fails with a ClassCastException here.
        listener = (ExportProfileListener) getActivity();
        List<Profile> profiles = ((ProfileCacheProvider) getActivity()).getProfileCache().getProfiles();
        adapter = new ExportProfileAdapter(getActivity(), profiles);
        spinnerExistingExport.setAdapter(adapter);
        // Example: with three cached profiles the existing-profile mode is preselected; with zero,
        // the spinner is disabled and the name field is enabled instead.
        if (profiles.size() > 0) {
            onClickRadioButtonExistingExport();
        } else {
            deactivateExistingExport();
            onClickRadioButtonNewExport();
        }
    }

    @OnClick(R.id.exportProfileRadioNew)
    public void onClickRadioButtonNewExport() {
        enableNewExport();
    }

    @OnClick(R.id.exportProfileRadioChoose)
    public void onClickRadioButtonExistingExport() {
        enableChooseExport();
    }

    @OnTouch(R.id.exportProfileEditNew)
    public boolean onClickEditNewExport() {
        enableNewExport();
        // Returning false leaves the touch unconsumed, so the field still receives focus and
        // normal text input.
        return false;
    }

    @OnTouch(R.id.exportProfileSpinnerChoose)
    public boolean exportSpinnerTouched() {
        enableChooseExport();
        return false;
    }

    /**
     * Sets both radio buttons so that exactly one is checked, and enables the name field.
     */
    private void enableNewExport() {
        radioButtonNewExport.setChecked(true);
        radioButtonExistingExport.setChecked(false);
        editTextNewExport.setEnabled(true);
    }

    /**
     * Moves focus from the name field to the spinner and drops any pending keyboard composition,
     * so typing no longer targets the field.
     */
    private void enableChooseExport() {
        radioButtonNewExport.setChecked(false);
        radioButtonExistingExport.setChecked(true);
        editTextNewExport.clearFocus();
        editTextNewExport.clearComposingText();
        spinnerExistingExport.requestFocus();
        spinnerExistingExport.setEnabled(true);
    }

    /**
     * Used when there is nothing to choose from: the existing option can no longer be clicked and
     * the spinner is disabled.
     */
    private void deactivateExistingExport() {
        radioButtonExistingExport.setChecked(false);
        radioButtonExistingExport.setClickable(false);
        spinnerExistingExport.setEnabled(false);
    }

    /**
     * Implemented by the host activity; exportProfileToExisting receives the chosen profile's
     * group id, not its name.
     */
    public interface ExportProfileListener {
        void exportProfileToNew(String name);

        void exportProfileToExisting(String groupUuid);
    }

}
