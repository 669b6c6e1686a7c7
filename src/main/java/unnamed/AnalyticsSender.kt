/*
 * pending is a plain ArrayList, so every access must synchronize on lock.
 */
package unnamed

/**
 * Sends analytics in batches; pending holds the items not sent yet, guarded by lock.
 */
class AnalyticsSender {
    val lock = Any()
    val pending = ArrayList<Any?>()
}
