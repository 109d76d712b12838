package cm.hola.launcher.wallpaper.theme.download;

import com.loopj.android.http.ae;
import com.loopj.android.http.g;

public class ThemeHttpClient {
    /**
     * One shared client for every theme request, configured once when the class loads.
     */
    private static com.loopj.android.http.a_2 client = new com.loopj.android.http.a_2();

    static {
        // 设置超时
        client.b(20000);
        client.a(20000);
    }

    public static void get(String url, ae params, g responseHandler) {
        client.a(url, params, responseHandler);
    }
}
