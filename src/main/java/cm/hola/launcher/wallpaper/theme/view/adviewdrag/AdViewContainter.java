/*
 * Full-screen pull-down panel that moves vertically through translationY. It rests hidden at minus
 * its own height, follows a vertical drag, and on release snaps either shown or hidden, moving the
 * DragAdView in step at each stage. Showing the panel creates or reloads the panel ad view,
 * refreshes the paged list ads and sets AdState.panelShown. A toolbar of four buttons toggles
 * Wi-Fi, Bluetooth, ringer mode and brightness through SystemController, and each icon is set to
 * match the new state. resetState must run before panelHeight is used, and it also records this
 * view as the static instance.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.ads.AdLoadingView;
import cm.hola.launcher.wallpaper.theme.common.AdState;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class AdViewContainter extends LinearLayout {

    /**
     * Set in resetState, so it holds whichever container was reset most recently.
     */
    private static AdViewContainter instance;
    private RelativeLayout dragContainer;
    /**
     * HIDE or SHOW; it decides how both drags and releases are interpreted.
     */
    private DragMode panelState;
    /**
     * Screen height in pixels; it serves as both the measured height and the hidden offset.
     */
    private int panelHeight;
    /**
     * Signed vertical distance from the press, positive when dragging down; reset to 0 on each
     * press.
     */
    private int dragDistance;
    private Point touchDownPoint;
    private AdVIewPagerListContent viewPagerContent;
    private DragAdView dragView;
    private String logTag = "dragViewTest122";


    private ImageView wifiButton;
    private ImageView bluetoothButton;
    private ImageView bellButton;
    private ImageView brightnessButton;

    private View.OnClickListener clickListener = null;
    private AdLoadingView adView = null;


    public AdViewContainter(Context context) {
        super(context);
        initViews();
    }

    public AdViewContainter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdViewContainter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Returns null until some container has run resetState.
     */
    public static AdViewContainter getAdViewinstance() {
        return (instance != null) ? instance : null;
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.adview_container_layout, this, true);

        dragContainer = (RelativeLayout) findViewById(R.id.rel_adview_drag);
        viewPagerContent = (AdVIewPagerListContent) findViewById(R.id.bottom_viewpager_ads);
        wifiButton = (ImageView) findViewById(R.id.wifi_item);
        bluetoothButton = (ImageView) findViewById(R.id.bluetooth_item);
        bellButton = (ImageView) findViewById(R.id.bell_item);
        brightnessButton = (ImageView) findViewById(R.id.brighness_item);

        // The same listener instance is attached to all four toolbar buttons.
        clickListener = new ContainerClickListener(this);

        wifiButton.setOnClickListener(clickListener);
        bluetoothButton.setOnClickListener(clickListener);
        bellButton.setOnClickListener(clickListener);
        brightnessButton.setOnClickListener(clickListener);

        // resetState must come before the translation, because it is what sets panelHeight; before
        // that call the field is 0 and the panel would not be moved off screen.
        resetState();
        setTranslationY(-panelHeight);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to exactly panelHeight, whatever the parent asks for, so the
        // panel covers one screen.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag view is looked up on every event, so it must exist before the first move or
        // release reaches this panel.
        dragView = DragAdView.getmDragView();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = rawX;
                touchDownPoint.y = rawY;
                dragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts, and onDragMove receives its magnitude. A drag up
                // or a drag down of the same length therefore moves the panel the same way for a
                // given state.
                dragDistance = rawY - touchDownPoint.y;
                onDragMove(Math.abs(dragDistance));
                break;
            case MotionEvent.ACTION_UP:
                settlePanel();
                break;
            default:
                break;
        }


        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    private void settlePanel() {
        // Opening and closing use different thresholds. On a 2000-pixel screen, a hidden panel
        // opens after a drag of at least 500 pixels, while a shown panel closes after only 200;
        // shorter drags snap back.
        int absDelta = Math.abs(dragDistance);

        // when panel is hide
        if (panelState == DragMode.HIDE) {
            if (absDelta >= panelHeight / 4) {
                showPanel();
                dragView.show();
            } else {
                hidePanel();
                dragView.hide();
            }
        } else {
            // when panel is show.
            if (absDelta >= panelHeight / 10) {
                hidePanel();
                dragView.hide();
            } else {
                showPanel();
                dragView.show();
            }
        }
    }

    private void onDragMove(int offset) {
        // While hidden, the panel is pulled down from -panelHeight by the offset; while shown, it
        // is pushed up from 0 by the offset. Only one of the two checks can match a given state.
        if (panelState == DragMode.HIDE) {
            hidePanelAt(offset);
            dragView.setOffset(offset);

        }

        if (panelState == DragMode.SHOW) {
            showPanelAt(-offset);
            dragView.setHiddenOffset(-offset);

        }
    }

    public void resetState() {
        panelState = DragMode.HIDE;
        touchDownPoint = new Point();
        dragDistance = 0;
        instance = this;
        // The screen height is read again on every reset, so a later reset picks up a changed
        // height.
        panelHeight = DisplayUtils.getScreenHeight(getContext());


        // init toolbar item.
        if (SystemController.getInstance(getContext()).isWifiOn()) {
            wifiButton.setImageResource(R.drawable.wifi_open);
        } else {
            wifiButton.setImageResource(R.drawable.wifi_close);
        }

        if (SystemController.getInstance(getContext()).isBluetoothOn()) {
            bluetoothButton.setImageResource(R.drawable.bluetooth_open);
        } else {
            bluetoothButton.setImageResource(R.drawable.bluetooth_close);
        }

        // Ringer modes other than the three listed leave the bell icon as it was.
        switch (SystemController.getInstance(getContext()).getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                bellButton.setImageResource(R.drawable.bell_open);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                bellButton.setImageResource(R.drawable.bell_close);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                bellButton.setImageResource(R.drawable.bell_vibrate);
        }

        if (SystemController.getInstance(getContext()).getBrightness() > 0) {
            brightnessButton.setImageResource(R.drawable.brightness_open);
        } else {
            brightnessButton.setImageResource(R.drawable.brightness_close);
        }
    }

    final void toggleWifi() {        //use wifi.

        // The current state is read from SystemController, set to its opposite, and the icon is
        // updated without reading the state again.
        if (SystemController.getInstance(getContext()).isWifiOn()) {
            SystemController.getInstance(getContext()).setWifiOn(false);
            wifiButton.setImageResource(R.drawable.wifi_close);
        } else {
            SystemController.getInstance(getContext()).setWifiOn(true);
            wifiButton.setImageResource(R.drawable.wifi_open);
        }
    }

    final void toggleBluetooth() {      // use Bluetooth

        if (SystemController.getInstance(getContext()).isBluetoothOn()) {
            SystemController.getInstance(getContext()).setBluetoothOn(false);
            bluetoothButton.setImageResource(R.drawable.bluetooth_close);

        } else {
            SystemController.getInstance(getContext()).setBluetoothOn(true);
            bluetoothButton.setImageResource(R.drawable.bluetooth_open);
        }
    }

    final void toggleBell() {   //use bell.

        // Each press advances the cycle vibrate → normal → silent → vibrate; any other mode
        // changes nothing.
        switch (SystemController.getInstance(getContext()).getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                SystemController.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                bellButton.setImageResource(R.drawable.bell_open);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                SystemController.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_SILENT);
                bellButton.setImageResource(R.drawable.bell_close);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                SystemController.getInstance(getContext()).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                bellButton.setImageResource(R.drawable.bell_vibrate);
            default:
                break;
        }

    }

    final void toggleBrightness() {  //use brightness.

        // Each press raises brightness by 76 and wraps to 0 at 255 or above. Starting from 0 it
        // goes 76, 152, 228, and then 304 wraps to 0 with the closed icon.
        int current = SystemController.getInstance(getContext()).getBrightness();
        int step = 76;

        current += step;

        if (current >= 255) {
            current = 0;
            brightnessButton.setImageResource(R.drawable.brightness_close);
        } else {
            brightnessButton.setImageResource(R.drawable.brightness_open);
        }

        SystemController.getInstance(getContext()).setBrightness(current);


    }

    public void showPanelAt(float y) {
        setTranslationY(y);

    }

    public void hidePanelAt(float y) {
        // An offset of 0 leaves the panel fully above the screen; an offset equal to panelHeight
        // brings it fully down.
        setTranslationY(-panelHeight + y);
    }

    public void hidePanel() {
        AdState.panelShown = false;
        setTranslationY(-panelHeight);
        panelState = DragMode.HIDE;
    }

    public void showPanel() {
        // The panel ad view is created and added to the drag container only on the first show;
        // later shows reload it.
        if (adView == null) {
            adView = new AdLoadingView(getContext(), 1, "FACEBOOK_PLACEMENT_ID_PANEL",
                    1200000, null);
            adView.applyTheme();
            dragContainer.addView(adView);
        } else {
            adView.reloadAd();
        }
        viewPagerContent.refreshAds();
        AdState.panelShown = true;
        setTranslationY(0);
        panelState = DragMode.SHOW;
    }

    public void clearAdFlag() {
        // Only the shared AdState.adFlag is cleared; the panel's position and state are untouched.
        AdState.adFlag = false;
    }
}
