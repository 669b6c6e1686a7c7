package unnamed;

/**
 * A request that RequestDispatcher runs.
 */
interface DispatchRequest extends Runnable {
}
