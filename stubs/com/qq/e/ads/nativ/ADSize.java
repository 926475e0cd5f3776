// Stand-in for the GDT ad SDK (com.qq.e): an express ad's size in dp; -1 is the full width, -2 an
// automatic height.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
