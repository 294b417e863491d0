package com.alleno.txutils.util

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.bc
import com.alleno.txutils.config.PictureConfig
import com.alleno.txutils.image.FileCompressEngine
import com.alleno.txutils.image.GlideImageLoader
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * 封装图片选择
 */
object ImagePicker {

    private var mediaType: Int = com.luck.picture.lib.d.i.a()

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
        startPicker(com.luck.picture.lib.d.i.c(), maxCount, false, callback)
    }

    @JvmStatic
    fun pick(maxCount: Int, callback: PickCallback, compress: Boolean = true) {
        startPicker(com.luck.picture.lib.d.i.b(), maxCount, compress, callback)
    }

    private fun wrapSingle(callback: ImagePicker.SingleCallback) = object : ImagePicker.PickCallback {
        override fun onSuccess(files: List<File>) {
            callback.onSuccess(files.first())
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
        val activity = com.blankj.utilcode.util.a_2.f()
        com.luck.picture.lib.basic.q.a(activity)
            .a(this.mediaType)
            .a(GlideImageLoader.createGlideEngine() as com.luck.picture.lib.f.f)
            .a(FileCompressEngine.createEngine() as com.luck.picture.lib.f.j)
            .a(PictureConfig.createConfig())
            .f(this.maxCount)
            .d(if (this.maxCount == 1) 1 else 2)
            .i(true)
            .a(object : com.luck.picture.lib.h.ac<LocalMedia> {
                override fun a(files: ArrayList<LocalMedia>?) {
                    if (com.blankj.utilcode.util.r.d(files)) {
                        return
                    }
                    bc.c(CompressTask(files!!, activity))
                }

                override fun a() {
                    LogUtils.a("media", "cancel")
                    getCallback()?.onCancel()
                }
            })
    }
}
