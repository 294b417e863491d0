// Stand-in for the missing part of the NetEase AVChatKit (no build of it is served to this project): the
// ring of an incoming video call. It keeps what it would play; the stand-in plays no sound.
package com.netease.nim.avchatkit.controll;

public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();
    private RingerTypeEnum playing;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        playing = type;
    }

    public synchronized void stop() {
        playing = null;
    }
}
