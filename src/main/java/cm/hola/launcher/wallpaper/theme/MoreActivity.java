/*
 * Shows two grids: apps installed on the device and a set of promoted apps read from an asset JSON
 * file. onStart hides the installed-app grid, shows a spinning loader and starts MoreLoaderThread,
 * interrupting any earlier one. The load methods are public so that thread and
 * MoreActivityHandler, both given this activity, can call them. loadInstalledApps fills appList,
 * which loadCommonApps and hasPackage read, so it has to run before them. loadAdvertApps parses
 * the asset file into advertList and binds it to its grid.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.model.app.AdvertItem;
import cm.hola.launcher.wallpaper.theme.model.app.AppItem;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends Activity {
    private GridView advertGrid;
    GridView commonAppGrid;
    ScrollView scrollView;
    RelativeLayout loadBg;
    private TextView moreAppText;

    private List<AdvertItem> appList;
    private List<AppItem> advertList;
    /**
     * Asset file name read by loadAdvertConfig.
     */
    private final String advertFileName = "advertApp.json";
    private ImageView loadImage;
    ObjectAnimator rotateAnimator;

    private Thread loadThread;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.flurry.android.FlurryAgent.logEvent("Enter MoreActivity");
        setContentView(R.layout.more_activity_detail_layout);

        loadBg = (RelativeLayout) findViewById(R.id.rel_load_bg);
        loadImage = (ImageView) findViewById(R.id.img_load);

        // One full turn every 1.5 s, repeated without end at constant speed because of the linear
        // interpolator; onStart starts it.
        rotateAnimator = ObjectAnimator.ofFloat(loadImage, "rotation", 0f, 360f).setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        handler = new MoreActivityHandler(this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        advertGrid = (GridView) findViewById(R.id.grid_advert);
        commonAppGrid = (GridView) findViewById(R.id.grid_common_app);
        moreAppText = (TextView) findViewById(R.id.text_more_app);
        moreAppText.setOnClickListener(new PipLauncherClickListener(this));
    }

    /**
     * loadAdvertConfig rebuilds advertList first, so the adapter gets a new list, which may be
     * empty.
     */
    public void loadAdvertApps() {
        loadAdvertConfig();
        AppGridAdapter adapter = new AppGridAdapter(this, getApplicationContext(), advertList);
        advertGrid.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
        commonAppGrid.setVisibility(View.GONE);
        loadBg.setVisibility(View.VISIBLE);
        rotateAnimator.start();

        // interrupt only asks the old thread to stop, so it may still be running when the new one
        // starts.
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        loadThread = new MoreLoaderThread(this);
        loadThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    /**
     * Needs appList from loadInstalledApps. With 40 installed apps the grid gets 16 entries; with
     * 5 it gets 5.
     */
    public void loadCommonApps() {
        List<AdvertItem> list = new ArrayList<>();

        // Show at most the first 16 apps
        int length = 16;
        if (appList.size() > 16) length = 16;
        else length = appList.size();

        for (int i = 0; i < length; i++) {
            list.add(appList.get(i));
        }
        AdvertGridAdapter adapter = new AdvertGridAdapter(this, getApplicationContext(), list);
        commonAppGrid.setAdapter(adapter);
    }

    public Bitmap getDrawableByName(String imgName) {
        // getIdentifier returns 0 when no drawable has that name, and the no_found_app image is
        // decoded instead.
        int id = getApplicationContext().getResources().getIdentifier(imgName, "drawable", getPackageName());

        if (id != 0) {
            return BitmapFactory.decodeResource(getResources(), id);
        }
        return BitmapFactory.decodeResource(getResources(), R.drawable.no_found_app);
    }

    /**
     * Exact-match linear scan over appList; needs loadInstalledApps to have run.
     */
    public boolean hasPackage(String packageName) {
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void loadInstalledApps() {
        appList = new ArrayList<>();
        final PackageManager pm = getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        // Sorted by display label before the indexes are taken, so "the first 16" means the first
        // 16 in label order.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ResolveInfo ri = list.get(i);
            String activity = ri.activityInfo.name;
            String pkgName = ri.activityInfo.packageName;
            String title = ri.loadLabel(pm).toString();

            Intent intent = new Intent();
            // Explicit component intent that points at the app's launcher activity.
            intent.setComponent(new ComponentName(pkgName, activity));

            AdvertItem item = new AdvertItem();
            item.setPackageName(pkgName);
            // Only the first 16 apps get their icon loaded
            if (i < 16) {
                Drawable icon = ri.loadIcon(pm);
                item.setIcon(icon);
            } else {
                item.setIcon((Drawable) null);
            }

            item.setIntent(intent);
            item.setTitle(title);

            appList.add(item);
        }
    }

    public void loadAdvertConfig() {
        // Reset before parsing. A missing or empty file, or a missing "data" key, leaves it empty;
        // an exception keeps the items parsed before it.
        advertList = new ArrayList<>();
        try {
            String jsonStr = DisplayUtils.readAssetFile(getApplicationContext(), advertFileName);
            if (jsonStr != null && !jsonStr.isEmpty()) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("data")) {
                    JSONArray jsonList = JsonUtils.getJsonArray(jsonObj, "data");

                    for (int i = 0; i < jsonList.length(); i++) {
                        // Each entry gives five string fields, read through JsonUtils and copied
                        // into a new item.
                        JSONObject json = jsonList.getJSONObject(i);
                        AppItem item = new AppItem();
                        item.setTitleZh(JsonUtils.getJsonString(json, "title_zh"));
                        item.setTitleEn(JsonUtils.getJsonString(json, "title_en"));
                        item.setComponent(JsonUtils.getJsonString(json, "component"));
                        item.setDownUrl(JsonUtils.getJsonString(json, "down_url"));
                        item.setIconRes(JsonUtils.getJsonString(json, "icon_res"));
                        advertList.add(item);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
