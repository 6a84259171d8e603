/*
 * Dagger factory for ProxiCloudJsonParser. get() asks the Gson provider on each call and returns a
 * new parser every time.
 */
package cloud.priravo;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxiCloudJsonParser_Factory implements Factory<ProxiCloudJsonParser> {
  private final Provider<Gson> gsonProvider;

  public ProxiCloudJsonParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProxiCloudJsonParser get() {
    return newInstance(gsonProvider.get());
  }

  public static ProxiCloudJsonParser_Factory create(Provider<Gson> gsonProvider) {
    return new ProxiCloudJsonParser_Factory(gsonProvider);
  }

  /**
   * Shared by get() and by callers that already hold a Gson.
   */
  public static ProxiCloudJsonParser newInstance(Gson gson) {
    return new ProxiCloudJsonParser(gson);
  }
}
