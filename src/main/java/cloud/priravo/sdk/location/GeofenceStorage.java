package cloud.priravo.sdk.location;

import android.content.SharedPreferences;
import android.location.Location;

import cloud.priravo.analytics.dao.GeofenceDao;
import cloud.priravo.analytics.database.GeofenceDatabase;
import cloud.priravo.analytics.model.GeofenceModel;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.geo.ProxiCloudGeofenceData;
import cloud.priravo.sdk.geo.ProxiCloudGoogleGeofenceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Keeps the fences of the layout in the geofence database and picks the ones near a location.
 * The radius is the distance from the last location asked about to the farthest fence picked
 * for it; it is kept in the preferences so it survives a restart.
 */
public class GeofenceStorage {
    /**
     * At most this many fences are handed out for one location.
     */
    static final int MAX_GEOFENCES = 100;

    private static final String KEY_RADIUS = "cloud.priravo.preferences.geofenceStorageRadius";

    private final SharedPreferences preferences;
    private final GeofenceDatabase database;
    private volatile int radius;

    @Inject
    public GeofenceStorage(final SharedPreferences preferences, final GeofenceDatabase database) {
        this.preferences = preferences;
        this.database = database;
        this.radius = preferences.getInt(KEY_RADIUS, 0);
    }

    public int getCount() {
        return database.geofenceDao().getCount();
    }

    /**
     * Replaces every stored fence with the given ones in one transaction, so readers never see a
     * partly written set.
     */
    public void updateFences(final Set<String> fences) {
        final List<GeofenceModel> models = new ArrayList<>(fences.size());
        for (String fence : fences) {
            models.add(GeofenceModel.fromString(fence));
        }

        final GeofenceDao dao = database.geofenceDao();
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                dao.removeAll();
                if (!models.isEmpty()) {
                    dao.insertAll(models);
                }
            }
        });

        Logger.log.geofence("Stored " + models.size() + " geofences");
    }

    /**
     * The 100 fences nearest to the location, nearest first, by distance from each fence's centre.
     * With 100 or fewer fences, or without a location, all of them. Malformed fences are skipped.
     * With a location, the distance to the farthest returned fence becomes the radius.
     */
    public Set<String> getGeofences(final Location location) {
        final List<NearFence> fences = new ArrayList<>();
        for (GeofenceModel model : database.geofenceDao().getAll()) {
            final String fence = model.getFence();
            try {
                final ProxiCloudGeofenceData data = new ProxiCloudGoogleGeofenceData(fence);
                float distance = 0;
                if (location != null) {
                    final float[] result = new float[1];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            data.getLatitude(), data.getLongitude(), result);
                    distance = result[0];
                }
                fences.add(new NearFence(fence, distance));
            } catch (IllegalArgumentException e) {
                Logger.log.geofenceError("Invalid geofence in storage: " + fence, e);
            }
        }

        final Set<String> result = new LinkedHashSet<>();
        if (location == null) {
            for (NearFence fence : fences) {
                result.add(fence.fence);
            }
            return result;
        }

        Collections.sort(fences, new Comparator<NearFence>() {
            @Override
            public int compare(final NearFence a, final NearFence b) {
                return Float.compare(a.distance, b.distance);
            }
        });

        float farthest = 0;
        for (NearFence fence : fences) {
            if (result.size() >= MAX_GEOFENCES) {
                break;
            }
            result.add(fence.fence);
            farthest = Math.max(farthest, fence.distance);
        }
        setRadius((int) farthest);

        return result;
    }

    /**
     * Distance in metres to the farthest fence returned for the last location, 0 when none was
     * recorded.
     */
    public int getRadius() {
        return radius;
    }

    private void setRadius(final int radius) {
        this.radius = radius;
        preferences.edit().putInt(KEY_RADIUS, radius).apply();
    }

    private static final class NearFence {
        final String fence;
        final float distance;

        NearFence(final String fence, final float distance) {
            this.fence = fence;
            this.distance = distance;
        }
    }
}
