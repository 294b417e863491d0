/*
 * Runs the same group and department sync as ContactFragment, but without views, and reports the
 * result through a SyncCallback. syncContacts raises the syncing flag, calls onStart, and sends
 * the group request, whose result is stored but never reported. It then sends the department
 * request and hands its outcome to onSynced. One shared depts list is cleared, refilled and passed
 * to onSynced on every sync, so a caller holding it sees later syncs change it. onSynced runs on a
 * worker thread for code 0, and on the HTTP callback thread for 304 and for errors.
 */
package com.alleno.njch_public.module.contacts.service;

import android.app.Activity;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.greendao.ContactDeptDao;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.GroupDao;
import com.alleno.njch_public.module.contacts.ContactApi;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.DateFormatter;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactSyncManager {

    private ContactDoctorDao doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = DaoManager.getInstance().getDaoSession().getContactDeptDao();
    private ApiCall request;
    /**
     * Static lock that orders the worker-thread rewrite against the 304 reload, since both clear
     * and refill depts.
     */
    private static final Object LOCK = new Object();
    /**
     * This single instance is what every onSynced call receives.
     */
    private List<ContactDept> depts = new ArrayList<>();

    private static ContactSyncManager instance;

    /**
     * The instance is created lazily on the first call and reused for the rest of the process.
     */
    public static ContactSyncManager getInstance(){
        if (instance == null){
            instance = new ContactSyncManager();
        }
        return instance;
    }

    /**
     * activity is used only for the CacheUtils flags and sync marks. callback.onStart runs
     * synchronously, before either request is sent.
     */
    public void syncContacts(final Activity activity, final SyncCallback callback){

        CacheUtils.setSyncing(activity, true);
        callback.onStart();

        String mCurrentTime = CacheUtils.getSyncTime(activity,"");
        GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
        List<Group> groupList = groupDao.loadAll();
        //同步群组信息和联系人信息
        String updatedTime;
        // The group sync time is sent only for a changed user with groups already cached.
        // Otherwise it is left empty.
        if (AccountApi.isUserChanged(activity) && groupList != null && groupList.size() != 0) {
            updatedTime = CacheUtils.getGroupSyncTime(activity);
        }
        else updatedTime = "";

        // The field is overwritten on each call and keeps only the latest group request.
        request = ServiceFactory.createService(GroupApi.class).getUpdatedUserGroups(UserSession.loadUser(User.class).getUsername(), updatedTime);
        request.enqueue(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                HttpResultNew<List<Group>> result = (HttpResultNew<List<Group>>) model;
                handleGroupResult(result);
            }


            @Override
            public void onError(TxException e) {

            }

            public void handleGroupResult(final HttpResultNew<List<Group>> result) {
                // Only code 0 with data is stored. Other codes and onError leave the cached groups
                // unchanged and are not reported to the callback.
                if (result.getCode() == 0 && result.getData() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The mark is written before the table, so it stands even if the
                                // write below throws and is caught.
                                CacheUtils.markGroupSynced(activity);
                                List<Group> groupList = result.getData();
                                if (groupList != null) {
                                    GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
                                    for (Group group : groupList) {
                                        // Members are flattened into two parallel JSON lists of
                                        // usernames and names, in the same order. A group with no
                                        // members gets two empty lists.
                                        List<String> members = new CopyOnWriteArrayList<String>();
                                        List<String> nameMembers = new CopyOnWriteArrayList<String>();

                                        if (group.getMembers() != null && group.getMembers().size() > 0) {
                                            for (ContactDoctor member : group.getMembers()) {
                                                members.add(member.getUsername());
                                                nameMembers.add(member.getName());
                                            }
                                        }
                                        group.setMemberIds(GsonUtils.toJson(members));
                                        group.setMemberNames(GsonUtils.toJson(nameMembers));
                                        if (TextUtils.isEmpty(group.getAvatar()))
                                            group.setAvatar(AvatarUtils.defaultAvatar());
                                    }
                                    // The table is replaced, not merged, so groups missing from
                                    // the response are removed.
                                    groupDao.deleteAll();
                                    groupDao.insertOrReplaceInTx(groupList);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (SQLiteConstraintException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

        ContactApi mContactApi = ServiceFactory.createService(ContactApi.class);
        List<ContactDept> contactDeptList = DaoManager.getInstance().getDaoSession().getContactDeptDao().loadAll();
        // With no departments stored locally, the saved department sync time is dropped and the
        // request is sent with an empty time.
        if (contactDeptList == null || contactDeptList.size() == 0){
            mCurrentTime = "";
        }
        ApiCall<HttpResultNew<List<ContactDept>>> call = mContactApi.getContactsSince(mCurrentTime);

        call.enqueue(new HttpCallback<HttpResultNew<List<ContactDept>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<ContactDept>> model) {
                handleDeptResult(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(retrofit2.Call call) {
                super.onStart(call);
            }

            @Override
            public void onError(TxException e) {
                // Errors still call onSynced, with the shared list emptied rather than null, and
                // clear the syncing flag first.
                depts.clear();
                CacheUtils.setSyncing(activity, false);
                callback.onSynced(depts);
            }


            /**
             * 处理通讯录数据
             */
            public void handleDeptResult(final HttpResultNew<List<ContactDept>> result){

                // Code 0 with data is processed on a new thread. Code 0 without data, and any code
                // other than 304, never calls onSynced and leaves the syncing flag raised.
                if (result.getCode() == 0 && result.getData() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("thread", "" + Thread.currentThread());
                            synchronized (LOCK) {
                                // depts is cleared at the start under the lock. If a
                                // NullPointerException is caught later, depts may be partly
                                // filled, onSynced is not called, and the flag stays raised.
                                depts.clear();
                                try {
                                    CacheUtils.setSyncTime(activity,"", DateFormatter.getCurrentTime("yyyy-MM-dd HH:mm:ss"));//保存同步时间
                                    List<ContactDept> contactDeptList = new ArrayList<>();
                                    if (result.getData() != null) {
                                        for (ContactDept contactDept : result.getData()) {
                                            // The position starts empty, so a null or empty pinyin
                                            // fails the A-Z test and still gets "#". For example,
                                            // pinyin "neike" gives "N", while pinyin starting with
                                            // "2" gives "#".
                                            String position;
                                            position = "";
                                            String name = contactDept.getDept_name();
                                            String pinyin = PinyinUtil.getInstance().toPinyin(name);
                                            if (pinyin != null) {
                                                if (pinyin.length() > 0) {
                                                    String firstString = pinyin.substring(0, 1);
                                                    position = firstString.toUpperCase();
                                                }
                                                contactDept.setPinyin(pinyin);
                                            }
                                            if (position.matches("[A-Z]")) {
                                                contactDept.setLetter(position.toUpperCase());
                                            } else {
                                                contactDept.setLetter("#");
                                            }
                                            contactDeptList.add(contactDept);
                                        }
                                    }
                                    // The sorted result is copied into the shared list, and the
                                    // local list is emptied. The database is then written from
                                    // depts itself.
                                    Collections.sort(contactDeptList);
                                    depts.addAll(contactDeptList);
                                    contactDeptList.clear();
                                    // detachAll empties greenDAO's identity scope before the table
                                    // is wiped, so stale cached entities are not handed back.
                                    deptDao.detachAll();
                                    deptDao.deleteAll();
                                    deptDao.insertOrReplaceInTx(depts);
                                    // The doctor table is rebuilt from each department's users,
                                    // one transaction per doctor. A doctor listed in two
                                    // departments ends up as the last copy written.
                                    doctorDao.deleteAll();
                                    for (int i = 0; i < depts.size(); i++) {
                                        List<ContactDoctor> contactDoctors = depts.get(i).getUsers();
                                        // a department without doctors has no user list
                                        if (contactDoctors == null) continue;
                                        for (ContactDoctor contactDoctor : contactDoctors) {
                                            contactDoctor.setPinyin(PinyinUtil.getInstance().toPinyin(contactDoctor.getName()));
                                            doctorDao.insertOrReplaceInTx(contactDoctor);
                                        }
                                    }
                                    // The flag is cleared before onSynced, so a callback that
                                    // starts a search is not refused.
                                    CacheUtils.setSyncing(activity, false);
                                    callback.onSynced(depts);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                } else if (result.getCode() == 304) {
                    synchronized (LOCK) {
                        depts.clear();
                        List<ContactDept> dept = DaoManager.getInstance().getDaoSession().getContactDeptDao().loadAll();
                        if (dept != null) {
                            Collections.sort(dept);
                            depts.addAll(dept);
                            dept.clear();
                        }
                        CacheUtils.setSyncing(activity, false);
                        callback.onSynced(depts);
                    }
                }
            }

        });
    }

    /**
     * onStart is called once per syncContacts, before any request. onSynced is called at most once
     * per sync: after an error, after a code 0 result is stored, or after a 304 reload.
     */
    public interface SyncCallback{
        void onStart();

        void onSynced(List<ContactDept> depts);
    }
}
