/*
 * Keeps a day's heating periods ordered and free of overlaps when a new period is added. merge
 * works on the given list itself. It adds the new period, sorts by start and then end minutes, and
 * then runs mergeLeft and mergeRight. mergeLeft trims, splits or removes earlier periods that the
 * new one covers, and mergeRight trims or removes later ones. getMergedCopy does the same on
 * clones of the periods, and its ProfileDay form puts the result into a day copied without its
 * periods. Both merge steps find the new period with indexOf, so they depend on Period's equals.
 */
package de.eq3.ble.android.ui.profile;

import android.content.Context;

import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.data.model.profile.ProfileDay;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class ProfileValidator
{
  private final Context context;
  /**
   * Sorts null periods last and the others by start minutes, with ties broken by end minutes.
   */
  private final PeriodComparator comparator = new PeriodComparator();

  public ProfileValidator(Context context)
  {
    this.context = context;
  }

  public void sort(List<Period> periods)
  {
    Collections.sort(periods, comparator);
  }

  public void sort(ProfileDay profileDay)
  {
    sort(profileDay.getHeatingPeriods());
  }

  /**
   * This operation works on the data.
   */
  public List<Period> merge(List<Period> periods, Period newPeriod)
  {
    // The caller's list is changed and then returned.
    periods.add(newPeriod);
    sort(periods);

    mergeLeft(periods, newPeriod);

    mergeRight(periods, newPeriod);

    return periods;
  }

  public List<Period> getMergedCopy(List<Period> periods, Period newPeriod)
  {
    LinkedList<Period> clonedPeriods = new LinkedList<>();
    try
    {
      for (Period p: periods) {
        clonedPeriods.add((Period) p.clone());
      }
      // The new period is added only if no equal period is already in the copy.
      if (!clonedPeriods.contains(newPeriod))
        clonedPeriods.add(newPeriod);
    }
    catch (CloneNotSupportedException e)
    {
      return clonedPeriods;
    }

    this.sort(clonedPeriods);

    this.mergeLeft(clonedPeriods, newPeriod);

    this.mergeRight(clonedPeriods, newPeriod);

    for(Period p : clonedPeriods) {
      Timber.tag("").i(p.toString());
    }

    return clonedPeriods;
  }

  /**
   * This operation returns a copy of the provided profile that has been merged with
   * the newly added period.
   */
  public ProfileDay getMergedCopy(ProfileDay sourceProfileDay, Period newPeriod)
  {
    List<Period> mergedPeriods = getMergedCopy(sourceProfileDay.getHeatingPeriods(), newPeriod);

    // The copied day gets the merged list in place of its original periods.
    ProfileDay mergedDay = sourceProfileDay.createCloneWithoutHeatingPeriods();
    mergedDay.setHeatingPeriods(mergedPeriods);

    return mergedDay;
  }


  private void mergeLeft(List<Period> periods, Period newPeriod)
  {
    int index = periods.indexOf(newPeriod);
    int startMinutes = newPeriod.getStarttimeAsMinutesOfDay();

    for (int i = index - 1; i >= 0; i--)
    {
      Period oldPeriod = periods.get(i);

      // This branch handles a new period that lies strictly inside an older one. For example, an
      // old period of 360–1320 with a new period of 480–600 leaves the old one as 360–480. A new
      // period of 600–1320 with the old temperature is inserted right after the new one.
      if (startMinutes > oldPeriod.getStarttimeAsMinutesOfDay() &&
           newPeriod.getEndtimeAsMinutesOfDay() < oldPeriod.getEndtimeAsMinutesOfDay())
      {
        // split the old period because
        // the new period is entirely contained in the old period
        String oldEndtime = oldPeriod.getEndtime();
        oldPeriod.setEndtime(newPeriod.getStarttime());

        Period newEndPeriod = new Period();
        newEndPeriod.setTemperature(oldPeriod.getTemperature());
        newEndPeriod.setStarttime(newPeriod.getEndtime());
        newEndPeriod.setEndtime(oldEndtime);

        periods.add(index + 1, newEndPeriod);
      }
      else if (startMinutes > oldPeriod.getStarttimeAsMinutesOfDay())
      {
        if (startMinutes < oldPeriod.getEndtimeAsMinutesOfDay()) // this excludes equal
        {
          // cutting end
          oldPeriod.setEndtime(newPeriod.getStarttime());
        }
        // else there is no need to process further because otherwise periods would overlap
        break;
      }
      else // cut entire period
      {
        // Reached when the old period starts no earlier than the new one, which after sorting
        // means the same start.
        periods.remove(i);
        index = periods.indexOf(newPeriod); // recompute because the removal shifts the index
      }
    }
  }

  private void mergeRight(List<Period> periods, Period newPeriod)
  {
    int index = periods.indexOf(newPeriod);
    int endMinutes = newPeriod.getEndtimeAsMinutesOfDay();

    for (int i = index + 1; i < periods.size(); i++)
    {
      Period oldPeriod = periods.get(i);

      // For example, a new end of 600 against an old period of 540–720 moves the old start to 600.
      // Old periods ending at or before 600 fall to the else branch and are removed.
      if (endMinutes < oldPeriod.getEndtimeAsMinutesOfDay())
      {
        if (endMinutes > oldPeriod.getStarttimeAsMinutesOfDay()) // this excludes equal
        {
          // cutting start
          oldPeriod.setStarttime(newPeriod.getEndtime());
        }
        // else there is no need to process further because otherwise periods would overlap
        break;
      }
      else // cut entire period
      {
        periods.remove(i);
        // Stepping back keeps the element that moved into slot i from being skipped.
        i--;
      }
    }
  }

  private class PeriodComparator implements Comparator<Period>
  {
    @Override
    public int compare(Period period1, Period period2)
    {
      if(period1 == null || period2 == null) {
        return evaluateNull(period1, period2);
      }

      // For example, a start of 360 against one of 480 gives -120, so the earlier start sorts
      // first.
      int difference = period1.getStarttimeAsMinutesOfDay() - period2.getStarttimeAsMinutesOfDay();
      if (difference == 0)
      {
        difference = period1.getEndtimeAsMinutesOfDay() - period2.getEndtimeAsMinutesOfDay();
      }

      return difference;
    }

    private int evaluateNull(Period p1, Period p2)
    {
      int comp = 0;
      if(p1 == null && p2 == null) {
        comp = 0;
      } else if (p1 == null) {
        // A null period compares as greater than any other period, so it sorts to the end.
        comp = 1;
      } else {
        comp = -1;
      }
      return comp;
    }
  }

  public class InvalidProfileException extends Exception
  {
    public InvalidProfileException(int messageResId){
      // The message is read from the validator's context when the exception is created. Being an
      // inner class, it can only be created through a ProfileValidator instance.
      super(context.getString(messageResId));
    }
  }
}
