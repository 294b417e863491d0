// Stand-in for the NetEase IM SDK (no build of it is served to this project): expiry days of uploaded files by upload scene.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NosTokenSceneConfig {
    private final Map<String, Integer> expireDays = new HashMap<>();

    public void updateDefaultIMSceneExpireTime(int days) {
        expireDays.put("im", days);
    }

    public void updateDefaultProfileSceneExpireTime(int days) {
        expireDays.put("profile", days);
    }

    public void appendCustomScene(String scene, int days) {
        expireDays.put(scene, days);
    }
}
