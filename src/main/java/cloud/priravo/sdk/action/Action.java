/*
 * Immutable parcelable message made of a type string, an id, a subject, a body and a URI.
 * Subclasses only fix the type in their public constructor and supply the Parcelable creator,
 * while this class writes and reads all five fields.
 */
package cloud.priravo.sdk.action;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a layout action shows the user: a subject, a body and a URL. The type tells the host app
 * how to present it.
 */
public abstract class Action implements Parcelable {

    public static final String MESSAGE_URI = "MESSAGE_URI";
    public static final String MESSAGE_WEBSITE = "MESSAGE_WEBSITE";
    public static final String MESSAGE_IN_APP = "MESSAGE_IN_APP";

    private final String type;
    private final String uuid;
    private final String subject;
    private final String body;
    private final Uri url;

    protected Action(final String type, final String uuid, final String subject, final String body, final Uri url) {
        this.type = type;
        this.uuid = uuid;
        this.subject = subject;
        this.body = body;
        this.url = url;
    }

    /**
     * Reads in the exact order writeToParcel writes (type, uuid, subject, body, then the URI), so
     * reordering either side swaps fields on the way back. The type comes from the parcel, so the
     * subclass creator chosen on unparcelling does not reset it.
     */
    protected Action(final Parcel source) {
        this(source.readString(), source.readString(), source.readString(), source.readString(),
                (Uri) source.readParcelable(Uri.class.getClassLoader()));
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Uri getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(type);
        dest.writeString(uuid);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeParcelable(url, flags);
    }
}
