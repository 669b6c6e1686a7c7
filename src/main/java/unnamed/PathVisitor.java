/*
 * All values are plain Objects, so the visitor and the walk must agree on what the accumulator
 * holds.
 */
package unnamed;

import com.google.firebase.database.core.Path;

/**
 * Visits a value stored at a path, returning what the walk keeps there.
 */
interface PathVisitor {
    Object visit(Path path, Object value, Object accumulator);
}
