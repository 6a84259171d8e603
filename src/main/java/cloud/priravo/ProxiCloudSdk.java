package cloud.priravo;

import android.app.Application;
import android.content.Context;

import cloud.priravo.di.Component;
import cloud.priravo.sdk.internal.interfaces.Platform;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.utils.ProcessUtils;

import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * This is the main module which can be used to call ProxiCloud to log events, manage attributes or register for handling
 * content reported by ProxiCloud.
 * <p>
 * This class is abstract so that a dummy implementation can be used in processes other than the main one.
 */
public abstract class ProxiCloudSdk implements Platform.ForegroundStateListener {

    /**
     * Built once by buildComponent and shared by every instance.
     */
    static Component component;

    static volatile ProxiCloudSdk instance;

    /**
     * Empty until create runs in the main process. getInstance and getComponent pass it on as it
     * is.
     */
    static String apiKey = "";

    /**
     * The application context set by init. It is null until init runs, and init keeps the first
     * value.
     */
    static Context context;

    public abstract void registerEventListener(final ProxiCloudSdkEventListener listener);

    public abstract void unregisterEventListener(final ProxiCloudSdkEventListener listener);

    public abstract void notifyEventListeners(final BeaconEvent beaconEvent);

    /**
     * This is the main implementation, which creates the instance for the implementation of {@link #getInstance()}.
     *
     * @param context to create an instance from, requires {@link Context#getApplicationContext()}
     * @param apiKey  API key of this SDK
     * @return created instance
     */
    public static ProxiCloudSdk create(final Context context, final String apiKey) {
        // Double-checked locking on the volatile field. The lock is the ProxiCloudSdkImpl class
        // object, shared with getInstance.
        if (instance == null) {
            synchronized (ProxiCloudSdkImpl.class) {
                if (instance == null) {
                    // Outside the main process a no-op DummyProxiCloudSdk is stored instead, and
                    // the api key is not recorded.
                    if (ProcessUtils.isMainProcess(context)) {
                        ProxiCloudSdk.apiKey = apiKey;
                        instance = new ProxiCloudSdkImpl(context, apiKey);
                    } else {
                        instance = new DummyProxiCloudSdk();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * This is the main getter method to obtain an instance of this class and should only be used when it's ensured that {@link #create(Context, String)} has been used before.
     * In case you're unsure, please use {@link #create(Context, String)} instead.
     *
     * @return instance or new {@link ProxiCloudSdkImpl} if this function has not been initialized
     */
    public static ProxiCloudSdk getInstance() {
        if (instance == null) {
            synchronized (ProxiCloudSdkImpl.class) {
                if (instance == null) {
                    // Stored, so later calls and create return this same instance.
                    instance = new ProxiCloudSdkImpl(context, apiKey);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the {@link Component} if it doesn't exist yet and returns it.
     *
     * @return dagger component instance
     */
    public static Component getComponent() {
        // The context must already be set by init, because buildComponent dereferences it.
        buildComponent(context, apiKey);
        return component;
    }

    /**
     * Use this to init ProxiCloudSDK without having to worry if it has been created already.
     *
     * @param context application context to create an instance with
     */
    public static synchronized void init(final Context context) {
        if (ProxiCloudSdk.context == null) {
            ProxiCloudSdk.context = context.getApplicationContext();
        }

        initLibraries(ProxiCloudSdk.context);
    }

    /**
     * Synchronized and idempotent: only the context and key of the first call are used.
     */
    static synchronized void buildComponent(final Context context, final String apiKey) {
        if (component == null) {
            // The application context must be an Application, or the cast throws
            // ClassCastException.
            component = Component.Initializer.init((Application) context.getApplicationContext(), apiKey);
        }
    }

    /**
     * initialize library integrations
     */
    static void initLibraries(final Context context) {
        // init date-time-library
        if (context != null) {
            JodaTimeAndroid.init(context);
        }
    }

    public abstract void reportEvent(final String uuid, final String trigger);

    @Deprecated
    public abstract void setAdvertisingIdentifier(final String advertisingIdentifier);

    public abstract void setGdprConsent(final boolean consentGiven);

    public abstract void handleIabTcfConsentInfo();

    public abstract void setLogging(final boolean isLoggingEnabled);

    public abstract void sendLocationFlagToReceiver(final int alwaysAndInForeground);

    public abstract void setAttribute(final String key, final String value);

    public abstract void removeAttribute(final String key);

    public abstract void removeAllAttributes();

    public abstract Map<String, String> getAttributes();

    public abstract void setAttributes(final Map<String, String> attributes);

    public abstract void setEnabled(final boolean enabled);
}
