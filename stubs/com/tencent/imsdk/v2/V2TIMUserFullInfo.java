// Stand-in for Tencent IM's V2TIMUserFullInfo: a user's IM profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String faceUrl;
    String nickname;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
