/*
 * Holds a list of image strings and an int init, both with setters that return this. init defaults
 * to 0 and images to null.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

public class PicViewParams {

    List<String> images;
    int init;


    public List<String> getImages() {
        return images;
    }

    public PicViewParams setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public int getInit() {
        return init;
    }

    public PicViewParams setInit(int init) {
        this.init = init;
        return this;
    }
}
