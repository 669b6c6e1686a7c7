/*
 * startListening takes a tag and two ListenCallbacks; stopListening identifies the listen by its
 * query alone.
 */
package unnamed;

import com.google.firebase.database.core.view.QuerySpec;

/**
 * Starts and stops the server listens behind queries.
 */
interface QueryListenProvider {
    void startListening(QuerySpec query, QueryTag tag, ListenCallback activationHandle, ListenCallback onComplete);

    void stopListening(QuerySpec query);
}
