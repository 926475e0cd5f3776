/*
 * Holds one server flag that says whether the user is a newcomer.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class UserInfo {
    public boolean newcomer;
}
