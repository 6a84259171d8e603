/*
 * Turns scan events and presented beacon events into BeaconScan and BeaconAction rows in the
 * analytics database, and later ships those rows to the backend through the transport. Both write
 * paths check free disk space first; when it is low they only log an error and the event is lost.
 * publishHistory reads up to one batch of each kind and sends both lists in a single transport
 * call. It deletes the rows only in the success callback, so a failed upload leaves them for the
 * next call.
 */
package cloud.priravo.analytics;

import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;
import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.model.server.ResolveAction;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.scanner.ScanEvent;
import cloud.priravo.utils.StorageUtils;

import java.util.List;
import java.util.UUID;

/**
 * Stores scans and presented actions, and uploads them to the backend. What the backend has
 * accepted is deleted here.
 */
public class AnalyticsPublisher {

    /**
     * Rows sent in one upload, of each kind.
     */
    private static final int UPLOAD_BATCH = 1000;

    private final Transport transport;
    private final Clock clock;
    private final AnalyticsDatabase database;

    public AnalyticsPublisher(final Transport transport, final Clock clock, final AnalyticsDatabase database) {
        this.transport = transport;
        this.clock = clock;
        this.database = database;
    }

    public void onScanEventDetected(final ScanEvent scanEvent) {
        if (!StorageUtils.isDiskSpaceAvailable()) {
            Logger.log.logError("Scan not stored, the disk is almost full");
            return;
        }
        final BeaconScan scan = new BeaconScan();
        // Anything that is not an entry is recorded as an exit trigger.
        scan.setTrigger(scanEvent.isEntry() ? ResolveAction.TRIGGER_ENTER : ResolveAction.TRIGGER_EXIT);
        scan.setPid(scanEvent.getBeaconId().getPid());
        scan.setCreatedAt(scanEvent.getEventTime());
        scan.setGeohash(scanEvent.getGeohash());
        scan.setMac(scanEvent.getAddress());
        scan.setRssi(scanEvent.getRssi());
        scan.setFrequency(scanEvent.getFrequency());
        scan.setPairingId(scanEvent.getPairingId());
        database.beaconScanDao().persist(scan);
    }

    public void onActionPresented(final BeaconEvent beaconEvent) {
        if (!StorageUtils.isDiskSpaceAvailable()) {
            Logger.log.logError("Action not stored, the disk is almost full");
            return;
        }
        final BeaconAction action = new BeaconAction();
        action.setActionId(beaconEvent.getAction().getUuid());
        // The presentation time is read from the injected clock when the row is stored, not taken
        // from the event.
        action.setTimeOfPresentation(clock.now());
        action.setTrigger(beaconEvent.getTrigger());
        action.setPid(beaconEvent.getPid());
        action.setGeohash(beaconEvent.getGeohash());
        // Each stored presentation gets its own random instance id, so two presentations of the
        // same action differ in this field.
        action.setActionInstanceUuid(UUID.randomUUID().toString());
        database.beaconActionDao().persist(action);
    }

    /**
     * Sends the stored scans and actions; once the backend has them they are deleted. Nothing is
     * sent when nothing is stored.
     */
    public void publishHistory() {
        final List<BeaconScan> scans = database.beaconScanDao().fetch(UPLOAD_BATCH);
        final List<BeaconAction> actions = database.beaconActionDao().fetch(UPLOAD_BATCH);
        if (scans.isEmpty() && actions.isEmpty()) {
            return;
        }
        // The callback uses the two fetched lists. Each fetch is capped at UPLOAD_BATCH, so 2500
        // stored scans need three successful calls to drain: 1000, 1000, then 500.
        transport.publishHistory(scans, actions, new Transport.Callback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                // Only the rows that were sent are deleted; rows stored while the upload was in
                // flight stay for the next call.
                database.beaconScanDao().remove(scans);
                database.beaconActionDao().remove(actions);
                Logger.log.debug("History uploaded: " + scans.size() + " scans, " + actions.size() + " actions");
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Logger.log.logError("History could not be uploaded, it is kept", throwable);
            }
        });
    }
}
