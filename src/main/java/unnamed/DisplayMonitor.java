/*
 * Accepts DisplayChangeListener instances; the interface offers no way to unregister one.
 */
package unnamed;

interface DisplayMonitor {
    void registerListener(DisplayChangeListener listener);
}
