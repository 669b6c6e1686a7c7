/*
 * Two helpers: one unwraps cancellations to find a real cause, and one builds toString text from
 * named values.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Small helpers of MultiRoleDelegate's roles.
 */
object Utils {
    /**
     * The first cause in the chain that is not a cancellation, or the last cancellation when all
     * are.
     */
    fun unwrapCancellation(e: Throwable): Throwable {
        var current = e
        while (current is CancellationException) {
            // For a chain of cancellation, cancellation, IOException the loop returns the
            // IOException; a cancellation with no cause is returned itself.
            current = current.cause ?: return current
        }
        return current
    }

    fun toStringHelper(owner: Any): ToStringHelper = ToStringHelper(owner.javaClass.simpleName)

    /**
     * Builds "ClassName{name=value, ...}".
     */
    class ToStringHelper(private val className: String) {
        private val parts = ArrayList<String>()

        fun add(value: Any?, name: String): ToStringHelper {
            parts.add("$name=$value")
            return this
        }

        // For a class Foo, add(1, "a").add(null, "b") gives Foo{a=1, b=null}; with no parts it
        // gives Foo{}.
        override fun toString(): String = parts.joinToString(", ", "$className{", "}")
    }
}
