/*
 * Three callbacks for a splash web page: render complete, cancel the timeout, and user touched.
 */
package unnamed;

interface SplashWebListener {
    void onRenderComplete();

    void cancelTimeout();

    void markUserInteracted();
}
