// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the base of the chat's fragments; UI.switchContent puts one in its container view.
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
