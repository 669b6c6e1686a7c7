// Stand-in for Firebase's MessageForwardingService: it takes the forwarded notification and logs
// its message id, where Firebase would hand the message to the game.
package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

public class MessageForwardingService extends JobIntentService {
    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("MessageForwardingService", intent.getAction() + " " + intent.getStringExtra("google.message_id"));
    }
}
