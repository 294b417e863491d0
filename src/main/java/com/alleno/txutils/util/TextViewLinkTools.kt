/*
 * Renders an HTML string in a TextView so that its links call a listener with their URL. linkify
 * parses the HTML and copies it into a SpannableStringBuilder. Each URLSpan is swapped for a
 * LinkSpan carrying the same URL. The text is then set with LinkMovementMethod so that taps reach
 * the spans. Finally, one span covering the whole text turns underlining off.
 */
package com.alleno.txutils.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

class TextViewLinkTools {

    companion object {
        fun linkify(context: Context, tv: TextView, text: String, onLinkClick: LinkClickListener) {
            val spanned =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    text,
                    Html.FROM_HTML_MODE_COMPACT
                ) else Html.fromHtml(text)
            // If parsing yields something that is not Spannable, the TextView is left unchanged.
            if (spanned is Spannable) {
                val length: Int = spanned.length
                val spans = spanned.getSpans(0, length, URLSpan::class.java)
                val ssb = SpannableStringBuilder(
                    if (spanned.endsWith("\n") && length >= 1) {
                        spanned.subSequence(0, length - 1)
                    } else {
                        spanned
                    }
                )
                for (span in spans) {
                    val url = span.url
                    // Offsets are read from ssb, because the builder holds the same span objects
                    // that were copied from spanned.
                    ssb.setSpan(
                        LinkSpan(context, url, tv, onLinkClick),
                        ssb.getSpanStart(span),
                        ssb.getSpanEnd(span),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // Removing the URLSpan leaves LinkSpan as the only clickable span on that
                    // range.
                    ssb.removeSpan(span)
                }
                tv.text = ssb
                tv.movementMethod = LinkMovementMethod.getInstance()
                removeUnderline(tv)
            }
        }

        private fun removeUnderline(view: TextView) {
            if (view.text is Spannable) {
                val text = view.text as Spannable
                // Covers every character, links included, and clears the underline flag when that
                // text is drawn.
                text.setSpan(NoUnderlineSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        private class NoUnderlineSpan : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        private class LinkSpan(
            private val context: Context,
            private val url: String,
            private val textView: TextView,
            private val listener: LinkClickListener
        ) : ClickableSpan() {
            override fun onClick(v: View) {
                listener.onClick(url)
            }
        }
    }

    public interface LinkClickListener {
        fun onClick(url: String)
    }
}
