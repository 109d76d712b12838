/*
 * Two ad kinds; obtainNativeAd picks one from the child index.
 */
package cm.hola.launcher.wallpaper.theme.ads;

enum AdType{

    SingleNativeBase,
    CompositeNativeAd,
}
