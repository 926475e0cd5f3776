// Stand-in for the GDT ad SDK (com.qq.e): the SDK entry.
package com.qq.e.comm.managers;

import android.content.Context;

import adnetworks.Network;

public class GDTAdSdk {
    public static void init(Context context) {
        Network.start("gdt");
    }
}
