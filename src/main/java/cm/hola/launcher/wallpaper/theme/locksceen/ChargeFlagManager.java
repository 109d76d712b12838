/*
 * Decides whether this app holds a charge flag, using a shared marker folder where apps create
 * subfolders named after their packages. updateChargeFlag calls validateChargeFolder, which scans
 * the folder from getFolderPath, deletes plain files and folders of uninstalled packages, and
 * reports whether another installed app's folder was met first. If none was, createPackageFolder
 * makes this app's own subfolder and the flag is true. The folder path is cached in the singleton
 * after the first lookup.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ChargeFlagManager {
    /**
     * Single shared instance, so the cached path persists across calls.
     */
    private static ChargeFlagManager instance = null;
    private String chargeDirName = ".fotoable_charge";
    /**
     * Set by the first lookup in getFolderPath; later calls reuse it and only recreate the
     * directory if it has gone.
     */
    private String cachedPath = null;
    private boolean chargeMarked = false;

    public static ChargeFlagManager getInstance() {
        if(instance == null) {
            instance = new ChargeFlagManager();
        }

        return instance;
    }

    /**
     * Returns true when no other installed app's folder was found, after making this app's own
     * folder, and false otherwise. If anything throws before ret is reassigned, true is returned.
     */
    public boolean updateChargeFlag(Context context) {
        boolean ret = true;

        try {
            if(validateChargeFolder(context)) {
                this.chargeMarked = false;
            } else {
                this.chargeMarked = true;
                createPackageFolder(context);
            }

            ret = this.chargeMarked;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt", "e.getMessage()7=" + e.getMessage());
        }

        return ret;
    }

    private String getFolderPath(Context context) {
        try {
            String folderPath = "";
            // An empty cached path counts as unset and triggers a fresh lookup.
            if(this.cachedPath != null && this.cachedPath.length() > 0) {
                File folder = new File(this.cachedPath);
                if(!folder.exists()) {
                    folder.mkdirs();
                }

                folderPath = this.cachedPath;
            } else {
                // Uses DCIM/<chargeDirName>/ on mounted external storage. Otherwise it falls back
                // to an app-private directory from getDir (MODE_WORLD_READABLE throws from API 24).
                boolean mounted = Environment.getExternalStorageState().equals("mounted");
                if(mounted) {
                    File dir = Environment.getExternalStoragePublicDirectory("DCIM");
                    folderPath = dir.toString() + "/" + this.chargeDirName + "/";
                    dir = new File(folderPath);
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    folderPath = context.getDir("Download", Context.MODE_PRIVATE).getAbsolutePath();
                    File downloadDir = new File(folderPath);
                    if(!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                }

                // Cached whether or not mkdirs succeeded, so later calls reuse the same path.
                this.cachedPath = folderPath;
                Log.i("ttt1", "KFileFolderPath=" + this.cachedPath);
            }

            return folderPath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ttt1", "e.getMessage()23=" + e.getMessage());
            // Null on any failure; callers pass the result straight to new File, which throws on
            // null.
            return null;
        }
	}

	/**
	 * True means another installed app's folder was found first. False means empty, only plain
	 * files, missing, own folder, or an uninstalled package's folder.
	 */
	private boolean validateChargeFolder(Context context) {
		// Starts true, so an exception during the scan reports another app's folder, and
		// updateChargeFlag then leaves the flag unset.
		boolean ret = true;

		try {
			File folder = new File(this.getFolderPath(context));
			// list() returns null when the path is not a readable directory, and that case is
			// handled like an empty folder.
			String[] arr = folder.list();
			Log.i("ttt", "arr=" + arr);
			if(arr != null && arr.length != 0) {
				Log.i("ttt", "arr.length=" + arr.length);
				// Entries are checked in the order list() returns them, which the platform leaves
				// unspecified; the first subfolder decides the result.
				ret = false;

				for(int i = 0; i < arr.length; ++i) {
					String apkName = arr[i];
					File f = new File(this.getFolderPath(context), apkName);
					// Plain files are deleted and skipped; only directories count as package
					// markers.
					if(f.exists() & f.isFile()) {
						f.delete();
					} else {
						Log.i("ttt", "arr.length2=" + arr.length);
						if(f.isDirectory()) {
							Log.i("ttt", "apkName=" + apkName);
							Log.i("ttt", "context.getPackageName()=" + context.getPackageName());
							// Finding this app's own folder ends the scan with false, so
							// updateChargeFlag sets the flag and the existing folder is kept.
							if(apkName.equalsIgnoreCase(context.getPackageName())) {
								ret = false;
								break;
							}

							Log.i("ttt", "checkApkExist(context, apkName)=" + this.isPackageInstalled(context, apkName));
							// The folder of a package that is not installed is deleted and the
							// scan stops with false. Deleting a directory succeeds only when it is
							// empty.
							if(!this.isPackageInstalled(context, apkName)) {
								Log.i("ttt", "else=");
								if(f.exists()) {
									f.delete();
								}

								Log.i("ttt", "f.delete()");
								ret = false;
								break;
							}
							// 另一个已安装应用的标记目录
							ret = true;
							break;
						}
					}
				}
			} else {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ttt", "getMessage=" + e.getMessage());
		}

		return ret;
	}

	/**
	 * A null or empty name is treated as not installed. Otherwise the package counts as installed
	 * when the package manager lookup does not throw NameNotFoundException.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
		if(packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName, 8192);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Creates the subfolder named after this app's package inside the marker folder; failures are
	 * only logged.
	 */
	private void createPackageFolder(Context context) {
		try {
			Log.i("ttt", "context.getPackageName()=" + context.getPackageName());
			File packageFolder = new File(this.getFolderPath(context), context.getPackageName());
			Log.i("ttt", "file.exists()=" + packageFolder.exists());
			if(!packageFolder.exists()) {
				packageFolder.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ttt", "e.getMessage()45=" + e.getMessage());
		}

	}
}
