/*
 * Wraps a list of views passed in by the caller, so later changes to that list show through here.
 * getQueryViews hands back a new list each time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The views kept at one path. A view whose query loads all data there is the complete view.
 */
final class QuerySyncPoint {
    private final List<QueryView> views;

    QuerySyncPoint(List<QueryView> views) {
        this.views = views;
    }

    boolean hasCompleteView() {
        return getCompleteView() != null;
    }

    QueryView getCompleteView() {
        // Returns the first view in list order whose query loads all data. Returns null when none
        // does or the list is empty.
        for (QueryView view : views) {
            if (view.querySpec.loadsAllData()) {
                return view;
            }
        }
        return null;
    }

    ArrayList<QueryView> getQueryViews() {
        return new ArrayList<>(views);
    }
}
