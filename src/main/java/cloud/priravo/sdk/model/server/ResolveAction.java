package cloud.priravo.sdk.model.server;

import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.action.InAppAction;
import cloud.priravo.sdk.action.UriMessageAction;
import cloud.priravo.sdk.action.VisitWebsiteAction;
import cloud.priravo.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One action of the layout: the ids that trigger it, on entry (1), exit (2) or both (3), its delay
 * in seconds and its content.
 */
public class ResolveAction {

    public static final int TRIGGER_ENTER = 1;
    public static final int TRIGGER_EXIT = 2;
    public static final int TRIGGER_ENTER_EXIT = 3;

    private String uuid;
    private int trigger;
    private int delay;
    private List<String> beacons;
    private Content content;

    static class Content {
        String type;
        String subject;
        String body;
        String url;
    }

    public String getUuid() {
        return uuid;
    }

    public int getTrigger() {
        return trigger;
    }

    public int getDelay() {
        return delay;
    }

    public List<String> getBeacons() {
        return beacons != null ? beacons : new ArrayList<String>();
    }

    /**
     * True when the action fires on an entry (or on an exit, when entry is false).
     */
    public boolean matchesTrigger(final boolean entry) {
        return trigger == TRIGGER_ENTER_EXIT || trigger == (entry ? TRIGGER_ENTER : TRIGGER_EXIT);
    }

    /**
     * The content as the Action of its type; null for an unknown type or no content.
     */
    public Action getAction() {
        if (content == null || content.type == null) {
            return null;
        }
        switch (content.type) {
            case Action.MESSAGE_URI:
                return new UriMessageAction(uuid, content.subject, content.body, UriUtils.getSafeUriFromString(content.url));
            case Action.MESSAGE_WEBSITE:
                return new VisitWebsiteAction(uuid, content.subject, content.body, UriUtils.getSafeUriFromString(content.url));
            case Action.MESSAGE_IN_APP:
                return new InAppAction(uuid, content.subject, content.body, UriUtils.getSafeUriFromString(content.url));
            default:
                return null;
        }
    }
}
