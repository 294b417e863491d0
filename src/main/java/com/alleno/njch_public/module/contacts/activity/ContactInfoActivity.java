/*
 * Shows one doctor's profile (name, department, level, avatar and phone) and lets the user dial
 * the number or open a chat. initView gets the doctor from a user-info extra (local database
 * first, then a stub built from its fields), from a doctor extra, or by username over the network,
 * and fills the views through fillViews. Whenever a username is known, a second request then
 * refreshes the doctor by username, stores it locally and applies the phone-row rules again.
 * isSelf is set before any fill and decides whether the signed-in user's own phone is shown.
 */
package com.alleno.njch_public.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.contacts.ContactRepository;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.CONTACT_INFO)
public class ContactInfoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_contact_name)
    TextView tvName;

    @BindView(R.id.tv_contact_phone)
    TextView tvPhone;

    @BindView(R.id.tv_contact_level)
    TextView tvLevel;

    @BindView(R.id.tv_contact_dept)
    TextView tvDept;

    @BindView(R.id.iv_contact_avatar)
    ImageView ivAvatar;

    @BindView(R.id.iv_contact_phone)
    View view;

    @BindView(R.id.rl_phone)
    View phoneView;

    @BindView(R.id.rl_dept)
    View deptView;

    @BindView(R.id.rl_level)
    View levelView;

    @BindView(R.id.tv_contact_message)
    TextView tvContactMessage;
    /**
     * Read from the "fromCard" extra; when true the message button is relabelled and sendMessage
     * does nothing.
     */
    private boolean fromCard;
    /**
     * Username of the shown profile; taken from the extra and overwritten by the doctor's username
     * once a doctor is resolved.
     */
    private String username;
    /**
     * Current doctor; replaced by each successful fetch and read by fillViews, the refresh
     * callback and callPhone.
     */
    private ContactDoctor doctor;
    private String name;
    /**
     * Shown instead of a number when the server returns an empty phone with is_hide equal to 1.
     */
    private String hiddenPhoneText = "手机号已被隐藏";

    @Override
    public void initView() {
        fromCard = getIntent().getBooleanExtra("fromCard", false);
        username = getIntent().getStringExtra("username");
        if (fromCard) {
            tvContactMessage.setText("分享名片");
        }

        // A user-info extra takes precedence; the doctor extra is read only when it is absent.
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            doctor = getIntent().getParcelableExtra("doctor");
        } else {
            // A miss in the local database falls back to a minimal doctor with just username, name
            // and avatar, so this branch always ends with a non-null doctor.
            doctor = DaoManager.getInstance().findDoctor(userInfo.getUserId());
            if (doctor == null) {
                ContactDoctor newDoctor = new ContactDoctor();
                newDoctor.setUsername(userInfo.getUserId());
                newDoctor.setName(userInfo.getName());
                // A null portrait leaves the avatar null rather than the text "null".
                newDoctor.setAvatar(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                doctor = newDoctor;
            }
        }

        User user = UserSession.loadUser(User.class);
        if (doctor != null) {
            username = doctor.getUsername();
            // For one's own profile, fillViews shows the phone stored in the session rather than
            // the doctor's phone.
            isSelf = username.equals(user.getUsername());
            fillViews(user.getPhone());
        } else {
            // Written so that a null username compares false instead of throwing.
            isSelf = user.getUsername().equals(username);
            if (!TextUtils.isEmpty(username)) {
                if (userInfo != null) {
                    doctor = DaoManager.getInstance().findDoctor(userInfo.getUserId());
                }
                if (doctor != null) {
                    fillViews(doctor.getPhone());
                } else {
                    ArrayList<String> usernameList = new ArrayList<>();
                    usernameList.add(username);
                    currentRequest = ContactRepository.fetchDoctors(usernameList, new HttpCallback(this) {
                        @Override
                        public void onSuccess(Object response) {
                            handleDoctorResult((HttpResultNew<List<ContactDoctor>>) response);
                        }

                        public void handleDoctorResult(HttpResultNew<List<ContactDoctor>> response) {
                            // Only code 0 counts as success, and the first list entry is taken as
                            // the doctor. A non-zero code goes to onError, so an error and an
                            // empty list both show the same not-found toast.
                            if (response.getCode() == 0) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    doctor = response.getData().get(0);
                                    fillViews(doctor.getPhone());
                                } else {
                                    showToast("未检索到信息");
                                }
                            } else {
                                onError(new TxException(response.getMessage()));
                            }
                        }

                        @Override
                        public void onError(TxException e) {
                            showToast("未检索到信息");
                        }
                    });
                }
            }
        }

        // Without a username there is nothing to refresh, so the refresh request and the
        // message-button check below are both skipped.
        if (TextUtils.isEmpty(username)) return;
        // Refresh the contact from the server and cache it locally
        ArrayList<String> usernameList = new ArrayList<>();
        usernameList.add(username);
        // This refresh runs even if the branch above already started a fetch, and it reassigns
        // currentRequest, which afterwards holds only this later request.
        currentRequest = ContactRepository.fetchDoctors(usernameList, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDoctorResult((HttpResultNew<List<ContactDoctor>>) response);
            }

            public void handleDoctorResult(HttpResultNew<List<ContactDoctor>> response) {
                // Here the response code is not checked; any non-empty data list is treated as a
                // result.
                if (response.getData() != null && response.getData().size() > 0) {
                    ContactInfoActivity.this.doctor = response.getData().get(0);
                    if (ContactInfoActivity.this.doctor == null) return;
                    // Writes the fetched doctor to the local contact table, replacing any existing
                    // row with the same key.
                    DaoManager.getInstance().getDaoSession().getContactDoctorDao().insertOrReplaceInTx(ContactInfoActivity.this.doctor);
                    // The signed-in user's phone passed here is shown only when isSelf is true;
                    // for other users the checks below decide the phone row.
                    fillViews(user.getPhone());
                    if (!isSelf) {
                        // Example: phone "" with is_hide 1 shows the hidden-phone text; phone ""
                        // with is_hide 0 hides the row; a non-empty phone shows the number and the
                        // dial icon.
                        if ("".equals(doctor.getPhone()) && doctor.getIs_hide() == 1) {
                            phoneView.setVisibility(View.VISIBLE);
                            tvPhone.setText(hiddenPhoneText);
                        } else {
                            if (TextUtils.isEmpty(doctor.getPhone())) {
                                if (phoneView != null) {
                                    phoneView.setVisibility(View.GONE);
                                }
                            } else {
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                                tvPhone.setText(doctor.getPhone());
                            }
                        }
                    }
                    // Hides the level row by id when the doctor has no level, the same result
                    // fillViews gives through levelView.
                    if (TextUtils.isEmpty(doctor.getDoc_level())) {
                        findViewById(R.id.rl_level).setVisibility(View.GONE);
                    }
                    // Any non-empty phone makes the phone row visible, including on the signed-in
                    // user's own profile.
                    if (!TextUtils.isEmpty(doctor.getPhone()) && phoneView != null) {
                        phoneView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(TxException e) {
                showToast(e.getDetailMessage());
                // On failure the phone row is hidden unless the profile belongs to the signed-in
                // user.
                if (!username.equals(user.getUsername())) {
                    phoneView.setVisibility(View.GONE);
                }
            }
        });
        // No message button when the username equals the account held in DemoCache.
        if (username != null && username.equals(DemoCache.getAccount())) {
            tvContactMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Copies department, name, level and avatar from doctor into the views and sets row
     * visibility; it does nothing while doctor is null.
     */
    private void fillViews(String currentPhone) {
        if (doctor == null) return;
        tvDept.setText(doctor.getDept_name());
        name = doctor.getName();
        tvName.setText(name);
        tvLevel.setText(doctor.getDoc_level());
        // Loads the doctor's avatar, with a default built from name and gender.
        ImageLoader.getInstance().display(this, ivAvatar, doctor.getBitmapAvatar(), AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
        // The dial icon hidden here is shown again below if the doctor record has a phone, because
        // that later assignment wins.
        if (isSelf) {
            phoneView.setVisibility(View.VISIBLE);
            tvPhone.setText(currentPhone);
            view.setVisibility(View.GONE);
        }
        // Each row is hidden when its value is empty, e.g. an empty dept_name makes deptView GONE.
        deptView.setVisibility(TextUtils.isEmpty(doctor.getDept_name()) ? View.GONE : View.VISIBLE);
        view.setVisibility(TextUtils.isEmpty(doctor.getPhone()) ? View.GONE : View.VISIBLE);
        levelView.setVisibility(TextUtils.isEmpty(doctor.getDoc_level()) ? View.GONE : View.VISIBLE);
    }

    /**
     * True when the shown profile belongs to the signed-in user; set in initView before any
     * fillViews call.
     */
    private boolean isSelf = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_info;
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("医生信息");
    }


    @Override
    public void initEvent() {

    }

    /**
     * Opens the dialer with the number filled in, without placing the call, and only for a
     * non-empty phone whose is_hide is not 1.
     */
    @OnClick(R.id.iv_contact_phone)
    public void callPhone(View view) {
        if (!TextUtils.isEmpty(doctor.getPhone()) && doctor.getIs_hide() != 1) {
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + doctor.getPhone()));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        }
    }

    /**
     * Starts a one-to-one chat with username unless the screen was opened from a card or no
     * username is known.
     */
    @OnClick(R.id.tv_contact_message)
    public void sendMessage(View view) {
        if (!fromCard && !TextUtils.isEmpty(username)) {
            NimUIKit.startP2PSession(this, username);
        }
    }
    
    /**
     * Passes a full doctor, which initView uses when no user-info extra is present.
     */
    public static void start(Context context, ContactDoctor doctor) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("doctor", doctor);
        context.startActivity(intent);
    }

    /**
     * Passes only a username, so initView has to fetch the doctor.
     */
    public static void start(Context context, String username) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the doctor first and opens the screen only if the first returned entry is non-null;
     * an error or an empty result opens nothing.
     */
    public static void open(final Context context, String username) {
        ArrayList<String> usernameList = new ArrayList<>();
        usernameList.add(username);
        ContactRepository.fetchDoctors(usernameList, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDoctorResult((HttpResultNew<List<ContactDoctor>>) response);
            }

            public void handleDoctorResult(HttpResultNew<List<ContactDoctor>> httpResult) {
                List<ContactDoctor> contacts = httpResult.getData();
                if (contacts != null && contacts.size() > 0) {
                    ContactDoctor doctor = contacts.get(0);
                    if (doctor != null) {
                        start(context, doctor);
                    }
                }
            }

            @Override
            public void onError(TxException e) {

            }
        });

    }
}
