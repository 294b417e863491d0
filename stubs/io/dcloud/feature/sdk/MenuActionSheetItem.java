// Stand-in for DCloud uni-app's MenuActionSheetItem: one entry of the mini-program capsule menu.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    final String title;
    final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
