/*
 * run passes the result, which may be null, to the target for every kind.
 */
package unnamed

/**
 * Takes a result.
 */
interface ResultTarget {
    fun onResult(result: String?)
}

/**
 * Kind 0 hands the result to its target.
 */
class DeliverTask(private val target: ResultTarget, private val result: String?, kind: Int) : Runnable {
    override fun run() {
        target.onResult(result)
    }
}
