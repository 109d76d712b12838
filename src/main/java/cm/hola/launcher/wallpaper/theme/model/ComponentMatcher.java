/*
 * Filter that accepts items whose component equals the stored ComponentName. When the match item
 * has a user, that user must also equal the stored target.
 */
package cm.hola.launcher.wallpaper.theme.model;

import android.content.ComponentName;

import cm.hola.launcher.wallpaper.theme.compat.AppInfoList;
import cm.hola.launcher.wallpaper.theme.model.info.ItemInfo;

class ComponentMatcher implements ComponentFilter {
	 final LauncherModel owner;
	 final ComponentName componentName;
	 final AppInfoList target;
	    ComponentMatcher(LauncherModel context, ComponentName cn, AppInfoList target) {
	        this.owner = context;
	        this.componentName = cn;
	        this.target = target;
	    }

	    @Override
	    public boolean matches(ItemInfo info, ItemInfo match, ComponentName cn) {
	    	  // A null user on match skips the user check, so the component alone decides.
	    	  return match.user==null?   cn.equals(componentName): cn.equals(componentName) && match.user.equals(target);
	    }
	}
