/*
 * Holds a device profile that turns the display metrics and a row and column count (4x4 unless
 * changed) into home-screen cell and icon sizes; each getCellSize call measures afresh.
 */
package cm.hola.launcher.wallpaper.theme.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The home-screen grid of this device.
 */
public class ThemeConfig {
    public static class DeviceProfile {
        private final Context context;
        public float numRows = 4;
        public float numColumns = 4;

        DeviceProfile(Context context) {
            this.context = context;
        }

        /** Cells split the screen width into the columns and its height into the rows plus the dock. */
        public CellSize getCellSize() {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            CellSize size = new CellSize();
            size.columnCount = numColumns;
            size.rowCount = numRows;
            size.screenWidth = dm.widthPixels;
            size.width = dm.widthPixels / numColumns;
            // One row beyond numRows is counted for the dock: a 1920-pixel-high screen with 4 rows
            // gives cells 1920 / 5 = 384 pixels high.
            size.height = dm.heightPixels / (numRows + 1);
            size.iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
            size.iconDrawablePadding = Math.round(4 * dm.density);
            // Centres icon, padding and a 14sp label in the cell: 384 high, 144 icon, density 3
            // gives (384 - 144 - 12 - 42) / 2 = 93; clamped at 0.
            size.iconPaddingTop = Math.max(0, Math.round((size.height - size.iconSize - size.iconDrawablePadding - 14 * dm.scaledDensity) / 2));
            return size;
        }
    }

    private final DeviceProfile deviceProfile;

    public ThemeConfig(Context context) {
        deviceProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
