/*
 * Keeps a tag for each listened query in a plain HashMap, which has no locking of its own.
 * queryForListening turns every query that loads all data at a path into that path's default
 * query, so those queries share one listen and one tag.
 */
package unnamed;

import com.google.firebase.database.core.view.QuerySpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the tag of each listened query and the provider that starts and stops the listens.
 */
final class SyncManager {
    final QueryListenProvider listenProvider;
    final Map<QuerySpec, QueryTag> queryToTag = new HashMap<>();

    SyncManager(QueryListenProvider listenProvider) {
        this.listenProvider = listenProvider;
    }

    /**
     * A query that loads all data at its path is listened for as the default query there.
     */
    static QuerySpec queryForListening(QuerySpec query) {
        return query.loadsAllData() ? QuerySpec.defaultQueryAtPath(query.getPath()) : query;
    }

    void releaseTag(QuerySpec query) {
        // Removing a query that has no tag leaves the map unchanged.
        queryToTag.remove(query);
    }
}
