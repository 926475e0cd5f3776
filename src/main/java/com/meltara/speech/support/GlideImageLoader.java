/*
 * Glide-backed implementation of the image-loading interface. Each method first checks that the
 * context can still take a request, then builds RequestOptions and loads a resource id or path.
 * Variants add blur through BlurTransformation, GIF decoding, a placeholder, or loading into a
 * target with no view. Requests with a rejected context or an empty path are dropped without any
 * error.
 */
package com.meltara.speech.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class GlideImageLoader implements IVoiceImageLoad {


    @Override
    public void loadBlurImage(Context context, int resId, float blurRadius, ImageView iv) {
        // The blur runs as a bitmap transform after fit-center scaling; dontAnimate shows the
        // result without Glide's fade-in.
        if (isContextValid(context)) {
            RequestOptions options = new RequestOptions().fitCenter()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, blurRadius)))
                    .dontAnimate();
            Glide.with(context).load(resId).apply(options).into(iv);
        }
    }

    @Override
    public void loadBlurImage(Context context, String path, float blurRadius, ImageView iv) {
        if (isContextValid(context) && !TextUtils.isEmpty(path)) {
            RequestOptions options = new RequestOptions().fitCenter()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, blurRadius)))
                    .dontAnimate();
            Glide.with(context).load(path).apply(options).into(iv);
        }
    }

    @Override
    public void loadGifImage(Context context, int resId, ImageView iv) {
        if (isContextValid(context)) {
            // ARGB_8888 is requested both as the default for this request manager and on the
            // request itself, so GIF frames decode with full color and alpha.
            RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .asGif()
                    .load(resId)
                    .apply(options)
                    .into(iv);
        }
    }

    @Override
    public void loadImage(Context context, int resId, ImageView iv) {
        if (isContextValid(context)) {
            RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
            Glide.with(context).load(resId).apply(options).into(iv);
        }
    }

    @Override
    public void loadImage(Context context, String url) {
        // No ImageView is involved and the callback ignores the bitmap, so nothing is shown.
        if (isContextValid(context) && !TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // only preloads: Glide keeps the decoded image in its caches
                        }
                    });
        }
    }

    @Override
    public void loadImage(Context context, String path, ImageView iv) {
        if (isContextValid(context) && !TextUtils.isEmpty(path)) {
            RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
            Glide.with(context).load(path).apply(options).into(iv);
        }
    }

    @Override
    public void loadImage(Context context, String path, ImageView iv, int placeHolder) {
        // The same drawable is used while loading and on failure, so a bad path leaves the
        // placeholder in view.
        if (isContextValid(context) && !TextUtils.isEmpty(path)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fitCenter().dontAnimate();
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .load(path)
                    .apply(options)
                    .into(iv);
        }
    }

    /**
     * Glide refuses to start a load for a destroyed Activity, so destroyed or finishing activities
     * are rejected first. Any other context only needs to be non-null.
     */
    public final boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return false;
            } else if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }
}
