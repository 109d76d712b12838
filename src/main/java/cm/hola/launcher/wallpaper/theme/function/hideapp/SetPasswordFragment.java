/*
 * PIN pad fragment with four digit indicators, hosted by the private app screen, which sets itself
 * as the callback. On attach it opens the shared preferences. On view creation it finds the hint,
 * dot and forgot-password views, loads the saved PIN when the PIN-lock flag is on, and otherwise
 * hides the forgot link. The keypad grid, the cancel text and the forgot link each get a listener
 * built in this package.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;

import java.util.ArrayList;

public class SetPasswordFragment extends Fragment {
    SharedPreferences prefs;
    TextView cancelDeleteText;

    /**
     * Stays empty until the PIN-lock flag is on; initViews then loads the saved password into it.
     */
    String storedPassword = "";
    /**
     * Ten keypad images in pad order, 1 through 9 and then 0, so index 9 is the zero key.
     */
    int[] digitResIds = new int[]{R.drawable.num_password_1, R.drawable.num_password_2, R.drawable.num_password_3, R.drawable.num_password_4,
                    R.drawable.num_password_5, R.drawable.num_password_6, R.drawable.num_password_7, R.drawable.num_password_8,
                    R.drawable.num_password_9, R.drawable.num_password_0} ;
    /**
     * One indicator per PIN digit, filled from the layout in initViews.
     */
    ImageView[] dotViews = new ImageView[4];
    TextView hintText;
    ArrayList<Integer> firstEntryDigits = new ArrayList();
    ArrayList<Integer> typedDigits = new ArrayList();
    private TextView forgetText;
    private GridView passwordGrid;
    private View rootView;
    PasswordListener callback;
    private NumPadAdapter keypadAdapter;

    @Override
    public void onAttach(Activity activity) {
        // Preferences are opened before super.onAttach, so they exist when onCreateView reads
        // them.
        prefs = activity.getSharedPreferences(ThemeModel.getPrefsName(), Activity.MODE_PRIVATE);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to the container and returns the container
        // itself, so the later lookups search the container.
        rootView = inflater.inflate(R.layout.setpassword_fragment, container);
        initViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    public void initViews() {
        passwordGrid = (GridView) rootView.findViewById(R.id.grid_selectpassword);
        hintText = (TextView) rootView.findViewById(R.id.foto_textview_password);
        cancelDeleteText = (TextView) rootView.findViewById(R.id.foto_password_cancel_delete);
        forgetText = (TextView) rootView.findViewById(R.id.foto_password_forget);
        dotViews[0] = (ImageView) rootView.findViewById(R.id.enterPassword_one);
        dotViews[1] = (ImageView) rootView.findViewById(R.id.enterPassword_two);
        dotViews[2] = (ImageView) rootView.findViewById(R.id.enterPassword_three);
        dotViews[3] = (ImageView) rootView.findViewById(R.id.enterPassword_four);
        cancelDeleteText.setOnClickListener(new PasswordDigitClickListener(this));

        // Without the PIN-lock flag, the forgot link is made invisible but keeps its space, and
        // storedPassword stays empty.
        if (prefs.getBoolean("private_app_locked", false)) {
            hintText.setText(R.string.foto_set_password_inputpassword);
            storedPassword = prefs.getString("private_app_password", "");
        } else {
            forgetText.setVisibility(View.INVISIBLE);
        }

        setupKeypad();
        passwordGrid.setOnItemClickListener(new PasswordPadClickListener(this));
        forgetText.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    public void setCallback(PasswordListener callback) {
        this.callback = callback;
    }

    public void setupKeypad() {
        keypadAdapter = new NumPadAdapter(this, getActivity());
        passwordGrid.setAdapter(keypadAdapter);
        // A fully transparent selector removes the grid's default pressed highlight.
        passwordGrid.setSelector(new ColorDrawable(0x00000000));
    }
}
