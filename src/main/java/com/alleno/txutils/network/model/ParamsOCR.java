/*
 * Holds url, base64 and filepath strings for an OCR request. Each setter returns this, so
 * parameters chain as new ParamsOCR().setUrl(u).setFilepath(p), and any unset field stays null.
 */
package com.alleno.txutils.network.model;

public class ParamsOCR {
    private String url;
    private String base64;
    private String filepath;


    public String getBase64() {
        return base64;
    }

    public ParamsOCR setBase64(String base64) {
        this.base64 = base64;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ParamsOCR setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFilepath() {
        return filepath;
    }

    public ParamsOCR setFilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }
}
