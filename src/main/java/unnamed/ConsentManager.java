/*
 * Holds mutable consent state with no synchronization. moveToState logs the old and new step
 * before replacing it, for example "1 -> 2". onUpdated runs the listener on the caller's thread.
 */
package unnamed;

/**
 * The user's consent: the opt-out flag and the step the consent flow is at. Its listener hears of
 * every update.
 */
final class ConsentManager {
    boolean optedOut;
    int state;
    private final Runnable updateListener;

    ConsentManager(int state, Runnable updateListener) {
        this.state = state;
        this.updateListener = updateListener;
    }

    void onUpdated() {
        updateListener.run();
    }

    void moveToState(int state) {
        ConsentLog.log("Consent state " + this.state + " -> " + state);
        this.state = state;
    }
}
