package com.lt.plugin;

import java.util.ArrayList;
import java.util.List;

/** Records what reaches the host through one listener, as "reply code data" or "event name data". */
public class Recorder implements EventListener {
    public final List<String> got = new ArrayList<>();

    @Override
    public void onReply(int code, String data, boolean keep) {
        got.add("reply " + code + " " + data);
    }

    @Override
    public void onEvent(String event, String data) {
        got.add("event " + event + " " + data);
    }

    public String last() {
        return got.isEmpty() ? null : got.get(got.size() - 1);
    }
}
