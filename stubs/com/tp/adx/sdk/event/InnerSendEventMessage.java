// Stand-in for TradPlus ADX's InnerSendEventMessage: each event it sends is kept, as one line,
// in `sent`.
package com.tp.adx.sdk.event;

import java.util.ArrayList;
import java.util.List;

public class InnerSendEventMessage {
    public final List<String> sent = new ArrayList<>();

    public void sendAutoJumpAction(String price, int jumpMode) {
        sent.add("autoJump " + price + " " + jumpMode);
    }

    public void sendUnClickable(String requestId, String adId, String area, String target) {
        sent.add("unClickable " + requestId + " " + adId + " " + area + " " + target);
    }
}
