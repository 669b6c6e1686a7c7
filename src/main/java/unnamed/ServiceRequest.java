/*
 * Holds the single string argument of one service call, set once at construction.
 */
package unnamed;

/**
 * A call to the remote service, carrying its string argument.
 */
final class ServiceRequest {
    final String argument;

    ServiceRequest(String argument) {
        this.argument = argument;
    }
}
