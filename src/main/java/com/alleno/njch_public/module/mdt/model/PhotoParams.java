/*
 * Holds a count and a list of source type strings. The count defaults to 0 and the list to null
 * until set, and both setters return this.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

public class PhotoParams {

    int count;
    List<String> sourceType;

    public int getCount() {
        return count;
    }

    public PhotoParams setCount(int count) {
        this.count = count;
        return this;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public PhotoParams setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
        return this;
    }

}
