/*
 * Carries appId, four boolean flags and a KsCustomController, set through the nested Builder and
 * read back through getters. The Builder starts with fixed defaults for the flags, and build()
 * copies all six values into a new instance. Because two flags default to true and two to false,
 * leaving a Builder call out is not the same as passing false. Nothing is validated, and appId and
 * the controller stay null unless they are set.
 */
package com.tb.mob.config;

import com.kwad.sdk.api.KsCustomController;

public class TbInitConfig {
    private String appId; //媒体appId
    private boolean global;
    private boolean initAgain;
    private boolean directDownload;
    private boolean supportMultiProcess;
    private KsCustomController customController;

    public static class Builder {
        private String appId;
        /**
         * Without calls, global is false, initAgain is true, directDownload is true and
         * supportMultiProcess is false.
         */
        private boolean global = false;
        private boolean initAgain = true;
        private boolean directDownload = true;
        private boolean supportMultiProcess = false;
        /**
         * This stays null unless ksCustomController() is called.
         */
        private KsCustomController customController;


        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Despite its is- prefix, this Builder method stores the flag and returns the Builder
         * rather than reading anything.
         */
        public Builder isGlobal(boolean global) {
            this.global = global;
            return this;
        }

        public Builder initAgain(boolean initAgain) {
            this.initAgain = initAgain;
            return this;
        }

        public Builder directDownload(boolean directDownload) {
            this.directDownload = directDownload;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder ksCustomController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * Each build() call returns a new config from the current Builder state. The controller
         * object is passed by reference, so all configs built from this Builder share it.
         */
        public TbInitConfig build() {
            TbInitConfig initConfig = new TbInitConfig();
            initConfig.setAppId(appId);
            initConfig.setGlobal(global);
            initConfig.setInitAgain(initAgain);
            initConfig.setDirectDownload(directDownload);
            initConfig.setSupportMultiProcess(supportMultiProcess);
            initConfig.setCustomController(customController);
            return initConfig;
        }
    }

    public String getAppId() {
        return appId;
    }

    public KsCustomController getCustomController() {
        return customController;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    /**
     * The getters for the boolean fields use the is- prefix, so the flag named global is read
     * through isGlobal().
     */
    public boolean isGlobal() {
        return global;
    }

    public boolean isInitAgain() {
        return initAgain;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCustomController(KsCustomController customController) {
        this.customController = customController;
    }

    public void setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setInitAgain(boolean initAgain) {
        this.initAgain = initAgain;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }
}
