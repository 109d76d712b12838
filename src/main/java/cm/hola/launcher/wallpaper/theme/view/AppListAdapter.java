/*
 * Adapts a list of apps to grid cells. Each cell inflates a layout that holds a bubble text view,
 * binds one app to that view and routes its taps to the module's shared click listener. Cells that
 * the list passes back in are reused.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.info.AppInfo;

import java.util.List;

class AppListAdapter
  extends BaseAdapter
{
  List<AppInfo> apps;
  
  Context context;
  
  final PaperViewSelectAppMoudle module;
  
  public AppListAdapter(PaperViewSelectAppMoudle module, Context c, List<AppInfo> list)
  {
    this.module = module;
    this.apps = list;
    this.context = c;
  }
  
  @Override
  public int getCount()
  {
    return this.apps.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.apps.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The position is used as the id, so ids follow position and change when the list changes.
    return position;
  }
  
  @Override
  @SuppressWarnings("deprecation")
public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      // With a null parent the inflated root gets no layout params from a parent; a reused cell
      // skips this and is rebound below.
      convertView = 
        LayoutInflater.from(this.context).inflate(R.layout.foto_apps_customize_application_inprivateapp, null);
    }
    AppInfo info = (AppInfo)this.apps.get(position);
    BubbleTextView bubbletextview = (BubbleTextView)convertView.findViewById(R.id.application_icon);
    
    // The tag carries the app so the click listener can read it back from the tapped view.
    bubbletextview.setTag(info);
    bubbletextview.setOnClickListener(this.module.appClickListener);
    bubbletextview.applyAppInfo(this.apps.get(position));
    // Resources.getColor(int) is deprecated, hence the suppression on this method.
    bubbletextview.setTextColor(this.module.getResources().getColor(R.color.mainactivity_app_name_tcolor));
    
    return convertView;
  }
}
