/*
 * Holds one day of a heating profile: the weekday, a base temperature and the list of Period
 * entries. It travels as a Parcelable, writing the periods with their own CREATOR and the weekday
 * as an enum ordinal. createCloneWithoutHeatingPeriods copies the day's settings with an empty
 * period list.
 */
package de.eq3.base.android.data.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;
import de.eq3.cbcs.platform.api.dto.model.profiles.IProfileDay;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class ProfileDay implements IProfileDay<Period>, Parcelable {

	/**
	 * Starts as an empty list, which the parcel constructor fills in place. setHeatingPeriods
	 * stores the given list itself, and the getter returns it live.
	 */
	private List<Period> periods = new ArrayList<Period>(0);
	private DayOfWeek dayOfWeek;
	private double baseTemperature;

	public ProfileDay() {

	}

	@Override
	public List<Period> getHeatingPeriods() {
		return periods;
	}

	@Override
	public void setHeatingPeriods(final List<Period> heatingPeriods) {
		this.periods = heatingPeriods;
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(final DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	@Override
	public double getBaseTemperature() {
		return baseTemperature;
	}

	@Override
	public void setBaseTemperature(final double baseTemperature) {
		this.baseTemperature = baseTemperature;
	}

	// Parcellable methods

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.periods);
		// A null weekday is written as -1. Reading maps the ordinal back through values(), so both
		// sides need the same enum constant order.
		dest.writeInt(this.dayOfWeek == null ? -1 : this.dayOfWeek.ordinal());
		dest.writeDouble(this.baseTemperature);
	}

	private ProfileDay(Parcel in) {
		this();
		in.readTypedList(this.periods, Period.CREATOR);
		int tmpDayOfWeek = in.readInt();
		this.dayOfWeek = tmpDayOfWeek == -1 ? null : DayOfWeek.values()[tmpDayOfWeek];
		this.baseTemperature = in.readDouble();
	}

	public static final Parcelable.Creator<ProfileDay> CREATOR = new Parcelable.Creator<ProfileDay>() {
		public ProfileDay createFromParcel(Parcel source) {
			return new ProfileDay(source);
		}

		public ProfileDay[] newArray(int size) {
			return new ProfileDay[size];
		}
	};


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ProfileDay(");
		sb.append(String.valueOf(this.dayOfWeek));
		sb.append(", {");
		// Every period, including the last, is followed by ", ".
		for(Period p: this.periods) {
			sb.append(p.toString());
			sb.append(", ");
		}
		sb.append("})");
		return sb.toString();
	}

	/**
	 * Erzeugt einen leeren Clone dieses ProfileDay ohne die Perioden.
	 */
	public ProfileDay createCloneWithoutHeatingPeriods() {
		// The copy gets its own fresh empty list and shares no periods with this day.
		ProfileDay clone = new ProfileDay();
		clone.setBaseTemperature(this.baseTemperature);
		clone.setDayOfWeek(this.dayOfWeek);
		return clone;
	}

}
