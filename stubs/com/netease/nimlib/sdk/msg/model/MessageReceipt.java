// Stand-in for the NetEase IM SDK (no build of it is served to this project): a peer's read receipt. In process no other client reads
// messages, so none ever arrives.
package com.netease.nimlib.sdk.msg.model;

public class MessageReceipt {
}
