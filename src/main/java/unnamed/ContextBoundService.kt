package unnamed

import android.content.Context

/**
 * Holds the application context for the services made from it.
 */
class ContextModule(val context: Context)

/**
 * What a context-bound service depends on.
 */
interface ServiceDependency

/**
 * A service made for a context and its dependency.
 */
class ContextBoundService(val context: Context, val dependency: ServiceDependency)
