/*
 * Checks that only the RAW prefix type reports no output prefix, and that toString shows the type
 * URL and the prefix type's lowercase label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyInfoTest {
    @Test
    public void onlyRawHasNoPrefixAndToStringShowsTheLabel() {
        KeyInfo raw = new KeyInfo("type.example/Key", PrefixType.RAW);
        KeyInfo prefixed = new KeyInfo("type.example/Key", PrefixType.PREFIXED);
        assertFalse(raw.hasOutputPrefix());
        assertTrue(prefixed.hasOutputPrefix());
        // The label is printed as raw, not RAW.
        assertEquals("(typeUrl=type.example/Key, outputPrefixType=raw)", raw.toString());
        assertEquals("(typeUrl=type.example/Key, outputPrefixType=prefixed)", prefixed.toString());
    }
}
