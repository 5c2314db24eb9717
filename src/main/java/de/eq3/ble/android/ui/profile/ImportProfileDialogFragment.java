/*
 * Shows the host's cached profiles in a list and, on confirm, passes the group id of the selected
 * profile to the host's importProfile.
 */
package de.eq3.ble.android.ui.profile;

import android.app.AlertDialog;
import android.widget.ListView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.ble.android.data.ProfileCacheProvider;

/**
 * Lists the stored profiles and imports the chosen one. The host activity must implement
 * ImportProfileListener and ProfileCacheProvider.
 */
public class ImportProfileDialogFragment extends AlertDialogFragment {

    @BindView(R.id.profileListView)
    ListView profileListView;

    @Override
    protected void setupDialog(AlertDialog.Builder builder) {
        builder.setView(inflate(R.layout.dialog_import_profile));
        builder.setTitle(getString(R.string.import_profile));

        // The host is cast to ProfileCacheProvider here, so a host lacking it fails while the
        // dialog is built, not on confirm.
        final ImportProfileAdapter adapter = new ImportProfileAdapter(getActivity(), ((ProfileCacheProvider) getActivity()).getProfileCache().getProfiles());
        // The adapter keeps the chosen row itself; its rows still need both listeners.
        adapter.setItemClickedListener((position, profile) -> { });
        adapter.setItemLongClickedListener((view, profile) -> { });
        profileListView.setAdapter(adapter);

        builder.setPositiveButton(getText(R.string.confirm), (dialog, which) -> {
            // An empty list skips the import, so confirming with no profiles only closes the
            // dialog; otherwise the adapter's selected position picks the profile.
            if (adapter.getCount() > 0) {
                ((ImportProfileListener) getActivity()).importProfile(adapter.getItem(adapter.getSelectedPosition()).getGroupId());
            }
        });
        builder.setNegativeButton(getText(R.string.cancel), null);
    }
}
