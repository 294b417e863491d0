package com.alleno.njch_public.module.message.model;

import com.alleno.njch_public.module.contacts.model.ContactDoctor;

import java.util.List;

/**
 * A chat group as the message/group endpoints send it, keyed by id in GroupDao. members come from
 * the server and are not stored; the app flattens them into memberIds and memberNames (JSON string
 * arrays), which are.
 */
public class Group {
    private String id;
    private String name;
    private String avatar;
    private List<ContactDoctor> members;
    private String memberIds;
    private String memberNames;

    public Group() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<ContactDoctor> getMembers() {
        return members;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }
}
