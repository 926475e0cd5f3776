// Stand-in for the app-builder host's plug-in API: the splash page a splash plug-in fills. It holds
// a container for the ad, above a bottom bar when asked for one.
package com.lt.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseSplashActivity extends Activity {
    public static void start(Context context, Class<? extends BaseSplashActivity> type, boolean bottom,
                             int timeout, String unitId) {
        Intent intent = new Intent(context, type)
                .putExtra("bottom", bottom)
                .putExtra("timeout", timeout)
                .putExtra("unitId", unitId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (getIntent().getBooleanExtra("bottom", false)) {
            TextView bar = new TextView(this);
            bar.setText(getApplicationInfo().loadLabel(getPackageManager()));
            root.addView(bar);
        }
        setContentView(root);
        loadSplash(container, getIntent().getStringExtra("unitId"), getIntent().getIntExtra("timeout", 0));
    }

    protected abstract void loadSplash(ViewGroup container, String unitId, int timeout);

    /** A splash that could not show closes the page; one that shows stays until the plug-in finishes it. */
    public void onSplashResult(boolean shown) {
        Log.d("host", "splash shown=" + shown);
        if (!shown) {
            finish();
        }
    }
}
