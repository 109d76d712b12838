/*
 * Shows the about screen with a custom title bar, a background colour, a version line and a
 * clickable layout handled by AboutCloseListener; an analytics event is logged on creation and an
 * analytics session runs from onStart to onStop.
 */
package cm.hola.launcher.wallpaper.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

public class AboutActivity extends Activity {
    private RelativeLayout aboutMeLayout;                   // 关于我们
    private TextView  versionText;                          // 版本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before any content is set, so this comes
        // ahead of super.onCreate and setContentView; setFeatureInt afterwards fills the title
        // with its layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        com.flurry.android.FlurryAgent.logEvent("AboutActivity");
        setContentView(R.layout.activity_about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_me_titlebar);
        this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));

        aboutMeLayout = (RelativeLayout) findViewById(R.id.about_me_rl);
        aboutMeLayout.setOnClickListener(new AboutCloseListener(this));

        versionText = (TextView) this.findViewById(R.id.ime_version_tv);
        // A version name of 1.2.3 is shown as "V 1.2.3".
        versionText.setText("V " + DisplayUtils.getVersionName());

    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
