/*
 * Shows one wallpaper category in a pull-to-refresh grid. newInstance stores the category key in
 * the arguments, onAttach reads it back, and onViewCreated binds the views and calls
 * loadWallpapers. That call either builds the grid at once from WallpaperRepository's cached list,
 * or requests a page of 30 and lets WallpaperLoadCallback build it. The fragment keeps its own
 * copy of the list so addAds can insert ad entries, and the scroll, refresh and click helpers work
 * on its package-private fields.
 */
package cm.hola.launcher.wallpaper.theme.function.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.function.wallpaper.mode.WallpaperModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class WallpaperFragment extends Fragment {

	PtrClassicFrameLayout refreshLayout;
	GridView gridView;

	private int categoryKey;
	WallpaperAdapter adapter;
	Activity hostActivity;
	ImageView shadowView;
	private static final String TAG = WallpaperFragment.class.getSimpleName();
	int pageCount;
	long nextCursor;
	int lastScrollY = 0;
	ArrayList<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();
	/**
	 * Kept only in this field and not in the arguments, so an instance made by the no-arg
	 * constructor has it false.
	 */
	public boolean showAds;

	public WallpaperFragment() {
	};

	@SuppressLint("ValidFragment")
	public WallpaperFragment(boolean showAds) {
		this.showAds = showAds;
	}

	public static final Fragment newInstance(int key, boolean showAds) {
		final Fragment f = new WallpaperFragment(showAds);
		final Bundle bundle = new Bundle();
		bundle.putInt("key", key);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Unboxing a missing key throws, so the fragment must carry the arguments that newInstance
		// sets.
		categoryKey = (Integer) getArguments().get("key");
		hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.foto_fragment_item, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_list_view_frame_item);
		gridView = (GridView) view
				.findViewById(R.id.wallpaper_item_gridview);
		shadowView = (ImageView) view
				.findViewById(R.id.wallpaper_shadow_item);
		gridView.setOnScrollListener(new GridScrollListener(this));

		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new RefreshHandler(this));

		loadWallpapers();
	}

	final void finishRefreshDelayed() {
		refreshLayout.postDelayed(new RefreshCompleteTask(this), 300);
	}

	private void loadWallpapers() {
		// pageCount and nextCursor stay 0 until WallpaperLoadCallback stores the values from a
		// successful load.
		if (getWallpapers().size() <= 0) {
			getCacheManager().loadWallpapers(categoryKey, pageCount, 30,
					nextCursor, new WallpaperLoadCallback(this));
		} else {
			Log.d("adapter1", "wallpapers.size() >>>>>>= 0");
			// A copy, so ads inserted later never reach the repository's list.
			if (wallpapers.isEmpty())
				wallpapers.addAll(getWallpapers());
			// Falls back to getActivity() when hostActivity is unset.
			if (hostActivity != null) {
				adapter = new WallpaperAdapter(this, hostActivity, wallpapers);
			} else {
				adapter = new WallpaperAdapter(this, getActivity(),
						wallpapers);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ItemClickListener(this));
		}
	}

	final ArrayList<WallpaperModel> getWallpapers() {
		ArrayList<WallpaperModel> weathers = getCacheManager().getWallpapers(
				categoryKey);
		// The fallback list is new on each call and is not stored in the repository.
		return weathers == null ? new ArrayList<WallpaperModel>() : weathers;
	}

	private WallpaperRepository getCacheManager() {
		return WallpaperRepository.getInstance();
	}

	// inserts two ad placeholders at random positions near the top of the list
	final void addAds() {

		if (wallpapers.size() == 0)
			return;
		for (int i = 0; i < wallpapers.size(); i++) {
			// Any cleared entry means ads are already in place, so repeated calls never add a
			// second pair.
			if (wallpapers.get(i).cleared)
				return;
		}
		WallpaperModel wallpaper = new WallpaperModel();
		wallpaper.clear();
		wallpaper.setPosition(0);

		// Math.random()*5 is below 5, so this yields 1 to 5. For example, a draw of 0.9 gives
		// 4+1=5: with 4 items that exceeds the size and drops the first ad, while with 5 items it
		// is appended at the end.
		int addAdsMode1 = (int) (Math.random() * 5) + 1;
		if (addAdsMode1 <= wallpapers.size())
			wallpapers.add(addAdsMode1, wallpaper);

		Log.d(TAG, "addAdsMode: frist:" + addAdsMode1);

		WallpaperModel wallpaper2 = new WallpaperModel();
		wallpaper2.clear();
		wallpaper2.setPosition(1);
		// This yields 6 to 10 and must be strictly below the size after the first insert, so it
		// never appends. With 7 items plus one ad (size 8), a value of 8 is skipped, while 7 goes
		// just before the last item.
		int addAdsMode2 = (int) (Math.random() * 5) + 6;
		Log.d(TAG, "addAdsMode: second:" + addAdsMode2);
		if (addAdsMode2 < wallpapers.size())
			wallpapers.add(addAdsMode2, wallpaper2);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void refreshAds() {
		this.addAds();
		// This notifies even when addAds returned early without changing the list.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
