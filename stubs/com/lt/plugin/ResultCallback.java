// Stand-in for the app-builder host's plug-in API: a one-value result callback.
package com.lt.plugin;

public interface ResultCallback<T> {
    void callback(T result);
}
