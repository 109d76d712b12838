/*
 * Dispatches each broadcast on its call_back_type int extra to a Launcher action: hidden apps,
 * reload, folder edits, refreshes, icon changes, ad loading or refresh, or finishing.
 * onCallbackReceived runs first for every intent, whatever its type. A missing type defaults to 0,
 * which matches no case.
 */
package cm.hola.launcher.wallpaper.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cm.hola.launcher.wallpaper.theme.ads.NativeAdManager;
import cm.hola.launcher.wallpaper.theme.common.AdState;

public class CallbackReceiver extends BroadcastReceiver {
	final Launcher launcher;

	public CallbackReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int callType = intent.getExtras().getInt("call_back_type", 0);
		// Status is read once, before dispatch, so every case sees the same value. Only a status
		// of 0 lets cases 1009 and 1011 load an ad view.
		int status = AdState.status;

		this.launcher.onCallbackReceived();
		switch(callType) {
			case 1001:
				// Without AdState.sharedLists, case 1001 does nothing beyond onCallbackReceived.
				if(AdState.sharedLists!=null) {
					this.launcher.applyHiddenApps(AdState.sharedLists);
				}

				break;
			case 1002: {
				this.launcher.onReload();
				break;
			}
			case 1004: {
				this.launcher.addAppsToFolder(intent.getStringArrayListExtra("call_back_info"), intent.getStringArrayListExtra("call_back_current_items"));
				break;
			}
			case 1005: {
						   this.launcher.removeAppsFromFolder(intent.getStringArrayListExtra("call_back_info"), intent.getStringArrayListExtra("call_back_current_items"));
						   break;
						   }
			case 1006: {
						   if(this.launcher.mWorkspace.needsRefresh()) {
							   this.launcher.mWorkspace.refresh(true);
						   }

						   break;
					   }
			case 1007: {
						   this.launcher.refreshViews();
						   break;
					   }
			case 1008: {
						   String icon = intent.getExtras().getString("icon_res");
						   String pkgName = intent.getExtras().getString("pkg_name");
						   this.launcher.changeIcon(pkgName, icon);
						   break;
					   }
			case 1009: {
						   Log.d("adviewload", "onReceive: the pagechanged");
						   // A hidden ad view is loaded only when status is 0 and is not
						   // refreshed. A visible ad view is refreshed instead.
						   if(!this.launcher.isAdViewVisible()) {
							   Log.d("adviewload", "onReceive: the adview is load");
							   if(status==0) {
								   this.launcher.loadAdView();
							   }

							   break;
						   }

						   launcher.refreshAdView();
						   break;
					   }
			case 289: {
						  this.launcher.finish();
						  break;
					  }
			case 1012: {
						   NativeAdManager adsManager = NativeAdManager.getInstance();
						   if(adsManager!=null) {
							   // An existing ad for this placement id is updated in place;
							   // otherwise a new one is requested. The ad view is refreshed either
							   // way, even when the manager is null.
							   if(adsManager.hasAd("YOUR_PLACEMENT_ID")) {
								   NativeAdManager.getInstance().updateCompositeAd("YOUR_PLACEMENT_ID");
							   }
							   else {
								   this.launcher.requestAd();
							   }
						   }

						   this.launcher.refreshAdView();
						   break;
					   }
			case 1011: {
						   boolean flag = AdState.loaded;
						   // Loads only when status is 0 and AdState reports no ad loaded yet.
						   if(status==0 && !flag) {
							   this.launcher.loadAdView();
						   }

						   break;
					   }
			case 1013: {
						   // The workspace lookup is moved onto the UI thread.
						   this.launcher.runOnUiThread(new FindAdRunnable(this));
						   break;
					   }
		}
	}
}
