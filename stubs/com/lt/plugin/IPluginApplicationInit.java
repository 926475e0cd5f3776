// Stand-in for the app-builder host's plug-in API: plug-ins that set up at application start.
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit {
    void init(Application application);
}
