/*
 * Holds one fence string that must not be null; fromString goes through the setter, so Lombok's
 * null check throws NullPointerException on a null argument.
 */
package cloud.priravo.analytics.model;

import lombok.NonNull;

public class GeofenceModel {
    @NonNull private String fence;

    @NonNull
    public String getFence() {
        return fence;
    }

    public void setFence(@NonNull final String fence) {
        this.fence = fence;
    }

    public static GeofenceModel fromString(String fence) {
        GeofenceModel model = new GeofenceModel();
        model.setFence(fence);
        return model;
    }
}
