/*
 * Folder title text field that closes its attached Folder when Back is pressed, catching the key
 * before the input method consumes it. setFolder must be called before any Back press, or folder
 * is null.
 */
package cm.hola.launcher.wallpaper.theme.view.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * folder标题的EditText
 */
public class FolderEditText extends EditText {

    private Folder folder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FolderEditText(Context context) {
        super(context);
    }

    public void setFolder(Folder f) {
        folder = f;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // There is no action check, so this fires for both the down and up Back events; the event
        // still goes to super, so the input method also sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            folder.close(true);
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
