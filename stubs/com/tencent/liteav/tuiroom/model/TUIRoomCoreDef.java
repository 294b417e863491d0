// Stand-in for Tencent TUIRoom's TUIRoomCoreDef (the room's speech mode).
package com.tencent.liteav.tuiroom.model;

public class TUIRoomCoreDef {
    public enum SpeechMode { FREE_SPEECH }
}
