/*
 * Builds one RenderConfig and passes that same instance to a RenderManager and a ConfigWrapper, so
 * settings changed through config reach both. It also keeps a DefaultHelper. getConfig rebuilds
 * the config lazily, but only if the field has been set to null.
 */
package com.meltara.speech.manager;

import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.render.ConfigWrapper;
import com.meltara.speech.render.DefaultHelper;
import com.meltara.speech.render.RenderManager;

public class ComponentHolder {

    public RenderConfig config;

    public RenderManager renderManager;
    public DefaultHelper helper;
    public ConfigWrapper configWrapper;

    public ComponentHolder() {
        config = new RenderConfig();
        renderManager = new RenderManager(config);
        helper = new DefaultHelper();
        configWrapper = new ConfigWrapper(config);
    }

    public RenderConfig getConfig() {
        // A config made here is not given to renderManager or configWrapper; both keep the
        // instance from the constructor.
        if (config == null) {
            config = new RenderConfig();
        }
        return config;
    }


}
