/*
 * Action whose public constructor fixes the type to MESSAGE_URI; unparcelling goes through CREATOR
 * and the base class reader.
 */
package cloud.priravo.sdk.action;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the URL in the app that handles it.
 */
public class UriMessageAction extends Action {

    public static final Parcelable.Creator<UriMessageAction> CREATOR = new Parcelable.Creator<UriMessageAction>() {
        @Override
        public UriMessageAction createFromParcel(final Parcel source) {
            return new UriMessageAction(source);
        }

        @Override
        public UriMessageAction[] newArray(final int size) {
            return new UriMessageAction[size];
        }
    };

    public UriMessageAction(final String uuid, final String subject, final String body, final Uri url) {
        super(MESSAGE_URI, uuid, subject, body, url);
    }

    /**
     * Private, so only CREATOR rebuilds it; all five fields, the type included, are read back from
     * the parcel.
     */
    private UriMessageAction(final Parcel source) {
        super(source);
    }
}
