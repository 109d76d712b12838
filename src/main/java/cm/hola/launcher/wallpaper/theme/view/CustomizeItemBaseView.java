/*
 * Provides the base RelativeLayout for launcher items and a factory for them. createView picks the
 * concrete view from itemType: a class named in the ItemInfo, or else an app, group or folder
 * view. It then attaches the Launcher and tag and calls setItemInfo. That order lets setItemInfo,
 * and subclass overrides that call it, install the click, touch and launcher long-click listeners.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.Launcher;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 每个图标的基类
 * item-》group-》图标结构中的父类
 */
public class CustomizeItemBaseView extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener, ItemView {
    private final static String TAG = CustomizeItemBaseView.class.getSimpleName();
    // 图标属性model层
    protected ItemInfo itemInfo;
    // 渲染主界面
    protected Launcher launcher;
    // 上下文
    protected Context context;
    /**
     * Must be called before setItemInfo, which installs this launcher as the long-click listener.
     */
    public void setmLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public ItemInfo getmItemInfo() {
        return itemInfo;
    }

	/**
	 * Always returns null at this level.
	 */
	public CellLayout getmCellLayout() {
		return null;
	}

    public CustomizeItemBaseView(Context context) {
        this(context, null);
    }

    public CustomizeItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * 根据解析的数据，加载每一个图标内部形式的View视图
     * @param itemInfo  图标属性的model层
     */
    public void setItemInfo(final ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        setOnClickListener(this);
        setOnTouchListener(this);
        setOnLongClickListener(launcher);
    }

    /**
     * The named class needs a public constructor taking a Context. Any reflection failure is
     * printed and gives null, so createView then returns null. A class that is not a
     * CustomizeItemBaseView makes the cast throw ClassCastException, which is not caught here.
     */
    private static CustomizeItemBaseView createViewByClassName(Context context, String className) {
        CustomizeItemBaseView item = null;
        try {
            // 根据类名，确定使用自定义的View视图
            item = (CustomizeItemBaseView)Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return item;
    }

    public static CustomizeItemBaseView createView(Context context, ItemInfo info) {
        CustomizeItemBaseView item = null;
        switch (info.itemType) {
            case 3:
            case 5:
                // 每个自定义的图标
                String classDef = info.viewClassName;
                // Here an empty class name falls back to the app view. Case 1 checks only for
                // null, so an empty name there goes to reflection and yields null.
                if (classDef != null && classDef.length() > 0) {
                    item = createViewByClassName(context, classDef);
                } else {
                    // 没有配置处理类，默认处理为应用图标
                    item = new CustomizeItemAppView(context);
                }
                break;
            case 1:
                if (info.viewClassName != null) {
                    item = createViewByClassName(context, info.viewClassName);
                } else {
                    item = new CustomizeItemGroupView(context);
                }
                break;
            case 2:
                item = new CustomizeItemFolderView(context);
                break;
            default:
                // 错误数据 不展示
                if (info != null) {
                    HashMap<String, String> infoMap = new HashMap<String, String>();
                    infoMap.put("item", info.toString());
                    com.flurry.android.FlurryAgent.logEvent("CustomizeItemBaseViewisNull", infoMap);
                    Log.e(TAG, "app type is error !current type is:" + info.type);
                }
                break;
        }
        if (item != null) {
            // The context must be the Launcher activity for this cast to succeed. The launcher is
            // set before setItemInfo because setItemInfo and its overrides use it.
            item.setmLauncher((Launcher) context);
            item.setTag(info);
            item.setItemInfo(info);
        }
        return item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so click and long-click handling still
        // receive it.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

}
