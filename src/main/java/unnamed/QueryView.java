/*
 * Pairs a view with its QuerySpec, fixed once built.
 */
package unnamed;

import com.google.firebase.database.core.view.QuerySpec;

/**
 * The view kept for one query.
 */
final class QueryView {
    final QuerySpec querySpec;

    QueryView(QuerySpec querySpec) {
        this.querySpec = querySpec;
    }
}
