/*
 * Turns a password into a 64-character lowercase hex string. SHA-256 is applied to the MD5 hex
 * text, not to the raw MD5 bytes.
 */
package com.alleno.txutils.util

import com.blankj.utilcode.util.EncryptUtils
import java.util.Locale

/**
 * 登录相关
 */
object PasswordHasher {

    const val TAG = "LoginHelper"

    /**
     * 密码加密：先 MD5，再 SHA-256，结果均转小写
     */
    fun encryptPassword(pwdOrigin: String): String {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val pwdMD5Seq = EncryptUtils.encryptMD5ToString(pwdOrigin).lowercase(Locale.ROOT)
        val pwdMD5Old = EncryptUtils.encryptSHA256ToString(
            pwdMD5Seq
        )
            .lowercase(Locale.ROOT)
        return pwdMD5Old
    }
}
