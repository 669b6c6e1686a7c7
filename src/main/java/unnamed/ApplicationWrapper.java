/*
 * A ContextWrapper whose base context is the given Application; it adds no behaviour.
 */
package unnamed;

import android.app.Application;
import android.content.ContextWrapper;

/**
 * The application, seen as a context.
 */
final class ApplicationWrapper extends ContextWrapper {
    ApplicationWrapper(Application application) {
        super(application);
    }
}
