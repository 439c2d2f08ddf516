// Stand-in for the request library's queue: HTTP on a thread per request, answers on the main looper.
// Each C.i.p call makes a new queue, so it keeps no answers: its cache e stays empty and R is not read.
package U0;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import V0.e;

public final class l_2 {

    public static final class Cache extends ConcurrentHashMap<String, JSONObject> {
        /** clear() */
        public void a() {
            clear();
        }
    }

    public final Cache e = new Cache();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** add(request) */
    public void a(e request) {
        new Thread(() -> {
            Runnable delivery;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
                int status = connection.getResponseCode();
                byte[] body;
                try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                    body = in == null ? new byte[0] : in.readAllBytes();
                }
                if (status >= 400) {
                    p_2 error = new p_2(new i(status, body));
                    delivery = () -> request.errorListener.c(error);
                } else {
                    JSONObject answer = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    delivery = () -> request.listener.r(answer);
                }
            } catch (IOException | JSONException cause) {
                delivery = () -> request.errorListener.c(new p_2(cause));
            }
            mainHandler.post(delivery);
        }).start();
    }
}
