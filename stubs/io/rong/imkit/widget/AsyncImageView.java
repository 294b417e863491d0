// Stand-in for RongCloud IMKit's AsyncImageView: an ImageView that loads an avatar from a Uri, through Glide.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends AppCompatImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(Uri uri) {
        Glide.with(this).load(uri).into(this);
    }
}
