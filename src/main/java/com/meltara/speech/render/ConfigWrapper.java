/*
 * Holds a reference to a RenderConfig; ComponentHolder gives it the shared instance.
 */
package com.meltara.speech.render;

import com.meltara.speech.indicator.RenderConfig;

public class ConfigWrapper {

    //组件的配置信息
    public RenderConfig config;

    public ConfigWrapper(RenderConfig config) {
        this.config = config;
    }
}
