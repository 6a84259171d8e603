/*
 * Holds one matched action with its trigger, id, presentation time and geohash, and carries it in
 * a Parcel. The private Parcel constructor reads the fields in the order writeToParcel writes
 * them: action, trigger, pid, presentation time, geohash. CREATOR rebuilds events through that
 * constructor.
 */
package cloud.priravo.sdk.resolver;

import android.os.Parcel;
import android.os.Parcelable;

import cloud.priravo.sdk.action.Action;

/**
 * A layout action matched by a trigger, as handed to the host app's listener.
 */
public class BeaconEvent implements Parcelable {

    public static final Parcelable.Creator<BeaconEvent> CREATOR = new Parcelable.Creator<BeaconEvent>() {
        @Override
        public BeaconEvent createFromParcel(final Parcel source) {
            return new BeaconEvent(source);
        }

        @Override
        public BeaconEvent[] newArray(final int size) {
            return new BeaconEvent[size];
        }
    };

    /**
     * Action is itself Parcelable and is written as a nested parcelable, so its concrete type is
     * restored on reading.
     */
    private final Action action;
    /**
     * 1 for an entry, 2 for an exit.
     */
    private final int trigger;
    private final String pid;
    private final long presentationTime;
    private final String geohash;

    public BeaconEvent(final Action action, final int trigger, final String pid, final long presentationTime,
                       final String geohash) {
        this.action = action;
        this.trigger = trigger;
        this.pid = pid;
        this.presentationTime = presentationTime;
        this.geohash = geohash;
    }

    private BeaconEvent(final Parcel source) {
        // Java evaluates the arguments left to right, so the reads follow the write order;
        // reordering either side would shift values into the wrong fields.
        this((Action) source.readParcelable(Action.class.getClassLoader()), source.readInt(),
                source.readString(), source.readLong(), source.readString());
    }

    public Action getAction() {
        return action;
    }

    public int getTrigger() {
        return trigger;
    }

    public String getPid() {
        return pid;
    }

    public long getPresentationTime() {
        return presentationTime;
    }

    public String getGeohash() {
        return geohash;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The flags are passed on to the nested action.
        dest.writeParcelable(action, flags);
        dest.writeInt(trigger);
        dest.writeString(pid);
        dest.writeLong(presentationTime);
        dest.writeString(geohash);
    }
}
