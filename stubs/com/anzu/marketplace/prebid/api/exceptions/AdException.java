// Stand-in for the bid-request ad SDK: a failure with its kind and detail.
package com.anzu.marketplace.prebid.api.exceptions;

public class AdException extends Exception {
    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
