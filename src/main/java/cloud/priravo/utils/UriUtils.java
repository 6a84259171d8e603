/*
 * Parses a string into a Uri, returning Uri.EMPTY rather than null for empty input, parse
 * exceptions, or results lacking a scheme or path.
 */
package cloud.priravo.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    public static Uri getSafeUriFromString(final String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return Uri.EMPTY;
        }
        try {
            Uri uri = Uri.parse(uriString);
            if (uri.getScheme() == null || uri.getPath() == null) {
                return Uri.EMPTY;
            }
            return uri;
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

}
