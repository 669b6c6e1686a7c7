/*
 * Collects the parameters of one named event. addParam takes the value before the key, and a
 * repeated key overwrites its value but keeps the position it was first added in.
 */
package unnamed;

import java.util.LinkedHashMap;

/** A named tracking event and its parameters, in the order they were added. */
public final class TrackingEvent {
    public final String name;
    public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public TrackingEvent(String name) {
        this.name = name;
    }

    public void addParam(Object value, String key) {
        params.put(key, value);
    }
}
