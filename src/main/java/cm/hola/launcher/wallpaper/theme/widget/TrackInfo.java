/*
 * Mutable holder for one track's title, artist, album, index and position, tied to its owning
 * player. A new instance reads "None" for each text field and -2 for both numbers until the
 * setters run.
 */
package cm.hola.launcher.wallpaper.theme.widget;

public class TrackInfo {
	final DiamondMusicPlayer player;
	private String title;
	private String artist;
	private String album;
	private int index;
	private int position;
	public TrackInfo(DiamondMusicPlayer player){
		this.player=player;
		this.title="None";
		this.artist="None";
		this.album="None";
		this.index=-2;
		this.position=-2;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public void setArtist(String artist){
		this.artist=artist;
	}
	public void setAlbum(String album){
		this.album=album;
	}
	public void setIndex(int index){
		this.index=index;
	}
	public void setPosition(int position){
		this.position=position;
	}
	public String getTitle(){
		return this.title;
	}
	public String getArtist(){
		return this.artist;
	}
	public int getIndex(){
		return this.index;
	}
}
