/*
 * Opens the picture selector over the top activity and routes the selection through CompressTask.
 * startPicker stores the media type, count, compress flag and callback in object-wide fields and
 * then launches the gallery. A non-empty result starts a CompressTask on the IO pool, which reads
 * isCompress and getCallback and delivers the files. A cancel goes straight to the stored
 * callback. Because this state is shared, each new pick replaces the previous callback and flag.
 */
package com.alleno.txutils.util

import com.blankj.utilcode.util.LogUtils
import com.alleno.txutils.config.PictureConfig
import com.alleno.txutils.image.FileCompressEngine
import com.alleno.txutils.image.GlideImageLoader
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/**
 * 封装图片选择
 */
object ImagePicker {

    /**
     * Overwritten by startPicker, and every public entry point passes the image type.
     */
    private var mediaType: Int = SelectMimeType.ofAll()

    // 最大选择数量
    private var maxCount: Int = 0

    private var compress = true

    fun isCompress() = compress

    private var callback: PickCallback? = null

    fun getCallback(): PickCallback? {
        return callback
    }

    interface PickCallback {
        fun onSuccess(files: List<File>)
        fun onCancel()
    }

    interface SingleCallback {
        fun onSuccess(file: File)
        fun onCancel()
    }

    @JvmStatic
    fun pickSingle(callback: SingleCallback) {
        pick(1, wrapSingle(callback))
    }

    @JvmStatic
    fun pickSingle(callback: SingleCallback, compress: Boolean = true) {
        pick(1, wrapSingle(callback), compress)
    }

    @JvmStatic
    fun pick(maxCount: Int, callback: PickCallback) {
        // This overload passes false for compression, while the overload with a compress parameter
        // defaults to true.
        startPicker(SelectMimeType.ofImage(), maxCount, false, callback)
    }

    @JvmStatic
    fun pick(maxCount: Int, callback: PickCallback, compress: Boolean = true) {
        startPicker(SelectMimeType.ofImage(), maxCount, compress, callback)
    }

    private fun wrapSingle(callback: ImagePicker.SingleCallback) = object : ImagePicker.PickCallback {
        override fun onSuccess(files: List<File>) {
            // Only the first file reaches the single callback, and an empty list is reported as a
            // cancel.
            files.firstOrNull()?.let { callback.onSuccess(it) } ?: callback.onCancel()
        }

        override fun onCancel() {
            callback.onCancel()
        }
    }

    @JvmStatic
    private fun startPicker(
        mediaType: Int,
        maxCount: Int,
        compress: Boolean,
        callback: PickCallback
    ) {
        this.mediaType = mediaType
        this.maxCount = maxCount
        this.compress = compress
        this.callback = callback
        val activity = ActivityUtils.getTopActivity()
        // A maxCount of exactly 1 selects mode 1. Any other count, including 0, selects mode 2.
        PictureSelector.create(activity)
            .openGallery(this.mediaType)
            .setImageEngine(GlideImageLoader.getInstance())
            .setSandboxFileEngine(FileCompressEngine.getInstance())
            .setSelectorUIStyle(PictureConfig.createConfig())
            .setMaxSelectNum(this.maxCount)
            .setSelectionMode(if (this.maxCount == 1) 1 else 2)
            .isDisplayCamera(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(files: ArrayList<LocalMedia>?) {
                    // A null or empty selection returns here, so the callback receives neither
                    // onSuccess nor onCancel.
                    if (CollectionUtils.isEmpty(files)) {
                        return
                    }
                    // The !! cannot fail, because the emptiness check above has already ruled out
                    // null.
                    ThreadUtils.executeByIo(CompressTask(files!!, activity))
                }

                override fun onCancel() {
                    LogUtils.dTag("media", "cancel")
                    getCallback()?.onCancel()
                }
            })
    }
}
