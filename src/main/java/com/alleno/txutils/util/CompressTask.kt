/*
 * Compresses the media picked through ImagePicker in the background and hands the resulting files
 * to the callback that ImagePicker currently stores. doInBackground builds the file list, and
 * onSuccess forwards it and logs how many files there are.
 */
package com.alleno.txutils.util

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException
import java.util.ArrayList
import top.zibin.luban.Luban

class CompressTask(val mediaList: ArrayList<LocalMedia>, val activity: Activity) :
    ThreadUtils.SimpleTask<List<File>>() {

    override fun doInBackground(): List<File> {
        return compressAll()
    }

    override fun onSuccess(result: List<File>) {
        onResult(result)
    }

    /**
     * 压缩
     */
    fun compressAll(): List<File> {
        // Output order follows mediaList. Items whose realPath yields no File are skipped, so the
        // result can be shorter than the selection.
        val files = ArrayList<File>()
        for (media in mediaList) {
            LogUtils.i("压缩开始")
            val file = com.blankj.utilcode.util.FileUtils.getFileByPath(media?.realPath)
            if (file != null) {
                try {
                    // Reads the flag set by the latest startPicker call. If compression throws
                    // IOException, the original file is kept instead.
                    if (ImagePicker.isCompress()) {
                        files.add(
                            Luban.with(activity)
                                .load(file)
                                .get()[0]
                        )
                    } else
                        files.add(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    files.add(file)
                }
            }
        }
        return files
    }

    /**
     * 返回
     */
    private fun onResult(files: List<File>) {
        // The callback is looked up when the results are delivered, not when the task was created.
        ImagePicker.getCallback()?.onSuccess(files)
        LogUtils.i("压缩完成-总长度： ${files.size}")
    }
}
