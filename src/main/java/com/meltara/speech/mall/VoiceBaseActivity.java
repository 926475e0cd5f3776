package com.meltara.speech.mall;

import android.app.Activity;

/**
 * Base of every page of the voice SDK.
 */
public abstract class VoiceBaseActivity extends Activity {
}
