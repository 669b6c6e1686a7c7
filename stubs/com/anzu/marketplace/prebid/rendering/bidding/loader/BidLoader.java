// Stand-in for the bid-request ad SDK: one bid load. a is its configuration, b its requester, c its in-progress flag, d its
// listener and e the handler that turns the server's answer into a BidResponse for d.
package com.anzu.marketplace.prebid.rendering.bidding.loader;

import com.anzu.marketplace.prebid.api.exceptions.AdException;
import com.anzu.marketplace.prebid.configuration.AdUnitConfiguration;
import com.anzu.marketplace.prebid.rendering.bidding.data.BidResponse;
import com.anzu.marketplace.prebid.rendering.networking.ResponseHandler;
import com.anzu.marketplace.prebid.rendering.networking.modelcontrollers.BidRequester;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class BidLoader {
    public AdUnitConfiguration a;
    public BidRequester b;
    public final AtomicBoolean c = new AtomicBoolean();
    public Listener d;
    public final ResponseHandler e = new ResponseHandler() {
        @Override
        public void onResponse(String body) {
            BidResponse response;
            try {
                response = new BidResponse(body);
            } catch (JSONException exception) {
                d.onError(new AdException("Failed to load bids", "Invalid bid response: " + exception.getMessage()));
                return;
            }
            d.onBidResponse(response);
        }

        @Override
        public void onError(String message) {
            d.onError(new AdException("Failed to load bids", message));
        }

        @Override
        public void a(AdException exception) {
            d.onError(exception);
        }
    };

    public BidLoader(AdUnitConfiguration configuration, Listener listener) {
        this.a = configuration;
        this.d = listener;
    }

    public interface Listener {
        void onBidResponse(BidResponse response);

        void onError(AdException exception);
    }
}
