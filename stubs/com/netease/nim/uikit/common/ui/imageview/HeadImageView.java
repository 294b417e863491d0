// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): a user's round picture; shows the avatar of the IM user (Glide), or a placeholder.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture of the message's sender. */
    public void loadBuddyAvatar(IMMessage message) {
        String account = message.getFromAccount();
        UserInfo user = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        String url = user == null ? null : user.getAvatar();
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.nim_uikit_avatar_default);
        } else {
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.nim_uikit_avatar_default)).into(this);
        }
    }
}
