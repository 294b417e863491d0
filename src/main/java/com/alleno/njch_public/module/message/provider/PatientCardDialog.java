/*
 * Shows a dialog that either shares a patient card into a one-to-one or team chat or, in danger
 * mode, forwards a critical-value alert to a doctor. show copies the stored isDangerPush flag into
 * the static dangerPush field and then builds the dialog. The constructor inflates the layout, and
 * setupContent fills the header from the local database and wires the send and cancel buttons. In
 * normal mode, send encodes the card's extra, wraps it in a PatientAttachment and sends it through
 * the NIM message service, optionally followed by a plain text note. The dialog then closes and
 * any registered send listener is notified. In danger mode, send calls pushDangerToDoctor, which
 * clears the stored flag, resolves the doctor and an id from the stored web page URL, and posts
 * the alert over HTTP.
 */
package com.alleno.njch_public.module.message.provider;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.rongcloud.contactcard.patient.PatientCardContext;
import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.njch_public.R;
import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.module.contacts.ContactRepository;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.contacts.model.PushDangerParams;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.utils.ToastUtil;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ContentCodec;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PatientCardDialog extends Dialog {

    /**
     * Static, so it holds across dialogs. Only show assigns it, and showConversation reads
     * whatever value is left. It is null until show first runs, and Boolean.TRUE.equals treats
     * null as normal mode.
     */
    private static Boolean dangerPush;

    /**
     * Mutable boolean wrapper whose setValue returns the same holder, so a set can be chained with
     * further calls; the no-argument constructor starts at false.
     */
    public static class BooleanHolder {
        private boolean value;

        public BooleanHolder() {
        }

        public BooleanHolder(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }

        public BooleanHolder setValue(boolean value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Receives a chosen index; setListener stores the instance in the listener field and returns
     * the dialog for chaining.
     */
    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }


    /**
     * Groups one portrait view with one name view so both can be kept together for a single row.
     */
    private static class ViewHolder {
        AsyncImageView portraitView;
        TextView nameView;
    }

    private Context context;
    private View rootView;

    @SuppressWarnings("unused") private ViewAnimator detailAnimator;
    private AsyncImageView portraitView;
    private TextView nameView;
    private ImageView groupArrowView;
    private GridView memberGrid;
    private EditText messageInput;
    private TextView sendView;
    private TextView contactNameView;
    private TextView cancelView;

    /**
     * showGroup adds the member count to the group name only when this list is non-null and
     * non-empty; otherwise it shows the bare name.
     */
    private List<UserInfo> members;
    private Group group;
    private boolean sendLocked = false;
    private OnIndexSelectedListener listener;
    public static final int CODE_PATIENT_SEND = 10101;
    public static final int CODE_PATIENT_FORWARD = 10102;

    /**
     * These three are set once in the constructor, before createView runs, because setupContent
     * and the send handler read them during construction and on every click.
     */
    private String targetId;
    private SessionTypeEnum sessionType;
    private PatientMessage patientMessage;


    /**
     * createView runs here, before onCreate, so setupContent reads dangerPush during construction.
     * show must set the flag before calling this constructor.
     */
    public PatientCardDialog(Context context, PatientMessage patientMessage, SessionTypeEnum sessionType, String targetId) {
        super(context);
        // requestWindowFeature has to come before setContentView; the platform rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.targetId = targetId;
        this.sessionType = sessionType;
        this.patientMessage = patientMessage;
        rootView = createView();
        setContentView(rootView);
        // Touches outside the dialog do not close it; the back key and the cancel button still do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to 90 percent of the display width; for example, a 1080 px wide display
        // gives 1080 * 0.9 = 972 px, truncated by the int cast.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(p);
    }


    /**
     * The layout is inflated with no parent, so the root's own layout params are dropped, and
     * onCreate sets the width instead. Every view is bound before setupContent, which reads
     * messageInput, sendView, cancelView and the header views.
     */
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.cc_patient_dialog, null);

        portraitView = (AsyncImageView) v.findViewById(R.id.target_portrait);
        nameView = (TextView) v.findViewById(R.id.target_name);
        groupArrowView = (ImageView) v.findViewById(R.id.target_group_arrow);
        contactNameView = (TextView) v.findViewById(R.id.contact_name);
        messageInput = (EditText) v.findViewById(R.id.message);
        sendView = (TextView) v.findViewById(R.id.send);
        cancelView = (TextView) v.findViewById(R.id.cancel);
        detailAnimator = (ViewAnimator) v.findViewById(R.id.va_detail);
        memberGrid = (GridView) v.findViewById(R.id.gridview);
        setupContent();
        return v;
    }


    private void setupContent() {

        // A null card leaves the header empty and attaches no text watcher or click handlers, so
        // neither button does anything.
        if (patientMessage == null)
            return;
        // sessionType must be non-null, because switching on a null enum throws
        // NullPointerException; ChatRoom and any other type leave the header blank.
        switch (sessionType) {
            case P2P:
                // load looks up the row by primary key and returns null when there is none, and
                // showDoctor ignores null.
                ContactDoctor doctor = DaoManager.getInstance().getDaoSession().getContactDoctorDao().load(targetId);
                showDoctor(doctor);
                break;
            case Team:
                // This local shadows the group field; showGroup copies it into the field only when
                // the lookup found a row.
                Group group = DaoManager.getInstance().getDaoSession().getGroupDao().load(targetId);
                showGroup(group);
                break;
            default:
                break;
        }
        if (patientMessage != null) {
            // Danger mode hides the note field because the danger path sends no text message; the
            // contact line uses a fixed prefix instead of the rc_plugins_patient string.
            if (Boolean.TRUE.equals(dangerPush)) {
                messageInput.setVisibility(View.GONE);
                contactNameView.setText("危急值转发: " + patientMessage.getName());
            } else {
                messageInput.setVisibility(View.VISIBLE);
                contactNameView.setText(context.getString(R.string.rc_plugins_patient) + ": " + patientMessage.getName());
            }
        }

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rewrites the whole text through AndroidEmoji.ensure. The watcher is removed around
            // setText so the rewrite does not trigger it again in a loop, and the selection saved
            // beforehand is put back because setText moves the cursor.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int start = messageInput.getSelectionStart();
                    int end = messageInput.getSelectionEnd();

                    messageInput.removeTextChangedListener(this);
                    messageInput.setText(AndroidEmoji.ensure(s.toString()));
                    messageInput.addTextChangedListener(this);
                    messageInput.setSelection(start, end);
                }
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patientMessage == null)
                    return;
                // The static flag is read at click time, not at construction, so the mode follows
                // whatever the latest show call stored.
                if (Boolean.TRUE.equals(dangerPush)) {
                    pushDangerToDoctor(context, targetId);
                } else {
                    // When no user info is cached for the current id, the sender id and name
                    // become empty strings rather than null.
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                    patientMessage.setSendUserId(userInfo == null ? "" : userInfo.getUserId());
                    patientMessage.setSendUserName(userInfo == null ? "" : userInfo.getName());

                    String str = RongContext.getInstance().getResources().getString(R.string.pa_recommend_clause_to_me);

                    // The template's placeholders are filled in order, first with the sender name
                    // and then with the patient name.
                    str = String.format(str, patientMessage.getSendUserName(), patientMessage.getName());

                    // The extra is encoded and written back onto the card object itself, and the
                    // attachment carries the same encoded string.
                    String codeExtra = patientMessage.getExtra();
                    codeExtra = ContentCodec.encode(codeExtra);
                    patientMessage.setExtra(codeExtra);

                    // 1.发送拓展内容
                    PatientAttachment msgAttachment = new PatientAttachment();
                    ArrayList<PatientMsgItem> patientMsgItems3 = GsonUtils.fromJson(ContentCodec.decode(codeExtra), new TypeToken<ArrayList<PatientMsgItem>>() {
                    });
                    msgAttachment.setExtra(codeExtra);

                    IMMessage message;
                    // Chat room messages need the chat room builder; every other session type uses
                    // the generic custom-message builder with "--" as the fixed description text.
                    if (sessionType == SessionTypeEnum.ChatRoom) {
                        message = ChatRoomMessageBuilder.createChatRoomCustomMessage(targetId, msgAttachment);
                    } else {
                        message = MessageBuilder.createCustomMessage(targetId, sessionType, "--", msgAttachment);
                    }

                    // The callback arrives after the dialog has been dismissed. On success it
                    // opens the P2P or team session for targetId using the dialog's context, and
                    // both failure paths show the same toast.
                    NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            openSession((Void) o);
                        }

                        // Only P2P and Team open a session, so a ChatRoom send succeeds without
                        // navigating anywhere.
                        public void openSession(Void aVoid) {
                            if (SessionTypeEnum.P2P == sessionType) {
                                NimUIKit.startP2PSession(context, targetId);
                            } else if (SessionTypeEnum.Team == sessionType) {
                                NimUIKit.startTeamSession(context, targetId);
                            }
                        }

                        @Override
                        public void onFailed(int i) {
                            ToastUtil.show("分享失败");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.show("分享失败");
                        }
                    });

                    // 2.发送文本说明
                    String messageStr = messageInput.getText().toString().trim();
                    // A non-empty trimmed note is sent as its own text message with no callback.
                    // The keyboard is hidden only on the empty branch.
                    if (!"".equals(messageStr)) {
                        IMMessage message1 = MessageBuilder.createTextMessage(targetId, sessionType, messageStr);
                        NIMClient.getService(MsgService.class).sendMessage(message1, false);
                    } else {
                        hideKeyboard();
                    }
                    // The dialog closes right away without waiting for either send result, so a
                    // failure surfaces only as a toast.
                    dismiss();

                    // The send listener is notified whenever one is registered, regardless of how
                    // the sends turn out.
                    if (PatientCardContext.getInstance().getiPatientInfoSendListener() != null) {
                        PatientCardContext.getInstance().getiPatientInfoSendListener().afterSend();
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });
    }

    /**
     * A null doctor leaves the header as laid out. A null name keeps the layout's name text, while
     * the avatar is still loaded.
     */
    public void showDoctor(ContactDoctor doctor) {
        if (doctor != null) {
            ImageLoader.loadAvatar(getContext(), this.portraitView, doctor.getBitmapAvatar());
            if (doctor.getName() != null) {
                nameView.setText(doctor.getName());
            }

        }

    }


    /**
     * Example: a group with a name and three members fills the rc_contact_group_member_count
     * template with that name and 3. A null avatar keeps the current portrait, and a null name
     * leaves the name view untouched.
     */
    public void showGroup(Group group) {
        if (group != null) {
            this.group = group;
            if (group.getAvatar() != null) {
                portraitView.setAvatar(Uri.parse(group.getAvatar()));
            }

            if (group.getName() != null) {
                if (this.members != null && this.members.size() > 0) {
                    nameView.setText(String.format(context.getResources().getString(R.string.rc_contact_group_member_count), group.getName(), this.members.size()));
                } else {
                    nameView.setText(group.getName());
                }
            }
        }
    }

    /**
     * Uses the input field's window token, and flag 0 adds no extra conditions to the hide
     * request.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * Converts density-independent pixels through the display metrics; for example, 16 dp at
     * density 2.0 gives 32 px, and the int cast drops any fraction.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Reads the stored danger-push flag, then shows the dialog.
     */
    public static void show(Context context, PatientMessage patientMessage, SessionTypeEnum sessionType, String targetId) {
        // The stored value is cast to Boolean, so it must have been saved as a boolean; a missing
        // key yields the default false, which selects normal mode.
        dangerPush = (Boolean) MmkvUtils.get(context, "isDangerPush", false);
        (new PatientCardDialog(context, patientMessage, sessionType, targetId)).show();
    }


    /**
     * Maps Rong conversation types to NIM session types, PRIVATE to P2P and GROUP to Team; any
     * other type shows nothing. Unlike show, this does not refresh dangerPush.
     */
    public static void showConversation(Context context, PatientMessage patientMessage, Conversation.ConversationType type, String targetId) {
        if (Conversation.ConversationType.PRIVATE == type) {
            (new PatientCardDialog(context, patientMessage, SessionTypeEnum.P2P, targetId)).show();
        } else if (Conversation.ConversationType.GROUP == type) {
            (new PatientCardDialog(context, patientMessage, SessionTypeEnum.Team, targetId)).show();
        }

    }


    /**
     * 设置选择监听器
     *
     * @return 返回PatientCardDialog自身，用于更多操作
     */
    public PatientCardDialog setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * doctorId is the dialog's targetId, matched against the doctor's username column with
     * unique(). The alert is addressed to that doctor's employee id and names the logged-in user
     * as the sender.
     */
    private static void pushDangerToDoctor(Context context, String doctorId) {
        // The stored flag is cleared first, so every early return below still ends danger mode.
        // The static field keeps its value until the next show.
        MmkvUtils.put(context, "isDangerPush", false);
        ContactDoctor doctor = DaoManager.getInstance().getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.username.eq(doctorId)).unique();
        if (doctor == null) {
            return;
        }
        ArrayList<String> sendCenter = new ArrayList<>();
        sendCenter.add(doctor.getEmployee_id());
        User user = UserSession.loadUser(User.class);

        String url = (String) MmkvUtils.get(context, "webview_current_url", "");
        // Example: a stored URL ending in "?id=42" gives the index of the last '=' and the id
        // "42". A URL with no '=' returns at once, and one ending in '=' gives an empty id and
        // returns below.
        int index = url.lastIndexOf("=");
        if (index == -1)
            return;
        String targetId = "";
        try {
            targetId = url.substring(index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(targetId))
            return;

        // Only the sender name, the id from the URL and the one-element recipient list are filled;
        // the second and fifth arguments are passed as null.
        PushDangerParams pushDangerParams = new PushDangerParams(user.getName(), targetId, null, sendCenter, null);
        ContactRepository.pushDangerAlert(pushDangerParams, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                HttpResultNew resultNew = (HttpResultNew) o;
                handleResult(resultNew);
            }

            public void handleResult(HttpResultNew resultNew) {
                // Code 0 counts as success. Any other code is passed to onError with the server's
                // message, so server and transport errors end in the same toast.
                if (resultNew.getCode() == 0) {
                    ToastUtils2.showShort("转发成功");
                } else
                    onError(new TxException(resultNew.getMessage()));
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });
    }
}
