/*
 * Action whose type is fixed to MESSAGE_IN_APP on construction; its creator rebuilds it from a
 * parcel through the base class reader.
 */
package cloud.priravo.sdk.action;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shows the message inside the host app.
 */
public class InAppAction extends Action {

    public static final Parcelable.Creator<InAppAction> CREATOR = new Parcelable.Creator<InAppAction>() {
        @Override
        public InAppAction createFromParcel(final Parcel source) {
            return new InAppAction(source);
        }

        @Override
        public InAppAction[] newArray(final int size) {
            return new InAppAction[size];
        }
    };

    public InAppAction(final String uuid, final String subject, final String body, final Uri url) {
        super(MESSAGE_IN_APP, uuid, subject, body, url);
    }

    /**
     * Private, so parcels are read only through CREATOR; the type is taken from the parcel.
     */
    private InAppAction(final Parcel source) {
        super(source);
    }
}
