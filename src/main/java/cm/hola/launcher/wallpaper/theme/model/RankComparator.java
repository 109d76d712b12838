/*
 * Sorts AppInfo items by rank in descending order. For ranks 3 and 7, compare returns 1 for (3,
 * 7), so 7 comes first.
 */
package cm.hola.launcher.wallpaper.theme.model;

import java.util.Comparator;

import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

final class RankComparator implements Comparator<AppInfo> {
    @Override
    public final int compare(AppInfo a, AppInfo b) {
    	return compareRank(a, b);
    }

    public final int compareRank(AppInfo a, AppInfo b) {
    	   if (a.rank < b.rank) {  
    	        return 1;  
    	    } else if (a.rank > b.rank) {  
    	        return -1;  
    	    } else {  
    	        return 0;  
    	    }  
    }
}
