/*
 * Picture-selector engine that copies a selected file into the app sandbox with
 * SandboxTransformUtils. It reports the new path keyed by the source path. One shared instance is
 * created lazily when SingletonHolder is first touched.
 */
package com.alleno.txutils.image

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

class FileCompressEngine private constructor() : UriToFileTransformEngine {
    companion object {
        fun getInstance() = SingletonHolder.getInstance()
    }
    
    private object SingletonHolder {
        private val INSTANCE = FileCompressEngine()
        fun getInstance(): FileCompressEngine = INSTANCE
    }
    
    override fun onUriToFileAsyncTransform(
        context: Context,
        srcPath: String,
        mineType: String,
        call: OnKeyValueResultCallbackListener?,
    ) {
        // 仅在有回调时才转换文件，结果以源路径为键返回
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }
}
