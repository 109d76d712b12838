/*
 * Common shape of a native ad, plus a factory that picks the network-specific subclass. It holds
 * the shared state: context, placement ID, network type, child count, listener and refresh timing.
 * Subclasses override load, destroy and the content and view methods; the defaults here return
 * empty strings or null, or do nothing. The listener classes write lastTime and loaded directly
 * when a load ends, and isExpired reads and resets lastTime to decide when a refresh is due.
 */
package cm.hola.launcher.wallpaper.theme.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cm.hola.launcher.wallpaper.theme.ads.AdListener;

import java.util.Calendar;

public class BaseNativeAd {
    protected Context context;
    // 当前载入器的ID
    protected String placementId;

    /**
     * Milliseconds of the last load or expiry check; it is 0 until then, so the first isExpired
     * call normally reports expired.
     */
    protected long lastTime = 0;

    // 刷新时间间隔
    protected long interval = 0;

    protected boolean loaded = false;

    /**
     * Network selector passed in as size: 1 picks Facebook and 2 picks Du, both in createAd and in
     * MultiNativeAd.
     */
    protected int type = 0;
    protected int count = 0;

    protected AdListener listener = null;

    /**
     * 构造器
     */
    public BaseNativeAd(Context context, int size, AdListener l, String placementId, long interval) {
        this.interval = interval;
        this.context = context;
        this.placementId = placementId;
        lastTime = 0;
        loaded = false;
        this.listener = l;
        this.type = size;
    }

    /**
     * Returns null for any size other than 1 or 2, so callers must check the result.
     */
    public static BaseNativeAd createAd(Context context, int size, AdListener l, String placementId, long interval) {
        BaseNativeAd ad = null;
        switch(size) {
            case 1:
                ad = new FacebookNativeAd(context, size, l, placementId, interval);
                break;
            case 2:
                ad = new DuNativeAd(context, size, l, placementId, interval);
            default:
                break;
        }
        return ad;
    }

    public static BaseNativeAd createMultiAd(Context context, int size, int count, AdListener l, String placementId, long interval) {
        return new MultiNativeAd(context, size, l, placementId, interval, count);
    }

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Leaves now minus lastTime equal to interval minus 15000, so isExpired turns true after 15
     * seconds whatever the interval. For example, interval 60000 at time T gives lastTime T-45000.
     */
    public void backdateLoadTime() {
        lastTime = Calendar.getInstance().getTimeInMillis() - (interval - 15000);
    }

    public boolean isExpired() {
        boolean expired = false;
        long now = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater, and an expiry moves lastTime to now, so a call right after
        // a true result returns false until another full interval passes.
        if(now - lastTime > interval) {
            expired = true;
            lastTime = now;
        }
        return expired;
    }

    public int getCount() {
        return count;
    }

    public void destroy() {
    }

    public void load() {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void notifyChildren() {
    }

    public void copyFrom(BaseNativeAd base) {
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public void loadImage(ImageView ivImage) {
    }

    public void attachMediaView(LinearLayout parent) {
    }

    public void registerView(View view) {
    }

    public BaseNativeAd getChildAd(int index) {
        return null;
    }

    public void loadAdChoicesIcon(ImageView ivAdChoices) {
    }
}
