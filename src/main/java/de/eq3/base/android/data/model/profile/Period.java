/*
 * Holds one heating period of a day profile: a start and end time and a temperature, passed around
 * between Android components as a Parcelable. Each time is kept twice, as the "HH:MM" string of
 * the interface and as minutes since midnight. Each setter updates both forms: the string setters
 * parse into minutes, and the minute setters format back into a string.
 */
package de.eq3.base.android.data.model.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import de.eq3.cbcs.platform.api.dto.model.profiles.IPeriod;

@SuppressWarnings("serial")
public class Period implements IPeriod, Parcelable, Cloneable {

	private String starttime = "";
	private String endtime = "";
	private double temperature = 0.0d;

	/**
	 * Minutes since midnight that mirror starttime; read only through getStarttimeAsMinutesOfDay.
	 */
	private int startTimeMinutes;
	private int endTimeMinutes;

	public Period() {

	}

	@Override
	public String getStarttime() {
		return starttime;
	}

	@Override
	public void setStarttime(final String starttime) {
		this.starttime = starttime;
		// With limit 2, "07:30" splits into "07" and "30", giving 7*60+30 = 450. Input without a
		// colon stores the string but leaves the minutes unchanged.
		String[] times = starttime.split(":", 2);
		if(times.length == 2){
			try {
				this.startTimeMinutes  = Integer.parseInt(times[0]) * 60;
				this.startTimeMinutes += Integer.parseInt(times[1]);
			} catch (NumberFormatException nfe){
				Log.w("SwitchPoint", "Error parsing starttime.", nfe);
				// If either part is not a number, the minutes become 0, even after the hours were
				// already added.
				this.startTimeMinutes = 0;
			}
		}
	}

	@Override
	public String getEndtime() {
		return endtime;
	}

	@Override
	public void setEndtime(final String endtime) {
		this.endtime = endtime;
		String[] times = endtime.split(":", 2);
		if(times.length == 2){
			try {
				this.endTimeMinutes  = Integer.parseInt(times[0]) * 60;
				this.endTimeMinutes += Integer.parseInt(times[1]);
			} catch (NumberFormatException nfe){
				Log.w("SwitchPoint", "Error parsing endtime.", nfe);
				this.endTimeMinutes = 0;
			}
		}
	}

	@Override
	public double getTemperature() {
		return temperature;
	}

	@Override
	public void setTemperature(final double temperature) {
		this.temperature = temperature;
	}


	public int getEndtimeAsMinutesOfDay() {
		return this.endTimeMinutes;
	}

	public void setEndtimeAsMinuteOfDay(int minutesOfDay) {
		this.endTimeMinutes = minutesOfDay;
		// Example: 1350 gives 1350/60 = 22 and 1350%60 = 30, so the string is "22:30".
		this.endtime = String.format("%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
	}

	public int getStarttimeAsMinutesOfDay() {
		return this.startTimeMinutes;
	}

	public void setStarttimeAsMinutesOfDay(int minutesOfDay) {
		this.startTimeMinutes = minutesOfDay;
		this.starttime = String.format("%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The copy is rebuilt through the string setters, so its minute fields are parsed again
		// from the strings, not copied.
		Period periodClone = new Period();
		periodClone.setEndtime(this.getEndtime());
		periodClone.setStarttime(this.getStarttime());
		periodClone.setTemperature(this.getTemperature());
		return periodClone;
	}


	// Parcelable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in Period(Parcel), or fields come back
		// swapped.
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeDouble(temperature);
		dest.writeInt(startTimeMinutes);
		dest.writeInt(endTimeMinutes);
	}

	private Period(Parcel in) {
		starttime = in.readString();
		endtime = in.readString();
		temperature = in.readDouble();
		startTimeMinutes = in.readInt();
		endTimeMinutes = in.readInt();
	}

	public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
		public Period createFromParcel(Parcel in) {
			return new Period(in);
		}

		public Period[] newArray(int size) {
			return new Period[size];
		}
	};


	@Override
	public String toString() {
		return "Period( " + starttime + " - " + endtime + " : " + String.format("%.2f", temperature);
	}

}
