/*
 * Produces a geohash from Google Play services' cached last location, but only when that location
 * is usable. It checks permission, then provider availability, then fetches the last location, and
 * accepts it only if fresh, accurate and in bounds. Each Play services call is awaited for up to 2
 * seconds, so one call can block for about 4 seconds. Tasks.await rejects calls on the main
 * thread, and that error, like any other failure, ends as null.
 */
package cloud.priravo.sdk.location;

import android.location.Location;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public final class PlayServicesLocationHelperImpl implements PlayServicesLocationHelper {

  private final FusedLocationProviderClient fusedLocationProviderClient;
  private final PermissionChecker permissionChecker;
  private final SettingsManager settingsManager;

  @Inject
  public PlayServicesLocationHelperImpl(
      FusedLocationProviderClient fusedLocationProviderClient,
      PermissionChecker permissionChecker,
      SettingsManager settingsManager) {
    this.fusedLocationProviderClient = fusedLocationProviderClient;
    this.permissionChecker = permissionChecker;
    this.settingsManager = settingsManager;
  }

  @Override
  public String getGeohashFromPlayServices() {
    if (!permissionChecker.hasLocationPermission()) {
      return null;
    }

    String geohash;
    try {
      Location bestLocation = getLocationFromPlayServices();

      geohash = bestLocation == null ? null : new GeoHashLocation(bestLocation).getGeohash();
    } catch (Exception e) {
      geohash = null;
    }

    return geohash;
  }

  private Location getLocationFromPlayServices()
      throws InterruptedException, ExecutionException, TimeoutException {
    // Checking availability first skips the second 2-second wait when the provider reports no
    // location.
    if (!isLocationAvailable()) {
      return null;
    }

    int timeoutSeconds = 2;
    Task<Location> lastLocationTask = fusedLocationProviderClient.getLastLocation();
    Location location = Tasks.await(lastLocationTask, timeoutSeconds, TimeUnit.SECONDS);

    // A stale, inaccurate or out-of-bounds location is dropped, just as if none had been cached.
    return LocationUtils.isLocationFreshAndAccurate(location, settingsManager) ? location : null;
  }

  private boolean isLocationAvailable()
      throws InterruptedException, ExecutionException, TimeoutException {
    int timeoutSeconds = 2;
    Task<LocationAvailability> locationAvailabilityTask = fusedLocationProviderClient.getLocationAvailability();
    LocationAvailability locationAvailability =
        Tasks.await(locationAvailabilityTask, timeoutSeconds, TimeUnit.SECONDS);

    // A null availability result is treated as unavailable.
    return locationAvailability != null && locationAvailability.isLocationAvailable();
  }
}
