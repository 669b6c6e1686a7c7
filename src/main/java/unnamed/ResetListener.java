/*
 * One callback with no arguments or result, run when a reset is reported.
 */
package unnamed;

interface ResetListener {
    void onReset();
}
