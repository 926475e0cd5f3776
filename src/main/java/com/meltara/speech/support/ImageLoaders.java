/*
 * Static entry point that creates one shared GlideImageLoader at first use and forwards load calls
 * to it. It fixes the blur radius at 25 for the blur helper.
 */
package com.meltara.speech.support;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class ImageLoaders {

    public static IVoiceImageLoad imageLoader;

    /**
     * The second null check inside the lock stops two threads from each creating a loader. A
     * loader assigned to the public field beforehand is kept.
     */
    public static IVoiceImageLoad getImageLoader() {
        if (imageLoader == null) {
            synchronized (IVoiceImageLoad.class) {
                if (imageLoader == null) {
                    imageLoader = new GlideImageLoader();
                }
            }
        }
        return imageLoader;
    }

    public static void loadGifImage(Context context, int resId, ImageView iv) {
        getImageLoader().loadGifImage(context, resId, iv);
    }

    public static void loadImage(Context context, String path, ImageView iv) {
        getImageLoader().loadImage(context, path, iv);
    }

    public static void loadBlurImage(Context context, String path, ImageView iv) {
        getImageLoader().loadBlurImage(context, path, 25, iv);
    }

}
