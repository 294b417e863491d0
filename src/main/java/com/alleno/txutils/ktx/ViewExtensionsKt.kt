/*
 * Kotlin extension helpers that wrap GsonUtils JSON conversion, toasts, a one-button alert dialog,
 * primary-color tinting, Glide image loading, animated visibility, debounced clicks and text
 * input, a night-mode check, a per-View coroutine scope and an empty-string placeholder. The
 * functions do not depend on each other, except two pairs. showAlert falls back to showLongToast
 * when there is no live activity. viewCoroutineScope keeps one scope per View in a view tag until
 * that View detaches from its window.
 */
package com.alleno.txutils.ktx

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alleno.txutils.R
import com.alleno.txutils.util.ToastUtils2
import com.alleno.txutils.widget.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Kotlin 层：直接调用 GsonUtils.toJson() 和 GsonUtils.fromJson()
 */
// object → JSON
fun Any?.toJson(): String = GsonUtils.toJson(this)

// JSON → 指定类型，解析失败返回 null
fun <T> String.fromJson(type: Class<T>): T? = try { GsonUtils.fromJson(this, type) } catch (e: Exception) { null }

/**
 * 显示Toast
 */
fun Int.showToast() {
    ToastUtils2.showShort(this)
}

fun String.showToast() {
    ToastUtils2.showShort(this)
}


fun String.showLongToast() {
    ToastUtils2.showLong(this)
}

fun Int.showLongToast() {
    ToastUtils2.showLong(this)
}

fun Int.showAlert() {
    // The Int receiver is treated as a string resource id; it is resolved to text and handed to
    // String.showAlert.
    val str = StringUtils.getString(this)
    str.showAlert()
}


fun String.showAlert() {

    val activity = ActivityUtils.getTopActivity()
    // 没有可用的 Activity 时改用长 Toast 提示
    if (activity == null || activity.isFinishing) {
        // The alert text itself becomes the toast, so the message still reaches the user without a
        // dialog.
        showLongToast()
        return
    }



    val safeActivity = activity

    MessageDialog(safeActivity).apply {
        setTitleText("提示")
        setMessage(this@showAlert)

        setStyle(8)

        // The function reference fits the (MessageDialog, View?) listener shape, so tapping the
        // button only dismisses the dialog.
        setPositiveButton("知道了",  ::dismissDialog)
        show(false)

    }

}
/**
 * Adapter for the button listener signature; the clicked view is ignored.
 */
private fun dismissDialog(dialog: MessageDialog, v: View?) = dialog.dismiss()

/**
 * 使用 app 主体色着色
 */
fun Drawable.tintPrimary(): Drawable {
    // SRC_ATOP keeps the drawable's alpha shape and paints it in the primary color; the same
    // instance is returned for chaining.
    this.colorFilter = PorterDuffColorFilter(ColorUtils.getColor(R.color.tx_colorPrimary), PorterDuff.Mode.SRC_ATOP)
    return this
}

fun ImageView.tintPrimary(): ImageView {
    this.colorFilter = PorterDuffColorFilter(ColorUtils.getColor(R.color.tx_colorPrimary), PorterDuff.Mode.SRC_ATOP)
    return this
}

// Glide 扩展：图片加载
fun ImageView.loadImage(url: Any?) {
    // A null source skips the request entirely, so the view keeps whatever image it already shows.
    if (url == null) return
    Glide.with(context).load(url).into(this)
}

// 带加载失败图的版本
fun ImageView.loadImageWithError(url: Any?, @DrawableRes errorRes: Int) {
    if (url == null) return
    // errorRes is displayed only when the load fails.
    Glide.with(context).load(url).apply(RequestOptions().error(errorRes)).into(this)
}

// 可见性动画扩展
fun View.setVisibilityAnim(visibility: Int) {
    // For VISIBLE, the view is shown at the start so the fade and scale-in is seen. For GONE and
    // INVISIBLE, visibility changes only after the animation ends so the fade-out plays; any other
    // value is applied at once without animation.
    when (visibility) {
        View.VISIBLE -> animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300)
            .withStartAction { this.visibility = View.VISIBLE }

        View.GONE -> animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(300)
            .withEndAction { this.visibility = View.GONE }

        // INVISIBLE only fades and leaves scale untouched, whereas GONE also shrinks to 0; a later
        // VISIBLE call restores both alpha and scale to 1.
        View.INVISIBLE -> animate().alpha(0f).setDuration(300)
            .withEndAction { this.visibility = View.INVISIBLE }

        else -> this.visibility = visibility
    }
}

// 1️⃣ 防重复点击
fun View?.setDebouncedClickListener(debounceTime: Long = 500, onClick: () -> Unit) {
    // On a null receiver nothing is installed; clicks arriving within debounceTime ms of the
    // previous accepted click are dropped.
    this?.setOnClickListener(object : ClickUtils.OnDebouncingClickListener(debounceTime) {
        override fun onDebouncingClick(v: View) {
            onClick()
        }
    })
}

// 2️⃣ 防抖文本变化监听
fun EditText?.addDebouncedTextListener(delay: Long = 500, listener: (String) -> Unit) {
    // A single job slot is captured by the watcher and shared by every text change on this
    // EditText.
    var job: Job? = null
    this?.let { editText ->
        val scope = CoroutineScope(Dispatchers.Main)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling the pending callback means typing "a", "b", "c" within 500 ms yields
                // one callback with "abc", 500 ms after the last key.
                job?.cancel()
                job = scope.launch {
                    delay(delay)  // 延迟后再回调，期间的新输入会取消本次任务
                    // Reads the field's current text rather than the CharSequence passed to
                    // onTextChanged.
                    listener(editText.text.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}

// 3️⃣ Context 扩展：判断夜间模式
fun Context?.isNightMode(): Boolean {
    // A null context reports day mode.
    if (this == null) return false
    val uiMode = resources.configuration.uiMode
    // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
    // both give false.
    return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

// 扩展属性：给 View 提供一个与生命周期绑定的协程作用域
val View.viewCoroutineScope: CoroutineScope
    get() {
        // 从 View 的 Tag 中获取缓存的 CoroutineScope
        return getTag(R.id.view_coroutine_scope) as CoroutineScope? ?: CoroutineScope(
            // 1. 协程上下文：使用 SupervisorJob 防止子协程失败导致整个作用域取消
            SupervisorJob() +
                    // 2. 调度器：主线程
                    Dispatchers.Main
        ).apply {
            // 3. 缓存作用域到 View 的 Tag 中，避免重复创建
            setTag(R.id.view_coroutine_scope, this)

            // 4. 绑定 View 生命周期：当 View 分离时自动取消协程
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // View 附加时无需操作
                }

                // Because the tag is cleared here, the next access after the view is reattached
                // builds a fresh scope and registers a new listener.
                override fun onViewDetachedFromWindow(v: View) {
                    // 取消所有协程
                    cancel("View detached")
                    // 移除监听，避免内存泄漏
                    v.removeOnAttachStateChangeListener(this)
                    // 清除缓存（释放引用）
                    v.setTag(R.id.view_coroutine_scope, null)
                }
            })
        }
    }

/**
 * 安全处理可能为 null 或空的字符串
 *
 * @return 如果字符串为 null 或空返回 "--"，否则返回原字符串
 */
fun String?.dashIfEmpty(): String {
    // Only null and "" become "--"; a blank string such as " " is returned unchanged.
    return if (this.isNullOrEmpty()) "--" else this!!
}
