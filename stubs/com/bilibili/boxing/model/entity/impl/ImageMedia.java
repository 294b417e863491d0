// Stand-in for Bilibili Boxing (com.bilibili:boxing + boxing-impl, media picker), which no registry here
// serves: the members the app calls (TxImagePickerActivity, ScannerActivity, FileUploader), written from them.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }
}
