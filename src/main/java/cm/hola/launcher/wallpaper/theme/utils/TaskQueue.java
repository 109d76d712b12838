/*
 * Keeps tasks in a locked list and drains it on the main looper, one per message. Posting to an
 * empty list posts runNext, which takes the head and reposts itself while entries remain, so tasks
 * run in post order. cancelType, remove and cancel drop pending entries. flush runs the rest on
 * the calling thread. After quit, posts are ignored.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Runs posted tasks one at a time on the main thread, in order. A task can carry a type so that
 * all tasks of that type can be dropped before they run.
 */
public class TaskQueue {
    private static final class Task {
        final Runnable runnable;
        final int type;

        Task(Runnable runnable, int type) {
            this.runnable = runnable;
            this.type = type;
        }
    }

    private final LinkedList<Task> queue = new LinkedList<Task>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean quit;
    private final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            Task task;
            synchronized (queue) {
                task = queue.poll();
                // The repost happens inside the lock before the task runs, so a post made
                // meanwhile sees a non-empty queue and relies on this chain instead of posting
                // again.
                if (!queue.isEmpty()) {
                    handler.post(this);
                }
            }
            // Null when cancel, cancelType or remove emptied the queue after runNext was posted.
            if (task != null) {
                task.runnable.run();
            }
        }
    };

    public void post(Runnable runnable) {
        postTyped(runnable, 0);
    }

    public void postTyped(Runnable runnable, int type) {
        synchronized (queue) {
            if (quit) {
                return;
            }
            queue.add(new Task(runnable, type));
            // Only the first task in an empty queue starts the drain; later ones wait for runNext
            // to repost.
            if (queue.size() == 1) {
                handler.post(runNext);
            }
        }
    }

    public void cancelType(int type) {
        synchronized (queue) {
            for (Iterator<Task> it = queue.iterator(); it.hasNext(); ) {
                if (it.next().type == type) {
                    it.remove();
                }
            }
        }
    }

    public void remove(Runnable runnable) {
        synchronized (queue) {
            for (Iterator<Task> it = queue.iterator(); it.hasNext(); ) {
                // Matches by reference, so every queued entry holding this same Runnable object is
                // removed.
                if (it.next().runnable == runnable) {
                    it.remove();
                }
            }
        }
    }

    public void cancel() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /** Runs every pending task now, on the calling thread. */
    public void flush() {
        LinkedList<Task> tasks;
        synchronized (queue) {
            // Copies and clears under the lock, then runs the tasks outside it; any task they post
            // goes to the emptied queue.
            tasks = new LinkedList<Task>(queue);
            queue.clear();
        }
        for (Task task : tasks) {
            task.runnable.run();
        }
    }

    /** Drops the pending tasks and accepts no more. */
    public void quit() {
        synchronized (queue) {
            quit = true;
            queue.clear();
            handler.removeCallbacks(runNext);
        }
    }
}
