/*
 * UI-thread step after a bitmap save that shows a short save-success toast only when the saved
 * file is non-null; a failed save shows nothing.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;

import java.io.File;

class SaveSuccessRunnable implements Runnable {
    final SaveBitmapRunnable task;
    final File file;

    SaveSuccessRunnable(SaveBitmapRunnable task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (file != null)
            Toast.makeText(task.listener.activity, task.listener.activity.getResources()
                    .getString(R.string.save_success), Toast.LENGTH_SHORT).show();
    }
}
