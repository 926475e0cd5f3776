// Stand-in for the GDT ad SDK (com.qq.e): what a loaded ad is; pattern type 2 is a video.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
