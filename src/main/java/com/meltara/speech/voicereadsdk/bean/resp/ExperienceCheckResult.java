/*
 * A read-only bean with one int, needSecond, exposed through its getter.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ExperienceCheckResult {
    private int needSecond;

    public int getNeedSecond() {
        return needSecond;
    }
}
