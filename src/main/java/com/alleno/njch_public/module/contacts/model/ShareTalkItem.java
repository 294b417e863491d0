/*
 * Describes one share target row with chained setters: each setter returns this, so a row can be
 * built in one expression, e.g. new ShareTalkItem().setName(n).setTargetId(id).setType(t).
 * showIndex is a display flag for the row; type and extra are stored as given, with no check of
 * their values.
 */
package com.alleno.njch_public.module.contacts.model;

/**
 * A row of the share list: a private or group conversation to send to.
 */
public class ShareTalkItem {
    private boolean showIndex;
    private String avatar;
    private String name;
    private String targetId;
    private String type;
    private String extra;

    public boolean isShowIndex() { return showIndex; }
    public ShareTalkItem setShowIndex(boolean showIndex) { this.showIndex = showIndex; return this; }
    public String getAvatar() { return avatar; }
    public ShareTalkItem setAvatar(String avatar) { this.avatar = avatar; return this; }
    public String getName() { return name; }
    public ShareTalkItem setName(String name) { this.name = name; return this; }
    public String getTargetId() { return targetId; }
    public ShareTalkItem setTargetId(String targetId) { this.targetId = targetId; return this; }
    public String getType() { return type; }
    public ShareTalkItem setType(String type) { this.type = type; return this; }
    public String getExtra() { return extra; }
    public ShareTalkItem setExtra(String extra) { this.extra = extra; return this; }
}
