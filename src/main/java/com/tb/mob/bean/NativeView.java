package com.tb.mob.bean;

import android.view.View;

/**
 * A native ad handed out: the network's ad object and the view that shows it.
 */
public class NativeView {
    public Object data;
    public View view;
}
