/*
 * Collects a name and a room for the thermostat being set up and passes them to the wizard.
 * onCreateView inflates the layout, prefills the name and fills a spinner with the cached heating
 * groups. onOkClicked passes the name to the wizard with either the typed room label or the
 * selected group.
 */
package de.eq3.ble.android.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import java.util.List;

/**
 * Step where the new thermostat gets a name and a room: an existing room from the list, or a new
 * room when a name for it is typed.
 */
public class AssignDeviceFragment extends SetupFragment
{

    @BindView(R.id.deviceName)
    EditText deviceName;

    @BindView(R.id.existingRooms)
    Spinner existingRooms;

    @BindView(R.id.newRoomName)
    EditText newRoomName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflateRoot(R.layout.fragment_assign_device, inflater, container);
        // The name field starts with the wizard's device type name, which the user may overwrite.
        deviceName.setText(getWizard().getDeviceTypeName());
        // The groups come from the shared cache; an empty list hides the spinner below.
        List<HeatingGroup> heatingGroups = getCache().getHeatingGroups();
        existingRooms.setAdapter(new HeatingGroupAdapter(getActivity(), heatingGroups));
        // Without rooms only a new one can be named.
        if (heatingGroups.isEmpty())
        {
            existingRooms.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.okButton)
    public void onOkClicked()
    {
        // The device name is taken as typed, but the room label is trimmed, so a room name of only
        // spaces counts as empty and the selected room is used instead.
        String label = deviceName.getText().toString();
        String newRoomLabel = newRoomName.getText().toString().trim();
        // A typed room name wins over the selected room. The wizard fires CONTINUE itself.
        if (!newRoomLabel.isEmpty())
        {
            getWizard().addDeviceToRoom(label, newRoomLabel);
        } else if (existingRooms.getSelectedItem() != null)
        {
            // The selected item is cast to HeatingGroup, the type of the list handed to the
            // adapter in onCreateView. With no typed room and no selection, nothing is passed to
            // the wizard.
            getWizard().addDeviceToRoom(label, (HeatingGroup) existingRooms.getSelectedItem());
        }
    }
}
