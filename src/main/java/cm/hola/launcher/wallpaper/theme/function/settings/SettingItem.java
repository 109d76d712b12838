/*
 * Describes one settings row: title, row type, left and right icon resources, plus an optional
 * activity class and callback that decide what a tap does.
 */
package cm.hola.launcher.wallpaper.theme.function.settings;

import android.content.Intent;
import android.view.View;

public class SettingItem {
    /**
     * Lets a callback flip the switch icon in place; the row redraws only when the list is
     * rebound.
     */
    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }
    //title name
    private String title;

    //0: to activity; 1:just show; 2: just right blank line
    private int type;
    private int leftIcon;
    private int rightIcon;
    /**
     * Started by a type 0 tap when no callback is set.
     */
    private Class targetClass;
    private SettingCallback callback;
    final SettingActivity activity;

    public SettingItem(SettingActivity _activity, String title, int type, int leftIcon,
                       int rightIcon, Class _class) {
        activity = _activity;
        this.title = title;
        this.type = type;
        this.targetClass = _class;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public SettingItem(SettingActivity _activity, String title, int type, int leftIcon,
                       int rightIcon, Class _class, SettingCallback _callback) {
        this(_activity, title, type, leftIcon, rightIcon, _class);
        callback = _callback;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    /**
     * Type 0 prefers the callback over targetClass, so a row given both only runs the callback;
     * types 1 and 3 run the callback if present and otherwise do nothing; type 2 does nothing.
     */
    public void onClick(View view) {
        switch (type) {
            case 0: {
                if (null != callback) {
                    callback.onClick(null);
                } else {
                    Intent intent = new Intent(activity, targetClass);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            } break;
            case 1:
            case 3: {
                if (null != callback) {
                    callback.onClick(null);
                }
            }
            case 2:
        }
    }
}
