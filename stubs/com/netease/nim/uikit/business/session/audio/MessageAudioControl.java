// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): where voice messages play: earpiece or loudspeaker.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /** Earpiece on: the loudspeaker is switched off, and the other way round. */
    public void setEarPhoneModeEnable(boolean enable) {
        audioManager.setSpeakerphoneOn(!enable);
    }
}
