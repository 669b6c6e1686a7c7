// Stand-in for the bid-request ad SDK: receives a network task's answer or failure.
package com.anzu.marketplace.prebid.rendering.networking;

import com.anzu.marketplace.prebid.api.exceptions.AdException;

public interface ResponseHandler {
    void onResponse(String body);

    void onError(String message);

    void a(AdException exception);
}
