/*
 * Finds where theme packs, cached server answers and copied assets live in app storage, and reads,
 * writes and unpacks those files. Paths nest: getThemeRootDir gives <files>/themes, getPackDir
 * adds themepack_<id>, and the config and image helpers build on that. Many helpers reach the
 * Android context through ThemeModel's singleton, so it must hold a context before they run. I/O
 * failures are not thrown: they print a stack trace or return null or an empty string.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model2.PackThemeItem;
import cm.hola.launcher.wallpaper.theme.utils.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the theme packs: each pack is unpacked into getPackDir(id) under getThemeRootDir().
 */
public class ThemeFileUtils {
    private static Context context() {
        return ThemeModel.getInstance().getContext();
    }

    /**
     * Creates the directory on each call, so paths built under it have an existing parent; pack
     * directories below it are not created here.
     */
    public static String getThemeRootDir() {
        File dir = new File(context().getFilesDir(), "themes");
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getPackDir(String mode) {
        return new File(getThemeRootDir(), "themepack_" + mode).getPath();
    }

    /** Suffix of the pack config file: pack_config_&lt;suffix&gt;.xml. */
    public static String getPackConfigFileName() {
        return "default";
    }

    /**
     * For id "7" this yields <files>/themes/themepack_7/pack_config_default.xml.
     */
    public static String getCurrentConfigPath(String mode) {
        return new File(getPackDir(mode), "pack_config_" + getPackConfigFileName() + ".xml").getPath();
    }

    public static String getFilePath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** An image of the current pack (path relative to the pack), cached; null if missing. */
    public static Bitmap loadCachedBitmap(Context context, String path) {
        PackThemeItem theme = WallpaperCache.getInstance().getTheme();
        // With no current theme the pack id "1009" is used; the full file path is the cache key.
        String file = getFilePath(getPackDir(theme == null ? "1009" : theme.getId()), path);
        BitmapCache<String, Bitmap> cache = WallpaperCache.getInstance().getCache();
        Bitmap bitmap = cache.get(file);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(file);
            // A failed decode is not cached, so a later call tries the file again.
            if (bitmap != null) {
                cache.put(file, bitmap);
            }
        }
        return bitmap;
    }

    public static Bitmap loadRawBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** "cellX,cellY,spanX,spanY" as four ints, or null. */
    public static int[] parseCell4(String text) {
        // Commas may carry spaces: " 1 , 2,3,4 " gives {1,2,3,4}; an empty string splits into one
        // part and returns null.
        String[] parts = text.trim().split("\\s*,\\s*");
        if (parts.length != 4) {
            return null;
        }
        int[] cell = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                cell[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return cell;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Stops at the first read returning 0 or -1; neither stream is closed here.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    /** Copies the asset file into the theme root. */
    public static void copyAssetsDir(String assetName) {
        try (InputStream in = context().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(getThemeRootDir(), assetName))) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzipFile(File zip, File destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // The trailing separator keeps a sibling such as dest2 from matching the prefix of
            // dest.
            String root = destDir.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                // Entries whose resolved path, for example through "..", lands outside destDir are
                // skipped.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // Reads the zip stream only to the end of the current entry, then the loop
                        // moves on.
                        copy(in, os);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error ends the whole extraction; files written so far remain.
            e.printStackTrace();
        }
    }

    /** Hex MD5 of the file, or null. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each digest byte becomes two lowercase hex digits, byte -1 giving "ff", so the
                // result has 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing file, a read error or a missing MD5 algorithm all end here.
            return null;
        }
    }

    /** Keeps a server answer as &lt;files&gt;/&lt;key&gt;.json. */
    public static void saveCache(String key, String json) {
        // MODE_PRIVATE replaces any earlier file; readJsonFile reads the same <key>.json back.
        try (OutputStream out = context().openFileOutput(key + ".json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readJsonFile(String name) {
        try (InputStream in = context().openFileInput(name + ".json")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable file reads as an empty string.
            return "";
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        // NEW_TASK lets this start from a context that is not an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent, which maps to false.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
