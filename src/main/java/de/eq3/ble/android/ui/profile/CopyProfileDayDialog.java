/*
 * Builds a multiple-choice grid of short day names in DayOfWeek order and, on confirm, passes the
 * checked days to the host's copyCurrentDay; a host that is not a ProfileEditActivity makes the
 * cast at setup throw.
 */
package de.eq3.ble.android.ui.profile;

import android.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.boilerplate.AlertDialogFragment;
import de.eq3.ble.android.util.ResourceUtil;
import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the current day of ProfileEditActivity to the weekdays checked in the grid.
 */
public class CopyProfileDayDialog extends AlertDialogFragment {

    @BindView(R.id.weekdayList)
    GridView weekdayList;

    @Override
    protected void setupDialog(AlertDialog.Builder builder) {
        // Captured by the confirm lambda, so the copy goes to the activity present at setup.
        final ProfileEditActivity activity = (ProfileEditActivity) getActivity();
        builder.setView(inflate(R.layout.dialog_copy_profile_day));
        builder.setTitle(getString(R.string.profile_copy_day_to, ResourceUtil.getResourceOfDayOfWeek(activity, activity.getCurrentDayOfWeek())));

        List<String> dayNames = new ArrayList<>();
        for (DayOfWeek day : DayOfWeek.values()) {
            dayNames.add(ResourceUtil.getResourceOfShortDayOfWeek(activity, day));
        }
        // Rows follow DayOfWeek.values(), which lets the confirm handler map a checked position
        // straight to day.ordinal().
        weekdayList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, dayNames));

        builder.setPositiveButton(getText(R.string.confirm), (dialog, which) -> {
            List<DayOfWeek> days = new ArrayList<>();
            // get returns false for rows never toggled, so only checked rows count.
            SparseBooleanArray checked = weekdayList.getCheckedItemPositions();
            for (DayOfWeek day : DayOfWeek.values()) {
                if (checked.get(day.ordinal())) {
                    days.add(day);
                }
            }
            // The list may include the current day, or be empty when nothing was checked.
            activity.copyCurrentDay(days);
        });
        builder.setNegativeButton(getText(R.string.cancel), null);
    }
}
