package cm.hola.launcher.wallpaper.theme.function.notification;

public class PushMessage {
	String tag = "NotificationObject";
	/**
	 * ID 不用于显示在通知中
	 */
	public String id;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 图标 本地文件路径
	 */
	public String iconPath;
	/**
	 * 通知内容
	 */
	public String content;
	/**
	 * 声音文件Uri
	 */
	public String soundUri;
	/**
	 * Minutes until the message should be shown. BGService shows it once this is zero or less.
	 */
	public long delayMinutes;
}
