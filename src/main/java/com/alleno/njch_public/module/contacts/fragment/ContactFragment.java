/*
 * Shows the contact directory as a pull-to-refresh list of departments, with a letter side bar, a
 * header row that opens the group list, and a search box that swaps the list for matching doctors.
 * initView wires the list, side bar and search, then calls loadContacts. loadContacts sends two
 * independent requests: one rewrites the local group table on a worker thread, and the other
 * rewrites the department and doctor tables before refilling depts on the UI thread. The
 * CacheUtils syncing flag is set at the start of loadContacts, and the search listener reads it to
 * refuse queries while a sync is running.
 */
package com.alleno.njch_public.module.contacts.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.click.NoDoubleClickListener;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.greendao.ContactDeptDao;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.greendao.GroupDao;
import com.alleno.njch_public.module.contacts.ContactApi;
import com.alleno.njch_public.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.njch_public.module.contacts.activity.ContactInfoActivity;
import com.alleno.njch_public.module.contacts.adapter.DeptAdapter;
import com.alleno.njch_public.module.contacts.adapter.DoctorAdapter;
import com.alleno.njch_public.module.contacts.adapter.SelectUserAdapter;
import com.alleno.njch_public.module.contacts.model.ContactDept;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.GroupApi;
import com.alleno.njch_public.module.message.activity.GroupListActivity;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.CacheUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.DateFormatter;
import com.alleno.njch_public.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.PinyinUtil;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactFragment extends TitleBarFragment {

	@BindView(R.id.recycler_view) XRecyclerView             xrv;
    @BindView(R.id.sv_simple) SimpleSearchView  searchView;
	private LinearLayoutManager layoutManager;
	/**
	 * Backing list of deptAdapter. Every change clears and refills this same object and is
	 * followed by notifyDataSetChanged, so the adapter never needs a new list.
	 */
	private List<ContactDept> depts = new ArrayList<>();
	/**
	 * Both DAOs are taken once from the shared DaoManager session when the fragment is
	 * constructed, and are later used from the worker thread in handleDeptResult.
	 */
	private ContactDoctorDao doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
	private ContactDeptDao deptDao = DaoManager.getInstance().getDaoSession().getContactDeptDao();
	@BindView(R.id.rc_sidebar) SideBar    sideBar;
	@BindView(R.id.tv_rc_popup_bg) TextView  tvPopup;
	@BindView(R.id.loading_indicatorview) View loadingView;

	private ApiCall request3;
	private DeptAdapter    deptAdapter;
	private DoctorAdapter  doctorAdapter;
	private CopyOnWriteArrayList<ContactDoctor> unusedDoctors;
    private String searchQuery;

	private SelectUserAdapter contactAdapter;

	/**
	 * Static, so it is shared by every ContactFragment instance. It serializes the worker-thread
	 * department rewrite with the 304 path that reloads departments from the database.
	 */
	private static final Object LOCK = new Object();

	@Override
	public int getContentLayout() {
		return R.layout.fragment_contact;
	}

	@Override
	protected void bindTitle(TextView titleView) {
		titleView.setText("");
	}

	@Override
	public void initView() {
		leftIcon.setVisibility(View.VISIBLE);
		// The back arrow finishes the whole hosting activity.
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// depts belongs to the fragment, not the view, so rows from an earlier initView would
		// otherwise still be there when the new adapter is built.
		depts.clear();
		deptAdapter = new DeptAdapter(depts,false);
		deptAdapter.setOnItemClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
				ContactDoctorListActivity.start(getActivity(),depts.get(position));
			}
		});
		layoutManager = new LinearLayoutManager(getActivity());
		xrv.setLayoutManager(layoutManager);
		xrv.setAdapter(deptAdapter);
		xrv.setRefreshProgressStyle(7);
		xrv.setLoadingMoreEnabled(false);
		xrv.setArrowImageView(R.drawable.iconfont_downgrey);
		loadContacts();
		// The loading listener is set only on the next lines, so the first load is started by the
		// direct loadContacts call above and not through onRefresh.
		xrv.refresh();
		xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// This makes onStart skip the full-screen loadingView while the pull arrow shows
				// progress. Nothing resets it to false, so only loads before the first refresh
				// show loadingView.
				refreshing = true;
				loadContacts();
			}

			@Override
			public void onLoadMore() {

			}
		});
		initSearch();
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" jumps to the very top. Any other letter looks up the first department with
                // that letter, and -1 means there is none, so no scroll happens.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                } else {
                	int position = deptAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // The +2 skips the two rows XRecyclerView places above the adapter data:
                        // the refresh header and the group header. For example, a first "B"
                        // department at adapter position 3 scrolls to list row 5.
                        layoutManager.scrollToPositionWithOffset((position + 2), 0);
                    }
                }
            }
        });
	}

    private boolean refreshing = false;

    @Override
    public void loadData() {

    }

    /**
     * Inflates a new header view on each call, so each place that re-adds the header gets its own
     * instance. Tapping the header opens GroupListActivity.
     */
    private View createDeptHeader(){
//		add dept head
		View tagView = View.inflate(getActivity(), R.layout.item_contact_dept, null);
		TextView deptName = (TextView) tagView.findViewById(R.id.tv_contact_dept);
        ImageView imageView= (ImageView)tagView.findViewById(R.id.iv_header);
        imageView.setImageResource(R.drawable.ic_group_tag);
        deptName.setText("");
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),GroupListActivity.class));
            }
        });
		return tagView;
	}

	private void loadContacts(){
        // The flag is raised before either request, so search stays blocked until a department
        // outcome clears it.
        CacheUtils.setSyncing(getActivity(), true);
		String mCurrentTime = CacheUtils.getSyncTime(getActivity(),"");
        GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
        List<Group> groupList = groupDao.loadAll();
        //同步群组信息和联系人信息
		String updatedTime;
        // The stored group sync time is sent only when AccountApi reports a changed user and
        // groups are already cached. Otherwise the time is left empty.
        if (AccountApi.isUserChanged(getActivity()) && groupList != null && groupList.size() != 0) {
			updatedTime = CacheUtils.getGroupSyncTime(getActivity());
		}
        else updatedTime = "";

		request3 = ServiceFactory.createService(GroupApi.class).getUpdatedUserGroups(UserSession.loadUser(User.class).getUsername(), updatedTime);
		request3.enqueue(new HttpCallback() {
			@Override
			public void onSuccess(Object model) {
				// The callback is raw, so the model must be cast to the group result type.
				HttpResultNew<List<Group>> result = (HttpResultNew<List<Group>>) model;
				handleGroupResult(result);
			}

			@Override
			public void onError(TxException e) {

			}

			public void handleGroupResult(final HttpResultNew<List<Group>> result) {
				// Only code 0 with data touches the database. Other codes and onError leave the
				// cached groups as they are.
				if (result.getCode() == 0 && result.getData() != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The sync mark is written before the table, so it is recorded
								// even if the write below throws and is caught.
								CacheUtils.markGroupSynced(getActivity());
								List<Group> groupList = result.getData();
								if (groupList != null) {
									GroupDao groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
									for (Group group : groupList) {
										// Each group's members become two parallel JSON lists,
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
									// deleteAll followed by insert makes the table hold exactly
									// the returned groups, so any group missing from the response
									// is dropped.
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
		// With no departments stored locally, the saved sync time is discarded and the request is
		// sent with an empty time.
		if (contactDeptList == null || contactDeptList.size() == 0){
			mCurrentTime = "";
		}
		request = mContactApi.getContactsSince(mCurrentTime);

		request.enqueue(new HttpCallback<HttpResultNew<List<ContactDept>>>() {
			@Override
			public void onSuccess(HttpResultNew<List<ContactDept>> model) {
				handleDeptResult(model);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the pull animation, replaces any headers with one fresh group header, and
				// hides the loading view.
				if (ContactFragment.this != null && xrv != null) {
					xrv.refreshComplete();
					xrv.removeAllHeaderView();
					View headerView = createDeptHeader();
					xrv.addSingleHeaderView(headerView);
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onStart(retrofit2.Call call) {
				super.onStart(call);
				// Only loads made before the first pull refresh show the full-screen loading view.
				if (!refreshing)
					loadingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(TxException e) {
				// Failure clears the syncing flag so search works again, and empties the
				// department list.
				CacheUtils.setSyncing(getActivity(), false);
				if (ContactFragment.this != null && xrv != null) {
					depts.clear();
					xrv.refreshComplete();
					xrv.removeAllHeaderView();
					View headerView = createDeptHeader();
					xrv.addSingleHeaderView(headerView);
				}
				deptAdapter.notifyDataSetChanged();
			}

			/**
			 * 处理通讯录数据
			 */
			public void handleDeptResult(final HttpResultNew<List<ContactDept>> result){

				// Code 0 with data is parsed and stored on a worker thread. Code 304 reloads
				// departments from the database on the callback thread. Any other code changes
				// nothing and leaves the syncing flag raised until a later load.
				if (result.getCode() == 0 && result.getData() != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							Log.e("thread", "" + Thread.currentThread());
							synchronized (LOCK) {
								// The adapter's list is only changed on the UI thread, where the rows are bound.
								List<ContactDept> contactDeptList = new ArrayList<>();
								try {
									// The sync time is saved before the departments are processed,
									// in "yyyy-MM-dd HH:mm:ss" format.
									CacheUtils.setSyncTime(getActivity(),"", DateFormatter.getCurrentTime("yyyy-MM-dd HH:mm:ss"));//保存同步时间
									if (result.getData() != null) {
										for (ContactDept contactDept : result.getData()) {
											// The letter is the upper-cased first pinyin character
											// when it is A-Z, and "#" otherwise. For example,
											// pinyin "erke" gives "E", while pinyin starting with
											// "3" fails the test and gets "#". A null pinyin keeps
											// "#" and leaves the pinyin field unset.
											String position = "#";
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
									// The sort uses ContactDept's own ordering. deptAdapter's
									// letter lookup on the side bar reads this order.
									Collections.sort(contactDeptList);
									// detachAll empties greenDAO's identity scope, so the cache
									// cannot hand back entities from before the table was wiped.
									deptDao.detachAll();
									deptDao.deleteAll();
									deptDao.insertOrReplaceInTx(contactDeptList);
									// The doctor table is rebuilt from the departments' user
									// lists. A doctor listed in two departments is written twice,
									// and insertOrReplace keeps the last copy for that key.
									doctorDao.deleteAll();
									for (int i = 0; i < contactDeptList.size(); i++) {
										List<ContactDoctor> contactDoctors = contactDeptList.get(i).getUsers();
										// a department without doctors has no user list
										if (contactDoctors == null) continue;
										for (ContactDoctor contactDoctor : contactDoctors) {
											contactDoctor.setPinyin(PinyinUtil.getInstance().toPinyin(contactDoctor.getName()));
											doctorDao.insertOrReplaceInTx(contactDoctor);
										}
									}
									// The flag is cleared before the UI update. getActivity()
									// returns null once the fragment is detached; the list update
									// is then skipped, but the database is already written.
									CacheUtils.setSyncing(getActivity(), false);
									if (getActivity() != null)
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												depts.clear();
												depts.addAll(contactDeptList);
												deptAdapter.notifyDataSetChanged();
											}
										});
								} catch (NullPointerException e) {
									e.printStackTrace();
									if (getActivity() != null)
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												depts.clear();
												depts.addAll(contactDeptList);
												deptAdapter.notifyDataSetChanged();
											}
										});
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
						CacheUtils.setSyncing(getActivity(), false);
						deptAdapter.notifyDataSetChanged();
					}
				}
			}

		});
	}

	@Override
	protected void onNetStateChanged(int state) {
		// Only state 3 triggers a reload, through xrv.refresh() and therefore the onRefresh
		// listener.
		if (state == 3) {
			if (xrv != null) {
				xrv.refresh();
			}
		}
	}
	
	/**
	 * Backing list of doctorAdapter. It is cleared and refilled in place on each search keystroke.
	 */
	private CopyOnWriteArrayList<ContactDoctor> searchResults = new CopyOnWriteArrayList<>();

    private void initSearch(){
		doctorAdapter = new DoctorAdapter(searchResults,false);
		doctorAdapter.setOnItemClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(ExpandableAdapter adapter, View view, int position) {
				ContactInfoActivity.start(getActivity(), searchResults.get(position));
			}
		});

	    searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
	            // A non-empty query during a sync only shows a message and leaves the list
	            // unchanged. Clearing the box is always allowed through.
	            if (!TextUtils.isEmpty(s) && CacheUtils.isSyncing(getActivity())) {
		            showMessage("通讯录尚未加载完成，请稍后");
		            return;
	            }

                if (xrv == null) {//防空指针
                    return;
                }
				// The threshold is in bytes of the platform default encoding (UTF-8 on Android),
				// not in characters. "ab" is 2 bytes and shows the department list again, "abc" is
				// 3 bytes and searches, and a single Chinese character is already 3 bytes and
				// searches.
				if (TextUtils.isEmpty(s) || s.toString().getBytes().length < 3) {
                    xrv.addSingleHeaderView(createDeptHeader());
					sideBar.setVisibility(View.VISIBLE);
					searchResults.clear();
					// The adapter is swapped only when the other one is showing. Pull refresh is
					// turned back on together with the department list.
					if (!(xrv.getAdapter() instanceof DeptAdapter)) {
						xrv.setAdapter(deptAdapter);
                        xrv.setPullRefreshEnabled(true);
                    }

				} else {
                    xrv.removeAllHeaderView();
					sideBar.setVisibility(View.GONE);
					if (!(xrv.getAdapter() instanceof DoctorAdapter)) {
						xrv.setAdapter(doctorAdapter);
						xrv.setPullRefreshEnabled(false);//下拉刷新关闭
					}
					searchResults.clear();
					// searchDoctors reads the local doctor table, so results reflect the last
					// completed department sync.
					List<ContactDoctor> results = DaoManager.getInstance().searchDoctors((String) s);
					if (results != null)
						searchResults.addAll(results);
                    doctorAdapter.notifyDataSetChanged();
				}
			}
		});
	}
}
