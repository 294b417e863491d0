/*
 * Holds a conversation's type, title and target id, with setters that return this.
 */
package com.alleno.njch_public.module.mdt.model;

public class BridgeConversation {

    int type;
    String title;
    String targetId;

    public String getTitle() {
        return title;
    }

    public BridgeConversation setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * getId and setId read and write the targetId field, so the accessor name differs from the
     * field name.
     */
    public String getId() {
        return targetId;
    }

    public BridgeConversation setId(String targetId) {
        this.targetId = targetId;
        return this;
    }



    public int getType() {
        return type;
    }

    public BridgeConversation setType(int type) {
        this.type = type;
        return this;
    }

}
