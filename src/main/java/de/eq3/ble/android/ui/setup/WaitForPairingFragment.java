/*
 * Shows the pairing wait screen and animates its bouncy layout: each bounce offset moves the
 * instruction image up and the progress indicator and title down.
 */
package de.eq3.ble.android.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.BouncyRelativeLayout;

public class WaitForPairingFragment extends SetupFragment {

    @BindView(R.id.progressIndicator)
    ViewGroup progressIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateRoot(R.layout.fragment_communication_process, inflater, container);
        super.setStockTextAndImage(1);
        // Opposite signs spread the parts apart, e.g. yPosition 12 shifts the image by -12 and the
        // indicator and title by +12.
        bouncyLayout.setOnBounceChangeListener(new BouncyRelativeLayout.BounceChangeListener() {
            @Override
            public void onBounceYChanged(int yPosition) {
                instructionImage.setTranslationY(-yPosition);
                progressIndicator.setTranslationY(yPosition);
                titleText.setTranslationY(yPosition);
            }
        });
        return view;
    }
}
