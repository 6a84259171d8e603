/*
 * Chooses the location helper once, when the graph builds it: a helper backed by the fused
 * location client when Play Services are available, otherwise DummyPlayServicesLocationHelper.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.DummyPlayServicesLocationHelper;
import cloud.priravo.sdk.location.PlayServicesLocationHelper;
import cloud.priravo.sdk.location.PlayServicesLocationHelperImpl;
import cloud.priravo.sdk.settings.SettingsManager;
import cloud.priravo.utils.PlayServicesUtils;

import com.google.android.gms.location.LocationServices;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class LocationModule {
    /**
     * Because the binding is a singleton, the availability check runs once per component, so the
     * chosen implementation stays the same even if availability changes later.
     */
    @Provides
    @Singleton
    public static PlayServicesLocationHelper providePlayServicesLocationHelper(
            final Context context,
            final PermissionChecker permissionChecker,
            @Named("realSettingsManager") final SettingsManager settingsManager
    ) {
        if (PlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            return new PlayServicesLocationHelperImpl(
                    LocationServices.getFusedLocationProviderClient(context),
                    permissionChecker,
                    settingsManager
            );
        } else {
            return new DummyPlayServicesLocationHelper();
        }
    }

}
