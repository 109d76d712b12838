/*
 * Finds the device's city from its public IP address on a separate thread and reports to a
 * LocationCallback. A 200 reply whose JSON "status" is "success" calls onCityFound with the "city"
 * field. "fail", or any thrown exception, calls onFailure. Both callbacks run on this background
 * thread.
 */
package cm.hola.launcher.wallpaper.theme.function.weather;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class IpLocationThread extends Thread {
    final LocationCallback callback;

    IpLocationThread(LocationCallback callback) {
        this.callback = callback;
    }

    public void run() {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet("http://ip-api.com/json/"));
            // Any other status code, or a status other than "success" or "fail", ends the thread
            // without calling either callback.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if ("success".equals(status)) {
                    String city = jsonObject.getString("city");
                    // An exception thrown inside onCityFound is also caught below, so onFailure
                    // can follow an onCityFound call.
                    callback.onCityFound(city);
                } else if ("fail".equals(status)) {
                    callback.onFailure();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            callback.onFailure();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure();
        }catch (SecurityException e) {
            e.printStackTrace();
            callback.onFailure();
        }catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            // This runs on every path and releases the client's connections whether or not a
            // callback was made.
            client.getConnectionManager().shutdown();
        }
    }
}
