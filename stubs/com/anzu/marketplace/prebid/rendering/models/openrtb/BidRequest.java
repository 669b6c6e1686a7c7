// Stand-in for the bid-request ad SDK: the OpenRTB bid request. Its parts are kept as plain values so that it can be
// serialized; f() gives its JSON.
package com.anzu.marketplace.prebid.rendering.models.openrtb;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidRequest implements Serializable {
    public String id;
    /** The one imp object's JSON. */
    public String imp;
    public final HashMap<String, Object> app = new HashMap<>();
    public final HashMap<String, Object> device = new HashMap<>();

    public JSONObject f() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("imp", new JSONArray().put(new JSONObject(imp)));
        json.put("app", new JSONObject(app));
        json.put("device", new JSONObject(device));
        return json;
    }
}
