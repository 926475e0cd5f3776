// Stand-in for the app-builder host's plug-in API: the host page plug-ins are called from. Its
// content is a FrameLayout that plug-ins may put their views in. The host builds each app's plug-in
// settings (the p_* strings) into its resources; setSetting gives one another value, as another
// app's build would.
package com.lt.plugin;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class PluginHost extends Activity {
    private static final Map<String, String> settings = new HashMap<>();
    private FrameLayout container;
    private Resources resources;

    /** The string setting name reads value from now on; null gives back the app's own. */
    public static void setSetting(String name, String value) {
        settings.put(name, value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    @Override
    public Resources getResources() {
        final Resources base = super.getResources();
        if (settings.isEmpty()) {
            return base;
        }
        if (resources == null) {
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    String value = settings.get(base.getResourceEntryName(id));
                    return value != null ? value : base.getString(id);
                }
            };
        }
        return resources;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
