package cm.hola.launcher.wallpaper.theme.ads;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

/**
 * The gate in front of every ad request, and the fetch of the ad configuration: ads are asked for
 * only while the device is online.
 */
public class AdConfig {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static boolean canRequest(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static boolean canLoadAds(Context context) {
        return canRequest(context);
    }

    public static boolean isAdEnabled(Context context) {
        return canRequest(context);
    }
}
