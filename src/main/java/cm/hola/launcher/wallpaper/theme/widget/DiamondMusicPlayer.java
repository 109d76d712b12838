/*
 * Plays audio from the device's external media library in a compact view with previous, play and
 * next controls, a spinning record image and a circular progress ring. Constructors run initViews,
 * which inflates the layout and makes the ring the progressListener, and then init. init queries
 * the library into titles and a playlist window of at most three TrackInfo entries, prepares the
 * current track and registers a media observer; attaching also starts call-state listening.
 * playNext and playPrevious move currentIndex through titles and play one window slot through
 * playSong, which re-centers the window with refreshPlaylistWindow. Detaching releases the player,
 * timer and observers, and the next attach runs init again.
 */
package cm.hola.launcher.wallpaper.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.MediaColumns;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.bitmap.ThemeFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiamondMusicPlayer extends LinearLayout {

	private RelativeLayout preMusicLayout;
	private RelativeLayout nextMusicLayout;

	private FrameLayout playMusicFrame;
	private ImageView prevButton;
	private ImageView nextButton;
	ImageView playButton;
	private ImageView recordImage;
	private TextView durationText;
	private TextView titleText;
	int currentTime;
	int duration;
	boolean isPlaying;
	ProgressListener progressListener;
	/**
	 * One single-entry map per library row, keyed by that row's position, so entry i maps i to the
	 * i-th title; loadSongInfo reads titles through it.
	 */
	private List<HashMap<Integer,String>> titleMaps;
	/**
	 * Window of up to three tracks; with three or more titles, slot 0 is the previous, slot 1 the
	 * current and slot 2 the next track in titles, wrapping at both ends.
	 */
	List<TrackInfo> playlist;
	Timer timer;
	MediaPlayer mediaPlayer;
	TimerTask progressTask;
	/**
	 * Position of the current track in titles, the whole library sorted by title key; playNext and
	 * playPrevious keep it between 0 and titles.size() - 1.
	 */
	private int currentIndex;
	private AnimatorSet animatorSet;
	private MusicCallStateListener phoneStateListener;
	private MusicMediaObserver mediaObserver;
	private List<String> titles;
	ObjectAnimator recordAnimator;
	private DiamondPlayerLoadView loadView;
	private TelephonyManager telephonyManager;
	Handler handler;
	Bitmap pauseBitmap;
	Bitmap playBitmap;

	public DiamondMusicPlayer(Context context) {
		super(context);
		initViews();
		init();
	}

	public DiamondMusicPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		init();
	}

	public DiamondMusicPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		init();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_music_player_item, this, true);
		loadView = (DiamondPlayerLoadView) findViewById(R.id.view_load);
		preMusicLayout = (RelativeLayout) findViewById(R.id.relative_premusic);
		nextMusicLayout = (RelativeLayout) findViewById(R.id.relative_nextmusic);
		// Must come before init, because bindListeners calls progressListener without a null
		// check.
		setMusicUpdateListener(loadView);
		playMusicFrame = (FrameLayout) findViewById(R.id.fram_playmusic);
		prevButton = (ImageView) findViewById(R.id.img_pre);
		nextButton = (ImageView) findViewById(R.id.img_next);
		playButton = (ImageView) findViewById(R.id.img_play);
		recordImage = (ImageView) findViewById(R.id.image_music_record);
		durationText = (TextView) findViewById(R.id.text_duation);
		titleText = (TextView) findViewById(R.id.text_music_title);

		Bitmap recordBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_record.png");
		Bitmap preBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_pre.png");
		Bitmap nextBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_next.png");
		Bitmap playIconBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_play.png");
		prevButton.setImageBitmap(preBitmap);
		nextButton.setImageBitmap(nextBitmap);
		playButton.setImageBitmap(playIconBitmap);
		recordImage.setImageBitmap(recordBitmap);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mediaPlayer is null only after onDetachedFromWindow has released it, so a reattached
		// view rebuilds all its state through init.
		if (mediaPlayer == null) {
			init();
		}
		// Call-state listening is registered on each attach and cleared with LISTEN_NONE on
		// detach.
		telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		if (mediaObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(mediaObserver);
		}
		// Until init runs again, playlist and mediaPlayer are null, so playback methods must not
		// be called on a detached view.
		playlist = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The task and its Timer are cancelled together, so no progress ticks run after detach.
		if(progressTask != null)
			progressTask.cancel();
		if (timer != null) {
			timer.cancel();
		}
	}

	public void init() {
		// Created first because the media observer registered at the end of init is built on this
		// handler.
		handler = new MusicPlayerTimeHandler(this);
		phoneStateListener = new MusicCallStateListener(this);
		isPlaying = false;
		// A fresh list is needed before loadTitles appends to it; otherwise list positions and map
		// keys would no longer match.
		titleMaps = new ArrayList<>();
		mediaPlayer = new MediaPlayer();
		playlist = new ArrayList<>();
		loadPlaylists();
		playlist = loadPlaylist(getContext());
		playBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_play.png");
		pauseBitmap = ThemeFileUtils.loadCachedBitmap(getContext(), "icon/music/music_pause.png");
		timer = new Timer();
		currentIndex = 0;
		// The window is [previous, current, next] around the first track, as playNext and
		// playPrevious read it.
		refreshPlaylistWindow();
		bindListeners();
		// playlist is empty when the library has no rows or the query returns null; then nothing
		// is prepared and bindListeners shows the no-music title.
		if (playlist.size() > 0) {
			// getArtist holds the DATA column, the file path, as loadPlaylist and loadSongInfo
			// fill it.
			prepareSong(playlist.get(currentSlot()).getArtist());
		}
		// This only builds the animator; playSong starts it.
		startRecordRotation();
		// Any observer from an earlier init is dropped first, so running init again does not leave
		// two observers registered.
		if (mediaObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(mediaObserver);
		}
		mediaObserver = new MusicMediaObserver(this, handler);
		// Passing true also delivers changes to any URI below the external audio table.
		getContext().getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
	}

	public void startRecordRotation() {
		// One turn takes 20000 ms at constant speed; setRepeatCount(100) gives 101 turns in all,
		// about 33.7 minutes, after which the animation stops.
		recordAnimator = ObjectAnimator.ofFloat(recordImage, "rotation",
				new float[] { 0, 360 }).setDuration(20000);
		recordAnimator.setInterpolator(new LinearInterpolator());
		recordAnimator.setRepeatMode(ObjectAnimator.RESTART);
		recordAnimator.setRepeatCount(100);
	}

	public void loadPlaylists() {
		titles = loadTitles(getContext());
		playlist = loadPlaylist(getContext());
	}

	/**
	 * Only prepares the track and does not start it; a failure is swallowed, so the caller gets no
	 * sign that the path could not be loaded.
	 */
	public void prepareSong(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the click handlers, then shows the current slot's title and its length in whole
	 * seconds, with the time display at 00:00.
	 */
	public void bindListeners() {
		playMusicFrame.setOnClickListener(new DiamondMusicPlayerClickListener(this));
		nextMusicLayout.setOnClickListener(new MusicPlayerPlayClickListener(this));
		preMusicLayout.setOnClickListener(new MusicPlayerNextClickListener(this));
		if (playlist.size() > 0) {
			setTitle(playlist.get(currentSlot()).getTitle());
			currentTime = 0;
			// getIndex holds the DURATION column in milliseconds, so 215000 gives 215 seconds,
			// truncated.
			duration = playlist.get(currentSlot()).getIndex() / 1000;
			setCurrentTime(currentTime);
			progressListener.onProgressChanged(currentTime, duration);
		} else {
			setTitle(getResources().getString(R.string.no_music));
			currentTime = 0;
			duration = 0;
			setCurrentTime(currentTime);
			progressListener.onProgressChanged(currentTime, duration);
		}

	}

	/**
	 * Scales v up to 1.2 in 50 ms, then back to 1.0 in another 50 ms; the second pair is tied
	 * after animator2, so one pulse lasts 100 ms. Each call replaces animatorSet.
	 */
	public void pulseView(View v) {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, "scaleX",
				new float[] { 1.0f, 1.2f }).setDuration(50);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "scaleY",
				new float[] { 1.0f, 1.2f }).setDuration(50);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(v, "scaleX",
				new float[] { 1.2f, 1.0f }).setDuration(50);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(v, "scaleY",
				new float[] { 1.2f, 1.0f }).setDuration(50);
		animatorSet = new AnimatorSet();
		animatorSet.play(animator1).with(animator2);
		animatorSet.play(animator3).with(animator4).after(animator2);
		animatorSet.start();
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so a new one is made; the task runs at
	 * once and then every 1000 ms.
	 */
	public void startProgressTimer() {
		if (progressTask != null)
			progressTask.cancel();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		progressTask = new MusicProgressTask(this);
		timer.schedule(progressTask, 0, 1000);
	}

	/**
	 * position names the playlist slot whose title and duration are shown for path.
	 */
	public void playSong(String path, int position) {
		if (path == "None") {
			setTitle(getResources().getString(R.string.faild_find_music));
		} else {
			try {
				setTitle(playlist.get(position).getTitle());
				// reset returns the player to its idle state, so a new data source can be set
				// whatever the last track left behind.
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				currentTime = 0;
				// Length in seconds, from the slot's millisecond value.
				duration = (playlist.get(position).getIndex()/1000);
				startProgressTimer();
				mediaPlayer.start();
				recordAnimator.reverse();
				recordAnimator.start();
				isPlaying = true;
				mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
			} catch (Exception e) {
				isPlaying = false;
				if (progressTask != null)
					progressTask.cancel();
			}
			// If loading throws, isPlaying is cleared and the icon follows it.
			if (isPlaying) {
				playButton.setImageBitmap(pauseBitmap);
			} else {
				playButton.setImageBitmap(playBitmap);
			}

		}
		// Runs even for the "None" path, so the window follows currentIndex in both branches.
		refreshPlaylistWindow();
	}

	/**
	 * The window slot of the current track: the middle one once there are three.
	 */
	int currentSlot() {
		return playlist.size() < 3 ? currentIndex : 1;
	}

	/**
	 * With five titles, currentIndex 1 and window [0,1,2], currentIndex becomes 2, slot 2 (title
	 * 2) plays, and the refresh inside playSong moves the window to [1,2,3].
	 */
	public void playNext() {
		currentIndex++;
		// Wraps against titles, the full library, not against the window size.
		if (currentIndex >= titles.size()) {
			currentIndex = 0;
		}
		// Below three tracks the window holds the whole library, so currentIndex is itself the
		// slot.
		if (playlist.size() < 3) {
			playSong(playlist.get(currentIndex).getArtist(), currentIndex);
		} else {
			playSong(playlist.get(2).getArtist(), 2);
		}
	}

	/**
	 * From the first title, currentIndex wraps to the last, and slot 0, which holds that last
	 * title in the window, is played.
	 */
	public void playPrevious() {
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = titles.size() - 1;
		}
		if (playlist.size() < 3) {
			playSong(playlist.get(currentIndex).getArtist(), currentIndex);
		} else {
			playSong(playlist.get(0).getArtist(), 0);
		}
	}

	/**
	 * Rebuilds all three slots around currentIndex, querying each track by its title; with five
	 * titles and currentIndex 4 the slots become titles 3, 4 and 0. Libraries with fewer than
	 * three titles are left as they are.
	 */
	public void refreshPlaylistWindow() {
		if ((titles.size() >= 3)&&(titles.get(currentIndex) != playlist.get(1).getTitle())) {
			if (currentIndex == 0) {
				TrackInfo index0 = loadSongInfo(titles.size() - 1, getContext());
				playlist.set(0, index0);
			} else {
				TrackInfo index0 = loadSongInfo(currentIndex - 1, getContext());
				playlist.set(0, index0);
			}
			TrackInfo index1 = loadSongInfo(currentIndex,getContext());
			playlist.set(1, index1);
			if (currentIndex == titles.size() - 1) {
				TrackInfo index2= loadSongInfo(0,getContext());
				playlist.set(2, index2);
			} else {
				TrackInfo index2 = loadSongInfo(currentIndex + 1 , getContext());
				playlist.set(2, index2);
			}
		}
	}

	/**
	 * Formats seconds as m:ss with a leading 0, so 75 gives 01:15. From 600 seconds up no leading 0
	 * is added, giving 10:00.
	 */
	public void setCurrentTime(int time) {
		// For non-negative time, time % 60 is 0 to 59, so at most one 0 is prepended.
		String sec = time % 60 + "";
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		// This local duration shadows the field, which stays unchanged.
		String duration = (time / 60 < 10 ? "0" : "") + time / 60 + ":" + sec;
		durationText.setText(duration);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMusicUpdateListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Reads every external audio row, sorted by title key, into a list of titles. titleMaps must
	 * be empty on entry, since row i is appended with key i and loadSongInfo expects key i at list
	 * position i. Returns an empty list when the query yields nothing.
	 */
	public ArrayList<String> loadTitles(Context context) {
		ArrayList<String> titles = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(
				Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaColumns.TITLE, Media.DURATION,
						Media.ARTIST, MediaColumns.DATA }, null, null,
				Media.TITLE_KEY);
			if (cursor != null && cursor.getCount() > 0) {
				int index = 0;
				while (cursor.moveToNext()) {
					String title = cursor.getString(0);
					HashMap<Integer, String> maps = new HashMap<>();
					maps.put(index,title);
					index++;
					titleMaps.add(maps);
					titles.add(title);
				}
		}
			if (cursor != null) {
				cursor.close();
			}
		    return titles;
		}

	/**
	 * Looks up title number index through titleMaps, then fetches the first row with exactly that
	 * title; duplicate titles all resolve to that first row, and with no match the returned
	 * TrackInfo has none of its setters called.
	 */
	public TrackInfo loadSongInfo(int index, Context mContext) {
		HashMap<Integer,String> maps = new HashMap<>();
		String tile = titleMaps.get(index).get(index);
		TrackInfo info = new TrackInfo(this);
		Cursor cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,new String[]{MediaColumns.TITLE,Media.DURATION,Media.ARTIST,MediaColumns.DATA},
				MediaColumns.TITLE + "=?",new String[]{tile + ""},null);

			if (cursor != null) {
				if (cursor != null && cursor.moveToFirst()) {
					info.setTitle(cursor.getString(cursor.getColumnIndex(MediaColumns.TITLE)));
					info.setIndex(cursor.getInt(cursor.getColumnIndex(Media.DURATION)));
					// The file path from DATA goes into artist, which playSong and prepareSong
					// pass to setDataSource.
					info.setArtist(cursor.getString(cursor.getColumnIndex(MediaColumns.DATA)));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		return info;
	}


	/**
	 * Reads the first three rows of the title-ordered library whatever currentIndex is;
	 * currentIndex only offsets the stored positions, so with currentIndex 0 they are 0, 1 and 2.
	 */
	public List<TrackInfo> loadPlaylist(Context context) {
		List<TrackInfo> playlist = new ArrayList<TrackInfo>();
		Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,new String[] { MediaColumns.TITLE, Media.DURATION,
						Media.ARTIST, MediaColumns.DATA },null,null,Media.TITLE_KEY);

			if (cursor != null && cursor.getCount() > 0) {
				// Reads up to three tracks; positions are numbered from currentIndex
				int record = currentIndex;
				int index = 0;
				int upperLimit = record + 3;
				for (index = (int) record; index < upperLimit; index++) {
					if (cursor.moveToNext()) {
						TrackInfo track = new TrackInfo(this);
						track.setPosition(index);
						track.setTitle(cursor.getString(0));
						// DURATION in milliseconds is stored as index, and the ARTIST column as
						// album.
						track.setIndex(cursor.getInt(1));
						track.setAlbum(cursor.getString(2));
						// A row without DATA keeps the TrackInfo's default artist.
						if (cursor.getString(3) != null) {
							track.setArtist(cursor.getString(3));
						}
						playlist.add(track);
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		return playlist;
	}
}
