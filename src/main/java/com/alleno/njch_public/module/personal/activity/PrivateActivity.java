/*
 * Privacy settings screen with a phone-visibility switch and a link to the privacy statement.
 * initView sets the switch from the cached user's is_hide flag and makes it non-clickable, so
 * changes go only through the surrounding row. A tap sends the opposite state to the server. The
 * switch flips and the session user is replaced only after a successful reply.
 */
package com.alleno.njch_public.module.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.personal.api.UserApi;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

public class PrivateActivity extends BaseTitleActivity {

    @BindView(R.id.sc_phone)
    SwitchCompat scPhoneState;
    @BindView(R.id.ll_private)
    View privateView;
    @BindView(R.id.ll_private_statement)
    LinearLayout llPrivateStatement;

    @Override
    protected void initTitle(TextView title3) {
        title3.setText("隐私设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void initView() {
        User user = UserSession.loadUser(User.class);
        // An is_hide value of 1 shows as checked; any other value shows as unchecked.
        scPhoneState.setChecked(user.getIs_hide() == 1);
        // The switch itself ignores taps, so its state can't drift from the server; the row
        // listener below changes it.
        scPhoneState.setClickable(false);
        privateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of what is shown: checked sends 0, unchecked sends 1.
                int state = scPhoneState.isChecked() ? 0 : 1;
                ServiceFactory.createService(UserApi.class)
                        .updatePhoneState(state)
                        .enqueue(new HttpCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                HttpResultNew<User> types = (HttpResultNew<User>) result;
                                handleResult(types);
                            }

                            public void handleResult(HttpResultNew<User> ret) {
                                // Success needs code 0 and a returned user. The switch is flipped
                                // here rather than on tap, so it never shows a state the server
                                // refused.
                                if(ret != null && ret.getCode() == 0 && ret.getData() != null) {
                                    showToast("设置成功");
                                    scPhoneState.setChecked(!scPhoneState.isChecked());
                                    // The returned user replaces the session user, so the next
                                    // initView reads the new is_hide.
                                    UserSession.getInstance().setCurrentUser(ret.getData());
                                } else {
                                    onError(new TxException(ret));
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                // A failure shows only a toast; the switch keeps its state.
                                showToast(e.getDetailMessage());
                            }
                        });
            }
        });
        scPhoneState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_private_statement)
    public void onViewClicked() {
        // Opens the privacy statement in the in-app web screen.
        MDTWebActivity.start(PrivateActivity.this, new HybridActivityParams().setUrl("https://articles.example/#/newsDetail?id=76729"));
    }

    @Override
    public void initEvent() {

    }
}
