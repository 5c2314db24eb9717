/*
 * Step where the user types the four-character code the device reported. The OK button stays
 * disabled until the text equals the host's expected code, and tapping it asks the host to bond.
 * On creation the field is cleared and focused, and the soft keyboard is shown once the view is
 * ready.
 */
package de.eq3.ble.android.ui.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.BouncyRelativeLayout;

public class ValidateSerialNumberFragment extends SetupFragment
{

    // button for confirmation
    @BindView(R.id.okButton)
    Button okButton;

    // input field
    @BindView(R.id.code_input)
    EditText serialNumberInput;

    // container, used in bouncyLayout
    @BindView(R.id.center_layout)
    LinearLayout centerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflateRoot(R.layout.fragment_validate_serial_number, inflater, container);
        // The instruction text moves up and the input block moves down by the bounce pull.
        bouncyLayout.setOnBounceChangeListener(new BouncyRelativeLayout.BounceChangeListener()
        {
            @Override
            public void onBounceYChanged(int pullY)
            {
                instructionText.setTranslationY(-pullY);
                centerLayout.setTranslationY(pullY);
            }
        });
        // Starts disabled and empty, so only a full, matching entry can enable OK.
        okButton.setEnabled(false);
        serialNumberInput.setText("");
        serialNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View editText, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // Posting defers showing the keyboard until the view is attached; the fragment
                    // may have been detached by then, hence the activity check.
                    serialNumberInput.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // popup-keyboard
                            if (getActivity() != null)
                            {
                                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE
                                );
                                mgr.showSoftInput(serialNumberInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            }
        });
        // Taking focus triggers the listener above, which opens the keyboard.
        serialNumberInput.requestFocus();
        return view;

    }

    /**
     * Every edit re-checks the code. With expected code 1234: "12" stays black with OK disabled,
     * "1234" enables OK, and "1235" turns the text to the error color, shows the wrong-code toast
     * and keeps OK disabled. A fifth character resets it to black and disabled. With no expected
     * code set, no four-character entry matches.
     */
    @OnTextChanged(R.id.code_input)
    public void onCodeInputTextChanged(CharSequence text)
    {
        final int codeLength = 4;
        int textColor = android.R.color.black;
        boolean acceptedCode = false;
        // only try to continue if code complete and correct
        if (text.length() == codeLength)
        {
            if (text.toString().equals(getWizard().getExpectedCode()))
            {
                acceptedCode = true;
            } else
            {
                textColor = R.color.error;
                Toast.makeText(getActivity(), getResources().getString(R.string.hint_wrong_code), Toast.LENGTH_SHORT).show();
            }
        }
        // reflect state in color of text and accept button
        serialNumberInput.setTextColor(getActivity().getResources().getColor(textColor));
        okButton.setEnabled(acceptedCode);
    }

    @OnClick(R.id.okButton)
    public void onOkClicked()
    {
        // Bonding and the next wizard event are left to the host.
        getWizard().acceptedCodeEntered();
    }


}
