/*
 * Builds the Retrofit API once, in the constructor; when the configuration has no base URL it
 * leaves the api null, which RetrofitApiTransport reports as a failure. An OkHttp interceptor adds
 * the headers to each request, reading the identifiers and locale at send time, and callbacks are
 * posted to the main looper.
 */
package cloud.priravo.sdk.internal.transport;

import android.os.Handler;
import android.os.Looper;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;
import cloud.priravo.sdk.locale.GetCurrentLocale;
import cloud.priravo.sdk.model.server.ResolveResponse;
import cloud.priravo.sdk.resolver.ResolverConfiguration;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The Retrofit client of the backend, on the base URL of the resolver configuration. Every request
 * carries the API key, the installation id, the advertising id when one is set, and the locale.
 * Results are delivered on the main thread.
 */
public class RetrofitApiServiceImpl {

    /**
     * Paths are relative, so they resolve under the base URL, which is why that URL is given a
     * trailing slash.
     */
    interface ProxiCloudApi {
        @GET("settings")
        Call<Map<String, Number>> getSettings();

        @GET("layout")
        Call<ResolveResponse> getLayout();

        @POST("layout")
        Call<Void> publishHistory(@Body Map<String, Object> history);
    }

    private final ProxiCloudApi api;

    public RetrofitApiServiceImpl(final Gson gson, final PlatformIdentifier platformIdentifier,
                                  final ResolverConfiguration resolverConfiguration,
                                  final GetCurrentLocale getCurrentLocale, final String apiKey) {
        final String baseUrl = resolverConfiguration.getBaseUrl();
        // An empty URL counts as unset, since Retrofit's baseUrl rejects a string that is not a
        // valid HTTP URL.
        if (baseUrl == null || baseUrl.isEmpty()) {
            api = null;
            return;
        }

        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Runs for each request, so a changed advertising id or locale applies to the
                    // next call without rebuilding the client; header replaces any value already
                    // on the request.
                    final Request.Builder request = chain.request().newBuilder()
                            .header("X-Api-Key", apiKey)
                            .header("X-iid", platformIdentifier.getInstallationIdentifier())
                            .header("Accept-Language", getCurrentLocale.getLanguageTag());
                    final String advertisingId = platformIdentifier.getAdvertiserIdentifier();
                    if (advertisingId != null) {
                        request.header("X-aid", advertisingId);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit drops the last path segment of a base URL without a trailing slash, e.g. a base
        // ending in /api plus settings would resolve to /settings rather than /api/settings, so
        // one is added.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ProxiCloudApi.class);
    }

    /**
     * Null while no backend URL is set.
     */
    ProxiCloudApi getApi() {
        return api;
    }
}
