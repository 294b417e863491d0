/*
 * Shows the locally cached department directory as an indexed, searchable list and lets the user
 * browse, select or share to the doctors in it. Launch extras pick the mode: plain browsing,
 * multi-select (for a new group chat, for adding members to an existing group, or for returning
 * picks to the caller), or share-to, where a sticky patient card from the event bus goes to a
 * chosen doctor. initTitle reads the extras before initView builds adapters and triggers one load,
 * which reads departments from the local database or syncs them first. The shared selectedDoctors
 * list feeds the horizontal chip row, the confirm counter and each department's checked flag, and
 * every selection path keeps these three in step. A department row click delegates per-doctor
 * picking to ContactDoctorListActivity and merges its result back in onActivityResult.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alleno.njch_public.module.contacts.adapter.DeptAdapter;
import com.alleno.njch_public.module.contacts.adapter.DoctorAdapter;
import com.alleno.njch_public.module.contacts.adapter.SelectUserAdapter;
import com.alleno.njch_public.module.contacts.fragment.GroupCreatedFragment;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.contacts.service.ContactSyncManager;
import com.alleno.njch_public.module.message.activity.GroupListActivity;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.GroupService;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.message.model.GroupCreateRequest;
import com.alleno.njch_public.module.message.model.GroupDeleteRequest;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered as a router destination, so it can be opened by path as well as through the static
 * start helpers below.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.DEPT_LIST)
public class ContactDeptListActivity extends BaseRxTitleActivity {

    /**
     * Request code for the per-department doctor picker; onActivityResult only merges results
     * carrying this code.
     */
    private static final int REQUEST_CODE = 23333;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;

    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.rl_select_show)
    View vSelectShow;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    private Activity activity;
    /**
     * Departments as read from the database or the sync; holds the same objects as depts, so a
     * checked flag set on one shows in the other.
     */
    private List<ContactDept> deptList;
    private DeptAdapter deptAdapter;
    private DoctorAdapter doctorAdapter;
    private SelectUserAdapter selectedAdapter;
    /**
     * The single selection store, created only in select mode (or when preselected ids load); chip
     * adapter and confirm counter both read it.
     */
    private ArrayList<ContactDoctor> selectedDoctors;
    /**
     * Sorted copy of deptList backing the department adapter; cleared and refilled in place so the
     * adapter keeps the same list reference.
     */
    private List<ContactDept> depts = new ArrayList<>();
    private ContactDoctorDao doctorDao = DaoManager.getInstance().getSession().getContactDoctorDao();
    private ContactDeptDao deptDao = DaoManager.getInstance().getSession().getContactDeptDao();
    private LinearLayoutManager layoutManager;
    private String keyword;
    /**
     * Reused for two purposes: the selected doctors of the department last opened, and the search
     * results shown by doctorAdapter.
     */
    private ArrayList<ContactDoctor> displayedDoctors = new ArrayList<>(); //获取到的医生
    /**
     * Rows above the first department that side-bar scrolling must skip; raised to 2 in share mode
     * for the extra group header.
     */
    private int sectionOffset = 1;
    private boolean isSelectMode;
    private PatientMessage patientMessage;
    private boolean isShareTo;
    private boolean forResult;
    private ContactDept currentDept;
    /**
     * Index in depts of the department last opened, used by onActivityResult to update that
     * department's checked flag.
     */
    private int deptPosition;
    /**
     * When present, holds an existing group's id and member count separated by a comma, which
     * addMembersToGroup splits apart.
     */
    private String groupId;
    private List<String> selectUserIds;
    private GroupCreatedFragment groupFragment;


    /**
     * Runs before initView, so every mode flag used by the adapters and click handlers is already
     * set when they are built.
     */
    @Override
    protected void initTitle(TextView tvTitle) {
        groupId = getIntent().getStringExtra("groupId");
        // Any non-empty group id forces select mode, since adding members needs the same picking
        // UI as creating a group.
        isSelectMode = !TextUtils.isEmpty(groupId) || getIntent().getBooleanExtra("is_select", false);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        forResult = getIntent().getBooleanExtra("for_result", false);
        // Optional usernames to preselect; applied once the department list has loaded.
        selectUserIds = (List<String>) getIntent().getSerializableExtra("select_user_ids");
        // Share mode subscribes to the bus to receive the sticky patient card, and the right
        // button cancels sharing instead of selecting all.
        if (isShareTo) {
            enableEventBus();
            tvTitle.setText("发送到");
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("取消");
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every sticky event on the bus, not just the patient card, so a
                    // cancelled share leaves no card behind for the next screen.
                    if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
                        EventBus.getDefault().removeAllStickyEvents();
                    }
                    finish();
                }
            });
        }
        // Kept separate from the share branch so the title is always set, whatever the extras
        // hold.
        if (!isShareTo) tvTitle.setText("科室列表");
    }

    /**
     * Opens browsing (false) or multi-select for creating a group (true).
     */
    public static void start(Activity activity, boolean isSelect) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select", isSelect);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Boolean first, activity second, to keep this overload distinct from the select one.
     */
    public static void start(boolean isShareTo, Activity activity) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_share_to", isShareTo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens select mode for adding members; the id string must carry the current member count
     * after a comma, or the add is skipped.
     */
    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Select mode whose confirm button returns the chosen doctors to the caller under
     * "select_contact" instead of creating a group.
     */
    public static void startSelectForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select", true);
        bundle.putBoolean("for_result", true);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the previous picks for the opened department with the picker's result. Example: a
     * department of 5 with 2 picked before and 5 returned removes the 2, adds the 5 and checks the
     * department; 3 returned unchecks it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // The old picks for this department are unchecked and removed first so returned
            // doctors are not counted twice.
            if (displayedDoctors.size() > 0) {
                for (ContactDoctor contactDoctor : displayedDoctors) {
                    contactDoctor.setChecked(false);
                }
                selectedDoctors.removeAll(displayedDoctors);
            }
            // The picker may return no list; the else branch then restores an empty list so later
            // clicks and searches can still clear and fill it.
            displayedDoctors = data.getParcelableArrayListExtra("selected");
            if (displayedDoctors != null) {
                selectedDoctors.addAll(displayedDoctors);
                if (displayedDoctors.size() < depts.get(deptPosition).getUsers().size()) {
                    depts.get(deptPosition).setChecked(false);
                    deptAdapter.notifyDataSetChanged();
                } else if (displayedDoctors.size() == depts.get(deptPosition).getUsers().size()) {
                    depts.get(deptPosition).setChecked(true);
                    deptAdapter.notifyDataSetChanged();
                }
            } else {
                displayedDoctors = new ArrayList<>();
            }
            selectedAdapter.notifyDataSetChanged();
            // Confirm label shows the running total across all departments, not just the one just
            // edited.
            tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
        }
    }

    /**
     * Sticky delivery gives a patient card posted before this screen opened; ignored outside share
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageSticky(PatientMessage msg) {
        if (isShareTo) {
            this.patientMessage = msg;
        }
    }

    /**
     * Finishes without a transition when the share flow broadcasts this exact action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String action) {
        if ("damowang_h_hh".equals(action)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Sticky events are cleared here too so a share abandoned through back navigation leaves no
     * stale card.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        // Detaching drops cached entities whose checked flags and attached user lists were changed
        // here, so later reads through these DAOs build fresh objects.
        deptDao.detachAll();
        doctorDao.detachAll();
        super.onDestroy();
    }

    /**
     * Builds the "group" header row shown only in share mode; tapping it opens the group list so
     * the card can go to a group.
     */
    private View reset() {
        View groupView = View.inflate(this, R.layout.item_contact_dept, null);
        TextView tvDept = (TextView) groupView.findViewById(R.id.tv_contact_dept);
        ImageView ivDeptHead = (ImageView) groupView.findViewById(R.id.iv_header);
        ivDeptHead.setImageResource(R.drawable.ic_group_tag);
        tvDept.setText("群组");
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.start(activity, true);
            }
        });
        return groupView;
    }

    /**
     * Confirm button: return the picks, add them to an existing group, or create a new group named
     * after its first members.
     */
    private void setupSelectCountClick() {
        tvSelectCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result mode returns the list as is, even empty, and never talks to the server.
                if (forResult) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("select_contact", selectedDoctors);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // An empty selection shows a hint instead of creating anything.
                if (selectedDoctors.size() > 0) {
                    //创建群聊
                    //获取当前用户id
                    ArrayList<String> userIds = new ArrayList<>();
                    String current_ID = UserSession.loadUser(User.class).getUsername();
                    // Choosing only yourself cannot form a chat, so it is rejected before any
                    // request.
                    if (selectedDoctors.size() == 1 && selectedDoctors.get(0).getUsername().equals(current_ID)) {
                        Toast.makeText(ContactDeptListActivity.this, "请选择其他联系人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Drops the current user from the selection (first match from the end) so they
                    // are not sent twice; this also removes them from the chip list.
                    for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                        if (current_ID.equals(selectedDoctors.get(i).getUsername())) {
                            selectedDoctors.remove(i);
                            break;
                        }
                    }
                    // Slot 0 is left for the current user's name, so doctor names fill from index
                    // 1 via the pre-increment.
                    String[] names = new String[selectedDoctors.size() + 1];
                    int i = 0;
                    for (ContactDoctor doctor : selectedDoctors) {
                        userIds.add(doctor.getUsername());
                        names[++i] = doctor.getName();
                    }
                    // With a group id only the new members are sent; the name array is not needed
                    // on this path.
                    if (!TextUtils.isEmpty(groupId)) {
                        addMembersToGroup(userIds);
                        return;
                    } else {
                        // A new group lists its creator first in both the member ids and the name
                        // list.
                        userIds.add(0, current_ID);
                        names[0] = UserSession.loadUser(User.class).getName();
                    }


                    String joinStr;
                    // The group name joins at most four names with the ideographic comma. Example:
                    // creator A plus B, C, D, E gives six slots, and the first four make
                    // "A、B、C、D".
                    if (names.length > 4) {
                        joinStr = StringUtils2.join("、", Arrays.copyOf(names, 4));
                    } else {
                        joinStr = StringUtils2.join("、", names);
                    }

                    createGroup(joinStr, userIds);

                } else {
                    Toast.makeText(ContactDeptListActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the chosen usernames to the existing group, first checking that members already
     * present plus these stay within 3000.
     */
    private void addMembersToGroup(ArrayList<String> userIds) {
        final GroupDeleteRequest groupDeleteRequest = new GroupDeleteRequest();
        //判断选择的人数
        String[] p = groupId.split(",");
        // Ids without exactly one comma give no member count, so nothing is sent.
        if (p.length != 2) {
            return;
        }
        // An unparsable count stays 0, so only the new members are counted against the limit.
        int curSize = 0;
        try {
            curSize = Integer.valueOf(p[1]);
        } catch (NumberFormatException e) {

        }
        // Example: "g1,2998" with 3 picks gives 2998 + 3 = 3001, over the limit, so the user is
        // asked to choose again.
        if (curSize + userIds.size() > 3000) {
            showToast("群组人数超过上限，请重新选择");
            return;
        }

        // Only the part before the comma is the group id the server expects.
        final String id = groupId.split(",")[0];
        groupDeleteRequest.setGroup_id(id);
        groupDeleteRequest.setUser_ids(userIds);
        groupDeleteRequest.setUser_id(UserSession.loadUser(User.class).getUsername());

        // The pending call is kept in a base activity field; the body is the request serialized to
        // JSON.
        currentRequest = GroupService.putGroup(RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(groupDeleteRequest)), new HttpCallback(this) {


            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            // A zero code means success: confirm, close this screen and announce the change with
            // the group id on the app's bus.
            public void handleResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    showToast("加入成功");
                    finish();
                    // Posted after finish() is requested, which is fine because finishing does not
                    // stop the current callback.
                    com.alleno.njch_public.rxbus.RxBus.getInstance().post(new ActionEvent("a113e2fe09a26502", id));
                } else {
                    showToast(hrn.getMessage());
                }
            }

            @Override
            public void onError(TxException e) {
                showToast(e.getDetailMessage());
            }
        });


    }


    /**
     * Creates a group with the given name and members (creator first) and opens its chat on
     * success.
     */
    private void createGroup(final String groupName, final List<String> userIDs) {
        GroupApi service = ServiceFactory.createService(GroupApi.class);

        String json = GsonUtils.toJson(new GroupCreateRequest(groupName, userIDs));

        ApiCall<HttpResultNew<Group>> apiCall = service.createGroup(RequestBody.create(MediaType.parse("application/json"), json));
        // The call is handed to the base activity before it is enqueued.
        requestData(apiCall);
        apiCall.enqueue(new HttpCallback(ContactDeptListActivity.this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew<Group>) o);
            }

            // The new group is stored locally before its chat opens; a failed insert is only
            // logged, so the chat still opens.
            public void handleResult(HttpResultNew<Group> res) {
                if (res.getCode() == 0) {
                    // A group without an avatar gets the default before saving, so the stored
                    // record always has one.
                    Group group = res.getData();
                    Log.e("DeptList", "create group success");
                    //保存群组
                    if (TextUtils.isEmpty(group.getAvatar())) group.setAvatar(AvatarUtils.getDefaultAvatar());
                    try {
                        DaoManager.getInstance().getSession().getGroupDao().insertOrReplaceInTx(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //进入群聊页面
                    NimUIKit.startTeamSession(activity, group.getId());
                    ContactDeptListActivity.this.finish();

                } else {
                    // A non-zero code is turned into an exception and sent through the same error
                    // path as a network failure, so one toast covers both.
                    onError(new TxException(res));
                    return;
                }
            }

            @Override
            public void onError(TxException e) {
                showToast(e.getDetailMessage());
                Log.e("DeptList", "create group error");
            }
        });

    }

    /**
     * Runs after initTitle, so the mode flags are already known when the adapters and handlers are
     * built.
     */
    @Override
    public void initView() {
        activity = this;
        if (isShareTo) {
            // Share mode adds the group header row above the departments, pushing each section one
            // row further down.
            sectionOffset = 2;
        }
        deptAdapter = new DeptAdapter(depts, isSelectMode);
        // Clicking a department loads its doctors lazily and opens the per-department picker, or
        // the share list in share mode.
        deptAdapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View v, int pos) {
                ContactDept dept = depts.get(pos);
                List<ContactDoctor> doctors = dept.getUsers();
                // Doctors are fetched by dept code once and cached on the department so later
                // clicks reuse them.
                if (doctors == null || doctors.size() == 0) {
                    doctors = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept.getDept_code())).list();
                    dept.setUsers(doctors);
                }
                if (doctors != null) {
                    deptPosition = pos;
                    if (displayedDoctors == null) {
                        displayedDoctors = new ArrayList<>();
                    }
                    displayedDoctors.clear();
                    // Gathers the already selected doctors of this department so the picker opens
                    // with them checked.
                    if (selectedDoctors != null) {
                        for (ContactDoctor doc : selectedDoctors) {
                            if (doctors.contains(doc)) {
                                displayedDoctors.add(doc);
                            }
                        }
                    }
                    // Select mode waits for a result; share mode just opens the list. Browsing
                    // mode opens nothing.
                    if (isSelectMode) {
                        ContactDoctorListActivity.startForResult(REQUEST_CODE, activity, depts.get(pos), displayedDoctors, true);
                    } else if (isShareTo) {
                        ContactDoctorListActivity.start(activity, depts.get(pos), true);
                    }
                }
            }
        });
        // Order matters: the doctor adapter and side bar come before setupSelectMode, which needs
        // deptAdapter and sets the selection list the handlers use.
        initExtra();//初始化搜索/侧边索引
        setupSelectMode();//初始化多选模式
        setupSelectCountClick();
        //设置rv
        layoutManager = new LinearLayoutManager(this);
        xrv.setLayoutManager(layoutManager);
        xrv.setAdapter(deptAdapter);
        //设置刷新样式
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        //设置下拉刷新箭头
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        //刷新数据
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removing headers first stops the share-mode header from being added again if a
                // refresh reruns loadDepts.
                xrv.removeAllHeaderView();
                loadDepts();

            }

            @Override
            public void onLoadMore() {

            }
        });
        // One programmatic refresh loads the data, then pull-to-refresh is turned off so the list
        // is not reloaded by the user.
        xrv.refresh();
        xrv.setPullRefreshEnabled(false);
    }

    /**
     * Sets up the search-result doctor list, its checkbox handling, the search box that swaps
     * adapters, and the alphabet side bar.
     */
    private void initExtra() {
        doctorAdapter = new DoctorAdapter(displayedDoctors, isSelectMode);
        doctorAdapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View v, int pos) {
                // In share mode a tapped result sends the patient card to that doctor privately;
                // once the card has arrived, this wins over select mode.
                if (isShareTo && patientMessage != null) {
                    ContactDoctor doctor = displayedDoctors.get(pos);
                    PatientCardDialog.showConversation(activity, patientMessage, Conversation.ConversationType.PRIVATE, doctor.getUsername());
                } else if (isSelectMode) {
                    ContactDoctor doctor = displayedDoctors.get(pos);
                    boolean isChecked = !doctor.isChecked();
                    doctor.setChecked(isChecked);
                    // Routes the tap through the same check listener a checkbox uses, so selection
                    // and department flags update one way.
                    doctorAdapter.getListener().onCheckChanged(doctor, isChecked);
                    doctorAdapter.notifyDataSetChanged();
                }
            }
        });
        // Keeps selectedDoctors, the owning department's checked flag and the counter consistent
        // when one doctor is toggled.
        doctorAdapter.setListener(new DoctorAdapter.DoctorCheckListener() {
            @Override
            public void onCheckChanged(ContactDoctor doctor, boolean isChecked) {
                if (isChecked) {
                    if (!selectedDoctors.contains(doctor)) {
                        selectedDoctors.add(doctor);
                        //全部勾选该科室下的人员
                        ContactDept dept = deptDao.load(doctor.getDept_code());
                        // The department is checked only when every doctor already attached to it
                        // is now selected; one without loaded doctors stays as it is.
                        ContactDept currentDept = deptList.get(deptList.indexOf(dept));
                        if (currentDept.getUsers() != null) {
                            boolean haveDoctor = true;
                            for (ContactDoctor currentDoctor : currentDept.getUsers()) {
                                if (!selectedDoctors.contains(currentDoctor)) {
                                    haveDoctor = false;
                                    break;
                                }
                            }
                            if (haveDoctor) {
                                currentDept.setChecked(true);
                            }
                        }
                    }
                } else {
                    // Unchecking any doctor unchecks their department, since it is no longer fully
                    // selected.
                    if (selectedDoctors.contains(doctor)) {
                        selectedDoctors.remove(doctor);
                        //全部不勾选该科室下的人员
                        for (ContactDept dept : deptList) {
                            if (dept.isChecked() && dept.getDept_code().equals(doctor.getDept_code())) {
                                dept.setChecked(false);
                                break;
                            }
                        }
                    }
                }
                // Chip row and counter refresh after both branches, including when the doctor was
                // already in the requested state.
                selectedAdapter.notifyDataSetChanged();
                tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
            }
        });
        // Search swaps the list between departments and doctor results depending on the query.
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // At least 3 bytes is needed to search. In UTF-8, Android's default, "ab" is 2
                // bytes and keeps the department list, while one CJK character is 3 bytes and
                // searches.
                if (!TextUtils.isEmpty(s) && s.toString().getBytes().length >= 3) {
                    sideBar.setVisibility(View.GONE);
                    // The adapter is swapped only when needed, so typing more characters just
                    // refreshes the results.
                    if (!(xrv.getAdapter() instanceof DoctorAdapter)) {
                        doctorAdapter.setData(displayedDoctors);
                        xrv.setAdapter(doctorAdapter);
                    }
                    // displayedDoctors is the list doctorAdapter shows, so it is emptied and
                    // refilled in place.
                    displayedDoctors.clear();
                    List<ContactDoctor> result = DaoManager.getInstance().searchDoctors((String) s);
                    if (result != null) {
                        displayedDoctors.addAll(result);
                        //刷新选择列表
                        for (ContactDoctor doctor : result) {
                            if (selectedDoctors != null) {
                                if (selectedDoctors.contains(doctor)) {
                                    doctor.setChecked(true);
                                }
                            }
                        }
                    }
                    doctorAdapter.notifyDataSetChanged();
                } else {
                    sideBar.setVisibility(View.VISIBLE);
                    displayedDoctors.clear();
                    if (!(xrv.getAdapter() instanceof DeptAdapter)) {
                        deptAdapter.setData(depts);
                        xrv.setAdapter(deptAdapter);
                    }
                    deptAdapter.notifyDataSetChanged();
                }
            }
        });
        //初始化索引列
        sideBar.setVisibility(View.VISIBLE);
        // The side bar writes the touched letter into the popup text view.
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" jumps to the very top, above any header rows.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                    return;
                }
                // The adapter maps a letter to its first department row, or -1 if no department
                // starts with it.
                int position = deptAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds sectionOffset because header rows come before the first department in
                    // the recycler view.
                    layoutManager.scrollToPositionWithOffset(position + sectionOffset, 0);
                }

            }
        });
    }

    /**
     * Only in select mode: creates the selection list and chip row, turns the right button into a
     * select-all toggle, and listens for department checkbox changes.
     */
    private void setupSelectMode() {
        vSelectShow.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        if (isSelectMode) {
            selectedDoctors = new ArrayList<>();
            selectedAdapter = new SelectUserAdapter(selectedDoctors);
            rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSelect.setAdapter(selectedAdapter);
            rightText.setText("全选");
            // The button's own label holds the toggle state, so the text set here decides what the
            // next tap does.
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightText.getText().equals("全选")) {
                        rightText.setText("取消全选");
                        if (depts.size() == 0) {
                            return;
                        }
                        // 先清空，避免已选人员重复加入
                        selectedDoctors.clear();
                        for (ContactDept dept : depts) {
                            dept.setChecked(true);
                            // Departments whose doctors were never opened are loaded now so
                            // select-all really covers everyone.
                            if (dept.getUsers() == null || dept.getUsers().size() == 0) {
                                dept.setUsers(doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept.getDept_code())).list());
                            }
                            if (dept.getUsers() != null) {
                                selectedDoctors.addAll(dept.getUsers());
                            }
                        }

                    } else {
                        rightText.setText("全选");
                        for (ContactDept dept : depts) {
                            dept.setChecked(false);
                        }
                        selectedDoctors.clear();
                    }
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                    selectedAdapter.notifyDataSetChanged();
                    deptAdapter.notifyDataSetChanged();
                }
            });
            // A department checkbox first removes all its doctors from the selection, then re-adds
            // them all if checked, so repeated toggles never add duplicates.
            deptAdapter.setOnItemClickListener(new DeptAdapter.DeptCheckListener() {
                @Override
                public void onCheckChanged(ContactDept dept, boolean isChecked) {
                    // Lazy load, as for row clicks, so the department's doctor list is known
                    // before changing the selection.
                    if (dept.getUsers() == null || dept.getUsers().size() == 0) {
                        List<ContactDoctor> doctors = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept.getDept_code())).list();
                        dept.setUsers(doctors);
                    }
                    if (dept.getUsers() != null) {
                        // Walks backwards so removing at index i does not skip the next element.
                        for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                            if (dept.getUsers().contains(selectedDoctors.get(i))) {
                                selectedDoctors.remove(i);
                            }
                        }
                        if (isChecked) {
                            selectedDoctors.addAll(dept.getUsers());
                        }
                        selectedAdapter.notifyDataSetChanged();
                        tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                    }


                }
            });
        }
    }

    /**
     * Reads departments from the local database; an empty table triggers a contact sync and the
     * departments come back in its callback.
     */
    private void loadDepts() {
        deptList = deptDao.loadAll();
        if (deptList == null || deptList.size() == 0) {
            ContactSyncManager.getInstance().syncContacts(this, new ContactSyncManager.SyncCallback() {
                @Override
                public void onStart() {
                    //不用处理
                }

                @Override
                public void onSynced(List<ContactDept> result) {
                    // A null sync result leaves deptList as it was, so showDepts may get an empty
                    // or null list and then does nothing.
                    if (result != null) {
                        deptList = new ArrayList<>();
                        deptList.addAll(result);
                    }
                    showDepts(deptList);
                }
            });
        } else {
            showDepts(deptList);
        }
    }

    /**
     * Sorts a copy by ContactDept's natural ordering, so the caller's list is untouched, then
     * swaps it into the adapter's list.
     */
    private void showDepts(List<ContactDept> depts) {
        if (depts != null) {
            final List<ContactDept> sorted = new ArrayList<>(depts);
            Collections.sort(sorted);
            // Reached both directly and from the sync callback, so UI changes are posted to the
            // main thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContactDeptListActivity.this.depts.clear();
                    ContactDeptListActivity.this.depts.addAll(sorted);
                    //显示searchView
                    searchView.setVisibility(View.VISIBLE);
                    deptAdapter.notifyDataSetChanged();
                    // Preselection runs after depts is filled because it marks departments by
                    // finding them in that list.
                    loadSelectedDoctors(selectUserIds);
                    if (isShareTo) {
                        // The share-mode group header is added after the data so it sits above the
                        // first department.
                        xrv.addSingleHeaderView(reset());
                    }
                    xrv.refreshComplete();

                }
            });
        }
    }

    /**
     * Preselects the given usernames and checks every department whose doctors are all among them,
     * querying the database off the main thread.
     */
    private void loadSelectedDoctors(final List<String> selectedDoctorIds) {
        if (selectedDoctorIds != null && selectedDoctorIds.size() != 0) {
            final List<ContactDept> fullDepts = new ArrayList<>();
            // The map step runs on the io scheduler; fullDepts is filled there and only read in
            // updateViews, which runs after the step returns.
            Observable<List<ContactDoctor>> doctorObservable = Observable.just(selectedDoctorIds).map(new Func1<List<String>, List<ContactDoctor>>() {
                @Override
                public List<ContactDoctor> call(List<String> strings) {
                    List<ContactDoctor> doctors = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.username.in(selectedDoctorIds))
                            .list();
                    if (doctors != null) {
                        //判断科室是否全部被选
                        HashMap<String, List<ContactDoctor>> map = new HashMap<>();
                        for (ContactDoctor doctor : doctors) {
                            if (map.get(doctor.getDept_code()) == null) {
                                map.put(doctor.getDept_code(), new ArrayList<ContactDoctor>());
                            }
                            map.get(doctor.getDept_code()).add(doctor);
                        }
                        for (String dept_code : map.keySet()) {
                            List<ContactDoctor> allDoctors = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept_code)).list();
                            // Example: two preselected doctors from a department with two doctors
                            // marks it full; with three it stays unchecked.
                            if (allDoctors != null && allDoctors.size() == map.get(dept_code).size()) {
                                fullDepts.add(deptDao.load(dept_code));
                            }
                        }


                        return doctors;
                    } else {
                        return null;
                    }
                }
            });

            // The query runs on an io thread and the result is applied on the main thread, where
            // adapters may be touched.
            Subscription sub = doctorObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ContactDoctor>>() {
                        @Override
                        public void call(List<ContactDoctor> doctors) {
                            updateViews(doctors);
                        }

                        // Creates the selection list if select mode did not, then appends the
                        // loaded doctors and checks the full departments.
                        private void updateViews(List<ContactDoctor> doctors) {
                            if (doctors != null) {
                                if (selectedDoctors == null) {
                                    selectedDoctors = new ArrayList<>();
                                }
                                selectedDoctors.addAll(doctors);
                                // Departments are matched in depts by equality, since the loaded
                                // ones are separate instances from those in the list.
                                for (ContactDept dept : fullDepts) {
                                    int position = depts.indexOf(dept);
                                    if (position != -1) {
                                        depts.get(position).setChecked(true);
                                    }
                                }
                                selectedAdapter.notifyDataSetChanged();
                                deptAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            // The subscription is registered with the base activity.
            addSubscription(sub);
        }
    }

    /**
     * The layout supplies the recycler view, side bar, search box and selection panel bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * No extra event wiring; all listeners are set in initTitle and initView.
     */
    @Override
    public void initEvent() {

    }
}
