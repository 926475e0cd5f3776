// Stand-in for the push SDK's callback type (the SDK is not served by any registry).
package com.baidu.techain.ac;

public abstract class Callback {
    public Object onEnd(Object... objects) {
        return null;
    }

    public Object onError(Object... objects) {
        return null;
    }
}
