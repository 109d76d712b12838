/*
 * Load output; position and count stay at -1 until filled.
 */
package cm.hola.launcher.wallpaper.theme;

class LoadResult {
	public String label;
	public int count;
	public int position;

	public LoadResult() {
		this.position = -1;
		this.count = -1;
	}
}
