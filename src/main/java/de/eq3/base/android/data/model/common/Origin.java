/*
 * Identifies where a push event came from, by id, origin type and an optional triggering event
 * type. It can be passed between Android components as a Parcelable and copied with clone. Four
 * shared constants with the INTERNAL type stand for the local app, the server, a monitor and an
 * unknown source. Equality covers all three fields, so an Origin carrying a reason is not equal to
 * the same constant without one.
 */
package de.eq3.base.android.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import de.eq3.cbcs.platform.api.dto.push.eventtype.EventType;
import de.eq3.cbcs.platform.api.dto.push.origin.IOrigin;
import de.eq3.cbcs.platform.api.dto.push.origin.OriginType;

public class Origin implements IOrigin, Parcelable, Cloneable {

    /**
     * Shared instances built in the static block; setReason on one of them changes it for every
     * user, so a clone should be taken first.
     */
    public static final Origin SELF;
    public static final Origin MONITOR;
    public static final Origin UNKOWN;
    public static final Origin SERVER;

    static {
        SELF = new Origin();
        SELF.id = "__self__";
        SELF.originType = OriginType.INTERNAL;

        SERVER = new Origin();
        SERVER.id = "server";
        SERVER.originType = OriginType.INTERNAL;

        UNKOWN = new Origin();
        UNKOWN.id = "__unkown__";
        UNKOWN.originType = OriginType.INTERNAL;
        MONITOR = new Origin();
        MONITOR.id = "__montior__";
        MONITOR.originType = OriginType.INTERNAL;
    }

    public Origin() {
    }

    private OriginType originType;
    private String id;
    private EventType reason;

    @Override
    public OriginType getOriginType() {
        return originType;
    }

    @Override
    public String getId() {
        return id;
    }

    public EventType getReason() {
        return reason;
    }

    public void setReason(EventType reason) {
        this.reason = reason;
    }

    /**
     * A shallow copy from Object.clone; if that fails, the shared UNKOWN constant is returned
     * rather than a copy, so callers may get an unrelated origin.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Log.wtf(getClass().getSimpleName(), "clone failed", e);
            return UNKOWN;
        }
    }

    //////////////////////////////////////////////////////////
    ////////          Parcelable methods           ///////////
    //////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        return 0;
    }

    // storing the data in the correct order
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as id, then originType, then reason; the Parcel constructor must
        // read them back in this same order.
        dest.writeString(id);
        // Enums are stored as their ordinal with -1 for null, so both sides must have the same
        // enum constant order, or values map to the wrong constant or go out of range.
        dest.writeInt(originType == null ? -1 : originType.ordinal());
        dest.writeInt(reason  != null ? reason.ordinal() : -1);
    }

    public static final Parcelable.Creator<Origin> CREATOR = new Parcelable.Creator<Origin>() {
        public Origin createFromParcel(Parcel p) {
            return new Origin(p);
        }

        public Origin[] newArray(int size) {
            return new Origin[size];
        }
    };

    // we recreate the object here
    private Origin(Parcel in) {
        this();
        id = in.readString();
        int tmpOriginIndex = in.readInt();
        // For example, a stored 2 becomes OriginType.values()[2] and -1 becomes null; an ordinal
        // past the end throws ArrayIndexOutOfBoundsException.
        originType = (tmpOriginIndex == -1 ? null : OriginType.values()[tmpOriginIndex]);
        int tmpReason = in.readInt();
        reason = (tmpReason == -1 ? null : EventType.values()[tmpReason]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Origin that = (Origin) o;
        return (id != null ? id.equals(that.id) : that.id == null)
            && (reason != null ? reason.equals(that.reason) : that.reason == null)
            && originType == that.originType;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal origins get equal hashes; reason is added
        // without the 31 multiplier, which still holds that rule.
        int result = originType != null ? originType.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = result + (reason != null ? reason.hashCode() : 0);
        return result;
    }
}
