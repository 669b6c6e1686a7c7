/*
 * A single callback that receives the exception behind a failure.
 */
package unnamed;

interface FailureListener {
    void onFailure(Exception e);
}
