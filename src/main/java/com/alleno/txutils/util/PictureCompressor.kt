package com.alleno.txutils.util

import com.blankj.utilcode.util.LogUtils
import com.alleno.txutils.image.FileCompressEngine
import com.luck.picture.lib.entity.LocalMedia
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
        com.luck.picture.lib.basic.q.a(com.blankj.utilcode.util.a_2.f())
            .b(com.luck.picture.lib.d.i.b())
            .a(FileCompressEngine.createEngine() as com.luck.picture.lib.f.j)
            .a(object : com.luck.picture.lib.h.ac<LocalMedia> {
                override fun a(files: ArrayList<LocalMedia>?) {
                    if (com.blankj.utilcode.util.r.e(files)) {
                        val compressPath = files?.get(0)?.c()
                        if (compressPath != null) {
                            getCallback()?.onSuccess(com.blankj.utilcode.util.aa.a(compressPath))
                            val compressLength = com.blankj.utilcode.util.aa.a(compressPath)?.length()
                            LogUtils.f("压缩完成-总长度： $compressLength")
                        }
                    }
                }

                override fun a() {
                    getCallback()?.onCancel()
                }
            })
    }
}
