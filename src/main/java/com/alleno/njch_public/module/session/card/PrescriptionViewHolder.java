/*
 * Shows a prescription card in chat. The bind step picks a left or right bubble background from
 * the message direction and resets the icon and texts. It then parses the attachment's extra JSON
 * into PrescriptionInfoBean to fill the image, title and content. The parsed bean is kept in
 * prescriptionInfo so a tap can open its URL in a web page; if the bind produced no bean,
 * onItemClick parses the extra itself.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.model.PrescriptionInfoBean;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.StringUtils2;
import com.netease.nim.uikit.business.session.extension.PrescriptionAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class PrescriptionViewHolder extends MsgViewHolderBase {


    ImageView image;
    TextView deptNameText;
    TextView priceText;
    LinearLayout containerLayout;

    PrescriptionAttachment attachment;
    /**
     * Parse of the current message's extra; it is set to null at each bind, so a recycled holder
     * does not carry the previous message's data into a click.
     */
    PrescriptionInfoBean prescriptionInfo;

    public PrescriptionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        containerLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        image = (ImageView) view.findViewById(R.id.rc_img);
        deptNameText = (TextView) view.findViewById(R.id.tv_dept_name);
        priceText = (TextView) view.findViewById(R.id.tv_price);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        // Incoming messages use the left-pointing bubble and outgoing ones the right.
        if (message.getDirect() == MsgDirectionEnum.In) {
            containerLayout.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            containerLayout.setBackgroundResource(R.drawable.bg_pop_url_r);
        }

        attachment = (PrescriptionAttachment) message.getAttachment();
        String extra = attachment.getExtra();
        // Defaults are applied before parsing, so an empty extra or a failed parse shows the plain
        // card icon and blank texts instead of a recycled card's content.
        prescriptionInfo = null;
        image.setImageResource(R.drawable.ic_card_cf);
        deptNameText.setText("");
        priceText.setText("");
        if (!TextUtils.isEmpty(extra)) {
            try {
                // A null result makes the next line throw, and the catch then leaves the defaults
                // in place; the bean stays null in that case.
                prescriptionInfo = GsonUtils.fromJson(extra, PrescriptionInfoBean.class);
                String imgUrl = prescriptionInfo.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The remote image falls back to the default card icon while loading or on
                    // failure.
                    ImageLoader.getInstance().load(context, image, imgUrl, R.drawable.ic_card_cf);
                }
                deptNameText.setText(StringUtils2.dashIfEmpty(prescriptionInfo.getTitle()));
                priceText.setText(StringUtils2.dashIfEmpty(prescriptionInfo.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onItemClick() {

        if (message.getAttachment() == null) {
            return;
        }

        // This parses lazily only when the bind left no bean, for example because the extra was
        // empty or parsing failed.
        if (prescriptionInfo == null) {
            attachment = (PrescriptionAttachment) message.getAttachment();
            String extra = attachment.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            prescriptionInfo = GsonUtils.fromJson(extra, PrescriptionInfoBean.class);
        }
        String url = prescriptionInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Router.openWebActivity(url);
        }

        // The base click handling runs after the web page has been requested.
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_prescription;
    }
}
