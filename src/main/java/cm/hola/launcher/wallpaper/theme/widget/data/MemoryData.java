/*
 * Reports device memory in megabytes and can kill background processes to free memory. The
 * constructor writes the static fields, so every instance and any other reader sees the latest
 * values. Available memory comes from ActivityManager and total memory from the first line of
 * /proc/meminfo. killBackgroundApps re-reads available memory after it kills processes.
 */
package cm.hola.launcher.wallpaper.theme.widget.data;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class MemoryData {
    // memory in Mb
    public static long totalMemory = 0;
    public static long availableMemory = 0;
    private Context context;

    public MemoryData(Context context) {
        this.context = context;
        availableMemory = queryAvailableMemory();
        totalMemory = readTotalMemory();
    }

    private long queryAvailableMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; integer division by 1024*1024 truncates it to whole megabytes.
        long availMemSize = mi.availMem / (1024 * 1024);
        return availMemSize;
    }

    private long readTotalMemory() {
        long result = 0;
        try {
            FileReader meminfoFile = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(meminfoFile, 8192);
            String line = reader.readLine();
            String[] arrayOfString = line.split("\\s+");
            for (String num : arrayOfString) {
                // Logs each whitespace-separated token, using the whole line as the tag.
                Log.i(line, num + "\t");
            }
            // Token 1 of the MemTotal line is the size in kB; e.g. 8000000 kB divided by 1024 at
            // the return gives 7812 MB. Any IOException leaves result at 0, so 0 MB is returned.
            result = Integer.valueOf(arrayOfString[1]);//获得系统总内存，单位是KB
            reader.close();
        } catch (IOException e) {
        }
        return result / 1024L;
    }

    public void killBackgroundApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo proc = procList.get(i);
                String[] pkgList = proc.pkgList;
                // Importance values above IMPORTANCE_VISIBLE mean less important than visible, so
                // only those processes have their packages killed.
                if (proc.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    // kill background application
                    for (int j = 0; j < pkgList.length; j++) {
                        am.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
            try {
                // Brief pause before available memory is re-read after the kills.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            availableMemory = queryAvailableMemory();
        }
    }
}
