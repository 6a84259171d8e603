package cloud.priravo.analytics.model;

/**
 * One presented action, stored in the BeaconAction table until it is sent to the backend. Gson
 * serialises the fields under their own names.
 */
public class BeaconAction {
    // Row key, assigned by the database on insert. 0 means not stored yet.
    private long databaseId;

    private String actionId;

    private long timeOfPresentation;

    private int trigger;

    private String pid;

    private String geohash;

    private String actionInstanceUuid;

    public BeaconAction() {
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(final long databaseId) {
        this.databaseId = databaseId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(final String actionId) {
        this.actionId = actionId;
    }

    public long getTimeOfPresentation() {
        return timeOfPresentation;
    }

    public void setTimeOfPresentation(final long timeOfPresentation) {
        this.timeOfPresentation = timeOfPresentation;
    }

    public int getTrigger() {
        return trigger;
    }

    public void setTrigger(final int trigger) {
        this.trigger = trigger;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(final String geohash) {
        this.geohash = geohash;
    }

    public String getActionInstanceUuid() {
        return actionInstanceUuid;
    }

    public void setActionInstanceUuid(final String actionInstanceUuid) {
        this.actionInstanceUuid = actionInstanceUuid;
    }
}
