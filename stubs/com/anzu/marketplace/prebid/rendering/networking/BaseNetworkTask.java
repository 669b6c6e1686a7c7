// Stand-in for the bid-request ad SDK: sends one HTTP request on the pool it is executed on and hands the answer (a 200's
// body) or the failure to its handler on the main thread.
package com.anzu.marketplace.prebid.rendering.networking;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BaseNetworkTask extends AsyncTask<BaseNetworkTask.GetUrlParams, Void, Object> {
    private final ResponseHandler handler;

    public BaseNetworkTask(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(GetUrlParams... params) {
        GetUrlParams request = params[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.a).openConnection();
            connection.setRequestMethod(request.e);
            connection.setRequestProperty("User-Agent", request.d);
            if ("POST".equals(request.e)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(request.b.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new IOException(request.c + " got HTTP " + code);
            }
            try (InputStream input = connection.getInputStream()) {
                return new String(input.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException exception) {
            return exception;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof String) {
            handler.onResponse((String) result);
        } else {
            handler.onError(((Exception) result).getMessage());
        }
    }

    /** a: URL, b: body, c: request name, d: user agent, e: HTTP method. */
    public static class GetUrlParams {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
    }
}
