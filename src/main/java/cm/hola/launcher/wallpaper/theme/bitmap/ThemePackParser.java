/*
 * Loads a launcher theme pack by streaming its XML config into a LoadResult whose theme holds
 * screens, a hotseat group and nested widgets, shortcuts, folders and view groups. loadDefaultPack
 * unpacks the bundled pack from assets, opens its config file and hands the stream to
 * parseThemePack. The parser keeps the kind of the most recently opened element in mCurrentTag to
 * decide which item a property tag belongs to. It also keeps a stack of open containers, so each
 * new child attaches to the innermost one.
 */
package cm.hola.launcher.wallpaper.theme.bitmap;

import android.util.Log;
import android.util.Xml;

import cm.hola.launcher.wallpaper.theme.model2.CustomViewThemeItem;
import cm.hola.launcher.wallpaper.theme.model2.FolderThemeItem;
import cm.hola.launcher.wallpaper.theme.model2.GroupThemeItem;
import cm.hola.launcher.wallpaper.theme.model2.ScreenThemeItem;
import cm.hola.launcher.wallpaper.theme.model2.ShortcutThemeItem;
import cm.hola.launcher.wallpaper.theme.config.ThemeConfig;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.pack.LanguageHelper;
import cm.hola.launcher.wallpaper.theme.utils.ThemeConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Not thread-aware: parseThemePack writes to the shared ThemeModel config for mode "1010", and
 * loadDefaultPack writes files under the theme root directory.
 */
public class ThemePackParser {
	private final static String TAG = ThemePackParser.class.getSimpleName();

	/**
	 * Returns null when the config file cannot be opened, because parseThemePack returns null for
	 * a null stream.
	 */
	public LoadResult loadDefaultPack() {
		extractDefaultPack();
		if (!"1009".equals("1009"))
			ThemeFileUtils.copyAssetsDir("themepack_1009");
		// Stays null if the file is missing; the catch below only prints the trace and lets
		// parseThemePack report the failure by returning null.
		InputStream is = null;
		try {
			is = new FileInputStream(new File(ThemeFileUtils.getThemeRootDir(),
					"themepack_1009/pack_config_"
							+ ThemeFileUtils.getPackConfigFileName() + ".xml"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The stream is closed here rather than inside parseThemePack, so the caller that opens a
		// stream is also the one that closes it.
		try {
			return parseThemePack("1009", is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Must run before the config file is opened: it copies the zip out of assets, unzips it next
	 * to itself in the theme root directory, and then deletes the archive.
	 */
	private void extractDefaultPack() {
		ThemeFileUtils.copyAssetsDir("themepack_1009.zip");
		String rootDir = ThemeFileUtils.getThemeRootDir();
		File f = new File(rootDir, "themepack_1009.zip");
		ThemeFileUtils.unzipFile(f, f.getParentFile());
		// Only the zip is removed; the unpacked themepack_1009 directory stays for later reads.
		f.delete();
	}

	/**
	 * Walks the XML events once, from START_DOCUMENT to END_DOCUMENT, building the theme in
	 * document order; mode becomes both the result path and the theme id.
	 */
	public LoadResult parseThemePack(String mode, InputStream is) {
		LoadResult result = new LoadResult();
		result.path = mode;
		result.theme.setId(mode);
		// The result is filled before this check, but a null stream still yields null rather than
		// an empty result.
		if (is == null) {
			return null;
		}
		// Theme pack 1010 adjusts the device profile values
		if ("1010".equalsIgnoreCase(mode)) {
			// Side effect on the shared config, applied before any XML is read: mode "1010" forces
			// a 3-row by 4-column device profile whether or not parsing later succeeds.
			ThemeConfig themeConfig = ThemeModel.getInstance().getThemeConfig();
			themeConfig.getDeviceProfile().numRows = 3.0f;
			themeConfig.getDeviceProfile().numColumns = 4.0f;
		}
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(is, "UTF-8");
			// Not reset on END_TAG: after a nested shortcut closes, the value stays "shortcut"
			// until another container or item opens, so a container's own property tags must
			// appear before its first child item.
			String mCurrentTag = null;
			// Containers (screen, hotseat, folder, ViewGroup) receive the nested items
			Stack<ResultListener> itemStack = new Stack<ResultListener>();
			// Each holds the item whose property tags are currently being read; they are cleared
			// when their element ends.
			ScreenThemeItem screenThemeItem = null;
			CustomViewThemeItem widgetThemeItem = null;
			ShortcutThemeItem shortcutThemeItem = null;
			GroupThemeItem groupThemeItem = null;
			FolderThemeItem folderThemeItem = null;
			// App id of the current shortcut, or -1 when none has been read; the component tag
			// uses it to try resolving a component.
			int shortcutTemp = -1;
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Top-level properties are accepted only while mCurrentTag is still
					// "themepack", so they must come before the first screen, hotseat, widget,
					// shortcut, folder or ViewGroup element.
					mCurrentTag = "themepack";
					break;
				case XmlPullParser.START_TAG:
					if ("themepack".equalsIgnoreCase(mCurrentTag)
							&& "version"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setVersion(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "description"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setDescription(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "density"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setDensity(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "templateMode"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setTemplateMode(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "hashotseat"
							.equalsIgnoreCase(pullParser.getName())) {
						// Boolean.parseBoolean yields true only for "true" in any case; any other
						// text gives false.
						result.theme.setHasHotseat(Boolean.parseBoolean(pullParser
								.nextText()));
					} else if ("themepack".equalsIgnoreCase(mCurrentTag)
							&& "hotseatHeight".equalsIgnoreCase(pullParser.getName())) {
						// Integer.parseInt throws NumberFormatException on bad text, and that
						// exception is not caught by this method, so it ends the whole parse.
						result.theme.setHotseatHeight(Integer.parseInt(pullParser.nextText()));
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "grid"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setGrid(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setBackground(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "hotseatcount"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.hotseatCount = Integer.parseInt(pullParser.nextText());
					} else if ("themepack"
							.equalsIgnoreCase(mCurrentTag)
							&& "type"
							.equalsIgnoreCase(pullParser.getName())) {
						result.theme.setType(Integer.parseInt(pullParser.nextText()));
					} else if ("screen".equalsIgnoreCase(pullParser
							.getName())) {
						// The screen branch matches on the element name alone, so a screen opens
						// at any nesting level and becomes the context for the page, appId and
						// background tags that follow.
						mCurrentTag = "screen";
						screenThemeItem = new ScreenThemeItem();
						result.theme.addScreen(screenThemeItem);
						// Pushed so widgets, shortcuts, folders and view groups inside it attach
						// to this screen; it is popped at its END_TAG.
						itemStack.push(screenThemeItem);
					} else if ("screen".equalsIgnoreCase(mCurrentTag)
							&& "page".equalsIgnoreCase(pullParser
									.getName())) {
						screenThemeItem.setIndex(Integer.parseInt(pullParser
								.nextText()));
					} else if ("screen".equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						screenThemeItem.setAppId(Long.parseLong(pullParser
								.nextText()));
					} else if ("screen".equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						screenThemeItem.setBackground(pullParser.nextText());
					} else if ("widget"
							.equalsIgnoreCase(pullParser.getName())) {
						// Widgets are attached to the enclosing container but never pushed, so
						// nothing can nest inside them.
						mCurrentTag = "widget";
						widgetThemeItem = new CustomViewThemeItem();
						// Stack.peek throws EmptyStackException when no container is open, so a
						// widget must sit inside a screen, hotseat, folder or ViewGroup.
						ResultListener topListener = itemStack.peek();
						if (topListener != null) {
							topListener.onResult(widgetThemeItem);
						}
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						widgetThemeItem.setAppId(Long.parseLong(pullParser
								.nextText()));
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "cell".equalsIgnoreCase(pullParser
									.getName())) {
						int[] cell = ThemeFileUtils.parseCell4(pullParser
								.nextText());
						// Cell values are applied only when exactly four numbers come back, in the
						// order cellX, cellY, spanX, spanY; anything else leaves the item's
						// position unchanged.
						if (cell != null && cell.length == 4) {
							widgetThemeItem.setCellX(cell[0]);
							widgetThemeItem.setCellY(cell[1]);
							widgetThemeItem.setSpanX(cell[2]);
							widgetThemeItem.setSpanY(cell[3]);
						}
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "component"
							.equalsIgnoreCase(pullParser.getName())) {
						// Each "###" in the component is replaced by ThemeConstants.PACKAGE_NAME;
						// for example "###/.Clock" becomes that package name followed by
						// "/.Clock".
						String value = pullParser.nextText().trim();
						if (value != null) {
							value = value.replaceAll(
									"###",
									ThemeConstants.PACKAGE_NAME);
						}

						widgetThemeItem.setComponent(value);
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "resourceDir"
							.equalsIgnoreCase(pullParser.getName())) {
						widgetThemeItem.setResourceDir(pullParser.nextText());
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "type"
							.equalsIgnoreCase(pullParser.getName())) {
						widgetThemeItem.setType(Integer.parseInt(pullParser.nextText()));
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "original_title".equalsIgnoreCase(pullParser.getName())) {
						widgetThemeItem.setTitle(pullParser.nextText());
					} else if ("widget"
							.equalsIgnoreCase(mCurrentTag)
							&& "systemApp"
							.equalsIgnoreCase(pullParser.getName())) {
						widgetThemeItem.setSystemApp(Boolean.parseBoolean(pullParser
								.nextText()));
					} else if ("shortcut"
							.equalsIgnoreCase(pullParser.getName())) {
						// Like widgets, shortcuts attach to the innermost open container without
						// being pushed.
						shortcutThemeItem = new ShortcutThemeItem();
						mCurrentTag = "shortcut";
						ResultListener topListener = itemStack.peek();
						if (topListener != null) {
							topListener.onResult(shortcutThemeItem);
						}
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						// An empty appId is skipped, leaving shortcutTemp at -1; a value that fits
						// a long but not an int throws NumberFormatException from the second
						// parse.
						String value = pullParser.nextText();
						if (value.length() > 0) {
							shortcutThemeItem.setAppId(Long.parseLong(value));
							shortcutTemp = Integer.parseInt(value);
						}
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "cell".equalsIgnoreCase(pullParser
									.getName())) {
						int[] cell = ThemeFileUtils.parseCell4(pullParser
								.nextText());
						if (cell != null && cell.length == 4) {
							shortcutThemeItem.setCellX(cell[0]);
							shortcutThemeItem.setCellY(cell[1]);
							shortcutThemeItem.setSpanX(cell[2]);
							shortcutThemeItem.setSpanY(cell[3]);
						}
					} else if ("shortcut".equalsIgnoreCase(mCurrentTag)
							&& "component".equalsIgnoreCase(pullParser.getName())) {
						Log.d("package1", "buildTheme: the name is ="+pullParser.getName());
						// Resolution from the app id only happens if appId came before component
						// within the same shortcut.
						if (shortcutTemp != -1) {
							String component = AppLaunchResolver
									.resolveAppComponent(shortcutTemp);
							if (component != null) {
								// When a component is resolved, the element text is not read: the
								// parser moves on through its TEXT and END_TAG events, which fall
								// through to no action.
								shortcutThemeItem.setComponent(component);
							} else {
								String value = pullParser.nextText().trim();
								if (value != null) {
									value = value.replaceAll(
											"###",
											ThemeConstants.PACKAGE_NAME);
								}
								shortcutThemeItem.setComponent(value);
							}
						} else {
							String value = pullParser.nextText().trim();
							if (value != null) {
								value = value.replaceAll(
										"###",
										ThemeConstants.PACKAGE_NAME);
							}
							shortcutThemeItem.setComponent(value);
						}
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "type"
							.equalsIgnoreCase(pullParser.getName())) {
						Log.d("package1", "buildTheme: the type is ="+pullParser.getName());
						int type = Integer.parseInt(pullParser.nextText());
						shortcutThemeItem.setType(type);
						Log.d("package1", "buildTheme: the type value is ="+type);
						Log.d("package1", ".....................................");
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "original_title".equalsIgnoreCase(pullParser.getName())) {
						// With attributes present, the title is taken only when lang equals the
						// current language; a title for another language is skipped unread. A
						// title with no attributes always applies, and the last one that applies
						// wins.
						if (pullParser.getAttributeCount() > 0) {
							String v = pullParser.getAttributeValue(null,
									"lang");
							if (v != null
									&& v.equals(LanguageHelper.getLanguage()))
								shortcutThemeItem.setTitle(pullParser.nextText());
						} else {
							shortcutThemeItem.setTitle(pullParser.nextText());
						}

					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "title_color"
							.equalsIgnoreCase(pullParser.getName())) {
						shortcutThemeItem.setTitleColor(pullParser.nextText());
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						shortcutThemeItem.setBackground(pullParser.nextText());
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "systemApp"
							.equalsIgnoreCase(pullParser.getName())) {
						shortcutThemeItem.setSystemApp(Boolean
								.parseBoolean(pullParser.nextText()));
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "custom_icon"
							.equalsIgnoreCase(pullParser.getName())) {
						shortcutThemeItem.setIcon(pullParser.nextText());
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "intent".equalsIgnoreCase(pullParser
									.getName())) {
						shortcutThemeItem.setIntent(pullParser.nextText().trim());
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "download_url"
							.equalsIgnoreCase(pullParser.getName())) {
						shortcutThemeItem.setDownloadUrl(pullParser.nextText().trim());
					} else if ("shortcut"
							.equalsIgnoreCase(mCurrentTag)
							&& "class_name"
							.equalsIgnoreCase(pullParser.getName())) {
						String value = pullParser.nextText().trim();
						if (value != null) {
							value = value.replaceAll(
									"###",
									ThemeConstants.PACKAGE_NAME);
						}
						// className gets the same "###" substitution as component.
						shortcutThemeItem.className = value;

					} else if ("hotseat"
							.equalsIgnoreCase(pullParser.getName())) {
						// The hotseat becomes the theme's root group and a container for the items
						// inside it until its END_TAG pops it.
						groupThemeItem = new GroupThemeItem();
						result.theme.setRootGroup(groupThemeItem);
						itemStack.push(groupThemeItem);
						mCurrentTag = "hotseat";
					} else if ("hotseat"
							.equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem.setBackground(pullParser.nextText());
					} else if ("hotseat"
							.equalsIgnoreCase(mCurrentTag)
							&& "grid".equalsIgnoreCase(pullParser
									.getName())) {
						groupThemeItem.setGrid(pullParser.nextText());
					} else if ("hotseat"
							.equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						// Read as an int and widened, so hotseat app ids are limited to the int
						// range, unlike screen and widget ids parsed as long.
						groupThemeItem.setAppId((long) Integer.parseInt(pullParser
								.nextText()));
					} else if ("folder"
							.equalsIgnoreCase(pullParser.getName())) {
						// A folder is first attached to its parent and then pushed, so the items
						// it contains attach to the folder rather than to the parent.
						folderThemeItem = new FolderThemeItem();
						ResultListener topListener = itemStack.peek();
						if (topListener != null) {
							topListener.onResult(folderThemeItem);
						}
						mCurrentTag = "folder";
						itemStack.push(folderThemeItem);
					}
					else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						folderThemeItem.setAppId(Long.parseLong(pullParser
								.nextText()));
					}else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "type".equalsIgnoreCase(pullParser
									.getName())) {
						int type = Integer.parseInt(pullParser.nextText());
						folderThemeItem.setType(type);
					}else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "original_title".equalsIgnoreCase(pullParser.getName())) {
						if (pullParser.getAttributeCount() > 0) {
							String v = pullParser.getAttributeValue(null,
									"lang");
							if (v != null
									&& v.equals(LanguageHelper.getLanguage()))
								folderThemeItem.setTitle(pullParser.nextText());
						} else {
							folderThemeItem.setTitle(pullParser.nextText());
						}

					} else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "title_color"
							.equalsIgnoreCase(pullParser.getName())) {
						folderThemeItem.setTitleColor(pullParser.nextText());
					} else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						folderThemeItem.setBackground(pullParser.nextText());
					} else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "cell".equalsIgnoreCase(pullParser
									.getName())) {
						int[] cell = ThemeFileUtils.parseCell4(pullParser.nextText());
						if (cell != null && cell.length == 4) {
							folderThemeItem.setCellX(cell[0]);
							folderThemeItem.setCellY(cell[1]);
							folderThemeItem.setSpanX(cell[2]);
							folderThemeItem.setSpanY(cell[3]);
						}
					} else if ("folder"
							.equalsIgnoreCase(mCurrentTag)
							&& "custom_icon"
							.equalsIgnoreCase(pullParser.getName())) {
						folderThemeItem.setIcon(pullParser.nextText());
					} 
					else if ("ViewGroup"
							.equalsIgnoreCase(pullParser.getName())) {
						// Shares groupThemeItem with the hotseat; opening a ViewGroup inside the
						// hotseat replaces that reference until the ViewGroup ends.
						groupThemeItem = new GroupThemeItem();
						ResultListener topListener = itemStack.peek();
						if (topListener != null) {
							topListener.onResult(groupThemeItem);
						}
						mCurrentTag = "ViewGroup";
						itemStack.push(groupThemeItem);
					}
					else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "background"
							.equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem.setBackground(pullParser.nextText());
					} else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "cell".equalsIgnoreCase(pullParser
									.getName())) {
						int[] cell = ThemeFileUtils.parseCell4(pullParser.nextText());
						if (cell != null && cell.length == 4) {
							groupThemeItem.setCellX(cell[0]);
							groupThemeItem.setCellY(cell[1]);
							groupThemeItem.setSpanX(cell[2]);
							groupThemeItem.setSpanY(cell[3]);
						}
					} else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "grid".equalsIgnoreCase(pullParser
									.getName())) {
						groupThemeItem.setGrid(pullParser.nextText());
					} else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "appId".equalsIgnoreCase(pullParser
									.getName())) {
						// Also read as an int and widened, so view group app ids are limited to
						// the int range.
						groupThemeItem.setAppId((long) Integer.parseInt(pullParser
								.nextText()));
					}else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "original_title".equalsIgnoreCase(pullParser.getName())) {
						if (pullParser.getAttributeCount() > 0) {
							String v = pullParser.getAttributeValue(null,
									"lang");
							if (v != null
									&& v.equals(LanguageHelper.getLanguage()))
								groupThemeItem.setTitle(pullParser.nextText());
						} else {
							groupThemeItem.setTitle(pullParser.nextText());
						}

					}else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "title_color"
							.equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem.setTitleColor(pullParser.nextText());
					}  else if ("ViewGroup"
							.equalsIgnoreCase(mCurrentTag)
							&& "custom_icon"
							.equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem.setIcon(pullParser.nextText());
					} else if ("ViewGroup".equalsIgnoreCase(mCurrentTag)
							&& "class_name".equalsIgnoreCase(pullParser.getName())) {
						String value = pullParser.nextText().trim();
						if (value != null) {
							value = value
									.replaceAll("###",
											ThemeConstants.PACKAGE_NAME);
						}
						groupThemeItem.className = value;
					} 
					break;
				// Only containers are popped here; push and pop stay balanced only for well-formed
				// XML, since each container pushes once on START_TAG.
				case XmlPullParser.END_TAG:
					if ("hotseat"
							.equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem = null;
						itemStack.pop();
					} else if ("screen".equalsIgnoreCase(pullParser.getName())) {
						screenThemeItem = null;
						itemStack.pop();
					} else if ("widget".equalsIgnoreCase(pullParser.getName())) {
						// No pop for widget or shortcut, as neither was pushed.
						widgetThemeItem = null;
					} else if ("shortcut".equalsIgnoreCase(pullParser.getName())) {
						// Reset so the next shortcut does not resolve its component from this
						// shortcut's app id.
						shortcutTemp = -1;
						shortcutThemeItem = null;
					} else if ("ViewGroup".equalsIgnoreCase(pullParser.getName())) {
						groupThemeItem = null;
						itemStack.pop();
					} else if ("folder".equalsIgnoreCase(pullParser.getName())) {
						folderThemeItem = null;
						itemStack.pop();
					}
					break;
				default:
					break;
				}
				eventType = pullParser.next();
			}
		}  catch (XmlPullParserException e) {
			e.printStackTrace();
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("mode", mode);
			com.flurry.android.FlurryAgent.logEvent("ThemeFailed", mapParams);
		} catch (IOException e) {
			e.printStackTrace();
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("mode", mode);
			com.flurry.android.FlurryAgent.logEvent("ThemeFailed", mapParams);
		}
		// Runs after both a full and an interrupted parse, so the screen count reflects whatever
		// screens were added.
		result.theme.updateScreenCount();
		return result;
	}
}
