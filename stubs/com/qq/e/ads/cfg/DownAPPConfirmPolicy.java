// Stand-in for the GDT ad SDK (com.qq.e): when app downloads are confirmed.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
