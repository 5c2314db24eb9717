/*
 * Final wizard step: shows the stock title, text and image at index 2 and fires CONTINUE when OK
 * is tapped.
 */
package de.eq3.ble.android.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.BouncyRelativeLayout;

public class PairingFinishedFragment extends SetupFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflateRoot(R.layout.fragment_setup_one_button_step, inflater, container);
        // Index 2 of the stock arrays; setStockTextAndImage would clamp a larger index to the last
        // entry.
        super.setStockTextAndImage(2);
        // make image move up when text below anchor is pulled by bounce animation
        bouncyLayout.setOnBounceChangeListener(new BouncyRelativeLayout.BounceChangeListener()
        {
            @Override
            public void onBounceYChanged(int pullY)
            {
                // The image moves by minus the pull while both texts move by plus the pull, so
                // they separate symmetrically.
                instructionImage.setTranslationY(-pullY);
                instructionText.setTranslationY(pullY);
                titleText.setTranslationY(pullY);

            }
        });
        return view;

    }


    @OnClick(R.id.okButton)
    public void onOkClicked()
    {
        // Hands CONTINUE to the host activity's state machine.
        getWizard().fire(Event.CONTINUE);
    }
}
