/*
 * A ScrollView whose fling does nothing, so the content stops as soon as the finger lifts instead
 * of coasting on.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context) {
        super(context);
    }

    // 禁用惯性滑动
    @Override
    public void fling(int velocityY) {
        return ;
    }


}
