/*
 * Sends the three backend calls asynchronously through RetrofitApiServiceImpl. Each call first
 * asks api for the client: while the SDK is disabled it gets null and the callback is never
 * called, and when no base URL is set the callback gets an IllegalStateException on the calling
 * thread. Successful responses hand their body to onSuccess; HTTP error codes and network failures
 * go through fail, which logs and calls onFailure, on the main thread via the service's executor.
 */
package cloud.priravo.sdk.internal.transport;

import cloud.priravo.ProxiCloudSdkStateManager;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.model.server.ResolveResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Transport over the Retrofit client. Nothing is sent while the SDK is disabled. A failure is
 * logged and handed to the caller's callback.
 */
public class RetrofitApiTransport implements Transport {

    private final RetrofitApiServiceImpl retrofitApiService;
    private final ProxiCloudSdkStateManager proxiCloudSdkStateManager;

    public RetrofitApiTransport(final RetrofitApiServiceImpl retrofitApiService,
                                final ProxiCloudSdkStateManager proxiCloudSdkStateManager) {
        this.retrofitApiService = retrofitApiService;
        this.proxiCloudSdkStateManager = proxiCloudSdkStateManager;
    }

    @Override
    public void loadSettings(final Callback<Map<String, Number>> callback) {
        final RetrofitApiServiceImpl.ProxiCloudApi api = api(callback);
        if (api != null) {
            enqueue(api.getSettings(), callback);
        }
    }

    @Override
    public void loadLayout(final Callback<ResolveResponse> callback) {
        final RetrofitApiServiceImpl.ProxiCloudApi api = api(callback);
        if (api != null) {
            enqueue(api.getLayout(), callback);
        }
    }

    @Override
    public void publishHistory(final List<BeaconScan> scans, final List<BeaconAction> actions,
                               final Callback<Void> callback) {
        final RetrofitApiServiceImpl.ProxiCloudApi api = api(callback);
        if (api != null) {
            // Scans go under the key events and actions under actions, in one JSON body built by
            // the Gson converter.
            final Map<String, Object> history = new HashMap<>();
            history.put("events", scans);
            history.put("actions", actions);
            enqueue(api.publishHistory(history), callback);
        }
    }

    /**
     * Null, with the failure reported, when nothing may be sent.
     */
    private RetrofitApiServiceImpl.ProxiCloudApi api(final Callback<?> callback) {
        // A disabled SDK drops the request silently: no failure is reported, so a caller should
        // not wait on the callback.
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return null;
        }
        final RetrofitApiServiceImpl.ProxiCloudApi api = retrofitApiService.getApi();
        if (api == null) {
            fail(callback, new IllegalStateException("No backend URL is set"));
        }
        return api;
    }

    private <T> void enqueue(final Call<T> call, final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(final Call<T> call, final Response<T> response) {
                // Any 2xx code counts as success even with an empty body, so onSuccess may receive
                // null, as publishHistory's Void always does.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // Any other code, e.g. 401, becomes an IOException naming the code and the
                    // URL.
                    fail(callback, new IOException("Backend answered " + response.code() + " to " + call.request().url()));
                }
            }

            @Override
            public void onFailure(final Call<T> call, final Throwable throwable) {
                fail(callback, throwable);
            }
        });
    }

    private static void fail(final Callback<?> callback, final Throwable throwable) {
        // getMessage may be null, which then appears as the text null in the log line.
        Logger.log.logError("Backend request failed: " + throwable.getMessage(), throwable);
        callback.onFailure(throwable);
    }
}
