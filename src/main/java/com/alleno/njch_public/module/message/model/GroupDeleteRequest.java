package com.alleno.njch_public.module.message.model;

import java.util.List;

/** The body of a change to a group's members: the group, the members and who asks. */
public class GroupDeleteRequest {
    private String group_id;
    private List<String> user_ids;
    private String user_id;

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
