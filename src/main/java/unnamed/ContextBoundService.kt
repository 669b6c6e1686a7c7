package unnamed

import android.content.Context

/**
 * Holds the application context for the services made from it.
 */
class ContextModule(val context: Context)

/**
 * Gives an instance on each call of get.
 */
typealias InstanceProvider = ValueProvider

/**
 * What a context-bound service depends on.
 */
interface ServiceDependency

/**
 * A service made for a context and its dependency.
 */
class ContextBoundService(val context: Context, val dependency: ServiceDependency)
