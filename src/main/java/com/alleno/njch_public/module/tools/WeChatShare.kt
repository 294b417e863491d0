/*
 * Shares a network image to WeChat and opens WeChat mini programs. Images are downloaded with
 * Glide into a timestamped file under the cache's wechat_share folder. Each file is then exposed
 * through this app's FileProvider and sent with an explicit ACTION_SEND intent to a fixed WeChat
 * activity. The chat path is asynchronous: downloadImage hands an ImageTarget to Glide, and its
 * callback moves the file and calls shareToChat. The timeline path blocks inside
 * downloadAndShareToTimeline until the download finishes, then calls shareToTimeline.
 */
package com.alleno.njch_public.module.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alleno.txutils.log.Logger
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

object WeChatShare {

    /**
     * Glide target for the chat path; it holds the destination file chosen by downloadImage until
     * Glide delivers the downloaded file.
     */
    class ImageTarget(private val context: Context, private val targetFile: File) :
        CustomTarget<File>() {
        override fun onResourceReady(
            resource: File, transition: Transition<in File>?
        ) {
            onFileReady(resource, transition)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A failed download only shows a toast, and no share intent is sent.
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
        }

        fun onFileReady(file: File, transition: Transition<in File>?) {
            // Moves Glide's file to the timestamped name before the FileProvider URI is built from
            // targetFile.
            file.renameTo(targetFile)
            WeChatShare.shareToChat(context, targetFile)
        }
    }

    fun downloadImage(context: Context, imageUrl: String?) {
        val cacheDir = File(context.cacheDir, "wechat_share")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // The name comes from the current millis, e.g. share_<millis>.jpg, so shares started in
        // different milliseconds get separate files.
        val file = File(cacheDir, "share_${System.currentTimeMillis()}.jpg")
        Glide.with(context)
            .asFile()
            .load(imageUrl)
            .override(1024, 1024) // 限制尺寸
            .into(ImageTarget(context, file))
    }

    private fun shareToChat(context: Context, file: File) {
        // getUriForFile throws unless the authority matches a declared FileProvider whose paths
        // cover cache/wechat_share; this call sits outside the try below.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.file.provider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        }

        // A startActivity failure, such as WeChat not being installed, is only logged.
        try {
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            Logger.error("分享失败: ${e.message}")
        }
    }

    /**
     * 同步下载图片并分享到微信朋友圈
     * @param context 上下文
     * @param imageUrl 图片URL
     */
    fun downloadAndShareToTimeline(context: Context, imageUrl: String) {
        val cacheDir = File(context.cacheDir, "wechat_share")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val file = File(cacheDir, "share_${System.currentTimeMillis()}.jpg")
        // submit().get() blocks the calling thread until Glide finishes, and a failed download
        // throws out of this method before anything is shared.
        val tempFile = Glide.with(context).download(imageUrl).submit().get()
        // Overwrite is allowed in case a file with the same millisecond name already exists; the
        // Glide temp file is removed afterwards.
        tempFile.copyTo(file, true)
        tempFile.delete()
        shareToTimeline(context, file)
    }

    private fun shareToTimeline(context: Context, file: File) {

        try {
            val authority = context.packageName + ".file.provider"
            val uri = FileProvider.getUriForFile(context, authority, file)

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                component = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
            }

            context.startActivity(shareIntent)
            // Deletion happens only when the VM exits normally, so WeChat can still read the file
            // after startActivity returns.
            file.deleteOnExit() // 标记文件在退出时删除
        } catch (e: Exception) {
            Logger.error("分享失败: ${e.message}")
        }
    }

    /**
     * 跳转到微信小程序
     * @param context 上下文
     * @param appId 原始ID（如：gh_xxx）
     * @param path 小程序路径
     * @param envVersion 环境版本
     */
    fun launchMiniProgram(
        context: Context,
        appId: String,
        path: String,
        envVersion: String,
    ) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = appId
            this.path = path
            // TextUtils.equals tolerates null: develop maps to the test build, trial maps to the
            // preview build, and any other value maps to type 0.
            if (TextUtils.equals("develop", envVersion)) {
                this.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
            } else if (TextUtils.equals("trial", envVersion)) {
                this.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
            } else {
                // 正式版
                this.miniprogramType = 0
            }
        }
        api.sendReq(req)
    }
}
