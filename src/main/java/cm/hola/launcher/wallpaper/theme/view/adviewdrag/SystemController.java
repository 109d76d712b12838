/*
 * Single shared wrapper over wifi, bluetooth, ringer mode and screen brightness, created lazily
 * from the first context passed to getInstance. Most setters catch exceptions and print the stack
 * trace, and setAutoBrightness drops them silently, so a refused change does not reach the caller.
 * The bluetooth and brightness getters fall back to false or 0 when the query fails. Writes to
 * Settings.System need the app to hold permission to write system settings.
 */
package cm.hola.launcher.wallpaper.theme.view.adviewdrag;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class SystemController
{
    /**
     * Built from the first context given to getInstance. Later calls with a different context
     * still get this same instance.
     */
    private static SystemController instance = null;
    private final AudioManager audioManager;
    private Context context;
    private WifiManager wifiManager;
    private LocationManager locationManager;

    private SystemController(Context context)
    {
        this.context = context;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SystemController getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SystemController(context);
        }
        return instance;
    }

    public boolean isWifiOn()
    {
        return wifiManager.isWifiEnabled();
    }

    public void setWifiOn(boolean wifiOn)
    {
        try
        {
            wifiManager.setWifiEnabled(wifiOn);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isBluetoothOn()
    {
        // Stays false when there is no bluetooth adapter or the query throws.
        boolean rt = false;
        try
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null)
            {
                rt = bluetoothAdapter.isEnabled();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return rt;
    }

    public boolean setBluetoothOn(boolean boolBluetooth)
    {
        boolean rt = false;
        try
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null)
            {
                // enable() and disable() report whether the change was started, not the final
                // adapter state.
                rt = boolBluetooth ? bluetoothAdapter.enable()
                        : bluetoothAdapter.disable();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return rt;
    }

    public int getRingerMode()
    {
        return audioManager.getRingerMode();
    }

    public void setRingerMode(int mode)
    {
        try
        {
            AudioManager am;
            am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.setRingerMode(mode);
            ContentResolver cr = context.getContentResolver();
            // On devices whose brand string contains one particular vendor name, only
            // vibrate_in_silent is written: 1 for vibrate mode and 0 for any other mode.
            if (Build.BRAND.contains("Xiaomi"))
            {
                if (mode == AudioManager.RINGER_MODE_VIBRATE)
                {
                    Settings.System.putInt(cr, "vibrate_in_silent", 1);
                } else
                {
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                }
            } else
            {
                // On other devices, ringer and notification vibration and three vibrate settings
                // follow the mode: all off for silent and all on for vibrate. Normal mode clears
                // the three settings but leaves the setVibrateSetting values as they were.
                if (mode == AudioManager.RINGER_MODE_SILENT)
                {
                    am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                            AudioManager.VIBRATE_SETTING_OFF);
                    am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                            AudioManager.VIBRATE_SETTING_OFF);
                    Settings.System.putInt(cr, "vibrate_when_ringing", 0);
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                    Settings.System.putInt(cr, "vibrate_in_normal", 0);
                } else if (mode == AudioManager.RINGER_MODE_VIBRATE)
                {
                    am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                            AudioManager.VIBRATE_SETTING_ON);
                    am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                            AudioManager.VIBRATE_SETTING_ON);
                    Settings.System.putInt(cr, "vibrate_when_ringing", 1);
                    Settings.System.putInt(cr, "vibrate_in_silent", 1);
                    Settings.System.putInt(cr, "vibrate_in_normal", 1);
                } else {
                    Settings.System.putInt(cr, "vibrate_when_ringing", 0);
                    Settings.System.putInt(cr, "vibrate_in_silent", 0);
                    Settings.System.putInt(cr, "vibrate_in_normal", 0);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return;
    }

    public void setAutoBrightness(boolean boolAuto)
    {
        try
        {
            // 1 selects automatic brightness and 0 selects manual.
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    boolAuto ? 1 : 0);
        } catch (Exception e)
        {
        }
    }

    public int getBrightness()
    {
        int rtBrightness = 0;
        try
        {
            // Stays 0 when the setting is missing or cannot be read.
            rtBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return rtBrightness;
    }

    public void setBrightness(final int brightness)
    {
        try
        {
            // Switches to manual mode first, so the brightness level written below is the one that
            // applies.
            setAutoBrightness(false);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
            // Notifies observers of the brightness setting's uri that its value changed.
            resolver.notifyChange(uri, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
