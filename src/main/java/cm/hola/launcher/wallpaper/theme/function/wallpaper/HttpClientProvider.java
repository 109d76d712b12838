/*
 * Hands out one of two shared HTTP clients, each created once when the class loads, chosen by
 * whether the calling thread has a Looper.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

public class HttpClientProvider {
    private static AsyncHttpClient backgroundClient = new SyncHttpClient();
    private static AsyncHttpClient mainClient = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        // Threads without a Looper get the synchronous client
        if (Looper.myLooper() == null) {
            return backgroundClient;
        }

        return mainClient;
    }
}
