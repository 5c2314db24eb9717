/*
 * Base class for the wizard step fragments. It holds the optional views common to step layouts and
 * fills the title, text and image from the host's stock arrays, looked up by one index.
 */
package de.eq3.ble.android.ui.setup;

import android.content.res.TypedArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.BaseFragment;
import de.eq3.ble.android.view.BouncyRelativeLayout;

public class SetupFragment extends BaseFragment
{


    @BindView(R.id.bouncyLayout)
    @Nullable
    BouncyRelativeLayout bouncyLayout;
    @BindView(R.id.instructionImage)
    @Nullable
    ImageView instructionImage;
    @BindView(R.id.instructionTitle)
    @Nullable
    TextView titleText;
    @BindView(R.id.instructionText)
    @Nullable
    TextView instructionText;

    protected ISetupWizard getWizard()
    {
        // The host activity must implement ISetupWizard, or this cast fails.
        return (ISetupWizard) getActivity();
    }


    protected void setStockTextAndImageByID(int stockTextIndex)
    {
        // The argument is an integer resource id whose value is used as the stock index.
        int index = getResources().getInteger(stockTextIndex);
        setStockTextAndImage(index);
    }

    protected void setStockTextAndImage(int index)
    {
        String[] titles = getWizard().getWizardTitles();
        String[] texts = getWizard().getWizardTexts();
        TypedArray images = getWizard().getWizardImages();
        // Only the upper end is clamped: index 7 with five titles becomes 4. The texts and images
        // must have at least as many entries as the titles, and the layout must contain all three
        // views.
        if (index >= titles.length)
        {
            index = titles.length - 1;
        }
        titleText.setText(titles[index]);
        instructionText.setText(texts[index]);
        instructionImage.setImageDrawable(images.getDrawable(index));

    }
}
