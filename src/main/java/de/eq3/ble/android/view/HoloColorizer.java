/*
 * Restyles stock Android widgets with the app's primary colour and line drawables by reaching into
 * framework internals through reflection and fixed child positions. The NumberPicker overload
 * swaps the selection divider drawable, and the DatePicker overload walks the picker's nested
 * layouts and passes each child picker to it. The AlertDialog overload recolours the title, the
 * divider and the button backgrounds. Lookup and cast failures are caught and ignored, leaving the
 * remaining parts unstyled.
 */
package de.eq3.ble.android.view;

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

import de.eq3.ble.android.R;

import java.lang.reflect.Field;

/**
 * The Class HoloColorizer.
 */
public class HoloColorizer {

	/**
	 * Colorize.
	 *
	 * @param picker the picker
	 */
	public static void colorize(final NumberPicker picker) {
		final Drawable dividerDrawable = picker.getResources().getDrawable(R.drawable.primary_line);
		
		try {
			// If the platform's NumberPicker has no field of this name, the exception is swallowed
			// and the default divider stays.
			final Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
			dividerField.setAccessible(true);
			dividerField.set(picker, dividerDrawable);
		} catch (final NoSuchFieldException | IllegalAccessException e1) {
			
		}
	}
	
	/**
	 * Colorize.
	 *
	 * @param picker the picker
	 */
	public static void colorize(final DatePicker picker) {
		try {
			// Expects two nested LinearLayouts whose children are all NumberPickers; any other
			// child type throws ClassCastException and stops the loop, though earlier pickers stay
			// coloured.
			final LinearLayout rootView = (LinearLayout) picker.getChildAt(0);
			final LinearLayout containerView = (LinearLayout) rootView.getChildAt(0);

			for (int i = 0; i < containerView.getChildCount(); i++) {
				final NumberPicker child = (NumberPicker) containerView.getChildAt(i);
				colorize(child);
			}
		} catch(final ClassCastException e) {
			
		}
	}
	
	public static void colorize(final AlertDialog dialog) {
		try {
			final Field alertControllerField = AlertDialog.class.getDeclaredField("mAlert");
			alertControllerField.setAccessible(true);
			
			final Object alertController = alertControllerField.get(dialog);
			
			// The title field is looked up on the controller's runtime class, not on AlertDialog.
			final Field titleViewField = alertController.getClass().getDeclaredField("mTitleView");
			titleViewField.setAccessible(true);
			
			final TextView titleView = (TextView) titleViewField.get(alertController);
			
			titleView.setTextColor(dialog.getContext().getResources().getColor(R.color.primary));
			
			// The divider is taken as the third child of the title view's grandparent, so it
			// depends on the dialog layout's order.
			final View dividerView = ((ViewGroup) ((ViewGroup) titleView.getParent()).getParent()).getChildAt(2);
			dividerView.setBackgroundResource(R.drawable.primary_line);
			
			// getButton returns null for buttons the dialog lacks, hence each null check.
			final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if(negativeButton != null) {
				negativeButton.setBackgroundResource(R.drawable.secondary_background_touchable);
			}
			
			final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if(positiveButton != null) {
				positiveButton.setBackgroundResource(R.drawable.secondary_background_touchable);
			}
			
			final Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			if(neutralButton != null) {
				neutralButton.setBackgroundResource(R.drawable.secondary_background_touchable);
			}
		} catch(final Exception e) {

		}
	}
}
