// Stand-in for RongCloud IMKit's ConversationListAdapter: only its portrait-click listener type is used.
package io.rong.imkit.widget.adapter;

public class ConversationListAdapter {
    public interface OnPortraitItemClick {
    }
}
