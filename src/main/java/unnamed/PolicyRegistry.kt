/*
 * The private constructor lets only INSTANCE exist, and INSTANCE is created when the companion
 * initializes.
 */
package unnamed

/**
 * The process's one policy registry.
 */
class PolicyRegistry private constructor() {
    companion object {
        private val INSTANCE = PolicyRegistry()

        @JvmStatic
        fun instance(): PolicyRegistry = INSTANCE
    }
}
