/*
 * Opens the camera over the top activity for one image, lets FileCompressEngine process the
 * capture, and passes the first result's realPath as a File to the stored callback. The callback
 * is held in an object field between compress and the selector's result, and it is set back to
 * null after either outcome.
 */
package com.alleno.txutils.util

import com.blankj.utilcode.util.LogUtils
import com.alleno.txutils.image.FileCompressEngine
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/**
 * 封装图片压缩
 */
object PictureCompressor {

    private var callback: CompressCallback? = null

    interface CompressCallback {
        fun onSuccess(file: File)
        fun onCancel()
    }

    fun getCallback(): CompressCallback? {
        return callback
    }

    @JvmStatic
    fun compress(callback: CompressCallback) {
        this.callback = callback
        PictureSelector.create(ActivityUtils.getTopActivity())
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(FileCompressEngine.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(files: ArrayList<LocalMedia>?) {
                    // When the result is empty or its realPath is null, no callback runs, but the
                    // field is still cleared below.
                    if (CollectionUtils.isNotEmpty(files)) {
                        val compressPath = files?.get(0)?.realPath
                        if (compressPath != null) {
                            getCallback()?.onSuccess(com.blankj.utilcode.util.FileUtils.getFileByPath(compressPath))
                            // The file is looked up a second time only to log its size. The value
                            // is null if no File is returned.
                            val compressLength = com.blankj.utilcode.util.FileUtils.getFileByPath(compressPath)?.length()
                            LogUtils.i("压缩完成-总长度： $compressLength")
                        }
                    }
                    PictureCompressor.callback = null
                }

                override fun onCancel() {
                    getCallback()?.onCancel()
                    PictureCompressor.callback = null
                }
            })
    }
}
