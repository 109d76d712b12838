/*
 * Lets the user swap the icon and name of a launcher shortcut. The caller passes iconTitle,
 * iconRes and component extras. onCreate shows the old icon from cached bitmap files when iconRes
 * holds a path, or else from the matching entry in ThemeModel.allApps, and attaches a separate
 * listener class to each control. onActivityResult takes the picked app, shows its icon and title
 * on the new side, and keeps it in the package-visible selectedApp and selectedTitle fields.
 * hideRootLayout fades the whole screen out and leaves the rest to ChangeIconAnimListener.
 */
package cm.hola.launcher.wallpaper.theme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

public class ChangeIconActive extends Activity{

    private ImageView editNameView;
    TextView newNameText;
    private ImageView oldIconView;
    private TextView oldNameText;
    private ImageView newIconView;
    EditText appNameEdit;
    private TextView cancelView; //取消设置
    private Button changeAppButton;
    private FrameLayout rootLayout;
    private LinearLayout moduleLayout;

    private ObjectAnimator fadeAnimator; // 渐变动画

    /**
     * Starts as the select-app prompt text and is replaced by the picked app's title in
     * onActivityResult.
     */
    String selectedTitle; //选择你新的图标
    AppInfo selectedApp;

    /**
     * Holds 1001, the same value that onActivityResult checks the result code against.
     */
    private final int requestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.change_icon_layout);

        selectedTitle = this.getResources().getString(R.string.select_app_in_change_icon);

        com.flurry.android.FlurryAgent.logEvent("ChangeIconActive");

        editNameView = (ImageView) this.findViewById(R.id.img_editname);
        newNameText = (TextView) this.findViewById(R.id.text_new);
        oldIconView = (ImageView) this.findViewById(R.id.img_old);
        oldNameText = (TextView) this.findViewById(R.id.text_old);
        newIconView = (ImageView) this.findViewById(R.id.img_new);
        appNameEdit = (EditText) this.findViewById(R.id.edit_appname);
        cancelView = (TextView) this.findViewById(R.id.text_cancel);
        changeAppButton = (Button) this.findViewById(R.id.btn_change_app);
        rootLayout = (FrameLayout) this.findViewById(R.id.ll_root);

        cancelView.setOnClickListener(new ChangeIconCloseClick(this));
        moduleLayout = (LinearLayout) this.findViewById(R.id.ll_show_moudle);

        changeAppButton.setOnClickListener(new ChangeIconActiveClickListener(this));

        // 获取传递过来的参数
        String iconTitle = this.getIntent().getStringExtra("iconTitle");
        String iconRes = this.getIntent().getStringExtra("iconRes");
        String iconComponet = this.getIntent().getStringExtra("component");

        // Icon references may join two paths with "#"; for example, "a/one.png#b/two.png" splits
        // into two entries.
        String result[] = iconRes.split("#");
        // A "/" marks a cached file path; anything else is matched as a package/class component
        // string.
        if (iconRes.contains("/")) {
            if (result.length == 1) {
                BitmapDrawable bd = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(getApplicationContext(), iconRes));

                oldIconView.setImageDrawable(bd);
            } else {
                if (result[0] != null && !result[0].equals("")) {
                    BitmapDrawable bd = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(getApplicationContext(), result[0]));

                    oldIconView.setImageDrawable(bd);
                }

                // Both entries write to the same view, so a non-empty second path replaces the
                // first image.
                if (result[1] != null && !result[1].equals("")) {
                    BitmapDrawable bd = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(getApplicationContext(), result[1]));
                    oldIconView.setImageDrawable(bd);
                }
            }
        } else {
            // 直接匹配cmpent
            AppInfo appInfo = null;
            // With no app list loaded, no match is found and the not-found placeholder is shown.
            if (ThemeModel.allApps != null)
                for (AppInfo appInfoTemp : ThemeModel.allApps) {
                    // Builds "package/class", for example "com.a/com.a.Main", the format the
                    // component extra is compared against.
                    String component = (appInfoTemp.componentName.getPackageName() + "/" + appInfoTemp.componentName.getClassName() );
                    if (iconComponet.equals(component)) {
                        appInfo = appInfoTemp;
                        break;
                    }
                }

            if (appInfo != null)
                oldIconView.setImageBitmap(appInfo.iconBitmap);
            else
                oldIconView.setImageResource(R.drawable.no_found_app);
        }

        // 选择名字
        editNameView.setOnClickListener(new ChangeIconTextClickListener(this));

        oldNameText.setText(iconTitle);
        // The new-name label shows the prompt until an app is picked.
        newNameText.setText(selectedTitle);
        newIconView.setOnClickListener(new ChangeIconClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }



    public void hideRootLayout(){
        // Animates the root's alpha from 1 to 0 over 300 ms, and the listener receives the
        // animation's events.
        fadeAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.f).setDuration(300);

        fadeAnimator.addListener(new ChangeIconAnimListener(this));

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(fadeAnimator);

        animSet.start();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The button look changes on every result, including a cancelled one.
        changeAppButton.setBackgroundResource(R.drawable.btn_select_app_selected);

        ItemInfo itemInfo = new ItemInfo();
        // Only result code 1001 carries a choice, and its CLASS_INTENT extra is matched against
        // each app's Intent.toString().
        if(resultCode == 1001){
            String className = data.getStringExtra("CLASS_INTENT");

            for(AppInfo appInfo: ThemeModel.allApps){
                if(appInfo.getIntent().toString().equals(className)){
                    itemInfo = appInfo;
                    break;
                }
            }

            // itemInfo starts as a plain ItemInfo, so this check is only true when the loop found
            // a matching app.
            if (itemInfo instanceof AppInfo) {
                selectedApp = (AppInfo) itemInfo;

                newIconView.setImageBitmap(selectedApp.iconBitmap);
                newNameText.setText(selectedApp.title);
                selectedTitle = selectedApp.title.toString();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
