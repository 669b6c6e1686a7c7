/*
 * The bitmap is held only weakly and may be collected while extras and size remain. size comes
 * from the caller and is not measured here.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A cached bitmap, held weakly, with its extras and its size in bytes.
 */
final class CachedValue {
    final WeakReference<Bitmap> bitmap;
    final Map extras;
    final int size;

    CachedValue(Bitmap bitmap, Map extras, int size) {
        this.bitmap = new WeakReference<>(bitmap);
        this.extras = extras;
        this.size = size;
    }
}
