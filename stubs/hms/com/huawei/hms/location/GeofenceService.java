// Stand-in for the Huawei Mobile Services class com.huawei.hms.location.GeofenceService, written
// for this project because HMS is not available in this build.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the geofences added for each PendingIntent, by unique id. Adding a fence with an id that
 * is already kept for the same PendingIntent replaces it. Every call answers with a completed task.
 */
public class GeofenceService {
    private final Map<PendingIntent, Map<String, Geofence>> geofences = new HashMap<>();

    public GeofenceService(final Context context) {
    }

    public synchronized Task<Void> createGeofenceList(final GeofenceRequest request, final PendingIntent pendingIntent) {
        if (request == null || pendingIntent == null) {
            return Tasks.fromException(new IllegalArgumentException("request and pendingIntent must not be null"));
        }
        Map<String, Geofence> kept = geofences.get(pendingIntent);
        if (kept == null) {
            kept = new LinkedHashMap<>();
            geofences.put(pendingIntent, kept);
        }
        for (Geofence geofence : request.getGeofences()) {
            kept.put(geofence.getUniqueId(), geofence);
        }
        return Tasks.fromResult(null);
    }

    public synchronized Task<Void> deleteGeofenceList(final PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return Tasks.fromException(new IllegalArgumentException("pendingIntent must not be null"));
        }
        geofences.remove(pendingIntent);
        return Tasks.fromResult(null);
    }
}
