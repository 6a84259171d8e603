/*
 * Assembles an AnalyticsPublisher by calling the module's provideBeaconActionHistoryPublisher with
 * seven dependencies: Transport, Clock, HandlerManager, SharedPreferences, Gson, AnalyticsDatabase
 * and Context. Each dependency comes through its own Provider, which is stored at construction and
 * resolved on every get(). As in the attributes factory, get() makes the module call and the null
 * check inline rather than delegating to the static method, so the two must stay in step. The
 * static create lets callers build the factory without naming the constructor.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.analytics.AnalyticsPublisher;
import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideBeaconActionHistoryPublisherFactory implements Factory<AnalyticsPublisher> {
  private final ProvidersModule module;

  private final Provider<Transport> transportProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<HandlerManager> handlerManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AnalyticsDatabase> analyticsDatabaseProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor only stores the providers and resolves none of them, so building the factory
   * does not create any dependency until get() runs.
   */
  public ProvidersModule_ProvideBeaconActionHistoryPublisherFactory(ProvidersModule module, Provider<Transport> transportProvider, Provider<Clock> clockProvider, Provider<HandlerManager> handlerManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<AnalyticsDatabase> analyticsDatabaseProvider, Provider<Context> contextProvider) {  
    this.module = module;
    this.transportProvider = transportProvider;
    this.clockProvider = clockProvider;
    this.handlerManagerProvider = handlerManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.analyticsDatabaseProvider = analyticsDatabaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsPublisher get() {  
    // Java evaluates arguments left to right, so the Transport is obtained first and the Context
    // last. This order matches the module method's parameter list and must change along with it.
    return Preconditions.checkNotNull(
        module.provideBeaconActionHistoryPublisher(transportProvider.get(), clockProvider.get(), handlerManagerProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get(), analyticsDatabaseProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidersModule_ProvideBeaconActionHistoryPublisherFactory create(ProvidersModule module, Provider<Transport> transportProvider, Provider<Clock> clockProvider, Provider<HandlerManager> handlerManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<AnalyticsDatabase> analyticsDatabaseProvider, Provider<Context> contextProvider) {  
    return new ProvidersModule_ProvideBeaconActionHistoryPublisherFactory(module, transportProvider, clockProvider, handlerManagerProvider, sharedPreferencesProvider, gsonProvider, analyticsDatabaseProvider, contextProvider);
  }

  public static AnalyticsPublisher provideBeaconActionHistoryPublisher(ProvidersModule instance, Transport transport, Clock clock, HandlerManager handlerManager, SharedPreferences sharedPreferences, Gson gson, AnalyticsDatabase analyticsDatabase, Context context) {
    // A null publisher from the module is turned into a NullPointerException with this message, so
    // callers of this static path never get null.
    return Preconditions.checkNotNull(
        instance.provideBeaconActionHistoryPublisher(transport, clock, handlerManager, sharedPreferences, gson, analyticsDatabase, context), "Cannot return null from a non-@Nullable @Provides method");
  }

}
