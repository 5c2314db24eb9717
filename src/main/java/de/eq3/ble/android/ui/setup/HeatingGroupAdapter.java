/*
 * Lists heating groups by their label. One row layout is used for the selected view and another
 * for drop-down entries, and the same view holder fills both.
 */
package de.eq3.ble.android.ui.setup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.ListAdapter;
import de.eq3.ble.android.boilerplate.ViewHolder;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import java.util.List;

public class HeatingGroupAdapter extends ListAdapter<HeatingGroup, HeatingGroupAdapter.HeatingGroupViewHolder>
{
    public HeatingGroupAdapter(Context context, List<HeatingGroup> data)
    {
        super(context, data, R.layout.rowlayout_heating_group_adapter);
    }

    @Override
    protected HeatingGroupViewHolder newViewHolderInstance()
    {
        return new HeatingGroupViewHolder();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // The drop-down row uses its own layout; setupConvertView supplies the holder for it, then
        // the group at this position is bound and the holder's view returned.
        HeatingGroupViewHolder holder = setupConvertView(convertView, parent, R.layout.rowlayout_heating_group_adapter_dropeddown);
        holder.bindData(position, getItem(position));
        return holder.getView();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter; each row shows only the
     * group label.
     */
    public class HeatingGroupViewHolder extends ViewHolder<HeatingGroup>
    {
        @BindView(R.id.groupName)
        TextView groupName;

        @Override
        public void bindData(int position, HeatingGroup group)
        {
            groupName.setText(group.getLabel());
        }
    }
}
