/*
 * Marker interface with no members, implemented by BasePageActivity.
 */
package com.meltara.speech.landing;

public interface VoicePage {
}
