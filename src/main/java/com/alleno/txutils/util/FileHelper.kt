/*
 * Small file helpers: reading a whole file and Base64-encoding it, and turning a nullable File
 * into a path string.
 */
package com.alleno.txutils.util

import android.util.Base64
import java.io.File

/**
 * 文件助手
 */
object FileHelper {

    /**
     * 文件转 base64
     */
    fun encodeToBase64(file: File): String {
        val fileBytes = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(file)
        // Base64.DEFAULT inserts line breaks into long output.
        val encodedString = Base64.encodeToString(fileBytes, Base64.DEFAULT)
        return encodedString
    }

    /**
     * file 为 null 时返回空字符串
     */
    fun getPathOrEmpty(file: File?): String {
        return file?.path ?: ""
    }
}
