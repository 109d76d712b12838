/*
 * Parcelable creator for the paged view's saved state. It rebuilds a state from a parcel and makes
 * typed arrays, and the raw-typed interface methods delegate to the typed helpers.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel source)
  {
    return createSavedState(source);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return newSavedStateArray(size);
  }
  
  public PagedView.SavedState createSavedState(Parcel parcel)
  {
    return new PagedView.SavedState(parcel);
  }
  
  public PagedView.SavedState[] newSavedStateArray(int size)
  {
    return new PagedView.SavedState[size];
  }
}
