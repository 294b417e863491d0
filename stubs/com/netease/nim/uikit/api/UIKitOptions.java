// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's options (NimUIKit.init).
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.R;

public class UIKitOptions {
    /** @ mentions in the input: of team members (aitTeamMember) and of robots (aitIMRobot). */
    public boolean aitEnable = true;
    public boolean aitTeamMember = true;
    public boolean aitIMRobot = true;
    /** Whether chats observe read receipts. */
    public boolean shouldHandleReceipt = true;
    /** Bubbles of received and sent messages. */
    public int messageLeftBackground = R.drawable.nim_uikit_bubble_left;
    public int messageRightBackground = R.drawable.nim_uikit_bubble_right;
    /** Messages a chat loads at a time. */
    public int messageCountLoadOnce = 20;
}
