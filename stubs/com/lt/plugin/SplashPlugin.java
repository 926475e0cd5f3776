// Stand-in for the app-builder host's plug-in API: a plug-in that can show the splash.
package com.lt.plugin;

public interface SplashPlugin {
    /** Returns false when the plug-in has no splash to show. */
    boolean showSplash(PluginHost host);
}
