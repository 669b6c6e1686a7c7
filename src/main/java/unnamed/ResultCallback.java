/*
 * Two callbacks that each carry a single string, one for success and one for error.
 */
package unnamed;

/**
 * Hears how a request ended: its result text or its error text.
 */
interface ResultCallback {
    void onSuccess(String result);

    void onError(String error);
}
