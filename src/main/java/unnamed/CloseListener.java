/*
 * Has a single method, so a lambda can implement it.
 */
package unnamed;

interface CloseListener {
    void onClose();
}
