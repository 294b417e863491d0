package com.alleno.njch_public.module.mdt.model;

/**
 * openFile's arguments from a page: the file as base64 (a data-URI prefix is allowed).
 */
public class OpenFileParams {
    private String fileBase64;

    public String getFileBase64() {
        return fileBase64;
    }
}
