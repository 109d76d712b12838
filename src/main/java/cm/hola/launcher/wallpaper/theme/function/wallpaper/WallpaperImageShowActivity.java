/*
 * Full-screen viewer that pages through the wallpapers passed in its intent extras. onCreate binds
 * views, reads the list and the tapped model, and builds one ImageItem per model for the
 * GalleryAdapter. It then wires the buttons and opens the pager on the tapped item; when the list
 * is missing or empty, it finishes before any of that wiring. Setting a wallpaper runs on a
 * background thread behind the loading bar and overlay, while downloads go through the Universal
 * Image Loader. Each small listener class receives this activity and calls back into its
 * package-private members.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.GalleryAdapter;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.GalleryViewPager;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.ImageItem;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.AppConfig;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.util.ImageOptions;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;
import cm.hola.launcher.wallpaper.theme.utils.NetworkUtils;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class WallpaperImageShowActivity extends Activity {
    GalleryViewPager galleryPager;
    TextView pageNumberText;
    /**
     * Static, so it holds the overlay of the most recently created instance; each onCreate
     * overwrites it.
     */
    public static FrameLayout fragmentLayout;
    ArrayList<WallpaperModel> wallpaperItems;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView downloadButton;
    private WallpaperModel currentWallpaper;
    private int currentIndex;
    private GalleryAdapter galleryAdapter;
    ArrayList<ImageItem> imageItems;
    private Button applyButton;
    private Button instagramButton;
    private ImageView cancelButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    FrameLayout titleBar;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    RelativeLayout bottomLayout;
    boolean uiVisible = true;
    Context context;
    private ProgressDialog progressDialog;
    ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.details_imageshow);

        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bootom_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);

        context = this;

        // bindViews runs first because readIntentExtras writes to pageNumberText. readIntentExtras
        // runs before setupAdapter, which reads the list that readIntentExtras fills.
        bindViews();
        readIntentExtras();
        setupAdapter();
        // setupAdapter finishes the activity on a null or empty list. Returning here skips
        // bindArrows, whose updateArrows reads imageItems, which is still null in that case.
        if (isFinishing()) {
            return;
        }
        bindApplyButton();
        bindCancelButton();

        bindArrows();

        bindInstagramButton();

        // currentIndex is also valid for imageItems, because setupAdapter builds that list in the
        // same order as wallpaperItems.
        galleryPager.setCurrentItem(currentIndex);

        if(AppConfig.hasNavigationBar(this))
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        DisplayUtils.logEvent("WallpaperImage_Detail_show");
    }

    @Override
    protected void onStart() {
        FlurryAgent.onStartSession(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * Switches the clickability of all six controls together and leaves their visibility as it is.
     */
    final void toggleUI(boolean canClick) {
        leftArrow.setClickable(canClick);
        rightArrow.setClickable(canClick);
        applyButton.setClickable(canClick);
        instagramButton.setClickable(canClick);
        cancelButton.setClickable(canClick);
        downloadButton.setClickable(canClick);
    }

    private void bindInstagramButton() {
        instagramButton = (Button) findViewById(R.id.application_instamag_buttion);
        instagramButton.setOnClickListener(new MakeImageClickListener(this));
    }

    private void bindArrows() {
        leftArrow = (ImageView) findViewById(R.id.left_imageview);
        rightArrow = (ImageView) findViewById(R.id.right_imageview);

        updateArrows(currentIndex);

        leftArrow.setOnClickListener(new PrevClickListener(this));
        rightArrow.setOnClickListener(new NextClickListener(this));
    }

    /**
     * With three images, index 0 hides the left arrow, index 1 shows both, and index 2 hides the
     * right. With a single image, both arrows are hidden.
     */
    final void updateArrows(int index) {
        if (index == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (index < imageItems.size() - 1) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    private void bindCancelButton() {
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new BackKeyClickListener(this));
    }

    private void bindApplyButton() {
        applyButton = (Button) findViewById(R.id.applcation_buttion);
        applyButton.setOnClickListener(new UseImageClickListener(this));
    }

    /**
     * The loading bar and overlay are shown before the thread starts, and SetWallpaperRunnable
     * then does the work off the main thread.
     */
    final void setImageAsWallpaper(File imageFile) {
        FlurryAgent.logEvent("setWallpaper");
        loadingBar.setVisibility(View.VISIBLE);
        fragmentLayout.setVisibility(View.VISIBLE);
        new Thread(new SetWallpaperRunnable(this, imageFile)).start();
    }

    /**
     * Offline, only a short toast appears. Otherwise loadImage returns at once, and
     * ImageLoadListener receives the result later together with the title and url given here.
     */
    public void downloadImage(final String url, final String title) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT).show();
        } else {
            imageLoader.loadImage(url, ImageOptions.getDefaultOptions(), new ImageLoadListener(this, title, url));
        }
    }

    private void readIntentExtras() {
        // A wrong extra type raises ClassCastException, which is caught and leaves the fields null
        // for the check below and for setupAdapter.
        try {
            wallpaperItems = (ArrayList<WallpaperModel>) getIntent()
                    .getSerializableExtra("wallpaperItems");
            currentWallpaper = (WallpaperModel) getIntent()
                    .getSerializableExtra("wallpaper");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If either extra is missing, currentIndex stays 0 and the page label keeps its layout
        // text.
        if (wallpaperItems == null || currentWallpaper == null) {
            return;
        }

        // Matches on thumbUrl and takes the first equal entry; with no match, the viewer opens at
        // index 0.
        for (int i = 0; i < wallpaperItems.size(); i++) {
            if (wallpaperItems.get(i).thumbUrl.equals(currentWallpaper.thumbUrl)) {
                currentIndex = i;
                break;
            }
        }
        // The label is one-based: index 2 of 10 items reads 3/10.
        pageNumberText.setText(String.format("%d", currentIndex + 1) + "/"
                + wallpaperItems.size());
    }

    private void bindViews() {
        galleryPager = (GalleryViewPager) findViewById(R.id.image_pager);
        pageNumberText = (TextView) findViewById(R.id.page_number);
        downloadButton = (ImageView) findViewById(R.id.btn_download);
        galleryPager.setOnPageChangeListener(new PageChangeListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        
        loadingBar = (ProgressBar) findViewById(R.id.foto_loading_progressbar);
        fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
        fragmentLayout.setOnTouchListener(new TouchBlockListener(this));
        fragmentLayout.setOnClickListener(new EmptyClickListener(this));
    }

    private void setupAdapter() {
        if (wallpaperItems == null || wallpaperItems.size() == 0){
        	this.finish();
            return;
        }
        // One ImageItem per model, in the same order, carrying only the thumbnail and full-picture
        // urls.
        imageItems = new ArrayList<ImageItem>();
        for (int i = 0; i < wallpaperItems.size(); i++) {
            ImageItem item = new ImageItem();
            item.setThumbUrl(wallpaperItems.get(i).thumbUrl);
            item.setPicUrl(wallpaperItems.get(i).picUrl);
            imageItems.add(item);
        }
        galleryAdapter = new GalleryAdapter(
                this,
                imageItems, ImageOptions.getDefaultOptions());
        galleryAdapter.setOnImageTapListener(new ImageTapListener(this));
        galleryPager.setAdapter(galleryAdapter);
    }

    final void slideView(View view, float fromX, float toX, float fromY,
            float toY) {

        TranslateAnimation translate = new TranslateAnimation(fromX, toX, fromY,
                toY);
        // setFillAfter keeps the view drawn at its end position after the 300 ms animation, while
        // its layout position and touch area stay where they were.
        translate.setDuration(300);
        translate.setFillAfter(true);
        translate.setAnimationListener(new SlideAnimationListener(this));
        view.startAnimation(translate);
    }

    protected void showProgress(String message) {
        // A new dialog is created only when none is showing and the activity is not finishing.
        // Failures from ProgressDialog.show are swallowed and leave the earlier reference in
        // place.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (!isFinishing()) {
                try {
                    progressDialog = ProgressDialog.show(this, "", message);
                    progressDialog
                            .setOnCancelListener(new CancelListener(this));
                    progressDialog.setCancelable(true);
                } catch (Exception e) {
                }

            }
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            // The reference is cleared only after a successful dismiss. A dialog that is no longer
            // showing stays referenced, and showProgress then replaces it.
            if (progressDialog.isShowing() && !isFinishing()) {
                try {
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (Exception e) {
                }
            }
        }
    }
}
