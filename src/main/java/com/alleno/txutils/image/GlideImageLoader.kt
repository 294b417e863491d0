package com.alleno.txutils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.f.f

/**
 * One shared instance, created the first time SingletonHolder is used.
 */
class GlideImageLoader private constructor() : f {
    
    companion object {
        fun getInstance() = SingletonHolder.getInstance()
    }
    
    private object SingletonHolder {
        private val INSTANCE = GlideImageLoader()
        fun getInstance(): GlideImageLoader = INSTANCE
    }
    
    override fun a(context: Context, url: String?, imageView: ImageView) {
        // Every method here returns without doing anything when the check on context fails.
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    override fun a(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int,
    ) {
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    override fun b(context: Context, url: String?, imageView: ImageView) {
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(imageView)
    }
    
    override fun c(context: Context, url: String?, imageView: ImageView) {
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    override fun a(context: Context) {
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        // pauseRequests and resumeRequests act on the request manager for this context, so calls
        // should come in pairs on the same context.
        Glide.with(context).pauseRequests()
    }
    
    override fun b(context: Context) {
        if (!com.luck.picture.lib.p.a_2.a(context)) return
        Glide.with(context).resumeRequests()
    }
}
