/*
 * Main-process implementation of the SDK. The constructor stores the application context, builds
 * the shared Dagger component, injects the managers and then observes app foreground and
 * background changes. Most public methods first read the persisted enabled flag and return without
 * effect when it is off. Otherwise the work goes to a service's enqueue method with the stored
 * context, to the attributes manager, or to the registered listeners. Registering or removing a
 * listener also switches AppProcessReceiver on or off, so broadcast beacon events reach
 * notifyEventListeners only while someone is listening.
 */
package cloud.priravo;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.iab.TcfManager;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.services.HostApplicationInBackgroundService;
import cloud.priravo.sdk.services.HostApplicationInForegroundService;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.SetLoggingService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * This is the main module which can be used to call ProxiCloud to log events, manage attributes or register for handling content reported by ProxiCloud.
 * While the SDK is enabled, operations performed on instances of this class are forwarded to the matching {@link android.app.Service} implementation.
 */
public class ProxiCloudSdkImpl extends ProxiCloudSdk {

    /**
     * {@link #registerEventListener(ProxiCloudSdkEventListener)} list
     */
    protected final Set<ProxiCloudSdkEventListener> listeners = new HashSet<>();

    /**
     * Set by getComponent().inject(this) in the constructor. The fields are package-private so
     * that the members injector in this package can assign them.
     */
    @Inject
    TcfManager tcfManager;

    @Inject
    AttributesManager attributesManager;

    /**
     * Supplies the enabled flag checked at the top of most methods. The flag is read from shared
     * preferences on each call, so a change made through setEnabled applies to the next call.
     */
    @Inject
    ProxiCloudSdkStateManager proxiCloudSdkStateManager;

    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    ProxiCloudSdkImpl(final Context context, final String apiKey) {
        // The order matters: init stores the application context used by later service calls,
        // buildComponent needs that context, and inject must run before registerBackgroundDetector
        // reads the state manager.
        init(context);
        buildComponent(context, apiKey);
        getComponent().inject(this);
        registerBackgroundDetector();
    }

    private void registerBackgroundDetector() {
        // Checked only at construction. If the SDK starts disabled, no observer is added, and a
        // later setEnabled(true) does not add one on this instance.
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        // ProcessLifecycleOwner reports the app as a whole, so moving between its activities does
        // not trigger pause and resume here.
        final Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.addObserver(new BackgroundDetector(this));
    }

    @Override
    public void reportEvent(final String uuid, final String trigger) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        ReportEventService.enqueue(context, uuid, trigger);
    }

    @Override
    public void registerEventListener(final ProxiCloudSdkEventListener listener) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        listeners.add(listener);
        // The manifest receiver stays enabled only while the set is non-empty. Because the set is
        // a HashSet, adding the same listener twice keeps one entry, and that listener is notified
        // once.
        AppProcessReceiver.setManifestReceiverEnabled(!listeners.isEmpty(), context);
    }

    @Override
    public void unregisterEventListener(final ProxiCloudSdkEventListener listener) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        listeners.remove(listener);
        AppProcessReceiver.setManifestReceiverEnabled(!listeners.isEmpty(), context);
    }

    @Override
    public void notifyEventListeners(final BeaconEvent beaconEvent) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        // Listeners are called synchronously on the calling thread, in HashSet iteration order,
        // which is unspecified.
        for (final ProxiCloudSdkEventListener listener : listeners) {
            listener.presentBeaconEvent(beaconEvent);
        }
    }

    @Override
    public void hostApplicationInBackground() {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        Logger.log.applicationStateChanged("hostApplicationInBackground");
        HostApplicationInBackgroundService.enqueue(context);
    }

    @Override
    public void hostApplicationInForeground() {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        Logger.log.applicationStateChanged("hostApplicationInForeground");
        HostApplicationInForegroundService.enqueue(context);
    }

    @Deprecated
    @Override
    public void setAdvertisingIdentifier(final String advertisingIdentifier) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        SetAdvertisingIdentifierService.enqueue(context, advertisingIdentifier);
    }

    @Override
    public void setGdprConsent(final boolean consentGiven) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        SetAdvertisingIdentifierService.enqueue(context, consentGiven);
    }

    @Override
    public void handleIabTcfConsentInfo() {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        // Reads consent from the TCF manager and passes it on through setGdprConsent, which checks
        // the enabled flag a second time.
        setGdprConsent(tcfManager.isConsentGiven());
    }

    @Override
    public void setLogging(final boolean isLoggingEnabled) {
        // Unlike the other operations, this one ignores the enabled flag, so logging can be
        // switched even while the SDK is disabled.
        SetLoggingService.enqueue(context, isLoggingEnabled);
    }

    @Override
    public void sendLocationFlagToReceiver(final int alwaysAndInForeground) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        PermissionService.enqueue(context, alwaysAndInForeground);
    }

    @Override
    public void setAttribute(final String key, final String value) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        attributesManager.setAttribute(key, value);
    }

    @Override
    public void removeAttribute(final String key) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        attributesManager.removeAttribute(key);
    }

    @Override
    public void removeAllAttributes() {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        attributesManager.removeAll();
    }

    @Override
    public Map<String, String> getAttributes() {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return Collections.emptyMap();
        }

        return attributesManager.getAttributes();
    }

    @Override
    public void setAttributes(final Map<String, String> attributes) {
        if (!proxiCloudSdkStateManager.isEnabled()) {
            return;
        }

        attributesManager.setAttributes(attributes);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // This method also ignores the flag. It writes the flag first and then informs the
        // bootstrapper. SharedPreferences.apply() updates the in-memory value immediately, so the
        // next isEnabled call already sees the new value.
        proxiCloudSdkStateManager.setEnabled(enabled);
        internalApplicationBootstrapper.setSdkEnabled(enabled);
    }
}
