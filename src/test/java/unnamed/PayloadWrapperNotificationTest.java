/*
 * Robolectric tests of PayloadWrapper, which reads notification fields from a message Bundle. A
 * field asked for under a gcm.n. key is also found under its gcm.notification. form. Typed getters
 * parse the stored strings and return null when parsing fails.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.norbenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayloadWrapperNotificationTest {
    @Test
    public void readsFieldsUnderEitherKeyForm() {
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "T");
        // TRUE reads as true, so the case of the boolean text does not matter.
        data.putString("gcm.n.sticky", "TRUE");
        data.putString("gcm.n.count", "3");
        data.putString("gcm.n.light_settings", "[\"#FF0000\",100,200]");
        data.putString("gcm.n.vibrate_timings", "[1,2]");
        data.putString("gcm.n.event_time", "42");
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.n.body_loc_args", "[\"a\",1]");
        data.putString("google.c.a.id", "x");
        data.putString("from", "f");
        PayloadWrapper fields = new PayloadWrapper(data);

        assertEquals("T", fields.getString("gcm.n.title"));
        assertTrue(fields.getBoolean2("gcm.n.sticky"));
        assertEquals(Integer.valueOf(3), fields.getInteger("gcm.n.count"));
        // The colour string is converted to an int, #FF0000 giving -65536, and the two numbers
        // that follow are kept as they are.
        assertArrayEquals(new int[] {-65536, 100, 200}, fields.getLightSettings());
        assertArrayEquals(new long[] {1, 2}, fields.getVibrateTimings());
        assertEquals(Long.valueOf(42), fields.getEventTime());
        // Number arguments come back as strings, so 1 becomes "1".
        assertArrayEquals(new Object[] {"a", "1"}, fields.getLocArgs("gcm.n.body"));
        // The event flag, given under its gcm.notification. form with the value 1, counts as set.
        assertTrue(PayloadWrapper.isEventFlagSet(data));
        assertEquals("title", PayloadWrapper.stripGcmPrefix("gcm.n.title"));
        // The gcm keys are dropped, while google.c.a.id and from are kept.
        assertEquals(Set.of("google.c.a.id", "from"), fields.copyWithoutGoogleKeys().keySet());
    }

    @Test
    public void badValuesGiveNull() {
        Bundle data = new Bundle();
        data.putString("gcm.n.count", "x");
        // Black, #000000, is rejected, so the light settings give null.
        data.putString("gcm.n.light_settings", "[\"#000000\",1,2]");
        // A vibrate array with a single value gives null.
        data.putString("gcm.n.vibrate_timings", "[1]");
        data.putString("gcm.n.e", "true");
        PayloadWrapper fields = new PayloadWrapper(data);
        assertNull(fields.getInteger("gcm.n.count"));
        assertNull(fields.getLightSettings());
        assertNull(fields.getVibrateTimings());
        // x is not a JSON array, so the result is null rather than an exception.
        assertNull(fields.getJsonArray("gcm.n.count"));
        // The value true does not set the flag; the set case above uses 1.
        assertFalse(PayloadWrapper.isEventFlagSet(data));
    }

    @Test
    public void localizedStringComesFromTheValueOrTheResource() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("gcm.n.title", "Hi");
        // The loc_key names a string resource, which is looked up by name in the package.
        data.putString("gcm.n.body_loc_key", "default_web_client_id");
        data.putString("gcm.n.tag_loc_key", "no_such_string");
        PayloadWrapper fields = new PayloadWrapper(data);
        assertEquals("Hi", fields.getLocalizedString(context.getResources(), context.getPackageName(), "gcm.n.title"));
        assertEquals(context.getString(R.string.default_web_client_id),
                fields.getLocalizedString(context.getResources(), context.getPackageName(), "gcm.n.body"));
        // A loc_key with no matching resource and no plain value gives null.
        assertNull(fields.getLocalizedString(context.getResources(), context.getPackageName(), "gcm.n.tag"));
    }
}
