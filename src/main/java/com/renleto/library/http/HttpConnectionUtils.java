/*
 * Posts a form-encoded request on a new background thread and delivers the outcome on the main
 * looper through HttpCallback. post opens the connection with ten-second timeouts, writes the
 * fields built by encode, and reads the body only for status 200. Any other status or any
 * exception becomes the failure text. One callback is posted per call, so the caller hears exactly
 * once, on the main thread.
 */
package com.renleto.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpConnectionUtils {

    /**
     * Milliseconds for both connect and read, so a server that never answers fails after about 10
     * s in each phase.
     */
    private static final int TIMEOUT = 10000;

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailed(String code);
    }

    /**
     * POSTs the fields as a form off the main thread; the callback is called on the main thread with the
     * answer's body, or with the error status or the cause of a failed connection.
     */
    public static void post(Context context, final String url, final Map<String, String> param,
                            final HttpCallback callback) {
        // Bound to the main looper rather than to the caller's thread, so results reach the main
        // thread whatever thread calls post.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encode(param).getBytes(StandardCharsets.UTF_8));
                    }
                    // The request goes out here and the status is awaited. Anything but 200, such
                    // as 404, is handed on as the text "404".
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream body = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // Reads 4096-byte chunks until read returns -1, keeping the whole body
                            // before decoding it as UTF-8.
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                body.write(buffer, 0, n);
                            }
                            result = body.toString("UTF-8");
                        }
                        success = true;
                    } else {
                        result = String.valueOf(status);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // A timeout, a bad URL or a refused connection ends here, and onFailed
                    // receives the exception's class and message.
                    result = e.toString();
                }
                final String answer = result;
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailed(answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(Map<String, String> param) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            // The ampersand goes only between pairs, so {a=1, b="x y"} becomes a=1&b=x+y.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is sent as an empty field, "name=", not as the text null.
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

}
