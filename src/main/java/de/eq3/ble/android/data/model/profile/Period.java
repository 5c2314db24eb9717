/*
 * A heating period within a day: a start time, an end time and a temperature. The times are stored
 * both as "HH:mm" strings and as minutes since midnight. The string setters parse into the minute
 * fields and the minute setters format back into the strings, so either form can build a period.
 * Equality and hashing use the minute values and the temperature, and the Parcelable support
 * writes all five fields in a fixed order that the Parcel constructor reads back.
 */
package de.eq3.ble.android.data.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import de.eq3.cbcs.platform.api.dto.model.profiles.IPeriod;

import timber.log.Timber;

public class Period implements IPeriod, Parcelable, Cloneable {

    // ========================================================== Fields
    private String starttime = "";
    private String endtime = "";

    private double temperature = 0.0;

    /**
     * Minutes since midnight, kept in step with starttime and endtime by the setters; for example,
     * "06:30" gives 390.
     */
    private int startTimeMinutes;
    private int endTimeMinutes;

    // ========================================================== Inherited

    @Override
    public String getStarttime() {
        return starttime;
    }

    @Override
    public void setStarttime(String starttime) {
        this.starttime = starttime;
        // A limit of 2 splits only at the first colon; a string without a colon still replaces
        // starttime but leaves startTimeMinutes at its old value.
        String[] split = starttime.split(":", 2);
        if (split.length == 2) {
            try {
                // Hours and minutes are not range-checked, so "24:00" yields 1440 and "7:5" yields
                // 425.
                startTimeMinutes = Integer.parseInt(split[0]) * 60;
                startTimeMinutes += Integer.parseInt(split[1]);
            } catch (NumberFormatException e) {
                Timber.tag("SwitchPoint").w(e, "Error parsing starttime.");
                // A non-numeric hour or minute falls back to 0, that is, midnight.
                startTimeMinutes = 0;
            }
        }
    }

    @Override
    public String getEndtime() {
        return endtime;
    }

    @Override
    public void setEndtime(String endtime) {
        this.endtime = endtime;
        String[] split = endtime.split(":", 2);
        if (split.length == 2) {
            try {
                endTimeMinutes = Integer.parseInt(split[0]) * 60;
                endTimeMinutes += Integer.parseInt(split[1]);
            } catch (NumberFormatException e) {
                Timber.tag("SwitchPoint").w(e, "Error parsing endtime.");
                endTimeMinutes = 0;
            }
        }
    }

    @Override
    public double getTemperature() {
        return temperature;
    }

    @Override
    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getEndtimeAsMinutesOfDay() {
        return endTimeMinutes;
    }

    public void setEndtimeAsMinuteOfDay(int endTimeMinutes) {
        this.endTimeMinutes = endTimeMinutes;
        // Formats the hours and minutes with two digits each; for example, 1020 becomes "17:00".
        this.endtime = String.format("%02d:%02d", endTimeMinutes/60, endTimeMinutes % 60);
    }

    public int getStarttimeAsMinutesOfDay() {
        return startTimeMinutes;
    }

    public void setStarttimeAsMinutesOfDay(int startTimeMinutes) {
        this.startTimeMinutes = startTimeMinutes;
        this.starttime = String.format("%02d:%02d", startTimeMinutes/60, startTimeMinutes % 60);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new instance through the setters instead of super.clone, so the minute fields
        // are parsed again from the copied strings.
        Period clone = new Period();
        clone.setEndtime(this.getEndtime());
        clone.setStarttime(this.getStarttime());
        clone.setTemperature(this.getTemperature());
        return clone;
    }



    // ========================================================== Constructors
    public Period() {}

    // ========================================================== Parcelable Interface
    public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
        @Override
        public Period createFromParcel( Parcel in ) {
            return new Period(in);
        }

        @Override
        public Period[] newArray( int size ) {
            return new Period[ size ];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other corrupts the
     * restored fields.
     */
    private Period(Parcel in) {
        starttime = in.readString();
        endtime = in.readString();
        temperature = in.readDouble();
        startTimeMinutes = in.readInt();
        endTimeMinutes = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( starttime );
        dest.writeString( endtime );
        dest.writeDouble( temperature );
        dest.writeInt(startTimeMinutes);
        dest.writeInt(endTimeMinutes);
    }

    /**
     * Periods are equal when start, end and temperature are.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Period)) {
            return false;
        }
        Period other = (Period) o;
        return startTimeMinutes == other.startTimeMinutes && endTimeMinutes == other.endTimeMinutes && temperature == other.temperature;
    }

    @Override
    public int hashCode() {
        // The temperature is doubled and truncated, so 21.5 contributes 43; for start 360, end 480
        // and 21.5 the hash is 360*961 + 480*31 + 43 = 360883.
        return startTimeMinutes * 31 * 31 + endTimeMinutes * 31 + (int) (temperature * 2);
    }

    @Override
    public String toString() {
        return "Period( "+starttime+ " - "+endtime +" : "+ String.format( "%.2f", temperature );

    }
}
