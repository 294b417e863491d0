package com.alleno.txutils.image

import android.content.Context
import com.luck.picture.lib.f.j
import com.luck.picture.lib.h.l
import com.luck.picture.lib.p.n

/**
 * One shared instance. When a callback is given, a() passes the result to it on the caller's
 * thread before returning.
 */
class FileCompressEngine private constructor() : j {
    companion object {
        fun getInstance() = SingletonHolder.getInstance()
    }
    
    private object SingletonHolder {
        private val INSTANCE = FileCompressEngine()
        fun getInstance(): FileCompressEngine = INSTANCE
    }
    
    override fun a(
        context: Context,
        srcPath: String,
        mineType: String,
        call: l?,
    ) {
        // 仅在有回调时才转换文件，结果以源路径为键返回
        call?.a(srcPath, n.a(context, srcPath, mineType))
    }
}
