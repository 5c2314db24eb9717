/*
 * Shows heating groups as rows built from rowlayout_room. Each row displays the group's label and,
 * when tapped, opens RoomControlActivity for that group.
 */
package de.eq3.ble.android.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.ListAdapter;
import de.eq3.ble.android.boilerplate.ViewHolder;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.ui.room.RoomControlActivity;

import java.util.List;

class RoomAdapter extends ListAdapter<HeatingGroup, RoomAdapter.Room> {

    public RoomAdapter(Context ctx, List<HeatingGroup> heatingGroups) {
        super(ctx, heatingGroups, R.layout.rowlayout_room);
    }

    @Override
    protected Room newViewHolderInstance() {
        return new Room();
    }

    /**
     * Holds the id of the group it last bound, which onRowClick passes on.
     */
    class Room  extends ViewHolder<HeatingGroup> {
        @BindView(R.id.label)
        TextView label;
        String groupId;

        @OnClick(R.id.row)
        void onRowClick(View v) {
            // The clicked view's context builds and starts the intent, so a click opens the group
            // from the latest bindData.
            Intent intent = RoomControlActivity.newIntent(v.getContext(), groupId);
            v.getContext().startActivity(intent);
        }

        @Override
        public void bindData(int position, HeatingGroup group) {
            // Stored before the label is set, so the tap target always matches the shown label.
            groupId = group.getId();

            label.setText(group.getLabel());
        }
    }
}
