/*
 * Singleton that reads the battery capacity and per-component average power values from the
 * platform's internal PowerProfile once, when first created. It estimates remaining charge time
 * from that capacity and a fixed charge rate.
 */
package cm.hola.launcher.wallpaper.theme.locksceen;

import android.content.Context;

import cm.hola.launcher.wallpaper.theme.view.adviewdrag.SystemController;

import com.android.internal.os.PowerProfile;

public class PowerEstimator {

    private double screenOnPower;
    final double brightnessRatioHigh = 0.75, brightnessRatioLow= 0.25;
    private double screenFullPower;
    private int batteryCapacity;
    private double audioDspPower;
    private double videoDspPower;
    private double wifiActivePower;
    private double wifiOnPower;
    private double cpuActivePower;
    private double cpuAwakePower;
    private double cpuIdlePower;
    private SystemController dragHelper;
    private static Context appContext;

    private static PowerEstimator instance;

    /**
     * Every call stores the passed context in the static appContext, but the instance is built
     * only once, so later contexts do not change the stored readings.
     */
    public static PowerEstimator getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new PowerEstimator(appContext);
        }
        return instance;
    }
    final double cpuRatio = 0.65;
    final double wifiRatio = 0.75;
    final double radioRatio = 0.65;
    final double screenRatio = 0.48;
    final double gpsRatio = 0.41;

    private PowerEstimator (Context context) {
        dragHelper = SystemController.getInstance(context);
        PowerProfile profile = new PowerProfile(context);
        // The capacity from the profile is truncated to an int before estimateRemainingHours uses
        // it.
        batteryCapacity = (int)profile.getBatteryCapacity();

        wifiActivePower = profile.getAveragePower("wifi.active");
        wifiOnPower = profile.getAveragePower("wifi.on");

        cpuActivePower = profile.getAveragePower("cpu.active");
        cpuAwakePower = profile.getAveragePower("cpu.awake");
        cpuIdlePower = profile.getAveragePower("cpu.idle");

        screenOnPower = profile.getAveragePower("screen.on");
        screenFullPower = profile.getAveragePower("screen.full");

        radioOnPower = profile.getAveragePower("radio.on");
        radioActivePower = profile.getAveragePower("radio.active");

        gpsOnPower = profile.getAveragePower("gps.on");

        bluetoothOnPower = profile.getAveragePower("bluetooth.on");
        bluetoothActivePower = profile.getAveragePower("bluetooth.active");

        audioDspPower = profile.getAveragePower("dsp.audio");
        videoDspPower = profile.getAveragePower("dsp.video");


    }
    private double radioOnPower;
    private double radioActivePower;
    private double gpsOnPower;
    private double bluetoothOnPower;
    private double bluetoothActivePower;
    /**
     * estimateRemainingHours divides by 800 when quickCharge is true and by 1600 when it is false,
     * so a true argument gives twice the hours for the same level.
     */
    private final int fastChargeRate = 800;
    private final int slowChargeRate = 1600;

    /**
     * Remaining capacity divided by the rate. For example, capacity 3000 at level 40 gives
     * 3000*60/100 = 1800, which is 1.125 hours with quickCharge false or 2.25 with true. A level
     * above 100 gives a negative result.
     */
    public double estimateRemainingHours(int level, boolean quickCharge) {

        double remainingHours = (double) (batteryCapacity * (100-level)/100f) / (quickCharge?fastChargeRate:slowChargeRate);
        return remainingHours;
    }
}
