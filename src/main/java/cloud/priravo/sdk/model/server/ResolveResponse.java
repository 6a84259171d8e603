package cloud.priravo.sdk.model.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout from the backend: the actions and what triggers them.
 */
public class ResolveResponse {

    private List<ResolveAction> actions;

    public List<ResolveAction> getActions() {
        return actions != null ? actions : new ArrayList<ResolveAction>();
    }
}
