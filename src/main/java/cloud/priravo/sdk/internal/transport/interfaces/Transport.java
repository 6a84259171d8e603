/*
 * Declares three asynchronous backend calls that return nothing directly and report through a
 * generic Callback: settings as a name-to-number map, the layout as a ResolveResponse, and a
 * history upload that yields no result value.
 */
package cloud.priravo.sdk.internal.transport.interfaces;

import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.model.server.ResolveResponse;

import java.util.List;
import java.util.Map;

/**
 * The calls to the backend. Results arrive on the main thread.
 */
public interface Transport {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Throwable throwable);
    }

    void loadSettings(Callback<Map<String, Number>> callback);

    void loadLayout(Callback<ResolveResponse> callback);

    void publishHistory(List<BeaconScan> scans, List<BeaconAction> actions, Callback<Void> callback);
}
