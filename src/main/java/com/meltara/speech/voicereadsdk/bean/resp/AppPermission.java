/*
 * A permission entry with a name and its description, both public fields.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AppPermission {
    public String name;
    public String desc;
}
