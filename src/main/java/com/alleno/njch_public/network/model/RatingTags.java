/*
 * Pairs a star level with its selectable label strings; both are read-only, and labels is null
 * when absent.
 */
package com.alleno.njch_public.network.model;

import java.util.List;

/**
 * 某一星级可选的评价标签
 */
public class RatingTags {
    private int level;
    private List<String> labels;

    public int getLevel() {
        return level;
    }

    public List<String> getLabels() {
        return labels;
    }
}
