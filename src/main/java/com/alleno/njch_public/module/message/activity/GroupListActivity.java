/*
 * Shows the signed-in user's groups in a pull-to-refresh list, either to open a group chat or, in
 * share mode, to send a pending patient card to the chosen group. On start the list is filled from
 * the greenDAO group table; only an empty table triggers a refresh. A refresh fetches groups from
 * the server, replaces the list, and rewrites the group and contact tables on a worker thread.
 * EventBus events can trigger a refresh, hold the patient message to forward, or close the page.
 * The groups list is shared with the adapter, so it is cleared and refilled in place and never
 * reassigned.
 */
package com.alleno.njch_public.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.GroupDao;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListActivity extends BaseTitleActivity {
    private static final String TAG = "GroupListActivity";
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrv;
    /**
     * Backing list handed to GroupAdapter; every update clears and refills this same instance,
     * then notifies the adapter.
     */
    private List<Group> groups = new ArrayList<>();
    private GroupAdapter groupAdapter;
    /**
     * Comes from the "is_share_to" extra in initTitle; it decides both whether a sticky
     * PatientMessage is kept and what a row click does.
     */
    private boolean isShareTo;
    private PatientMessage pendingMessage; // sticky 消息，进入页面时缓存

    @Override
    public void initView() {
        groupAdapter = new GroupAdapter(groups);
        xrv.setAdapter(groupAdapter);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        // The listener is set before the cache check below, because xrv.refresh() on an empty
        // cache relies on it to reach reset().
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removing headers first stops the empty view from an earlier failed or empty load
                // from stacking on top of fresh results.
                xrv.removeAllHeaderView();
                reset();
            }

            @Override
            public void onLoadMore() {

            }
        });

        //查询缓存
        List<Group> tempGroups = DaoManager.getInstance().getDaoSession().getGroupDao().loadAll();
        // A null or empty cache falls through to a network refresh; otherwise cached rows are
        // shown and no request is made until the user pulls down.
        if (tempGroups == null || tempGroups.size() <= 0) {
            xrv.refresh();
        } else {
            groups.clear();
            groups.addAll(tempGroups);
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void reset() {
        // Queries with the cached user's username and an empty second argument, replacing the
        // shared request field with this call.
        String userName = UserSession.loadUser(User.class).getUsername();
        currentRequest = ServiceFactory.createService(GroupApi.class).getUpdatedUserGroups(userName, "");
        currentRequest.enqueue(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResultNew<List<Group>>) data);
            }

            public void handleResult(HttpResultNew<List<Group>> data) {
                // Only a zero code with non-null data updates the list; any other code leaves the
                // current rows as they are and just stops the spinner below.
                if (data.getCode() == 0 && data.getData() != null) {
                    final List<Group> groups = data.getData();
                    GroupListActivity.this.groups.clear();
                    GroupListActivity.this.groups.addAll(groups);
                    groupAdapter.notifyDataSetChanged();
                    // An empty result shows the empty view and returns early, skipping the
                    // refreshComplete at the end. The database cache is cleared as well.
                    if (groups.size() == 0) {
                        // The delete runs off the main thread so the database write does not block
                        // the UI.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DaoManager.getInstance().getDaoSession().getGroupDao().deleteAll();
                            }
                        }).start();
                        xrv.addSingleHeaderView(createEmptyView("暂无相关数据"));
                        xrv.refreshComplete();
                        return;
                    } else {
                        // Each Group is enriched on this worker before it is saved; the rows
                        // already bound on screen refer to these same objects.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AccountApi.saveUsername(GroupListActivity.this);
                                CacheUtils.clearCache(GroupListActivity.this);

                                GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
                                ContactDoctorDao contactDoctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
                                // Flattens each group's members into two parallel JSON string
                                // arrays; for members (u1, Alice) and (u2, Bob), memberIds becomes
                                // ["u1","u2"] and memberNames becomes ["Alice","Bob"]. Each member
                                // is also upserted into the contact table.
                                for (Group group :
                                        groups) {
                                    List<String> memberIds = new ArrayList<>();
                                    List<String> memberNames = new ArrayList<>();
                                    for (ContactDoctor contactDoctor :
                                            group.getMembers()) {
                                        memberIds.add(contactDoctor.getUsername());
                                        memberNames.add(contactDoctor.getName());
                                        contactDoctorDao.insertOrReplaceInTx(contactDoctor);
                                    }
                                    group.setMemberIds(GsonUtils.toJson(memberIds));
                                    group.setMemberNames(GsonUtils.toJson(memberNames));
                                    if (TextUtils.isEmpty(group.getAvatar())) {
                                        group.setAvatar(AvatarUtils.getDefaultAvatar());
                                    }
                                }
                                //查询缓存
                                List<Group> tempGroups = groupDao.loadAll();
                                // Both branches end with the table holding exactly the server's
                                // list; the deleteAll removes groups the server no longer returns.
                                if (tempGroups == null || tempGroups.size() == 0) {
                                    groupDao.insertOrReplaceInTx(groups);
                                } else {
                                    groupDao.deleteAll();
                                    groupDao.insertOrReplaceInTx(groups);
                                }
                            }
                        }).start();
                    }
                }
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            @Override
            public void onError(TxException e) {
                // On failure the current rows stay, the empty view is added as a header and the
                // server's detail message is shown.
                if (xrv != null) {
                    xrv.refreshComplete();
                    xrv.addSingleHeaderView(createEmptyView("暂无相关数据"));
                    showToast(e.getDetailMessage());
                }
            }
        });
    }

    /**
     * Reuses the doctor-contact row layout for groups, hiding its selection control and showing
     * only the avatar and name.
     */
    private class GroupAdapter extends ExpandableAdapter<Group> {

        public GroupAdapter(List<Group> data) {
            super(R.layout.item_contact_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Group group) {
            helper.setGone(R.id.rbt_select, false);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
            // A group without an avatar URL shows the bundled group icon instead.
            if (TextUtils.isEmpty(group.getAvatar())) {
                ImageLoader.init();
                ImageLoader.display(GroupListActivity.this, imageView, R.drawable.ic_group_item_header);
            } else {
                ImageLoader.init();
                ImageLoader.display(GroupListActivity.this, imageView, group.getAvatar());
            }
            helper.setText(R.id.tv_contact_doctor, group.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转发消息
                    if (isShareTo && pendingMessage != null) {
                        PatientCardDialog.showConversation(GroupListActivity.this, pendingMessage, io.rong.imlib.model.Conversation.ConversationType.GROUP, group.getId());
                    } else
                        NimUIKit.startTeamSession(GroupListActivity.this, String.valueOf(group.getId()));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void initTitle(TextView title) {
        title.setText("群组列表");
        // 是否为转发消息
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        enableEventBus();
    }

    /**
     * 接收分享过来的病人消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage serializable) {
        // Outside share mode the message is ignored, so a row tap opens the chat instead of
        // sharing.
        if (isShareTo) {
            pendingMessage = serializable;
        }
    }

    /**
     * 发送消息，关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Only this exact string closes the page; any other non-empty string is ignored. The zero
        // transition disables the exit animation.
        if ("damowang_h_hh".equals(result)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 群组信息修改（刷新列表）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupModify(ActionEvent actionEvent) {
        // Events without both an id and a type are ignored; a valid one re-runs the server load
        // through the refresh listener.
        if (actionEvent != null && !TextUtils.isEmpty(actionEvent.id) && !TextUtils.isEmpty(actionEvent.type)) {
            if (xrv != null) {
                xrv.refresh();
            }
        }
    }

    public static void start(Activity activity, boolean isShareTo) {
        Intent intent = new Intent(activity, GroupListActivity.class);
        // Read back in initTitle under the same key.
        intent.putExtra("is_share_to", isShareTo);
        activity.startActivity(intent);
    }

    /**
     * 生成空视图
     */
    protected View createEmptyView(String text) {
        // The parent is passed only so the inflated view gets matching layout params; it is not
        // attached here, because the caller adds it as a list header.
        ViewGroup parent = (ViewGroup) xrv.getParent();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.tx_error_view, parent, false);
        TextView tv_error = (TextView) emptyView.findViewById(R.id.tv_error);
        tv_error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        tv_error.setBackgroundColor(Color.WHITE);
        tv_error.setText(text);
        return emptyView;
    }

}
