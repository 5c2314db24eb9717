/*
 * Recolours platform picker and dialog widgets with app resources by reaching into their private
 * fields and view trees. Each method gives up quietly when the expected field or layout is not
 * found, leaving the widget as it was at that point. The DatePicker variant passes each inner
 * NumberPicker on to the NumberPicker variant.
 */
package de.eq3.base.android.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import de.eq3.base.android.R;

import java.lang.reflect.Field;

/**
 * Färbt Holo-Widgets (Picker und Dialoge) in den Farben der App ein.
 */
public class HoloColorizer {

	/**
	 * Färbt Number Picker, indem eine Trennlinie in Primärfarbe gesetzt wird.
	 *
	 * @param picker
	 */
	public static void colorize(NumberPicker picker) {
		Drawable divider = picker.getResources().getDrawable(R.drawable.primary_line);
		try {
			// Replaces the private drawable that NumberPicker uses for the lines around the
			// selected value.
			Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
			selectionDivider.setAccessible(true);
			selectionDivider.set(picker, divider);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}
	}

	/**
	 * Die Colorize-Methode für Datumspicker.
	 *
	 * @param datePicker
	 */
	public static void colorize(DatePicker datePicker) {
		try {
			// Assumes the spinners sit two LinearLayouts deep; a different widget type there
			// throws ClassCastException and stops colouring, possibly after some pickers are
			// already done.
			LinearLayout pickerContainer = (LinearLayout) datePicker.getChildAt(0);
			LinearLayout spinners = (LinearLayout) pickerContainer.getChildAt(0);
			for (int i = 0; i < spinners.getChildCount(); i++) {
				NumberPicker picker = (NumberPicker) spinners.getChildAt(i);
				colorize(picker);
			}
		} catch (ClassCastException e) {
			// Ändert sich die Hierarchie, wird nichts eingefärbt
		}
	}

	/**
	 * Versucht AlertDialoge so gut wie möglich zu bekleiden.
	 *
	 * @param alertDialog
	 */
	public static void colorize(AlertDialog alertDialog) {
		// One catch covers every step, so a failure while finding the title leaves the divider and
		// buttons unstyled too.
		try {
			Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
			mAlert.setAccessible(true);
			Object mAlertController = mAlert.get(alertDialog);

			// The title view is looked up on the controller's runtime class.
			Field mTitleView = mAlertController.getClass().getDeclaredField("mTitleView");

			mTitleView.setAccessible(true);
			Object dialogTitle = mTitleView.get(mAlertController);

			TextView dialogTitleView = (TextView) dialogTitle;

			dialogTitleView.setTextColor(alertDialog.getContext().getResources().getColor(R.color.primary));

			ViewGroup topPanel = (ViewGroup) dialogTitleView.getParent();
			ViewGroup contents = (ViewGroup) topPanel.getParent();

			// Takes the third child of the title's grandparent as the divider under the title.
			View titleDivider = contents.getChildAt(2);
			titleDivider.setBackgroundResource(R.drawable.primary_line);

            // Buttons the dialog does not have come back null and are skipped.
            Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btnNegative != null) {
                btnNegative.setBackgroundResource(R.drawable.secondary_background_touchable);
            }
            Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPositive != null) {
                btnPositive.setBackgroundResource(R.drawable.secondary_background_touchable);
            }
            Button btnNeutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (btnNeutral != null) {
                btnNeutral.setBackgroundResource(R.drawable.secondary_background_touchable);
            }

		} catch (Exception e) {
		}
	}
}
