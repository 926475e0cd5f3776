// Stand-in for the app-builder host's plug-in API: the base of plug-ins that send events. The host
// gives it the listener that receives them.
package com.lt.plugin;

public abstract class BasePlugin {
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Sends event "type" with {"name": name, "value": value}; dropped while no listener is set. */
    protected void sendEvent(String type, String name, String value) {
        if (eventListener != null) {
            PluginBridge.sendEvent(type, PluginJson.builder(0).put("name", name).put("value", value), eventListener);
        }
    }
}
