/*
 * Shows consultation records on a two-tab screen: a sliding tab strip bound to a view pager that
 * holds two patient-list fragments. On event setup it also asks the server for conversation
 * records. A reply with a nonzero code is turned into an exception and sent to the same toast
 * handler that reports network errors.
 */
package com.alleno.njch_public.module.main.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.fragment.DemoPatientListFragment;
import com.alleno.njch_public.module.patient.fragment.MyPatientListFragment;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.model.ChatRecordBean;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.CONSULT_RECORD)
public class ConsultationRecordActivity extends BaseTitleActivity {
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void initTitle(TextView title) {
        title.setText("咨询记录");
    }

    @Override
    public void initView() {

        // Titles pair with fragments by index, so the first tab labels the demo list and the
        // second labels the own-patient list; reordering one array requires reordering the other.
        String[] titles = {"全科医生", "互联网医师"};

        ArrayList<Fragment> fragments = new ArrayList<>();

        DemoPatientListFragment demoPatientListFragment = new DemoPatientListFragment();

        fragments.add(demoPatientListFragment);
        fragments.add(new MyPatientListFragment());
        stl.setTextsize(16.0F);
        // A limit equal to the fragment count (2) keeps both pages alive off screen, so switching
        // tabs does not rebuild either fragment.
        vp.setOffscreenPageLimit(fragments.size());
        stl.setViewPager(vp, titles, this, fragments);

    }

    @Override
    public void initEvent() {
        ConversationApi.getConversationRecords(new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // The callback delivers a plain Object, so the result is cast without type checks.
                HttpResultNew<List<ChatRecordBean>> result = (HttpResultNew) t;

                // A nonzero code counts as failure, and its message is shown through onError.
                if (result.getCode() != 0) {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_record;
    }
}
