/*
 * Stores a Location in SharedPreferences as a JSON string and rebuilds it later, keeping only
 * provider, latitude and longitude. Other Location data such as time and accuracy is not written,
 * so a loaded Location carries the defaults of a freshly built one.
 */
package cloud.priravo.sdk.location;

import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import cloud.priravo.ProxiCloudJsonParser;

import com.google.gson.annotations.Expose;

/** Serializable representation of an android.location.Location. */
public class LocationStorage {
	@Expose public final String provider;
	@Expose public final double latitude;
	@Expose public final double longitude;

	@Override public String toString() {
		return "LocationStorage(provider=" + this.provider + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
	}

	public LocationStorage(final String provider, final double latitude, final double longitude) {
		this.provider = provider;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Saves {@code location} to {@code sharedPreferences} with the given {@code key}. */
	public static void save(final ProxiCloudJsonParser jsonParser, final SharedPreferences sharedPreferences,
			final String key, final Location location) {
		// A null location writes nothing, so any value already stored under the key stays as it
		// was.
		if (location != null) {
			final LocationStorage locationStorage = new LocationStorage(location.getProvider(),
					location.getLatitude(), location.getLongitude());
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background, so a load right after a save sees the new value.
			sharedPreferences.edit().putString(key, jsonParser.toJson(locationStorage)).apply();
		}
	}

	/** Loads a Location from {@code sharedPreferences} with the given {@code key}. */
	public static Location load(final ProxiCloudJsonParser jsonParser, final SharedPreferences sharedPreferences,
			final String key) {
		final String locationStorageJson = sharedPreferences.getString(key, null);

		// A missing key and a stored empty string both give null.
		if (TextUtils.isEmpty(locationStorageJson)) {
			return null;
		}

		final LocationStorage locationStorage = jsonParser.fromJson(locationStorageJson, LocationStorage.class);
		// If the parser yields no object for the stored text, the result is null instead of a
		// Location with zero coordinates.
		if (locationStorage == null) {
			return null;
		}

		// The rebuilt Location keeps the default time of 0 and has no accuracy set.
		final Location location = new Location(locationStorage.provider);
		location.setLatitude(locationStorage.latitude);
		location.setLongitude(locationStorage.longitude);

		return location;
	}
}
