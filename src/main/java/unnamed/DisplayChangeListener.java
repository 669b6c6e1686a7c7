/*
 * A single-method callback, usable as a lambda, that receives a Display.
 */
package unnamed;

import android.view.Display;

interface DisplayChangeListener {
    void onDefaultDisplayChanged(Display display);
}
