/*
 * Renders a chat message that carries a patient-card attachment. bindContentView decodes the
 * attachment's extra string through ContentCodec and parses it with Gson into a list of
 * PatientMsgItem, then keeps that list in patientList. The same list drives both the display and
 * the click. One patient shows a name and a diagnosis, while several show a count and hide the
 * diagnosis. onItemClick reads the list from the latest bind and opens a web page for a single
 * patient or a list screen for several.
 */
package com.alleno.njch_public.module.session.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.HybridCache;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.patient.activity.SimplePatientListActivity;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.ContentCodec;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;

/**
 * 患者名片
 */

public class PatientCardViewHolder extends MsgViewHolderBase {

    private PatientAttachment attachment;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView diagnosisText;
    /**
     * Parsed patients from the latest bind; it is null before any bind, and when the attachment is
     * null it keeps its previous value because bind returns before assigning it.
     */
    private ArrayList<PatientMsgItem> patientList;


    public PatientCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        nameText = (TextView) view.findViewById(R.id.rc_name);
        diagnosisText = (TextView) view.findViewById(R.id.rc_diagnose);
        avatarImage = (ImageView) view.findViewById(R.id.rc_img);
    }

    @Override
    protected void bindContentView() {

        if (message.getAttachment() == null) {
            return;
        }

        attachment = (PatientAttachment) message.getAttachment();
        // The extra must be decoded by ContentCodec before Gson can read it; the anonymous
        // TypeToken carries the generic ArrayList<PatientMsgItem> type so the elements are built
        // as PatientMsgItem objects.
        patientList = GsonUtils.fromJson(ContentCodec.decode(attachment.getExtra()), new TypeToken<ArrayList<PatientMsgItem>>() {
        });

        // An empty or unparsable payload returns before touching the views, so they keep whatever
        // text an earlier bind left in them.
        if (patientList == null || patientList.size() == 0) {
            return;
        }
        PatientMsgItem patientBean = patientList.get(0);
        nameText.setText(patientBean.getName());
        diagnosisText.setText(patientBean.getDiagnosis());
        if (patientList != null) {
            // A single item sets the diagnosis back to VISIBLE, which matters when a recycled view
            // was hidden by a multi-patient bind; three items, for example, show the count 3
            // followed by the suffix as the name and hide the diagnosis.
            if (patientList.size() == 1) {
                PatientMsgItem patientMsgItem = patientList.get(0);
                if (patientMsgItem != null) {
                    diagnosisText.setVisibility(View.VISIBLE);
                    diagnosisText.setText(patientMsgItem.getDiagnosis());
                }
            } else {
                nameText.setText(patientList.size() + "个患者");
                diagnosisText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Logger.debug(message.toString());
        Logger.debug(String.valueOf(patientList));
        if (patientList != null && patientList.size() == 1) {
            String hosNo = patientList.get(0).getHosNo();
            String patientUrl = patientList.get(0).getPatientUrl();
            // A single patient needs either a page URL or a hospital number; with neither, a short
            // toast is shown and nothing opens.
            if (TextUtils.isEmpty(hosNo) && TextUtils.isEmpty(patientUrl)) {
                ToastUtils2.showShort("数据已经丢失");
                return;
            }
            if (TextUtils.isEmpty(patientUrl)) {
                // When no URL came with the patient, the home page URL is built from hosNo.
                patientUrl = HybridCache.buildPatientHomeUrl(hosNo);
            }
            MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(patientUrl));
        } else if (patientList != null && !patientList.isEmpty()) {
            // Several patients open the list screen with the whole parsed list.
            SimplePatientListActivity.start(view.getContext(), patientList);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_contact_card;
    }
}
