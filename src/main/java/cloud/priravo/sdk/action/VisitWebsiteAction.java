/*
 * Action whose type is fixed to MESSAGE_WEBSITE when built in code; CREATOR restores it from a
 * parcel through the base class reader.
 */
package cloud.priravo.sdk.action;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the URL as a website.
 */
public class VisitWebsiteAction extends Action {

    public static final Parcelable.Creator<VisitWebsiteAction> CREATOR = new Parcelable.Creator<VisitWebsiteAction>() {
        @Override
        public VisitWebsiteAction createFromParcel(final Parcel source) {
            return new VisitWebsiteAction(source);
        }

        @Override
        public VisitWebsiteAction[] newArray(final int size) {
            return new VisitWebsiteAction[size];
        }
    };

    public VisitWebsiteAction(final String uuid, final String subject, final String body, final Uri url) {
        super(MESSAGE_WEBSITE, uuid, subject, body, url);
    }

    /**
     * Private, so parcels come back only through CREATOR; the type stored in the parcel is kept as
     * read.
     */
    private VisitWebsiteAction(final Parcel source) {
        super(source);
    }
}
