/*
 * Checks how ProfileValidator fits a new heating period into a day's periods. getMergedCopy
 * returns the merged result, while merge changes the list it is given. In both cases the new
 * period wins where it overlaps, and the periods it covers are cut or dropped.
 */
package de.eq3.ble.android.ui.profile;

import de.eq3.ble.android.data.model.profile.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileValidatorTest {

    /**
     * Builds a Period from a start, an end and a temperature; the assertions compare lists of
     * these element by element with Period.equals.
     */
    private static Period period(String start, String end, double temperature) {
        Period period = new Period();
        period.setStarttime(start);
        period.setEndtime(end);
        period.setTemperature(temperature);
        return period;
    }

    private final ProfileValidator validator = new ProfileValidator(RuntimeEnvironment.getApplication());

    @Test
    public void newPeriodInsideAnotherSplitsIt() {
        // 08:00–10:00 lies inside 06:00–22:00, so the old period is cut into 06:00–08:00 and
        // 10:00–22:00 around it, both keeping 20 degrees.
        List<Period> merged = validator.getMergedCopy(Arrays.asList(period("06:00", "22:00", 20)), period("08:00", "10:00", 23));
        assertEquals(Arrays.asList(period("06:00", "08:00", 20), period("08:00", "10:00", 23), period("10:00", "22:00", 20)), merged);
    }

    @Test
    public void overlappedNeighboursAreCutAndCoveredOnesRemoved() {
        // Arrays.asList alone is fixed in size, but merge here removes one period and inserts
        // another, so a resizable ArrayList copy is passed.
        List<Period> periods = new ArrayList<>(Arrays.asList(period("06:00", "09:00", 20), period("10:00", "11:00", 21), period("12:00", "18:00", 22)));
        validator.merge(periods, period("08:00", "13:00", 18));
        // 08:00–13:00 cuts 06:00–09:00 to end at 08:00, drops 10:00–11:00 entirely and moves the
        // start of 12:00–18:00 to 13:00.
        assertEquals(Arrays.asList(period("06:00", "08:00", 20), period("08:00", "13:00", 18), period("13:00", "18:00", 22)), periods);
    }
}
