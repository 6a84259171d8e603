// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.LocationServices, written
// for this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out one GeofenceService and one FusedLocationProviderClient per application context.
 */
public class LocationServices {
    private static final Map<Context, GeofenceService> GEOFENCE_SERVICES = new WeakHashMap<>();
    private static final Map<Context, FusedLocationProviderClient> FUSED_CLIENTS = new WeakHashMap<>();

    private LocationServices() {
    }

    public static GeofenceService getGeofenceService(final Context context) {
        final Context application = applicationOf(context);
        synchronized (GEOFENCE_SERVICES) {
            GeofenceService service = GEOFENCE_SERVICES.get(application);
            if (service == null) {
                service = new GeofenceService(application);
                GEOFENCE_SERVICES.put(application, service);
            }
            return service;
        }
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(final Context context) {
        final Context application = applicationOf(context);
        synchronized (FUSED_CLIENTS) {
            FusedLocationProviderClient client = FUSED_CLIENTS.get(application);
            if (client == null) {
                client = new FusedLocationProviderClient(application);
                FUSED_CLIENTS.put(application, client);
            }
            return client;
        }
    }

    private static Context applicationOf(final Context context) {
        final Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
