/*
 * Holds one constant, so SERVICE_ERROR has ordinal 0.
 */
package unnamed;

/**
 * Error events reported through PayloadWrapper.dispatchEvent.
 */
enum IgniteEventType {
    SERVICE_ERROR
}
