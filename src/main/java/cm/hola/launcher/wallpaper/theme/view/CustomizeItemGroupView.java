package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

/**
 * View of a theme group (itemType 1): a background ("#AARRGGBB" or a pack image) with the group's
 * child items (container -103) laid out on a small grid of their own cells.
 */
public class CustomizeItemGroupView extends CustomizeItemBaseView {

    public CustomizeItemGroupView(Context context) {
        super(context);
    }

    @Override
    public void setItemInfo(ItemInfo info) {
        super.setItemInfo(info);
        String bg = info.backgroundPath;
        if (bg != null && bg.startsWith("#")) {
            setBackground(new ColorDrawable(Color.parseColor(bg)));
        } else if (bg != null && bg.length() > 0) {
            setBackground(new BitmapDrawable(getResources(), ThemeFileUtils.loadCachedBitmap(context, bg)));
        }
    }

    /** Adds a child item of this group; its cellX, cellY and span are cells of the group's grid. */
    public void addChildItem(View child, ItemInfo childInfo) {
        child.setTag(childInfo);
        addView(child, new LayoutParams(0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int countX = Math.max(1, itemInfo == null ? 1 : itemInfo.spanX);
        int countY = Math.max(1, itemInfo == null ? 1 : itemInfo.spanY);
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo c = (ItemInfo) tag;
                countX = Math.max(countX, c.cellX + Math.max(1, c.spanX));
                countY = Math.max(countY, c.cellY + Math.max(1, c.spanY));
            }
        }
        int cellWidth = MeasureSpec.getSize(widthMeasureSpec) / countX;
        int cellHeight = MeasureSpec.getSize(heightMeasureSpec) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof ItemInfo) {
                ItemInfo c = (ItemInfo) child.getTag();
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.width = cellWidth * Math.max(1, c.spanX);
                lp.height = cellHeight * Math.max(1, c.spanY);
                lp.leftMargin = cellWidth * c.cellX;
                lp.topMargin = cellHeight * c.cellY;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
