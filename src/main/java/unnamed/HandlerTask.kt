/*
 * run calls the item's dispatch for every kind, on whatever thread runs the task.
 */
package unnamed

/**
 * Work to be done on a handler's thread.
 */
interface DispatchItem {
    fun dispatch()
}

/**
 * Posted by its owner; kind 0 does the item's work on the handler's thread.
 */
class HandlerTask(owner: MultiRoleDelegate, private val item: DispatchItem, kind: Int) : Runnable {
    override fun run() {
        item.dispatch()
    }
}
