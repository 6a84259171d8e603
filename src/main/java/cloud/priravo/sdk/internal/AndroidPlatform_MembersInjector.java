/*
 * Sets the settings SharedPreferences and Clock fields of an existing AndroidPlatform from two
 * providers. injectMembers asks each provider once per call, assigning settings first and clock
 * second. The static helpers assign a single field directly, so those fields must be reachable
 * from this package.
 */
package cloud.priravo.sdk.internal;

import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.interfaces.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidPlatform_MembersInjector implements MembersInjector<AndroidPlatform> {
  private final Provider<SharedPreferences> settingsPreferencesProvider;

  private final Provider<Clock> clockProvider;

  public AndroidPlatform_MembersInjector(Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Clock> clockProvider) {
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  public static MembersInjector<AndroidPlatform> create(
      Provider<SharedPreferences> settingsPreferencesProvider, Provider<Clock> clockProvider) {
    return new AndroidPlatform_MembersInjector(settingsPreferencesProvider, clockProvider);
  }

  // Both fields are overwritten on every call. Injecting the same instance twice replaces both
  // values with fresh provider results.
  @Override
  public void injectMembers(AndroidPlatform instance) {
    injectSettingsPreferences(instance, settingsPreferencesProvider.get());
    injectClock(instance, clockProvider.get());
  }

  public static void injectSettingsPreferences(AndroidPlatform instance,
      SharedPreferences settingsPreferences) {
    instance.settingsPreferences = settingsPreferences;
  }

  public static void injectClock(AndroidPlatform instance, Clock clock) {
    instance.clock = clock;
  }
}
