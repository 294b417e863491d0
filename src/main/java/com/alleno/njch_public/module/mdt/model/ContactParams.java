/*
 * Wraps a list of selected user ids. The setter keeps a reference to the given list and returns
 * this.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

public class ContactParams {

    List<String> selectedUserIds;

    public List<String> getSelectedUserIds() {
        return selectedUserIds;
    }

    public ContactParams setSelectedUserIds(List<String> selectedUserIds) {
        this.selectedUserIds = selectedUserIds;
        return this;
    }
}
