// Stand-in for the speech SDK's recognizer event listener (the recognizer is a device service, not
// rebuilt): receives every event of an EventManager.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
