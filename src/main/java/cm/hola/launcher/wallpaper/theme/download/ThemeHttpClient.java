/*
 * Holds one asynchronous HTTP client for the whole app, created when the class loads and given
 * 20-second connect and response timeouts, so every GET here shares those settings.
 */
package cm.hola.launcher.wallpaper.theme.download;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class ThemeHttpClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 设置超时
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.get(url, params, responseHandler);
    }
}
