/*
 * A named weekly heating profile for a group: a map from DayOfWeek to ProfileDay, plus the owning
 * groupId and its ProfileIndex. For parcelling, the day map is flattened to a list of its values.
 * On read the map is rebuilt by keying each ProfileDay on its own getDayOfWeek.
 */
package de.eq3.ble.android.data.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import de.eq3.cbcs.platform.api.dto.model.profiles.DayOfWeek;
import de.eq3.cbcs.platform.api.dto.model.profiles.IProfile;
import de.eq3.cbcs.platform.api.dto.model.profiles.ProfileIndex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Profile implements IProfile<ProfileDay>, Parcelable {
	// ========================================================== Fields
	private String name;
	private Map<DayOfWeek, ProfileDay> profileDays = new HashMap<DayOfWeek, ProfileDay>();
	private String groupId;
	private ProfileIndex index;

	// ========================================================== Constructors
	public Profile() {
		super();
	}

	// ========================================================== Inherited

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	@Override
	public Map<DayOfWeek, ProfileDay> getProfileDays() {
		return profileDays;
	}

	@Override
	public void setProfileDays( Map<DayOfWeek, ProfileDay> profileDays ) {
		this.profileDays = profileDays;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public ProfileIndex getIndex() {
		return this.index;
	}

	public void setGroupId( String groupId ) {
		this.groupId = groupId;
	}

	public void setIndex( ProfileIndex index ) {
		this.index = index;
	}

	// ========================================================== Parcelable Interface
	public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
		@Override
		public Profile createFromParcel( Parcel in ) {
			return new Profile(in);
		}

		@Override
		public Profile[] newArray( int size ) {
			return new Profile[ size ];
		}
	};

	private Profile(Parcel in) {
		// Runs the default constructor first so that profileDays holds an empty map before days
		// are put into it.
		this();
		name = in.readString();
		List<ProfileDay> profileDays = new LinkedList<ProfileDay>();
		in.readTypedList( profileDays, ProfileDay.CREATOR );
		for( ProfileDay profileDay : profileDays ) {
			// Keys are rebuilt from each day's own field, so a day stored under a different key
			// comes back under its dayOfWeek, and two days with the same value collapse to the
			// last one read.
			this.profileDays.put( profileDay.getDayOfWeek(), profileDay );
		}
		groupId = in.readString();
		int indexOrdinal = in.readInt();
		index = ( indexOrdinal == -1 ) ? null : ProfileIndex.values()[ indexOrdinal ];

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		dest.writeString( name );
		dest.writeTypedList( new LinkedList<ProfileDay>( profileDays.values() ) );
		dest.writeString( groupId );
		// -1 encodes a null index; any other value is resolved against ProfileIndex.values() on
		// read, so writer and reader need the same enum order.
		dest.writeInt( index == null ? -1 : index.ordinal() );
	}
}
