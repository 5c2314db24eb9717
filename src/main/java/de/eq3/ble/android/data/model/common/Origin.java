/*
 * Identifies where an event came from by an id, an OriginType and an optional EventType reason,
 * and can be cloned and passed through Android Parcels. Four shared INTERNAL instances are built
 * once in the static initializer. writeToParcel and the private Parcel constructor must keep the
 * same field order, id then origin type then reason, with -1 standing for a null enum. equals and
 * hashCode both use exactly these three fields, so instances compare by value.
 */
package de.eq3.ble.android.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import de.eq3.cbcs.platform.api.dto.push.eventtype.EventType;
import de.eq3.cbcs.platform.api.dto.push.origin.IOrigin;
import de.eq3.cbcs.platform.api.dto.push.origin.OriginType;

import timber.log.Timber;

public class Origin implements IOrigin, Parcelable, Cloneable {
    public static final Origin SELF;
    public static final Origin MONITOR;
    public static final Origin UNKOWN;
    public static final Origin SERVER;

    static {
        SELF = new Origin();
        SELF.id = "__self__";
        SELF.originType = OriginType.INTERNAL;

        MONITOR = new Origin();
        MONITOR.id = "__montior__";
        MONITOR.originType = OriginType.INTERNAL;

        UNKOWN = new Origin();
        UNKOWN.id = "__unkown__";
        UNKOWN.originType = OriginType.INTERNAL;

        SERVER = new Origin();
        SERVER.id = "server";
        SERVER.originType = OriginType.INTERNAL;
    }

    private OriginType originType;
    private String id;
    private EventType reason;

    public Origin() {
    }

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

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.tag(Origin.class.getSimpleName()).wtf(e, "clone failed");
            return Origin.UNKOWN;
        }
    }

    public static final Parcelable.Creator<Origin> CREATOR = new Parcelable.Creator<Origin>() {
        @Override
        public Origin createFromParcel(Parcel in) {
            return new Origin(in);
        }

        @Override
        public Origin[] newArray(int size) {
            return new Origin[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        // Enums are written as their ordinal, or -1 when null: a null reason writes -1 and reads
        // back as null, while ordinal 2 reads back as values()[2], so writer and reader must share
        // the same enum order.
        out.writeInt(originType == null ? -1 : originType.ordinal());
        out.writeInt(reason == null ? -1 : reason.ordinal());
    }

    private Origin(Parcel in) {
        this();
        this.id = in.readString();
        int originTypeInt = in.readInt();
        this.originType = originTypeInt == -1 ? null : OriginType.values()[originTypeInt];
        int reasonInt = in.readInt();
        this.reason = reasonInt == -1 ? null : EventType.values()[reasonInt];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Origin.class != o.getClass()) {
            return false;
        }

        Origin origin = (Origin) o;

        if (id != null ? !id.equals(origin.id) : origin.id != null) {
            return false;
        }
        if (reason != null ? !reason.equals(origin.reason) : origin.reason != null) {
            return false;
        }
        return originType == origin.originType;
    }

    @Override
    public int hashCode() {
        int result = 31 * (originType != null ? originType.hashCode() : 0);
        result = result + (id != null ? id.hashCode() : 0);
        result = result + (reason != null ? reason.hashCode() : 0);
        return result;
    }
}
