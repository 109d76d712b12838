/*
 * Builds the drawer's pages from either the app list or the widget and shortcut list, whichever
 * showWidgets selects. syncPages removes all pages and lays items out in fresh CellLayouts, row by
 * row, countX × countY cells per page. For widget pages it loads the previews synchronously and
 * delivers them through the data's preloadInfo.onPreviewsLoaded, which matches each cell's tag
 * against the item list. Cells take their click and long-click listeners from the Context when it
 * implements them.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.control.WidgetPreviewLoader;
import cm.hola.launcher.wallpaper.theme.model.LauncherModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app drawer in normal mode: pages of app icons in a grid (a tap starts the app through the
 * Launcher's click), or pages of widget previews.
 */
public class AppsCustomizePagedView extends PagedView implements PreviewCallback, ViewAttachListener {
    private static final int PAGE_BACKGROUND = 0x33000000;

    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private final ArrayList<Object> widgets = new ArrayList<>();
    private boolean showWidgets;
    private WidgetPreviewLoader previewLoader;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApps(List<AppInfo> list) {
        apps.clear();
        apps.addAll(list);
        // In widget mode the app pages are not on screen, so nothing is rebuilt; switching back to
        // apps calls syncPages.
        if (!showWidgets) {
            syncPages();
        }
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    /** Shows the widgets (loaded from the installed packages when first shown) or the apps. */
    public void setShowWidgets(boolean widgetsShown) {
        if (showWidgets != widgetsShown) {
            showWidgets = widgetsShown;
            // The widget list is loaded only once; later switches reuse it.
            if (widgetsShown && widgets.isEmpty()) {
                widgets.addAll(LauncherModel.loadShortcutsAndActivities(getContext()));
            }
            syncPages();
            // Goes back to page 0 because the old page index may not exist in the new set of
            // pages.
            setCurrentPage(0);
        }
    }

    private CellLayout newPage() {
        CellLayout page = new CellLayout(getContext());
        // Each page gets its own ColorDrawable, whose alpha setPageBackgroundsVisible later
        // changes.
        page.setBackground(new ColorDrawable(PAGE_BACKGROUND));
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** Rebuilds the pages from the apps or widgets, filling each page row by row. */
    public void syncPages() {
        removeAllViews();
        List<?> items = showWidgets ? widgets : apps;
        CellLayout page = null;
        int perPage = 0;
        ArrayList<Object> pageItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // A new page starts at the first item and whenever i is a multiple of the page
            // capacity. perPage is 0 until a page exists, and the page == null test comes first so
            // the modulo never runs with 0. Example: a 4 × 4 grid gives perPage 16, so items 0, 16
            // and 32 open pages.
            if (page == null || i % perPage == 0) {
                // A full widget page gets its previews before a new page replaces it.
                if (page != null && showWidgets) {
                    loadPreviews(page, pageItems);
                }
                page = newPage();
                perPage = page.getCountX() * page.getCountY();
                pageItems = new ArrayList<>();
            }
            // Position within the page, split into column and row: index 5 on a 4-column page
            // gives cell (1, 1).
            int index = i % perPage;
            View cell = showWidgets ? createWidgetCell(items.get(i)) : createAppCell((AppInfo) items.get(i));
            page.addItemView(cell, new CellLayout.LayoutParams(index % page.getCountX(),
                    index / page.getCountX(), 1, 1));
            pageItems.add(items.get(i));
        }
        // The loop never closes the last page, so that page's previews load here.
        if (page != null && showWidgets) {
            loadPreviews(page, pageItems);
        }
        // An empty list still leaves one blank page.
        if (getChildCount() == 0) {
            newPage();
        }
    }

    private View createAppCell(AppInfo info) {
        BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.foto_apps_customize_application_inprivateapp, this, false);
        icon.applyAppInfo(info);
        icon.setTag(info);
        // Clicks go to the hosting Context only when it implements OnClickListener; otherwise the
        // icon has no click handler.
        if (getContext() instanceof OnClickListener) {
            icon.setOnClickListener((OnClickListener) getContext());
        }
        if (getContext() instanceof OnLongClickListener) {
            // a long press drags the app onto a page or into a folder (Launcher.onLongClick)
            icon.setOnLongClickListener((OnLongClickListener) getContext());
        }
        return icon;
    }

    private View createWidgetCell(Object info) {
        PagedViewWidget cell = new PagedViewWidget(getContext());
        CharSequence title;
        // Items are either AppWidgetProviderInfo or ResolveInfo; any other type throws
        // ClassCastException in the cast below.
        if (info instanceof AppWidgetProviderInfo) {
            title = ((AppWidgetProviderInfo) info).loadLabel(getContext().getPackageManager());
        } else {
            title = ((ResolveInfo) info).loadLabel(getContext().getPackageManager());
        }
        cell.apply(title, info, this);
        // Only widget providers get the drag long-press; shortcut activities (ResolveInfo) get
        // none.
        if (info instanceof AppWidgetProviderInfo && getContext() instanceof OnLongClickListener) {
            // a long press drags the widget onto a page (Launcher.onLongClick)
            cell.setOnLongClickListener((OnLongClickListener) getContext());
        }
        return cell;
    }

    private void loadPreviews(CellLayout page, ArrayList<Object> items) {
        // The loader is created on the first widget page and reused by later syncPages calls.
        if (previewLoader == null) {
            previewLoader = new WidgetPreviewLoader(getContext());
        }
        // 64 dp in pixels; a density of 2.0 gives 128.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        WidgetPreviewData data = new WidgetPreviewData(PreviewDataType.LoadWidgetPreviewData.ordinal(),
                items, size, size, this, null, previewLoader);
        // Loads one bitmap per entry of data.data, in the same order, on the calling thread.
        for (Object item : data.data) {
            data.bitmaps.add(previewLoader.getPreview(item, data.width, data.height));
        }
        data.preloadInfo.onPreviewsLoaded(data);
    }

    @Override
    public void onPreviewsLoaded(WidgetPreviewData data) {
        for (View v : getAllCells()) {
            // Scans the cells of every page, not only the page just loaded; a cell whose tag is
            // not in this batch gets -1 and is skipped.
            int index = data.data.indexOf(v.getTag());
            if (v instanceof PagedViewWidget && index >= 0) {
                ((PagedViewWidget) v).setPreview(data.bitmaps.get(index));
            }
        }
        data.clearBitmaps(false);
    }

    private ArrayList<View> getAllCells() {
        ArrayList<View> cells = new ArrayList<>();
        // Each child is cast to CellLayout, the page type that newPage adds.
        for (int i = 0; i < getChildCount(); i++) {
            ShortcutAndWidgetContainer c = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < c.getChildCount(); j++) {
                cells.add(c.getChildAt(j));
            }
        }
        return cells;
    }

    /** The active (pressed) widget cell grows a little. */
    @Override
    public void onViewAttached(View view) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
    }

    @Override
    public void onViewDetached(View view) {
        // Returns the cell to normal size over the same 100 ms.
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }

    /** Hides the page backgrounds during the open and close transitions. */
    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page.getBackground() != null) {
                // 255 restores the page tint, and 0 hides it without removing the drawable.
                page.getBackground().setAlpha(visible ? 255 : 0);
            }
        }
    }
}
