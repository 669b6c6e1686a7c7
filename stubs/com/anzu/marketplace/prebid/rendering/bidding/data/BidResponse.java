// Stand-in for the bid-request ad SDK: an OpenRTB bid response, its id and the bids of all its seats.
package com.anzu.marketplace.prebid.rendering.bidding.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidResponse {
    public final String id;
    public final ArrayList<Bid> bids = new ArrayList<>();

    public BidResponse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        id = root.optString("id");
        JSONArray seats = root.optJSONArray("seatbid");
        for (int i = 0; seats != null && i < seats.length(); i++) {
            JSONArray seatBids = seats.getJSONObject(i).optJSONArray("bid");
            for (int j = 0; seatBids != null && j < seatBids.length(); j++) {
                bids.add(new Bid(seatBids.getJSONObject(j)));
            }
        }
    }

    public static class Bid {
        public final String id;
        public final double price;
        public final int w;
        public final int h;

        public Bid(JSONObject json) {
            id = json.optString("id");
            price = json.optDouble("price");
            w = json.optInt("w");
            h = json.optInt("h");
        }
    }
}
