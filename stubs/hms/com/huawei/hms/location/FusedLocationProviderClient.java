// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.FusedLocationProviderClient,
// written for this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fused location backed by Android's LocationManager: the location handed out is the newest last
 * known location over its providers. A callback request gets that location once, posted to its
 * looper; a PendingIntent request is kept until it is removed.
 */
public class FusedLocationProviderClient {
    private final Context context;
    private final Map<PendingIntent, LocationRequest> requests = new HashMap<>();

    public FusedLocationProviderClient(final Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.fromResult(lastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.fromException(e);
        }
    }

    /**
     * A null looper means the calling thread's looper. The callback is called only when a last
     * known location exists.
     */
    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback,
                                             final Looper looper) {
        if (request == null || callback == null) {
            return Tasks.fromException(new IllegalArgumentException("request and callback must not be null"));
        }
        final Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            return Tasks.fromException(new IllegalStateException("No looper given and none on this thread"));
        }
        final Location location;
        try {
            location = lastKnownLocation();
        } catch (SecurityException e) {
            return Tasks.fromException(e);
        }
        if (location != null) {
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            });
        }
        return Tasks.fromResult(null);
    }

    public synchronized Task<Void> requestLocationUpdates(final LocationRequest request,
                                                          final PendingIntent pendingIntent) {
        if (request == null || pendingIntent == null) {
            return Tasks.fromException(new IllegalArgumentException("request and pendingIntent must not be null"));
        }
        requests.put(pendingIntent, request);
        return Tasks.fromResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(final PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return Tasks.fromException(new IllegalArgumentException("pendingIntent must not be null"));
        }
        requests.remove(pendingIntent);
        return Tasks.fromResult(null);
    }

    /**
     * The newest last known location over all providers; of two equally new ones, the more
     * accurate. Null when there is none.
     */
    private Location lastKnownLocation() {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            final Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (best == null || location.getTime() > best.getTime()
                    || (location.getTime() == best.getTime() && location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }
}
