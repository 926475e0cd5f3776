// Stand-in for the app-builder host's plug-in API: the host page plug-ins are called from. Its
// content is a FrameLayout that plug-ins may put their views in.
package com.lt.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PluginHost extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    public ViewGroup getContainer() {
        return container;
    }
}
