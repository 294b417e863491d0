package com.alleno.njch_public.module.hybrid.model;

import java.util.List;

/**
 * The mini-program's saveImage arguments: {"images":[]}, each image base64 (a data-URI prefix is allowed) or a url.
 */
public class SavaPhotoParams {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
