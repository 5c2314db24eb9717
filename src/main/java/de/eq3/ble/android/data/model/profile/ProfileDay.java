/*
 * One day of a heating profile: the DayOfWeek it applies to, a base temperature and an ordered
 * list of heating Periods. It is parcelled as the period list, then the day ordinal (-1 for none),
 * then the base temperature, and read back in that order. createCloneWithoutHeatingPeriods copies
 * the day and base temperature into a new day with an empty list.
 */
package de.eq3.ble.android.data.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;
import de.eq3.cbcs.platform.api.dto.model.profiles.IProfileDay;

import java.util.ArrayList;
import java.util.List;

public class ProfileDay implements IProfileDay<Period>, Parcelable {

	// ========================================================== Fields
	private List<Period> periods = new ArrayList<Period>(0);
	private DayOfWeek dayOfWeek;
	private double baseTemperature;

	// ========================================================== Constructors
	public ProfileDay() {
		super();
	}

	// ========================================================== Inherited

	@Override
	public List<Period> getHeatingPeriods() {
		// Returns the live list, so callers that add or remove periods change this day directly.
		return periods;
	}

	@Override
	public void setHeatingPeriods( List<Period> schedule ) {
		this.periods = schedule;
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	@Override
	public double getBaseTemperature() {
		return baseTemperature;
	}

	@Override
	public void setBaseTemperature(double baseTemperature) {
		this.baseTemperature = baseTemperature;
	}

	// ========================================================== Parcelable Interface
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList( this.periods );
		dest.writeInt( this.dayOfWeek == null ? -1 : dayOfWeek.ordinal() );
		dest.writeDouble( baseTemperature );
	}

	public static final Parcelable.Creator<ProfileDay> CREATOR = new Parcelable.Creator<ProfileDay>() {
		@Override
		public ProfileDay createFromParcel( Parcel in ) {
			return new ProfileDay(in);
		}

		@Override
		public ProfileDay[] newArray( int size ) {
			return new ProfileDay[ size ];
		}
	};

	private ProfileDay(Parcel in) {
		// Must run first so that periods is an empty list for readTypedList to fill.
		this();
		in.readTypedList( periods, Period.CREATOR );

		int dayOrdinal = in.readInt();
		// Ordinal -1 decodes to null; any other value indexes DayOfWeek.values(), so the enum
		// order must match the writer's.
		dayOfWeek = ( dayOrdinal == -1 ) ? null : DayOfWeek.values()[ dayOrdinal ];
		baseTemperature = in.readDouble();
	}

	// ========================================================== To String
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append( "ProfileDay(" );
		sb.append( dayOfWeek );
		sb.append( ", {" );
		// Each period is followed by ", ", including the last one.
		for( Period period : periods ) {
			sb.append( period.toString() );
			sb.append( ", ");
		}
		sb.append( "})" );
		return sb.toString();

	}

    public ProfileDay createCloneWithoutHeatingPeriods() {
        // The new day gets its own empty list from the field initialiser, so it shares no periods
        // with this one.
        ProfileDay result = new ProfileDay();
        result.setBaseTemperature(baseTemperature);
        result.setDayOfWeek(dayOfWeek);
        return result;
    }
}
