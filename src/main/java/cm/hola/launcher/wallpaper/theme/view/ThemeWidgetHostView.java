/*
 * Hosts a widget whose default view is built by reflection from the provider's class name. It
 * reports a model change when the model's version differs from the version seen at construction. A
 * click listener set on it is only stored, and it is called with this host as the source when the
 * host's own onClick runs.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.model.info.WidgetInfo;

import java.lang.reflect.InvocationTargetException;

public class ThemeWidgetHostView
  extends LauncherAppWidgetHostView
  implements View.OnClickListener
{
  private final Rect bounds = new Rect();
  private Context context;
  private View defaultView;
  /**
   * The model's version captured at construction, which hasModelChanged compares against.
   */
  private final int initialVersion;
  private final WidgetInfo model;
  private View.OnClickListener clickListener;
  
  public ThemeWidgetHostView(Context context, WidgetInfo model, boolean widgetAnimationEnabled)
  {
    super(context);
    this.context = context;
    this.model = model;
    this.initialVersion = model.version;
  }
  
  @Override
  public View getDefaultView()
  {
    // The view is built once and cached. If building fails it stays null, so null is returned and
    // the next call tries again.
    if (this.defaultView == null) {
      try
      {
        // The provider class must be a View with a public constructor taking a Context. Reflection
        // failures are printed and swallowed.
        View view = (View)Class.forName(this.model.providerName.getClassName()).getConstructor(new Class[] { Context.class }).newInstance(new Object[] { this.context });
        this.defaultView = view;
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (NoSuchMethodException e)
      {
        e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
        e.printStackTrace();
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
    }
    return this.defaultView;
  }
  
  /** A widget with no view yet shows its default view (a theme widget's whole view). */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (getChildCount() == 0) {
      updateAppWidget(null);
    }
  }
  
  @Override
  public void setOnClickListener(View.OnClickListener onClickListener)
  {
    // The listener is not passed on to View, so this call neither makes the view clickable nor
    // wires its normal clicks.
    this.clickListener = onClickListener;
  }
  
  @Override
  public boolean hasModelChanged()
  {
    return this.initialVersion != this.model.version;
  }
  
  @Override
  public void onClick(View v)
  {
    if (this.clickListener == null) {
      return;
    }
    // The host, not the tapped child, is passed as the source.
    this.clickListener.onClick(this);
  }
}
