/*
 * Adapts DatabaseModule.provideGeofenceDatabase to Dagger's Factory interface. get pulls a Context
 * from its provider and passes it, with the module, to the static helper, which rejects a null
 * database.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.analytics.database.GeofenceDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideGeofenceDatabaseFactory implements Factory<GeofenceDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideGeofenceDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofenceDatabase get() {
    // Unscoped on its own: each call opens a new database builder, and sharing one instance relies
    // on the component's singleton wrapper.
    return provideGeofenceDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideGeofenceDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideGeofenceDatabaseFactory(module, contextProvider);
  }

  public static GeofenceDatabase provideGeofenceDatabase(DatabaseModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGeofenceDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
