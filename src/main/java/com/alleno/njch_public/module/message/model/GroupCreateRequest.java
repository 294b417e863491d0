package com.alleno.njch_public.module.message.model;

import java.util.List;

/** The body of a new group: its name and the accounts of its members. */
public class GroupCreateRequest {
    private String name;
    private List<String> user_ids;

    public GroupCreateRequest(String name, List<String> user_ids) {
        this.name = name;
        this.user_ids = user_ids;
    }
}
