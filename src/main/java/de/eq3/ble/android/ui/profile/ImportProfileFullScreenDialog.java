/*
 * Full-screen dialog that lists cached profiles for import. Its toolbar switches between a normal
 * mode (import button, back arrow) and an action mode (delete button, close icon). Tapping a row
 * records that profile for deletion and moves the adapter's selection; a long press does the same
 * and enters action mode. Import passes the selected profile's group id to the host activity.
 * Delete asks for confirmation, removes the profile from the activity's profile cache and reloads
 * the list. The host must be a BLEActivity that also implements ImportProfileListener.
 */
package de.eq3.ble.android.ui.profile;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import de.eq3.ble.android.R;
import de.eq3.ble.android.data.ProfileCacheProvider;
import de.eq3.ble.android.data.model.profile.Profile;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;

import java.util.ArrayList;
import java.util.List;

public class ImportProfileFullScreenDialog extends DialogFragment {

    public static String TAG = ImportProfileFullScreenDialog.class.getSimpleName();

    private ListView profileListView;
    private ImportProfileAdapter importProfileAdapter;
    private DeleteProfileListener deleteProfileListener;

    private ImageButton importButton;
    private ImageButton deleteButton;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, and onCreate
        // runs early enough for that.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CalorBT_FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_full_screen_import_profile, container, false);

        profileListView = view.findViewById(R.id.import_profile_dialog_listview);
        // The adapter starts with an empty list; onResume loads the real profiles through
        // updateData.
        importProfileAdapter = new ImportProfileAdapter(getActivity(), new ArrayList<>());
        profileListView.setAdapter(importProfileAdapter);

        deleteButton = view.findViewById(R.id.import_profile_dialog_delete_button);
        importButton = view.findViewById(R.id.import_profile_dialog_import_button);
        toolbar = view.findViewById(R.id.import_profile_dialog_toolbar);

        deleteProfileListener = new DeleteProfileListener();

        setToolbarToNormalMode();

        return view;
    }

    private void setToolbarToNormalMode() {
        importButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        toolbar.setTitle(getString(R.string.import_profile));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // In normal mode the navigation icon closes the whole dialog; action mode uses the same
        // icon to return to normal mode.
        toolbar.setNavigationOnClickListener(view -> {
            dismiss();
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
    }

    private void setToolbarToActionMode() {
        importButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_action_close);
        toolbar.setNavigationOnClickListener(view -> {
            setToolbarToNormalMode();
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary_dark));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to fill the screen; getDialog returns null when the
            // fragment is not shown as a dialog, so the resize is skipped then.
            dialog.getWindow().setLayout(width, height);
        }
        // The delete button is hidden again each time the dialog starts.
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data and listeners are applied again on every resume, so they use the current host
        // activity and the latest cache contents.
        updateData();
        importProfileAdapter.setImportProfileListener((ImportProfileListener) getActivity());
        importProfileAdapter.setItemClickedListener((int position, Profile profile) -> {
            deleteProfileListener.setSelectedProfile(profile);
        });
        importProfileAdapter.setItemLongClickedListener((View view, Profile profile) -> {
            deleteProfileListener.setSelectedProfile(profile);
            setToolbarToActionMode();
        });
        profileListView.setAdapter(importProfileAdapter);
        deleteButton.setOnClickListener((view) ->{
            showConfirmDialog();
        });
        importButton.setOnClickListener((view) -> {
            // With no profiles nothing is imported, but the dialog still closes.
            if (importProfileAdapter.getCount() > 0) {
                ((ImportProfileListener) getActivity()).importProfile(importProfileAdapter.getItem(importProfileAdapter.getSelectedPosition()).getGroupId());
            }
            getDialog().dismiss();
        });
    }

    private void updateData() {
        // setData keeps the chosen profile selected if it is still in the list, otherwise the
        // selection falls back to the first row.
        List<Profile> list = ((ProfileCacheProvider) getActivity()).getProfileCache().getProfiles();
        importProfileAdapter.setData(list);
        importProfileAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the profile the delete action targets. Every row tap sets it, not only long presses,
     * so delete acts on the most recently touched row.
     */
    class DeleteProfileListener {

        private Profile selectedProfile;

        void setSelectedProfile(Profile profile) {
            this.selectedProfile = profile;
        }

        Profile getSelectedProfile() {
            return selectedProfile;
        }

        void deleteProfile() {
            // Nothing is removed when no row has been touched yet; otherwise the profile is
            // removed by its group id.
            if (selectedProfile != null) {
                ((BLEActivity) getActivity()).getProfileCache().removeProfile(selectedProfile.getGroupId());
            }
        }
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = getString(R.string.delete) + "?";
        // Expects a selected profile; the delete button appears only in action mode, which is
        // entered through a long press that sets the profile first.
        String message = getString(R.string.profile) + ": " + deleteProfileListener.getSelectedProfile().getName();

        // The dialog cannot be cancelled, so the user must answer yes or no, and both answers
        // return the toolbar to normal mode.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int id) -> {
                    onYesButtonClicked();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int id) -> {
                    onNoButtonClicked();
                });

        builder.create().show();
    }

    private void onYesButtonClicked() {
        deleteProfileListener.deleteProfile();
        setToolbarToNormalMode();
        // Reloads the list on the UI thread so the adapter shows the removal; the selection stays
        // on the chosen profile if it is still present, otherwise it falls back to the first row.
        getActivity().runOnUiThread(() -> {
            updateData();
        });
    }

    private void onNoButtonClicked() {
        setToolbarToNormalMode();
    }

    private List<Profile> fakeData() {
        List<Profile> profiles = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            Profile p = new Profile();
            p.setName("Profil " + i);
            profiles.add(p);
        }
        return profiles;
    }
}
