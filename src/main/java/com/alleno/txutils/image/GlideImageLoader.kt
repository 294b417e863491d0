/*
 * Glide-backed ImageEngine for the picture selector, exposed as one lazily created instance. Every
 * method first asks ActivityCompatHelper whether the context can still take requests. If it
 * cannot, the method silently does nothing, so loads and pause or resume calls on a finishing
 * activity are dropped.
 */
package com.alleno.txutils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideImageLoader private constructor() : ImageEngine {
    
    companion object {
        fun getInstance() = SingletonHolder.getInstance()
    }
    
    private object SingletonHolder {
        private val INSTANCE = GlideImageLoader()
        fun getInstance(): GlideImageLoader = INSTANCE
    }
    
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int,
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // asBitmap decodes a single still frame, so an animated cover shows only its first frame.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(imageView)
    }
    
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context)
            .load(url)
            .into(imageView)
    }
    
    /**
     * Pauses and resumes all requests of the Glide request manager for this context, not just the
     * ones started here.
     */
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).pauseRequests()
    }
    
    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        Glide.with(context).resumeRequests()
    }
}
