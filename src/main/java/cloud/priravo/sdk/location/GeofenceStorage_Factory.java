/*
 * Dagger factory for GeofenceStorage. create wraps the two providers; get resolves them and passes
 * the results to newInstance, which calls the injected constructor. That constructor reads the
 * stored radius from the preferences, so each new instance starts from the last saved value.
 */
package cloud.priravo.sdk.location;

import android.content.SharedPreferences;

import cloud.priravo.analytics.database.GeofenceDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies GeofenceStorage instances for injection.
 */
public final class GeofenceStorage_Factory implements Factory<GeofenceStorage> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GeofenceDatabase> databaseProvider;

  /**
   * Providers are only held here; nothing is fetched until get runs.
   */
  public GeofenceStorage_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<GeofenceDatabase> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeofenceStorage get() {
    // Each call resolves both providers and builds a new GeofenceStorage.
    return newInstance(preferencesProvider.get(), databaseProvider.get());
  }

  /**
   * Same as calling the constructor; it is the static entry point the component uses.
   */
  public static GeofenceStorage_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<GeofenceDatabase> databaseProvider) {
    return new GeofenceStorage_Factory(preferencesProvider, databaseProvider);
  }

  /**
   * Builds a GeofenceStorage directly from given dependencies without providers.
   */
  public static GeofenceStorage newInstance(SharedPreferences preferences,
      GeofenceDatabase database) {
    return new GeofenceStorage(preferences, database);
  }
}
