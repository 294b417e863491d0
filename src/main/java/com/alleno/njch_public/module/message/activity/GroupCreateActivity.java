/*
 * Lets the user name a new group whose members are the ids passed in the "ids" extra. A submit
 * posts both as JSON to GroupApi.createGroup. On success the group is stored locally, a RongIM
 * group conversation is opened, and this screen and every ContactDeptListActivity are closed.
 * memberIds is read in initTitle, so that must run before a submit.
 */
package com.alleno.njch_public.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.contacts.activity.ContactDeptListActivity;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.message.model.GroupCreateRequest;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.GsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupCreateActivity extends BaseTitleActivity {
    private static final String TAG = "GroupCreateActivity";

    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Held so the response callback can pass this activity to RongIM.
     */
    private Activity hostActivity = this;

    private ArrayList<String> memberIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_create;
    }

    @Override
    public void initView() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is ignored without any message.
                if (!TextUtils.isEmpty(etGroupName.getText())) {
                    createGroup(etGroupName.getText().toString());
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void createGroup(String groupName) {
        GroupApi service = ServiceFactory.createService(GroupApi.class);
        final GroupCreateRequest request = new GroupCreateRequest(groupName, memberIds);
        String json = GsonUtils.toJson(request);
        // Kept in the inherited currentRequest field; the body is sent as application/json.
        currentRequest = service.createGroup(RequestBody.create(MediaType.parse("application/json"), json));
        currentRequest.enqueue(new HttpCallback<HttpResultNew<Group>>(this) {
            @Override
            public void onSuccess(HttpResultNew<Group> obj) {
                handleResult(obj);
            }

            public void handleResult(HttpResultNew<Group> result) {
                // A code of 0 is success; any other code goes to onError as a TxException built
                // from the result, which shows its detail message as a toast.
                if (result.getCode() == 0) {
                    Group data = result.getData();
                    Log.e("DeptList", "create group success");
                    // A group without an avatar gets the default one before storing, so the local
                    // copy always has an avatar.
                    if (TextUtils.isEmpty(data.getAvatar())) {
                        data.setAvatar(AvatarUtils.getDefaultAvatar());
                    }
                    // A storage failure is only printed; the conversation still opens and the
                    // screens still close.
                    try {
                        DaoManager.getInstance().getDaoSession().getGroupDao().insertOrReplaceInTx(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().startConversation(hostActivity, Conversation.ConversationType.GROUP, data.getId(), data.getName());
                    // Runs after the conversation starts, also closing every
                    // ContactDeptListActivity that led here.
                    ActivityStack.getInstance().finishActivity(GroupCreateActivity.this);
                    ActivityStack.getInstance().finishActivitiesOfClass(ContactDeptListActivity.class);
                } else {
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException e) {
                GroupCreateActivity.this.showToast(e.getDetailMessage());
            }
        });
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("创建群组");
        // Null if the screen was started without the "ids" extra; the null is then passed into the
        // request.
        memberIds = getIntent().getStringArrayListExtra("ids");
    }

    public static void start(Activity mContext, ArrayList<String> ids) {
        Intent i = new Intent(mContext, GroupCreateActivity.class);
        i.putStringArrayListExtra("ids", ids);
        mContext.startActivity(i);
    }
}
