/*
 * Returns the bytes allocated for a bitmap, as getAllocationByteCount reports them.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapUtils {
    static int allocationSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
