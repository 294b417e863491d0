/*
 * Lists conversations, a group entry and departments in one RecyclerView and, in share mode, lets
 * the user pick a conversation, group or doctor to send a PatientMessage to. initTitle reads the
 * intent extras and the stored isDangerPush flag. initView then builds the adapters in reset,
 * wires search and the side index in initExtra, and fills the list in loadData. The list holds
 * conversations first, then the group entry string, then sorted departments, and headerCount
 * counts the rows ahead of the departments so side-index jumps land on the right row. A query of
 * three or more bytes swaps the list to shareTalkAdapter with matching doctors and groups, and
 * shorter text swaps it back.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.njch_public.R;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseRxTitleActivity;
import com.alleno.njch_public.greendao.ContactDeptDao;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.GroupDao;
import com.alleno.njch_public.module.contacts.adapter.DeptAdapter;
import com.alleno.njch_public.module.contacts.adapter.SelectUserAdapter;
import com.alleno.njch_public.module.contacts.adapter.ShareTalkAdapter;
import com.alleno.njch_public.module.contacts.adapter.list.ConversationAdapter;
import com.alleno.njch_public.module.contacts.adapter.list.GroupAdapter;
import com.alleno.njch_public.module.contacts.fragment.GroupCreatedFragment;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.contacts.model.ShareTalkItem;
import com.alleno.njch_public.module.message.activity.GroupListActivity;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.widget.SideBar;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareListActivity extends BaseRxTitleActivity {

    /**
     * Main list; the search listener switches its adapter between multiTypeAdapter and
     * shareTalkAdapter.
     */
    @BindView(R.id.recycler_view)
    RecyclerView xrv;
    private ConversationAdapter conversationAdapter;
    /**
     * Shared by reference with conversationAdapter, so loadData clears and refills it in place
     * instead of replacing it.
     */
    private List<Conversation> conversations;
    private Activity activity;
    /**
     * Shared with deptItemBinder, which resolves side-index letters against it, so it is refilled
     * in place and kept sorted.
     */
    private List<ContactDept> contactDepts = new ArrayList<>();
    private com.alleno.njch_public.module.contacts.adapter.list.DeptAdapter deptItemBinder;
    /**
     * Backing list of multiTypeAdapter, holding Conversation, String and ContactDept entries, each
     * drawn by the binder registered for its class.
     */
    private Items items;
    private LinearLayoutManager layoutManager;
    // number of list items placed before the departments
    private int headerCount = 1;
    private List<ContactDept> deptList;
    @BindView(R.id.rl_select_show)
    View vSelectShow;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;

    private SelectUserAdapter selectedAdapter;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;
    private int currentIndex;
    private String groupId;
    private boolean isSelectMode;
    private ContactDept selectedDept;
    private PatientMessage patientMessage;
    private GroupCreatedFragment groupCreatedFragment;
    private static final int REQUEST_CODE = 23333;
    private boolean isShareTo;
    private GroupDao groupDao;
    private ContactDoctorDao doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
    /**
     * Backing list of shareTalkAdapter; every text change clears it before it is rebuilt.
     */
    private List<ShareTalkItem> shareItems = new ArrayList<>();
    private ShareTalkAdapter shareTalkAdapter;
    /**
     * Read from MMKV in initTitle; when true, conversations, the group entry and group search
     * results are all left out.
     */
    private Boolean isDangerPush;
    private String keyword;
    private MultiTypeAdapter multiTypeAdapter;
    private ContactDeptDao deptDao = DaoManager.getInstance().getDaoSession().getContactDeptDao();

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        activity = this;
        groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
        // 初始化数据
        reset();
        // initExtra's listeners use deptItemBinder and multiTypeAdapter, which exist only after
        // reset has run.
        initExtra();
        layoutManager = new LinearLayoutManager(this);
        xrv.setLayoutManager(layoutManager);
        // multiTypeAdapter is created in reset, so it must run before this line.
        xrv.setAdapter(multiTypeAdapter);
        xrv.setItemAnimator(null);
        //读取数据
        loadData();
    }

    /**
     * Creates fresh items, adapters and conversation list, and registers one binder per item
     * class; String is bound to GroupAdapter, so the single group entry string added in loadData
     * renders as the group row.
     */
    private void reset() {
        items = new Items();
        multiTypeAdapter = new MultiTypeAdapter(items);
        conversations = new ArrayList<>();
        conversationAdapter = new ConversationAdapter(conversations);
        conversationAdapter.setListener(new ConversationAdapter.ConversationClickListener() {
            @Override
            public void onClick(View view, Conversation conversation) {
                // Taps do nothing unless share mode is on and the sticky PatientMessage has
                // already arrived.
                if (isShareTo && patientMessage != null) {
                    PatientCardDialog.showConversation(activity, patientMessage, conversation.getConversationType(), conversation.getTargetId());
                }
            }
        });
        deptItemBinder = new com.alleno.njch_public.module.contacts.adapter.list.DeptAdapter(contactDepts);

        multiTypeAdapter.register(Conversation.class, conversationAdapter);
        multiTypeAdapter.register(ContactDept.class, deptItemBinder);
        GroupAdapter groupAdapter = new GroupAdapter();


        groupAdapter.setListener(new GroupAdapter.GroupClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the group row opens the group list with its flag set to true.
                GroupListActivity.start(activity, true);
            }
        });
        multiTypeAdapter.register(String.class, groupAdapter);
    }

    /**
     * Builds a standalone row from the department item layout with a group icon and label that
     * opens the group list when tapped.
     */
    private View createGroupHeaderView() {
        View view = View.inflate(this, R.layout.item_contact_dept, null);
        TextView tv = view.findViewById(R.id.tv_contact_dept);
        ImageView iv = view.findViewById(R.id.iv_header);
        iv.setImageResource(R.drawable.ic_group_tag);
        tv.setText("群组");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.start(activity, true);
            }
        });
        return view;
    }

    /**
     * Sets up the search adapter and its tap handling, the search text listener and the
     * alphabetical side bar.
     */
    private void initExtra() {
        //搜索adapter
        shareTalkAdapter = new ShareTalkAdapter(shareItems);
        shareTalkAdapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                if (isShareTo && patientMessage != null) {
                    ShareTalkItem item = shareItems.get(position);
                    // The item type string picks the conversation type; items of any other type
                    // are ignored.
                    if ("group".equals(item.getType())) {
                        PatientCardDialog.showConversation(activity, patientMessage, Conversation.ConversationType.GROUP, item.getTargetId());
                    } else if ("private".equals(item.getType())) {
                        PatientCardDialog.showConversation(activity, patientMessage, Conversation.ConversationType.PRIVATE, item.getTargetId());
                    }
                }
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // The threshold is in bytes of the default charset, not characters: with UTF-8 one
                // CJK character is 3 bytes and starts a search, while two Latin letters are 2
                // bytes and do not.
                if (TextUtils.isEmpty(text) || text.toString().getBytes().length < 3) {
                    sideBar.setVisibility(View.VISIBLE);
                    shareItems.clear();
                    // Reattaches the main adapter only if the search adapter is currently
                    // attached.
                    if (!(xrv.getAdapter() instanceof MultiTypeAdapter)) {
                        xrv.setAdapter(multiTypeAdapter);
                    }
                } else {
                    sideBar.setVisibility(View.GONE);
                    shareItems.clear();
                    if (!(xrv.getAdapter() instanceof ShareTalkAdapter)) {
                        xrv.setAdapter(shareTalkAdapter);
                    }
                    //模糊查询医生
                    List<ContactDoctor> doctors = DaoManager.getInstance().searchDoctors((String) text);
                    boolean isFirstGroup = true;
                    if (doctors != null && doctors.size() > 0) {
                        for (int i = 0; i < doctors.size(); i++) {
                            ContactDoctor doctor = doctors.get(i);
                            // Only the first doctor gets the index flag, marking the start of the
                            // doctor section.
                            ShareTalkItem targetId = new ShareTalkItem().setShowIndex(i == 0).setAvatar(doctor.getBitmapAvatar()).setName(doctor.getName()).setTargetId(doctor.getUsername()).setType("private");
                            shareItems.add(targetId);
                        }
                    }

                    if (!ShareListActivity.this.isDangerPush) {
                        //模糊查询群组
                        List<Group> groupList = ShareListActivity.this.groupDao.loadAll();
                        if (groupList != null && groupList.size() > 0) {
                            // Each group yields at most one result: a name match, or else the
                            // first member whose name matches, after which continue label moves on
                            // to the next group.
                            label:
                            for (int i = 0; i < groupList.size(); i++) {
                                Group group = groupList.get(i);
                                if (group.getName() != null && group.getName().contains(text)) {
                                    ShareTalkItem item = new ShareTalkItem().setTargetId(group.getId()).setShowIndex(isFirstGroup).setAvatar(group.getAvatar()).setName(group.getName()).setType("group");
                                    shareItems.add(item);
                                    if (isFirstGroup) {
                                        isFirstGroup = false;
                                    }
                                } else {
                                    // Member names are stored on the group as a JSON string array;
                                    // groups whose list is null or empty are skipped.
                                    ArrayList<String> memberNames = GsonUtils.fromJson(group.getMemberNames(), new TypeToken<ArrayList<String>>() {
                                    });
                                    if (memberNames != null && memberNames.size() > 0) {
                                        for (String memberName : memberNames) {
                                            if (memberName != null && memberName.contains(String.valueOf(text))) {
                                                // The extra carries the member name that matched,
                                                // unlike a plain group-name match.
                                                ShareTalkItem item = new ShareTalkItem().setTargetId(group.getId()).setShowIndex(isFirstGroup).setExtra(memberName).setAvatar(group.getAvatar()).setName(group.getName()).setType("group");
                                                shareItems.add(item);
                                                if (isFirstGroup) {
                                                    isFirstGroup = false;
                                                }
                                                continue label;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both sections are filled before a single refresh.
                    shareTalkAdapter.notifyDataSetChanged();
                }
            }
        });
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" jumps to the top, where the conversations and the group entry sit.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                } else {
                    // Yields the department's index within contactDepts, or -1 when no department
                    // starts with that letter.
                    int position = deptItemBinder.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Department indexes exclude the header rows; with 3 conversations
                        // headerCount is 4, so department index 2 scrolls to list row 6.
                        layoutManager.scrollToPositionWithOffset(position + headerCount, 0);
                    }
                }
            }
        });

    }

    /**
     * Appends rows to items in order: filtered conversations, the group entry, then departments;
     * the danger-push flag drops the first two.
     */
    private void loadData() {
        // 发送 好友 分享患者
        GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
        ContactDoctorDao contactDoctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();

        // In danger-push mode, conversations and the group entry are left out, so only departments
        // are listed. In that case headerCount is set to 0.
        if (!isDangerPush) {
            List<Conversation> conversationList = RongIM.getInstance().getConversationList(Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
            conversations.clear();
            if (conversationList != null && conversationList.size() > 0) {

                for (Conversation conversation : conversationList) {
                    // A group conversation is kept only if the group exists in the local GroupDao,
                    // and continue skips the private check for it.
                    if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        Group group = null;
                        if (groupDao != null) {
                            group = groupDao.load(conversation.getTargetId());
                        }
                        if (group != null) {
                            conversations.add(conversation);
                            continue;
                        }
                    }
                    // A private conversation is kept only if its target is a doctor stored
                    // locally; all other conversations are dropped.
                    if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        ContactDoctor doctor = null;
                        if (contactDoctorDao != null) {
                            doctor = contactDoctorDao.load(conversation.getTargetId());
                        }
                        if (doctor != null) {
                            conversations.add(conversation);
                        }
                    }
                }
                items.addAll(conversations);
                // Counts the kept conversations plus the group entry, e.g. 2 kept gives 3; with no
                // conversations it stays at its earlier value of 1, which covers the group entry
                // alone.
                headerCount = conversations.size() + 1;
            }
            items.add("群组");
        } else {
            headerCount = 0;
        }

        // Departments are sorted by ContactDept's natural order before being shown, matching the
        // order the side index expects.
        deptList = deptDao.loadAll();
        if (deptList != null) {
            contactDepts.clear();
            contactDepts.addAll(deptList);
            Collections.sort(contactDepts);
            items.addAll(contactDepts);
        }
        multiTypeAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initTitle(TextView tvTitle3) {
        groupId = getIntent().getStringExtra("groupId");
        // Select mode is on when a non-empty groupId is passed or is_select is true.
        isSelectMode = !TextUtils.isEmpty(groupId) || getIntent().getBooleanExtra("is_select", false);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        // Defaults to false when the key has never been stored.
        isDangerPush = (Boolean) MmkvUtils.get(this, "isDangerPush", false);
        if (isShareTo) {
            setupShareMode(tvTitle3);
        } else {
            tvTitle3.setText("科室列表");
        }
    }

    private void setupShareMode(TextView tvTitle3) {
        // EventBus is enabled only in share mode; onMessageSticky and onShareFinish depend on it.
        enableEventBus();
        tvTitle3.setText("发送到");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("取消");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel removes every sticky event, not only the PatientMessage, but only when a
                // PatientMessage is pending.
                if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
                    EventBus.getDefault().removeAllStickyEvents();
                }
                ShareListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The three start variants set different extras, and initTitle reads them to choose the mode.
     */
    public static void start(Activity activity, boolean isSelect) {
        // Passes is_select, which turns on select mode in initTitle.
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_select", isSelect);
        activity.startActivity(intent);
    }


    public static void start(boolean isShareTo, Activity activity) {
        // Passes is_share_to, which makes initTitle set up share mode.
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_share_to", isShareTo);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String groupId) {
        // A non-empty groupId also turns on select mode in initTitle.
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_list;
    }


    @Override
    protected void onDestroy() {
        // The same sticky cleanup as cancel, so a pending PatientMessage does not reach a later
        // screen.
        if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        // Clears the greenDAO identity scope for departments and doctors so cached entities are
        // not kept after the screen closes.
        deptDao.detachAll();
        doctorDao.detachAll();
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage patientMessage) {
        if (isShareTo) {
            this.patientMessage = patientMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String event) {
        // Closes the screen without an exit animation when this exact string event is posted;
        // other strings are ignored.
        if ("damowang_h_hh".equals(event)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
