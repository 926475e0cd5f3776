/*
 * Holds the render configuration and builds an IndicatorRenderer from it when constructed.
 * listener and progressListener start out null and must be set from outside. ProgressListener is a
 * callback that receives an integer index.
 */
package com.meltara.speech.render;

import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.model.IndicatorItem;
import com.meltara.speech.view.IndicatorRenderer;

public class RenderManager {

    //各个监听与指示器实体
    public RenderConfig config;

    public IndicatorItem listener;

    public ProgressListener progressListener;

    public IndicatorRenderer renderer;

    public RenderManager(RenderConfig config) {
        this.config = config;
        renderer = new IndicatorRenderer(config);
    }


    //进度回调
    public interface ProgressListener {

        void onProgress(int index);
    }
}
