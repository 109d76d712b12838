/*
 * Builds the content of one launcher item view from its ItemInfo. setItemInfo picks a layout
 * resource by itemInfo.type, inflates it into this view, installs an ItemClickListener and then
 * calls bindViews, which fills the inflated title, icon and background views from the item's
 * paths, colours or app bitmap. Type 1101 instead attaches an AdBaseView, built from a number
 * parsed out of the item title, and registers a broadcast receiver that onDetachedFromWindow
 * unregisters. getDrawable exposes the icon drawable cached by the 1008 and 1101 branches, and
 * playClickAnimation pulses the centre icon.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdBaseView;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo2;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

/**
 * 每个应用图标的基类如：底部应用图标
 */
public class CustomizeItemAppView extends CustomizeItemBaseView {
    /**
     * Static, so it is shared by every instance. registerAdReceiver skips registration whenever it
     * is true.
     */
    public static boolean adReceiverRegistered = false;
    /**
     * Non-null only on an instance that registered its own receiver. onDetachedFromWindow
     * unregisters it and resets it to null.
     */
    ReloadReceiver adReceiver = null;
    protected ImageView centerImage;
    protected TextView titleView;
    protected ImageView rightImage;
    /**
     * Cached icon drawable. Only the 1008 branch of bindViews and the 1101 branch (through adView)
     * assign it, so for other types getDrawable returns null unless an ad view is present.
     */
    private Drawable drawable;
    /**
     * Set only in the 1101 branch, and only when createAdView returned a view that was added to
     * the title container.
     */
    AdBaseView adView = null;
    /**
     * Replaced by a new set on each playClickAnimation call.
     */
    private AnimatorSet animatorSet;

    public CustomizeItemAppView(Context context) {
        super(context);
    }

    public CustomizeItemAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeItemAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When an ad view is attached, its drawable is read again on every call, so the caller sees
     * the ad's current image rather than the copy cached at bind time.
     */
    public Drawable getDrawable() {
        if (adView != null) {
             drawable = adView.getAdDrawable();
        }
        return drawable;
    }

    public ImageView getmCenterImage() {
        return centerImage;
    }

    /**
     * Layout files are picked by type. An unknown type is logged and falls back to
     * shortcut_style1004, but bindViews still switches on the raw type, so no content is bound.
     */
    @Override
    public void setItemInfo(ItemInfo itemInfo) {
        // The parent stores itemInfo and installs click, touch and long-click listeners. This call
        // must come first, because the ItemClickListener set below replaces the parent's click
        // listener, and bindViews reads itemInfo.
        super.setItemInfo(itemInfo);
        int layout = R.layout.shortcut_style1004;

        // 根据不同ID，加载不同样式的View
        switch (itemInfo.type) {
            case 1001:
                layout = R.layout.shortcut_style1001;
                break;
            case 1002:
                layout = R.layout.shortcut_style1002;
                break;
            case 1003:
                layout = R.layout.shortcut_style1003;
                break;
            case 1004:
                layout = R.layout.shortcut_style1004;
                break;
            case 1005:
                layout = R.layout.shortcut_style1005;
                break;
            case 1006:
                layout = R.layout.shortcut_style1006;
                break;
            case 1007:
                layout = R.layout.shortcut_style1007;
                break;
            case 1008:
                layout = R.layout.shortcut_style1008;
                break;
            case 1009:
                layout = R.layout.shortcut_style1009;
                break;
            case 1010:
                layout = R.layout.shortcut_style1010;
                break;
            case 1011:
                layout = R.layout.shortcut_style1011;
                break;
            case 1101:
                layout = R.layout.shortcut_style_ads_one;
                break;
            default:
                Log.e("zzl_error", "error item type");
        }
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls in bindViews can find them. Inflation must therefore happen before
        // bindViews.
        LayoutInflater.from(getContext()).inflate(layout, this, true);

        setOnClickListener(new ItemClickListener(this));
        bindViews();
    }

    /**
     * 加载每个类型的View上的内容
     */
    protected void bindViews() {
        // These lookups return null when the inflated layout has no view with that id. Each branch
        // below uses only the views its own layout is expected to contain.
        titleView = (TextView) findViewById(R.id.TII_custom_item_name);
        centerImage = (ImageView) findViewById(R.id.TII_center_image);
        rightImage = (ImageView) findViewById(R.id.TII_right_image);
        // Turns a literal backslash-n sequence in the configured title into a real line break. For
        // example, the six characters Play\nNow become Play and Now on two lines.
        String title = itemInfo.title.toString().replace("\\n", "\n");

        // 根据不同ID，加载不同样式的View
        switch (itemInfo.type) {
            case 1001:
            case 1002:
                // A null or empty iconPath means the item supplies its own bitmap. The cast then
                // requires itemInfo to be an AppInfo2, or it throws ClassCastException.
                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }
                titleView.setText(title);
                // titleColor must be a string that Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB. Otherwise the call throws.
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                break;
            case 1004:
                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }
                break;
            case 1003:
                RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.wp_group_item_rl);
                if (itemInfo.backgroundPath != null) {
                    // A backgroundPath starting with '#' is parsed as a colour, for example
                    // #FF336699. Any other value is loaded as a cached image path.
                    if (itemInfo.backgroundPath.startsWith("#")) {
                        mRelativeLayout.setBackgroundColor(Color.parseColor(itemInfo.backgroundPath));
                    } else {
                        Drawable drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.backgroundPath));
                        mRelativeLayout.setBackground(drawable);
                    }
                }
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }

                // launcher is assigned by setmLauncher. createView calls it before setItemInfo, so
                // on that path it is set by the time this runs.
                float density = launcher.getResources().getDisplayMetrics().density;
                // Only screens with density 1.5 or lower get the smaller title text, sized from
                // 6.2 through DisplayUtils.toPixelSize.
                if (density <= 1.5f) {
                    float size = DisplayUtils.toPixelSize(launcher, 6.2f);
                    titleView.setTextSize(size);
                    ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) lp;
                    mlp.setMargins(5, 5, 5, 5);
                }

                break;

            case 1005:
                RelativeLayout newRelativeLayout = (RelativeLayout) findViewById(R.id.rl_ss_center);
                // For type 1005, rightImage is re-pointed at the background image view, and the
                // background drawable is set on that view.
                rightImage = (ImageView) findViewById(R.id.TII_background_image);
                if (itemInfo.backgroundPath != null) {
                    Drawable drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.backgroundPath));
                    rightImage.setBackground(drawable);
                }

                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }

                // originalId (the pack appId) 1012 pins the centre block to the right and 1013 to the left. Other
                // values keep the layout's own placement. setLayoutParams is needed to re-apply
                // the rule.
                RelativeLayout.LayoutParams nlp = (RelativeLayout.LayoutParams) newRelativeLayout.getLayoutParams();
                if(itemInfo.originalId ==1012)
                    nlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                else if(itemInfo.originalId ==1013)
                    nlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);

                newRelativeLayout.setLayoutParams(nlp);

                break;
            case 1006:
                ImageView leftImage = (ImageView) findViewById(R.id.TII_left_image);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    leftImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context,"icon/left_title.png")));
                    // With no iconPath, the left image always uses the cached asset
                    // icon/left_title.png, and the centre icon comes from the AppInfo2 bitmap.
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // iconPath holds left#centre. For a.png#b.png, a.png goes to the left image
                    // and b.png to the centre. An empty side, as in #b.png, leaves that image
                    // untouched. With no '#', the whole path goes to the centre only.
                    String[] imgPath = itemInfo.iconPath.split("#");
                    if(imgPath.length ==1){
                        centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                        // This break leaves the switch, not the method, so setTag and invalidate
                        // below still run.
                        break;
                    }
                    if(imgPath[0] !=null && !(imgPath[0].equals(""))) {
                        leftImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, imgPath[0])));
                    }
                    if (imgPath[1] != null && !(imgPath[1].equals(""))) {
                        // 从本地路径加载
                        centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, imgPath[1])));
                    }
                }

                break;

            case 1007:
                ImageView addbgImage = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }

                if (itemInfo.backgroundPath != null) {
                    // 从本地路径加载
                    Drawable drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.backgroundPath));
                    addbgImage.setBackground(drawable);
                }
                break;

            case 1008:
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));
                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // Without an iconPath, AppInfo2 items use getIcon(). Anything else is cast to
                    // AppInfo and uses its iconBitmap field. The result is kept in the drawable
                    // field for getDrawable.
                    if(itemInfo instanceof AppInfo2) {
                        AppInfo2 appInfo = (AppInfo2) itemInfo;
                        drawable = new BitmapDrawable(appInfo.getIcon());
                    }else{
                        AppInfo appInfo = (AppInfo) itemInfo;
                        drawable = new BitmapDrawable(appInfo.iconBitmap);
                    }
                } else {
                    // A '-' splits the path into two images chosen by install state. For
                    // x.png-y.png, x.png is shown when the component's package is installed and
                    // y.png when it is not. Text after a second '-' is ignored.
                    if (itemInfo.iconPath.contains("-")) {
                        String imgPathPlay = itemInfo.iconPath.split("-")[1];
                        String imgPathDownLoad = itemInfo.iconPath.split("-")[0];
                        boolean isInstall = ThemeFileUtils.isAppInstalled(itemInfo.componentName.getPackageName());
                        if (isInstall) {
                            drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, imgPathDownLoad));
                        } else {
                            drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, imgPathPlay));
                        }
                    } else if(itemInfo.originalId == 1311) {
                        drawable = getResources().getDrawable(R.drawable.gift_icon);
                    }else{
                        // 从本地路径加载
                        drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath));
                    }
                }
                centerImage.setImageDrawable(drawable);
                break;

            case 1009:
                // Unlike the other icon types, 1009 has no fallback to the app bitmap. iconPath is
                // always loaded as a cached file.
                ImageView insbgImage = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                // 从本地路径加载
                centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));

                if (itemInfo.backgroundPath != null) {
                    // 从本地路径加载
                    Drawable drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.backgroundPath));
                    insbgImage.setBackground(drawable);
                }
                break;

            case 1010:
                ImageView addbgImages = (ImageView) findViewById(R.id.TII_add_background_image);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor(itemInfo.titleColor));

                if ((itemInfo.iconPath == null) || itemInfo.iconPath.equals("")) {
                    // 从原生 AppInfo中的BitMap加载
                    AppInfo2 appInfo = (AppInfo2) itemInfo;
                    centerImage.setImageBitmap(appInfo.getIcon());
                } else {
                    // 从本地路径加载
                    centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                }

                if (itemInfo.backgroundPath != null) {
                    Drawable drawable = new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.backgroundPath));
                    addbgImages.setBackground(drawable);
                }
                break;
            case 1011:
                centerImage.setImageDrawable(new BitmapDrawable(ThemeFileUtils.loadCachedBitmap(context, itemInfo.iconPath)));
                break;
            case 1101:
                // The receiver is registered before the ad view is built, so it is in place even
                // when no ad view is created below.
                registerAdReceiver();
                RelativeLayout mRlFbTitleView = (RelativeLayout) findViewById(R.id.app_title_rl);
                if (mRlFbTitleView != null) {
                    // The ad is added only when the layout contains the app_title_rl container and
                    // the title yields a position number.
                    AdBaseView nativeAdViewLayout = createAdView((AppInfo2) itemInfo);
                    if (nativeAdViewLayout != null) {
                        Log.d("adviewLoad1", "add a new nativeAdViewLayout =" + nativeAdViewLayout);
                        mRlFbTitleView.addView(nativeAdViewLayout);
                        adView = nativeAdViewLayout;
                        drawable = adView.getAdDrawable();
                    }
                }
                break;
            default:
                Log.e("zzl_error", "error item type =" + itemInfo.type);
        }
        // The tag is set again after binding, so this view's tag is the ItemInfo even on paths
        // that skip createView.
        this.setTag(itemInfo);
        this.invalidate();
    }

    private void registerAdReceiver() {
        if(!adReceiverRegistered) {
            adReceiver = new ReloadReceiver(this);
            IntentFilter filter = new IntentFilter("ad_shortcutview_reload");
            getContext().registerReceiver(adReceiver, filter);
        }
    }

    /**
     * The ad position is the second '_'-separated part of the title. For ad_3, the split gives ad
     * and 3, so positionNum is 3. A title without '_' yields null and no ad. A non-numeric second
     * part makes Integer.parseInt throw NumberFormatException.
     */
    private AdBaseView createAdView(AppInfo2 itemInfo) {
        AdBaseView nativeAdViewLayout = null;
        if (itemInfo.title != null) {
            String mAdPosition = itemInfo.title.toString();
            String[] positions = mAdPosition.split("_");
            if (positions != null && positions.length > 1 && (positions[1] != null)) {
                int positionNum = Integer.parseInt(positions[1]);
                nativeAdViewLayout = new AdBaseView(this.getContext(), 6,
                        "YOUR_PLACEMENT_ID", positionNum, true, 1200000);
            }
        }
        return nativeAdViewLayout;
    }

    /**
     * Only the children of the ad container are removed. adView still refers to the removed view,
     * so getDrawable keeps returning that view's drawable.
     */
    public void removeAdViews() {
        RelativeLayout mRlFbTitleView = (RelativeLayout) findViewById(R.id.app_title_rl);
        if (mRlFbTitleView != null && mRlFbTitleView.getChildCount() > 0) {
            mRlFbTitleView.removeAllViews();
        }
    }

    public void playClickAnimation(final View v){
        // The icon grows from 1 to 1.2 on both axes in 50 ms, then shrinks back in another 50 ms,
        // about 100 ms in all.
        ObjectAnimator obja = ObjectAnimator.ofFloat(centerImage,"scaleX",1f,1.2f).setDuration(50);
        ObjectAnimator objb = ObjectAnimator.ofFloat(centerImage,"scaleY",1f,1.2f).setDuration(50);
        ObjectAnimator objc = ObjectAnimator.ofFloat(centerImage,"scaleX",1.2f,1f).setDuration(50);
        ObjectAnimator objd = ObjectAnimator.ofFloat(centerImage,"scaleY",1.2f,1f).setDuration(50);
        // The listener is attached to the last shrink animator, so it fires once the whole
        // sequence has ended rather than after the first half.
        objd.addListener(new AnimationEndListener(this, v));
        animatorSet = new AnimatorSet();
        animatorSet.play(obja).with(objb);
        // after(objb) starts the shrink pair only when the grow pair has finished, because obja
        // and objb run together.
        animatorSet.play(objc).with(objd).after(objb);
        animatorSet.start();
    }

    /**
     * Does nothing here. Subclasses can override it to act after the click animation.
     */
    protected void onClickAnimationEnd(View v){

    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a receiver this instance registered is unregistered. Clearing the field keeps a
        // later detach from unregistering it a second time, which Context.unregisterReceiver
        // rejects with IllegalArgumentException.
        if(adReceiver!=null){
            getContext().unregisterReceiver(adReceiver);
            adReceiver = null;
        }
        super.onDetachedFromWindow();
    }
}
