/*
 * Connects a ValidateSerialNumberFragment to its inflated views. The constructor fills
 * centerLayout, serialNumberInput and okButton from source. It forwards each text change of the
 * code input to onCodeInputTextChanged and each OK tap to onOkClicked. It keeps the input view,
 * its watcher and the button view so unbind can detach exactly those listeners and null the
 * fields. Unbind may run only once.
 */
package de.eq3.ble.android.ui.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.eq3.ble.android.R;

public class ValidateSerialNumberFragment_ViewBinding extends SetupFragment_ViewBinding {
  private ValidateSerialNumberFragment target;

  private View serialNumberInputView;
  private TextWatcher serialNumberInputTextWatcher;
  private View okButtonView;

  @UiThread
  public ValidateSerialNumberFragment_ViewBinding(final ValidateSerialNumberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'centerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.code_input, "field 'serialNumberInput' and method 'onCodeInputTextChanged'");
    target.serialNumberInput = Utils.castView(view, R.id.code_input, "field 'serialNumberInput'", EditText.class);
    serialNumberInputView = view;
    // Only onTextChanged forwards, passing the full current text; the before and after hooks do
    // nothing.
    serialNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeInputTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(serialNumberInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onOkClicked'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    okButtonView = view;
    // The debouncing listener drops rapid repeat taps, so onOkClicked is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ValidateSerialNumberFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerLayout = null;
    target.serialNumberInput = null;
    target.okButton = null;

    ((TextView) serialNumberInputView).removeTextChangedListener(serialNumberInputTextWatcher);
    // The watcher removed just above must be the same instance that was added, which is why the
    // constructor stored it in a field.
    serialNumberInputTextWatcher = null;
    serialNumberInputView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    // The parent's unbind runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
