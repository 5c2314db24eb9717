/*
 * Adapter that lists profiles as single-choice radio rows for the import dialog and remembers
 * which row is selected. All holders share selectedPosition: a row's radio is checked when its
 * position matches, a click updates it and invalidates the list so every row redraws, and setData
 * carries the selection over to new data. Click and long-click events go to listeners that the
 * dialog installs; both must be set before any row is tapped.
 */
package de.eq3.ble.android.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.ListAdapter;
import de.eq3.ble.android.boilerplate.ViewHolder;
import de.eq3.ble.android.data.model.profile.Profile;

import java.util.List;

import timber.log.Timber;

public class ImportProfileAdapter extends ListAdapter<Profile, ImportProfileAdapter.ImportProfileViewHolder> {

    private ImportProfileListener importProfileListener;
    private ItemClickedListener itemClickedListener;
    private ItemLongClickedListener itemLongClickedListener;

    /**
     * Index of the chosen row; it starts at the first row, and the dialog's import button reads it
     * to pick the profile.
     */
    private int selectedPosition = 0;

    ImportProfileAdapter(Context context, List<Profile> profiles) {
        super(context, profiles, R.layout.rowlayout_profile_import_adapter);
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The chosen profile stays chosen when other rows go; when it is gone, the first row is chosen.
     */
    @Override
    public void setData(List<Profile> profiles) {
        // Runs before super.setData, while getItem still reads the old list. Example: with [A, B,
        // C] and B chosen (index 1), new data [B, C] gives indexOf(B) = 0, so B stays chosen; new
        // data [C] gives -1, which is clamped to 0. An out-of-range old index counts as no
        // selection, and indexOf matches through Profile.equals.
        Profile selected = selectedPosition < getCount() ? getItem(selectedPosition) : null;
        selectedPosition = Math.max(0, profiles.indexOf(selected));
        super.setData(profiles);
    }

    @Override
    protected ImportProfileViewHolder newViewHolderInstance() {
        return new ImportProfileViewHolder();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same row layout as the closed view.
        ImportProfileViewHolder holder = setupConvertView(convertView, parent, R.layout.rowlayout_profile_import_adapter);
        holder.bindData(position, getItem(position));
        return holder.getView();
    }

    void setImportProfileListener(ImportProfileListener importProfileListener) {
        this.importProfileListener = importProfileListener;
    }

    void setItemClickedListener(ItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    void setItemLongClickedListener(ItemLongClickedListener itemLongClickedListener) {
        this.itemLongClickedListener = itemLongClickedListener;
    }

    public interface ItemClickedListener {
        void onItemClicked(int position, Profile profile);
    }

    public interface ItemLongClickedListener {
        void onItemLongClicked(View view, Profile profile);
    }

    public class ImportProfileViewHolder extends ViewHolder<Profile> {

        private final String TAG = ImportProfileViewHolder.class.getSimpleName();

        @BindView(R.id.profileName)
        RadioButton profileName;

        @BindView(R.id.rowlayout_profile_import_adapter_layout)
        ViewGroup rowLayout;

        @Override
        public void bindData(final int position, final Profile data) {
            profileName.setText(data.getName());
            profileName.setChecked(position == selectedPosition);
            // The position is also stored as the view's tag, and the click handler reads it back
            // from there.
            profileName.setTag(position);

            // Listeners are replaced on every bind, so a reused row reports the profile it
            // currently shows.
            profileName.setOnClickListener(view -> {
                Timber.tag(TAG).i("onClick");
                selectedPosition = (int) profileName.getTag();
                // Invalidation makes every row rebind, which unchecks the radio of the previously
                // selected row.
                notifyDataSetInvalidated();
                // itemClickedListener must already be set; without it, a click throws
                // NullPointerException.
                itemClickedListener.onItemClicked(position, data);
            });

            profileName.setOnLongClickListener(view -> {
                Timber.tag(TAG).i("onLongClick");
                itemLongClickedListener.onItemLongClicked(view, data);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }
}
