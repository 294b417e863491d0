/*
 * Holds a triage submission's description, picture list and type; all three are set only through
 * the constructor, and no getters are declared.
 */
package com.alleno.njch_public.network.model;

import java.util.List;

public class CommitTriageParams {
    private String description;
    private List<String> picture;
    private String type;

    public CommitTriageParams(String description, List<String> picture, String type) {
        this.description = description;
        this.picture = picture;
        this.type = type;
    }
}
