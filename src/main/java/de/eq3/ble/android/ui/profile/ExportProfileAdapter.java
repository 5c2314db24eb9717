/*
 * List adapter that shows profiles by name for the export dialog's spinner. The constructor gives
 * the base class the collapsed-row layout, while getDropDownView builds open-list rows from a
 * separate dropped-down layout. In both cases an ExportProfileViewHolder sets its text to the
 * Profile's name.
 */
package de.eq3.ble.android.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.ListAdapter;
import de.eq3.ble.android.boilerplate.ViewHolder;
import de.eq3.ble.android.data.model.profile.Profile;

import java.util.List;

public class ExportProfileAdapter extends ListAdapter<Profile, ExportProfileAdapter.ExportProfileViewHolder> {

    public ExportProfileAdapter(Context context, List<Profile> profiles) {
        super(context, profiles, R.layout.rowlayout_profile_export_adapter);
    }

    @Override
    protected ExportProfileViewHolder newViewHolderInstance() {
        return new ExportProfileViewHolder();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropped-down layout is passed here, so rows in the open list can look different from
        // the collapsed selection.
        ExportProfileViewHolder holder = setupConvertView(convertView, parent, R.layout.rowlayout_profile_export_adapter_dropeddown);
        holder.bindData(position, getItem(position));
        return holder.getView();
    }

    public class ExportProfileViewHolder extends ViewHolder<Profile> {

        @BindView(R.id.profileName)
        TextView profileName;

        @Override
        public void bindData(int position, Profile data) {
            // Expects a non-null profile at every position of the list.
            profileName.setText(data.getName());
        }
    }
}
