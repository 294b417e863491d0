/*
 * Carries an origin conversation id, an origin group id and an extra string as a holder for
 * request parameters.
 */
package com.alleno.txutils.network.model;

public class PreMessageRecordRequestParams {
    /**
     * The fields are package-private, so classes in this package can read them without the
     * accessors.
     */
    String origin_conversation_id;

    String extra;

    public String getOriginConversationId() {
        return origin_conversation_id;
    }

    public void setOriginConversationId(String origin_conversation_id) {
        this.origin_conversation_id = origin_conversation_id;
    }

    public String getOriginGroupId() {
        return origin_group_id;
    }

    public void setOriginGroupId(String origin_group_id) {
        this.origin_group_id = origin_group_id;
    }

    /**
     * Declared below its accessors, which Java allows because field order does not affect access.
     */
    String origin_group_id;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
