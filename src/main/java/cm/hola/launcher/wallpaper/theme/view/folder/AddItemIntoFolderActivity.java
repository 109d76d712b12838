/*
 * Shows either every installed app or the apps of one launcher folder as 4-column grid pages of 16
 * in a ViewPager, with one indicator dot per page. On OK it broadcasts the picked apps'
 * "package#class" keys so the folder's workspace adds or removes them. The launching intent
 * supplies currentItems (the folder's present keys) and addOrRemoveFlag. onCreate reads both
 * before initPages fills appList from ThemeModel.allApps or from the matching folder in
 * LauncherModel.bgFolders. Nothing in this class adds to selectedApps; onClick only reads it to
 * build an add (1004) or remove (1005) broadcast, then closes the activity.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.config.CellSize;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.FolderInfo;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 该类主要实现把应用添加到文件夹中
 */
public class AddItemIntoFolderActivity extends Activity implements OnClickListener {
    /** 该文件夹中已有的item */
    private ArrayList<String> currentItems = new ArrayList<String>();

    private ViewPager viewPager;
    private LayoutInflater layoutInflater;

    /**
     * One GridView per page, in page order; the whole list is handed to PagerTipAdapter.
     */
    private List<View> gridViews = new ArrayList<View>();
    /**
     * One indicator per page, added to tipContainer in the same order; entry 0 gets the selected
     * image.
     */
    List<View> pageIndicators = new ArrayList<View>();
    private List<AppInfo> appList = new ArrayList<AppInfo>();

    /**
     * Apps the user checked. They are read only when OK is pressed, to build the add or remove
     * keys.
     */
    List<AppInfo> selectedApps = new ArrayList<AppInfo>();

    private TextView selectTextView;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Number of pages of 16 apps; stays 0 when appList is empty, in which case a single empty page
     * is still built.
     */
    private int pageCount = 0;

    private LinearLayout tipContainer;

    /**
     * True lists all apps for adding; false lists the folder's own apps for removal. It defaults
     * to true when the extra is absent.
     */
    private boolean addMode;

    /**
     * A single 15 dp square params object shared by every indicator view.
     */
    private ViewGroup.LayoutParams indicatorParams =
        new ViewGroup.LayoutParams(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(15));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A session is opened here and again in onStart, and ended in both onStop and onDestroy.
        FlurryAgent.onStartSession(this);

        setContentView(R.layout.add_item_into_folder);

        selectTextView = (TextView) findViewById(R.id.select_tv);
        okButton = (TextView) findViewById(R.id.btn_selectapp_ok);
        cancelButton = (TextView) findViewById(R.id.btn_selectapp_cancel);

        // The caller must supply this extra; addAll on a null list throws NullPointerException.
        currentItems.addAll(getIntent().getStringArrayListExtra("currentItems"));

        addMode = getIntent().getBooleanExtra("addOrRemoveFlag", true);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        layoutInflater = getLayoutInflater();
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tipContainer = (LinearLayout) findViewById(R.id.ll_tipcontent);

        // Must run after the views and addMode above are set, because initPages uses
        // selectTextView, tipContainer and viewPager.
        initPages();
    }

    /**
     * Picks the first folder in LauncherModel.bgFolders whose items with a component hold the
     * same keys as currentItems. If none matches, appList is left as it was. A folder with no such
     * items matches only when currentItems is empty.
     */
    private void fillSelectedApps() {
        if (LauncherModel.bgFolders != null) {
            FolderInfo currentFolder = null;
            boolean same = true;
            for (Map.Entry<Long, FolderInfo> entry : LauncherModel.bgFolders.entrySet()) {
                currentFolder = entry.getValue();
                // 每个文件夹都重新判断是否包含全部已有item
                same = true;
                ArrayList<String> folderItems = new ArrayList<String>();
                for (AppInfo2 item : currentFolder.contents) {
                    if (item.getIntent() != null && item.getIntent().getComponent() != null) {
                        ComponentName componentName = item.getIntent().getComponent();
                        String keyInfo = componentName.getPackageName() + "#"
                                + componentName.getClassName();
                        folderItems.add(keyInfo);
                        // Stops scanning this folder at the first key not in currentItems;
                        // folderItems is then incomplete, but same is already false.
                        if (!currentItems.contains(keyInfo)) {
                            same = false;
                            break;
                        }
                    }
                }
                // The check runs both ways, but it compares membership, not counts: a folder
                // holding [A] matches currentItems [A, A].
                same = same && folderItems.containsAll(currentItems);
                if (same)
                    break;
            }
            // If no folder matched, currentFolder is the last one visited and same is false, so
            // appList keeps its old contents.
            if (currentFolder != null && same) {
                appList.clear();
                for (AppInfo2 item : currentFolder.contents) {
                    // Every item is converted, including those skipped above for having no
                    // component.
                    appList.add(item.toAppInfo(getApplicationContext()));
                }
            }
        }

    }

    public void initPages() {
        // 获取所有app数据
        if (!addMode) {
            selectTextView.setText(R.string.remove_app);
            fillSelectedApps();
        } else {
            selectTextView.setText(R.string.add_app);
            appList.clear();
            if (ThemeModel.allApps != null)
                appList.addAll(ThemeModel.allApps);
        }
        if (appList != null && appList.size() > 0) {
            // Rounds up, e.g. 33 apps gives 33 % 16 = 1, so 2 + 1 = 3 pages, while 32 apps gives
            // exactly 2.
            if (appList.size() % 16 > 0) {
                pageCount = appList.size() / 16 + 1;
            } else {
                pageCount = appList.size() / 16;
            }

            for (int i = 0; i < pageCount; i++) {
                List<AppInfo> list = new ArrayList<AppInfo>();
                // The last page may be partial: with 33 apps, page 2 covers j = 32..47 but only
                // index 32 exists.
                for (int j = i * 16; j < i * 16 + 16; j++) {
                    if (j < appList.size()) {
                        list.add(appList.get(j));
                    }
                }
                AppGridAdapter mAppGridAdapter = new AppGridAdapter(this, this, list);
                GridView gridView = new GridView(this);
                gridView.setNumColumns(4);
                gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                gridView.setAdapter(mAppGridAdapter);

                this.gridViews.add(gridView);
            }

            for (int i = 0; i < pageCount; i++) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(indicatorParams);
                iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.change_pager_tip));
                iv.setScaleType(ScaleType.CENTER_INSIDE);

                this.pageIndicators.add(iv);
            }

            for (int i = 0; i < pageIndicators.size(); i++) {
                tipContainer.addView(pageIndicators.get(i));
            }
        } else { // 没有任意装过的应用
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(indicatorParams);
            iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.change_pager_tip));
            iv.setScaleType(ScaleType.CENTER_INSIDE);

            this.pageIndicators.add(iv);

            GridView gridView = new GridView(this);
            gridView.setNumColumns(4);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            this.gridViews.add(gridView);
        }

        ((ImageView) pageIndicators.get(0)).setImageBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.change_pager_tip_selected));
        // The adapter receives gridViews only; the indicators live in tipContainer.
        viewPager.setAdapter(new PagerTipAdapter(this, gridViews));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onDestroy() {
        FlurryAgent.onEndSession(this);
        super.onDestroy();
    }

    OnClickListener clickListener = new AddItemClickListener(this);

    /**
     * Returns keys of selected apps that are not already in currentItems. Apps without a component
     * are skipped, and repeated selections are not deduplicated.
     */
    private ArrayList<String> collectNewItems() {
        ArrayList<String> newItems = new ArrayList<String>();
        if (selectedApps != null && selectedApps.size() > 0) {
            int selectedCount = selectedApps.size();
            for (AppInfo resolveInfo : selectedApps) {
                if (resolveInfo.getIntent() != null && resolveInfo.getIntent().getComponent() != null) {
                    ComponentName componentName = resolveInfo.getIntent().getComponent();
                    String keyInfo = componentName.getPackageName() + "#"
                            + componentName.getClassName();
                    if (!currentItems.contains(keyInfo)) {
                        newItems.add(keyInfo);
                    }
                }
            }
        }

        return newItems;
    }

    /**
     * 计算该文件夹最大可以容纳多少item
     */
    private int computeMaxItems() {
        CellSize cellSize = ThemeModel.getInstance().getDeviceProfile().getCellSize();
        int maxItems = 0;
        if (ThemeModel.isLargeScreen()) {
            maxItems = (int) cellSize.columnCount * (int) cellSize.rowCount;
        } else {
            maxItems = (int) cellSize.columnCount / 4 * (int) cellSize.rowCount / 4;
        }

        return maxItems;
    }

    /**
     * 通知FolderInfo所在的workspace,添加一些item
     */
    private void sendAddCallback() {
        // 对于当前已勾选的app做处理
        ArrayList<String> adds = new ArrayList<String>();
        // Only keys not already in the folder count toward the add.
        ArrayList<String> newAdds = collectNewItems();
        adds.addAll(newAdds);

        if (adds.size() > 0) {
            int maxItems = computeMaxItems();
            // The toast only warns with the limit; the broadcast below is still sent with every
            // new key.
            if (adds.size() + currentItems.size() > maxItems) {
                Toast.makeText(this, getString(R.string.add_app_warn) + "(" + maxItems + ")",
                        Toast.LENGTH_SHORT).show();
            }
            // The receiver tells adds from removes by call_back_type (1004 here, 1005 in
            // sendRemoveCallback) and gets the folder's current keys alongside.
            Intent data = new Intent("cm.hola.launcher.wallpaper.theme.action");
            data.putExtra("call_back_type", 1004);
            data.putStringArrayListExtra("call_back_info", adds);
            data.putStringArrayListExtra("call_back_current_items", currentItems);
            sendBroadcast(data);
        }
    }

    /**
     * 通知FolderInfo所在的workspace,删移除一些item
     */
    private void sendRemoveCallback() {
        // No broadcast is sent when nothing is selected or no selected app has a component.
        if (selectedApps != null && selectedApps.size() > 0) {
            ArrayList<String> deleteItems = new ArrayList<String>();
            for (AppInfo resolveInfo : selectedApps) {
                if (resolveInfo.getIntent() != null && resolveInfo.getIntent().getComponent() != null) {
                    ComponentName componentName = resolveInfo.getIntent().getComponent();
                    String keyInfo = componentName.getPackageName() + "#"
                            + componentName.getClassName();
                    // Removes duplicate keys, unlike collectNewItems.
                    if (!deleteItems.contains(keyInfo))
                        deleteItems.add(keyInfo);
                }
            }
            if (deleteItems.size() > 0) {
                Intent data = new Intent("cm.hola.launcher.wallpaper.theme.action");
                data.putExtra("call_back_type", 1005);
                data.putStringArrayListExtra("call_back_info", deleteItems);
                data.putStringArrayListExtra("call_back_current_items", currentItems);
                sendBroadcast(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only OK triggers a broadcast; the mode decides which one.
        switch (v.getId()) {
            case R.id.btn_selectapp_ok:
                if (addMode)
                    sendAddCallback();
                else
                    sendRemoveCallback();
                break;
        }

        // Runs for any click, so cancel simply closes the activity.
        finish();
    }
}
