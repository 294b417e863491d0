/*
 * Lists the doctors of one department and lets the user browse them, filter them by search, pick
 * several, or send a patient card to one of them. initView builds the adapters, reset sets up
 * select mode, and loadDoctors fills the list from a cache file, from the department parcel, or
 * from the local database. The doctors list is what the adapter shows and what search rewrites,
 * while allDoctors keeps the full loaded set. In select mode selectedDoctors gathers the picks and
 * is returned to the caller. In share mode a sticky PatientMessage from the event bus makes a row
 * tap open a card dialog.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.module.contacts.adapter.DoctorAdapter;
import com.alleno.njch_public.module.contacts.adapter.SelectUserAdapter;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.provider.PatientCardDialog;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 联系人列表
 */

public class ContactDoctorListActivity extends BaseTitleActivity implements DoctorAdapter.DoctorCheckListener {
    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.rl_select_show)
    View vSelectShow;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;

    /**
     * initView relies on dept, selectMode, isShareTo and preselected already being read from the
     * intent by initTitle.
     */
    private ContactDept dept;
    private boolean selectMode;
    /**
     * Rows as currently shown: loading and search clear and refill this same list, and click
     * positions index into it.
     */
    private List<ContactDoctor> doctors = new ArrayList<>();
    private DoctorAdapter adapter;
    private ContactDoctorDao doctorDao;
    /**
     * Created by reset only in select mode. It holds the picks shown in the horizontal strip, and
     * returnSelected sends them back.
     */
    private ArrayList<ContactDoctor> selectedDoctors;
    private ArrayList<ContactDoctor> preselected;
    private String deptCode;
    /**
     * Full loaded set, kept apart from doctors so that clearing the search can restore every row.
     */
    private ArrayList<ContactDoctor> allDoctors;
    private SelectUserAdapter selectAdapter;
    private boolean isShareTo;
    /**
     * Set by the sticky event handler, and only when the screen is in share mode.
     */
    private PatientMessage patientMessage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initView() {
        doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
        adapter = new DoctorAdapter(doctors, selectMode);
        // reset comes after the adapter is built because in select mode it registers this activity
        // as the adapter's check listener.
        reset();

        // Any business card attachment posted on RxBus closes this screen. The subscription is
        // kept in the inherited subscription field.
        subscription = RxBus.getInstance().toObservable(BusinessCardAttachment.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleAttachment((BusinessCardAttachment) o);
            }

            public void handleAttachment(BusinessCardAttachment attachment) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
                // Chooses the tap behaviour. In share mode with a message, a card dialog opens for
                // the doctor's username. Otherwise select mode toggles the row, and plain mode
                // opens the contact detail screen.
                if (isShareTo && patientMessage != null) {
                    ContactDoctor doctor = doctors.get(position);
                    PatientCardDialog d = new PatientCardDialog(ContactDoctorListActivity.this, patientMessage, SessionTypeEnum.P2P, doctor.getUsername());
                    d.show();
                } else {
                    if (selectMode) {
                        ContactDoctor doctor1 = doctors.get(position);
                        // Routing the toggle through onCheckChanged keeps selectedDoctors and the
                        // count label in step with the row's checked flag.
                        boolean isSelect = !doctor1.isChecked();
                        doctor1.setChecked(isSelect);
                        onCheckChanged(doctor1, isSelect);
                        adapter.notifyDataSetChanged();
                    } else {
                        ContactInfoActivity.start(ContactDoctorListActivity.this, doctors.get(position));
                    }
                }
            }
        });

        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(adapter);
        xrv.setItemAnimator(null);
        xrv.setPullRefreshEnabled(false);

        loadDoctors(dept);
    }

    private void reset() {
        rightText.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        vSelectShow.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (selectMode) {
            selectedDoctors = new ArrayList<>();
            selectAdapter = new SelectUserAdapter(selectedDoctors);
            rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSelect.setItemAnimator(null);
            rvSelect.setAdapter(selectAdapter);
            rightText.setText("全选");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's label holds the toggle state. Example: 3 rows are shown and 1
                    // is already picked. Select all checks all 3, adds the 2 missing ones, and the
                    // count reads 确定(3).
                    if (rightText.getText().equals("全选")) {
                        rightText.setText("取消全选");

                        // With no rows the label still flips, but the early return skips the count
                        // update and both adapter refreshes.
                        if (doctors.size() == 0) {
                            return;
                        }
                        for (ContactDoctor doctor : doctors) {
                            doctor.setChecked(true);
                        }
                        // Select all covers only the rows currently shown after search filtering,
                        // and it keeps earlier picks.
                        for (ContactDoctor doctor : doctors) {
                            if (!selectedDoctors.contains(doctor)) {
                                selectedDoctors.add(doctor);
                            }
                        }
                        updateSelectCount();
                    } else {
                        rightText.setText("全选");
                        for (ContactDoctor doctor : doctors) {
                            doctor.setChecked(false);
                        }
                        // Removes only the rows currently shown, so picks hidden by an active
                        // search stay selected.
                        selectedDoctors.removeAll(doctors);
                        updateSelectCount();
                    }
                    selectAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setListener(this);
            tvSelectCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelected();
                    finish();
                }
            });
        }
    }

    private void updateSelectCount() {
        // Example: with 2 picks the button reads 确定(2); with none it shows the bare label.
        if (selectedDoctors.size() == 0) {
            tvSelectCount.setText("确定");
        } else {
            tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
        }
    }

    private void returnSelected() {
        Intent intent = new Intent();
        // The caller reads the picks under the key "selected" in onActivityResult.
        intent.putParcelableArrayListExtra("selected", selectedDoctors);
        setResult(RESULT_OK, intent);
    }

    /**
     * A department code starting with "cache_group_cache_" loads a JSON array of doctors from a
     * file named by that code, inside the folder of the same name. Otherwise the department's own
     * users are used. When either source gives null, the database is queried by department code.
     * An empty but non-null users list does not fall through to the query.
     */
    private void loadDoctors(ContactDept dept) {
        doctors.clear();
        List<ContactDoctor> list = dept.getUsers();
        if (!TextUtils.isEmpty(dept.getDept_code()) && dept.getDept_code().startsWith("cache_group" + "_cache_")) {
            File file = FileUtils.getFile("cache_group_cache_");
            byte[] buffer = FileIOUtils.readFile2BytesByStream(new File(file, dept.getDept_code()));
            list = GsonUtils.fromJson(new String(buffer, 0, buffer.length), new TypeToken<List<ContactDoctor>>() {
            });
        }
        if (list == null) {
            list = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.deptCode.eq(dept.getDept_code())).list();
        }
        // When nothing is found, the cleared list is shown, and allDoctors and the select-all
        // label are left untouched.
        if (list == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // 是否已有选择
        if (preselected != null && preselected.size() != 0) {
            for (ContactDoctor doctor : list) {
                if (preselected.contains(doctor)) {
                    doctor.setChecked(true);
                }
                doctors.add(doctor);
            }
            // 选中列表
            selectedDoctors.addAll(preselected);
            updateSelectCount();
        } else {
            doctors.addAll(list);
        }
        adapter.notifyDataSetChanged();

        allDoctors = new ArrayList<>();
        allDoctors.addAll(doctors);

        // Writes the loaded rows to the local database in one greenDAO transaction. Doctors read
        // from a cache file or a parcel can then be found by later lookups by department code.
        doctorDao.insertOrReplaceInTx(doctors);

        // Compares counts only. Example: 4 rows and 4 preselected doctors make the label read
        // 取消全选, even if some of those picks belong to other departments.
        if (selectMode && selectedDoctors != null && selectedDoctors.size() == list.size()) {
            rightText.setText("取消全选");
        }
    }

    @Override
    public void initEvent() {
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // 输入至少3个字节（一个汉字）才开始筛选
                if (TextUtils.isEmpty(s) || s.toString().getBytes().length < 3) {
                    doctors.clear();
                    doctors.addAll(allDoctors);
                    adapter.notifyDataSetChanged();
                } else {
                    List<ContactDoctor> temp = new ArrayList<>();
                    // Tries a username prefix, then a pinyin prefix, then a substring of the name.
                    // Because of the else-if chain, each doctor is added at most once. All
                    // matching is case-sensitive.
                    for (ContactDoctor doctor : allDoctors) {
                        if (doctor.getUsername() != null && doctor.getUsername().startsWith((String) s)) {
                            temp.add(doctor);
                        } else if (doctor.getPinyin() != null && doctor.getPinyin().startsWith((String) s)) {
                            temp.add(doctor);
                        } else if (doctor.getName() != null && doctor.getName().contains(s)) {
                            temp.add(doctor);
                        }
                    }
                    // Checked flags live on the shared doctor objects, so a row's selection
                    // survives filtering and restoring.
                    doctors.clear();
                    doctors.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the request pending in the inherited currentRequest before leaving, then
                // hides the keyboard.
                if (currentRequest != null) {
                    currentRequest.cancel();
                }
                KeyboardUtils.hideKeyboard(ContactDoctorListActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initTitle(TextView tv) {
        // These keys match the extras written by start and startForResult; each missing boolean
        // defaults to false.
        dept = getIntent().getParcelableExtra("dept");
        selectMode = getIntent().getBooleanExtra("is_select", false);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        // 是否已有选中
        preselected = getIntent().getParcelableArrayListExtra("has_selected");

        if (dept != null) {
            deptCode = dept.getDept_code();
            tv.setText(dept.getDept_name());
        }
        // The @Subscribe handlers below matter only in share mode, the one case in which
        // enableEventBus is called here.
        if (isShareTo) {
            enableEventBus();
        }
    }

    /**
     * As a sticky subscriber it also receives the last PatientMessage posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage msg) {
        if (isShareTo) {
            patientMessage = msg;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String message) {
        // Closes the screen without a transition animation when this exact string is posted.
        if ("damowang_h_hh".equals(message)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public static void start(Activity context, ContactDept dept) {
        // Opens plain browse mode: with no select or share extras, both flags read false.
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        context.startActivity(intent);
    }

    public static void start(Context context, ContactDept dept, boolean isShareTo) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putExtra("is_share_to", isShareTo);
        context.startActivity(intent);
    }

    /**
     * 打开选择医生列表
     */
    public static void startForResult(int requestCode, Activity context, ContactDept dept, ArrayList<ContactDoctor> hasSelected, boolean isSelect) {
        // This is the only entry point that passes has_selected and is_select, so select mode and
        // the returned result depend on launching through it.
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putParcelableArrayListExtra("has_selected", hasSelected);
        intent.putExtra("is_select", isSelect);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCheckChanged(ContactDoctor doctor, boolean checked) {
        // Checking appends the doctor, and unchecking removes one equal entry. Both paths refresh
        // the strip and the count label.
        if (checked) {
            selectedDoctors.add(doctor);
        } else {
            if (selectedDoctors.contains(doctor)) {
                selectedDoctors.remove(doctor);
            }
        }
        selectAdapter.notifyDataSetChanged();
        updateSelectCount();
    }
}
