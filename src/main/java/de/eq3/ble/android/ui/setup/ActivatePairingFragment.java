/*
 * First wizard step: fills the shared one-button layout with the stock texts and image for step 0,
 * and reports CONTINUE to the wizard when OK is tapped.
 */
package de.eq3.ble.android.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import de.eq3.ble.android.R;

/**
 * First step: tells the user to put the thermostat into pairing mode.
 */
public class ActivatePairingFragment extends SetupFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflateRoot(R.layout.fragment_setup_one_button_step, inflater, container);
        // Uses index 0 of the stock title, text and image arrays.
        super.setStockTextAndImage(0);
        return view;
    }

    @OnClick(R.id.okButton)
    public void onOkClicked()
    {
        // The fragment only reports the event; which step follows is chosen by the wizard.
        getWizard().fire(Event.CONTINUE);
    }
}
