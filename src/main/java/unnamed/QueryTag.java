package unnamed;

/**
 * Tags the listen of one query.
 */
final class QueryTag {
}
