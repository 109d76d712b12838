/*
 * The four launcher states: none, workspace, apps customize and its spring-loaded form.
 */
package cm.hola.launcher.wallpaper.theme;

enum LauncherState {
	NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
}
