/*
 * Hosts a chat session built on the NIM UIKit: it reads the session arguments, builds a message
 * list panel and an input panel around one shared Container, and acts as their ModuleProxy, so a
 * message typed in the input panel comes back through sendMessage. Outgoing messages get push
 * options, optional robot conversion and push content, then go either to a queue HTTP API when the
 * host is a WaitingMessageActivity or to the NIM MsgService, with a reply quota when the section
 * id is 6. Incoming messages and read receipts arrive through SDK observers that initComponents
 * registers and onDestroy removes with the same instances. updateClosedState switches the bottom
 * area between the input panel, a closed-session bar and a tip shown when no replies remain.
 * Drafts are saved per account on pause and restored when the fragment is created.
 */
package com.alleno.njch_public.module.session;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.module.session.adapter.RobotTagAdapter;
import com.alleno.njch_public.module.session.model.RobotTagBean;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.network.request.ConversationApi;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.njch_public.utils.KeyboardUtils;
import com.alleno.njch_public.widget.popup.RatingPopup;
import com.alleno.txutils.AppConfig;
import com.alleno.txutils.UploadHelper;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.api.MessageApi;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SendMessageParams;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.IMGroupExtraManager;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.business.session.extension.CustomTipAttachment;
import com.netease.nim.uikit.business.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.LifeNumberAttachment;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.RTSAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述：消息收发模块
 **/
public class MessageFragment extends TFragment implements ModuleProxy {
	protected static final String TAG = "MessageActivity";

	// view
	private View rootView;

	/**
	 * Both panels are created once in initComponents and reused through reload afterwards; most
	 * lifecycle and ModuleProxy methods call them without a null check, so they assume
	 * initComponents has already run.
	 */
	protected InputPanel inputPanel;
	protected MessageListPanelEx messageListPanel;

	// data
	protected String account;
	protected SessionTypeEnum sessionType;
	/**
	 * Optional; when it is null every message may be sent, no extra actions are added and the chat
	 * background is left unchanged.
	 */
	private SessionCustomization customization;
	private String conversationId;
	private String queueId;

	private Button btCloseConversation;
	private Button btnSeeDoctorAgain;
	private TextView tvGoRating;
	private TextView tvGoReport;
	private TextView tvShowTip;
	private TextView tvCloseTip;
	private LinearLayout layoutClosedBottom;
	private LinearLayout layoutShowTipNoSurplus;
	private LinearLayout llRobotToolsBar;
	private RecyclerView rvTag;
	private LinearLayout llMyEvaluation;
	private LinearLayout llGoRating;
	private ScaleRatingBar ratingBar;
	/**
	 * Star count shown in ratingBar when a closed session already has an evaluation; it must be
	 * set before updateClosedState runs to take effect.
	 */
	private int starCount;

	public void setStarCount(int starCount){
		this.starCount = starCount;
	}

	// modules
	protected AitManager aitManager;


	/**
	 * Runs after onCreateView, which is required because initComponents passes rootView into both
	 * panels.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponents();
		updateRobotToolsBar();
		// 恢复输入框草稿
		EditText editText = inputPanel.getMessageEditText();
		// Reads the draft that onPause stored under the same account-specific key; an empty
		// default means no draft, so the edit text stays untouched.
		String s = (String) MmkvUtils.get(getActivity(), "EDIT_TEXT_DRAFT" + account, "");
		if (editText != null && !TextUtils.isEmpty(s)) {
			inputPanel.getMessageEditText().setText(s);
			editText.setSelection(s.length());
		}
		observeActionEvents();
	}

	private Subscription subscription;
	/**
	 * The subscription is kept in a field so onDestroy can unsubscribe and stop events reaching a
	 * destroyed fragment.
	 */
	private void observeActionEvents() {
		subscription = RxBus.getInstance().toObservable(ActionEvent.class)
				.subscribe(new Action1<ActionEvent>() {
					@Override
					public void call(ActionEvent actionEvent) {
						handleActionEvent(actionEvent);
					}

					public void handleActionEvent(ActionEvent event) {
						// Only the id "EventRefreshMessageList" is acted on; every other
						// ActionEvent is ignored, and a null or empty id is filtered first so
						// equals is never called on null.
						if (!TextUtils.isEmpty(event.id)) {
							if (event.id.equals("EventRefreshMessageList")) {
								// 滚动到底部
								scrollToBottom();
							}
						}

					}

				});
	}

	/**
	 * The robot check here comes from MessageDataEx, which is separate from isRobotSession and the
	 * UIKit robot provider that choose the input mode in initComponents.
	 */
	protected void updateRobotToolsBar() {
		if (MessageDataEx.isRobotCustomer(account)) {
			loadRobotTags();
			llRobotToolsBar.setVisibility(View.VISIBLE);
		} else {
			llRobotToolsBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter and the click handler both hold the same list instance, so filling it in place
	 * when the response arrives makes the new tags visible after notifyDataSetChanged and lets
	 * clicks index the current data.
	 */
	private void loadRobotTags() {
		ArrayList<RobotTagBean> tags = new ArrayList<>();
		RobotTagAdapter adapter = new RobotTagAdapter(tags);
		rvTag.setAdapter(adapter);
		rvTag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		adapter.setOnItemClickListener((view, position) -> onRobotTagClick(tags, view, position));
		ConversationApi.getRobotTags(new HttpCallback<HttpResultNew<List<RobotTagBean>>>() {
			@Override
			public void onSuccess(HttpResultNew<List<RobotTagBean>> response) {
				// A non-zero result code is turned into a TxException and routed to onError; a
				// zero code with null data leaves the bar empty.
				if (response.getCode() == 0) {
					List<RobotTagBean> data = response.getData();
					if (data != null) {
						tags.clear();
						tags.addAll(data);
						adapter.notifyDataSetChanged();
					}
				} else {
					onError(new TxException(response));
				}
			}

			@Override
			public void onError(TxException e) {

			}
		});
	}

	private static void onRobotTagClick(ArrayList<RobotTagBean> tags, View view, int position) {
		RobotTagBean robotTagBean = tags.get(position);
		// Tags without a router string do nothing when tapped.
		if (robotTagBean != null && !TextUtils.isEmpty(robotTagBean.getRouter())) {
			Router.openWebActivity(robotTagBean.getRouter());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
		btCloseConversation = rootView.findViewById(R.id.btCloseConversation);
		btnSeeDoctorAgain = rootView.findViewById(R.id.btn_see_doctor_again);
		tvGoRating = rootView.findViewById(R.id.tv_go_rating);
		tvGoReport = rootView.findViewById(R.id.tv_go_report);
		tvShowTip = rootView.findViewById(R.id.tv_show_tip);
		tvCloseTip = rootView.findViewById(R.id.tv_close_tip);
		layoutShowTipNoSurplus = rootView.findViewById(R.id.llShowTipNoSurplus);
		llRobotToolsBar = rootView.findViewById(R.id.ll_robot_tools_bar);
		rvTag = rootView.findViewById(R.id.rv_tag);
		layoutClosedBottom = rootView.findViewById(R.id.layout_closed_bottom);
		ratingBar = rootView.findViewById(R.id.rating_bar);
		llMyEvaluation = rootView.findViewById(R.id.ll_my_evaluation);// 我的评价
		llGoRating = rootView.findViewById(R.id.ll_go_rating);// 去评分

		return rootView;
	}

	/**
	 * Redraws the bottom area of the screen from three inputs: the section id, whether an
	 * evaluation exists and whether the session is closed. Both tip areas are hidden first, so
	 * each call starts from a known state.
	 */
	public void updateClosedState(int sectionId, boolean isHaveEvaluating, boolean isClose) {
		// 视图未初始化时不处理
		if (ratingBar == null)
			return;
		layoutClosedBottom.setVisibility(View.GONE);
		layoutShowTipNoSurplus.setVisibility(View.GONE);
		if (isClose) {
			layoutClosedBottom.setVisibility(View.VISIBLE);
			hideInputViews();

			if (isHaveEvaluating) {
				tvGoRating.setVisibility(View.GONE);
				llMyEvaluation.setVisibility(View.VISIBLE);
				ratingBar.setNumStars(starCount);
			} else {
				tvGoRating.setVisibility(View.VISIBLE);
				llMyEvaluation.setVisibility(View.GONE);
			}

			btnSeeDoctorAgain.setVisibility(View.VISIBLE);
			tvCloseTip.setVisibility(View.VISIBLE);
			// Section ids other than 5, 6 and 8 keep the button visible with whatever label and
			// tip text it already had.
			switch (sectionId) {
				case 5:
					btnSeeDoctorAgain.setText("再次问诊");
					tvCloseTip.setText("您的问诊已结束，您可以再次问诊");
					break;
				case 6:
					btnSeeDoctorAgain.setText("再次咨询");
					tvCloseTip.setText("本次咨询已结束");
					break;
				case 8:
					btnSeeDoctorAgain.setVisibility(View.GONE);
					tvCloseTip.setText("本次客服已结束");
					break;
			}
		} else {
			btnSeeDoctorAgain.setVisibility(View.GONE);
			tvCloseTip.setVisibility(View.GONE);
			tvGoRating.setVisibility(View.GONE);
			llMyEvaluation.setVisibility(View.GONE);

			// With an open session, the remaining message count decides between the input panel
			// and a tip. Example: surplus 0, type "custom", sectionId 5 hides the input, shows
			// tip_no_surplus_mbfz and labels the close button "结束复诊"; surplus 3 shows the input
			// again and hides the tip.
			int surplus = IMGroupExtraManager.getLeftMsgCount(account);
			String type = IMGroupExtraManager.getCustomLeftNumType(account);
			if (surplus <= 0) {

				layoutClosedBottom.setVisibility(View.VISIBLE);
				hideInputViews();
				KeyboardUtils.hideKeyboard(getActivity());
				if (TextUtils.equals(type, "custom")) {

					if (sectionId == 5) {
						showTip(getResources().getString(R.string.tip_no_surplus_mbfz), sectionId);
					} else {
						showTip(getResources().getString(R.string.tip_no_surplus_new), sectionId);
					}
				} else {
					showTip(getResources().getString(R.string.tip_no_surplus), sectionId);
				}
			} else {
				layoutClosedBottom.setVisibility(View.GONE);
				showInputViews();
				showTip("", sectionId);

			}
		}

		// The listeners below are reassigned on every call and capture this call's sectionId, so a
		// later call with another section id replaces the earlier behaviour.
		btnSeeDoctorAgain.setOnClickListener(new View.OnClickListener(
				) {
					@Override
					public void onClick(View v) {
						switch (sectionId) {
							case 5:
								// 再次问诊
								MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl("examplepatient://tinyapp?appid=YOUR_UNIAPP_ID&url=/pages/register/deptList?mode=revisit"));

								// Each branch opens the hybrid page and then finishes the host
								// activity, so the closed chat is not left on the back stack.
								getActivity().finish();
								break;
							case 6:
								// 再次咨询
								String url = String.format("examplepatient://tinyapp?appid=YOUR_UNIAPP_ID&url=/pages/consult/doctorDetail?doctor_code=%s&dept_code=%s",
										IMGroupExtraManager.getDoctorCode(account),
										IMGroupExtraManager.getDeptCode(account));
								MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
								getActivity().finish();
								break;
							case 8:
								MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl("examplepatient://tinyapp?appid=YOUR_UNIAPP_ID&url=/pages/register/deptList?mode=revisit"));

								getActivity().finish();

								break;
						}

					}
				}
		);

		// 点击去评分
		tvGoRating.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The activity is finished only after the rating popup reports a submit;
						// dismissing the popup keeps the chat open.
						RatingPopup.show(getActivity(), account, new RatingPopup.OnRatingSubmitListener() {
							@Override
							public void onSubmit() {
								getActivity().finish();
							}
						});
					}
				}
		);

		tvGoReport.setOnClickListener(

				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The conversation id and the team doctor's name for this account are
						// filled into the complaint page URL.
						String url = String.format("examplepatient://tinyapp?appid=YOUR_UNIAPP_ID&url=/pages/my/complain?conversation_id=%s&doctor_name=%s", conversationId, UserInfoHelper.getTeamDoctorName(account));
						MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(url));
					}
				});
		messageListPanel.scrollToBottom();

	}

	/**
	 * An empty string hides the whole no-surplus bar; any other text shows it. The button reads
	 * "结束复诊" for section 5 and "结束咨询" for every other section.
	 */
	public void showTip(String string, int sectionId) {

		if (!TextUtils.isEmpty(string)) {
			tvShowTip.setText(string);
			tvShowTip.setVisibility(View.VISIBLE);
			layoutShowTipNoSurplus.setVisibility(View.VISIBLE);
			String tip = "结束复诊";
			if (sectionId != 5) {
				tip = "结束咨询";
			}

			btCloseConversation.setText(tip);
			// The click handler casts the host to TeamMessageActivity, so this bar may only be
			// shown inside that activity; any other host would throw a ClassCastException on
			// click.
			btCloseConversation.setOnClickListener(

					view -> ((TeamMessageActivity) getActivity()).endConsultation()
			);

		} else {
			tvShowTip.setVisibility(View.GONE);
			layoutShowTipNoSurplus.setVisibility(View.GONE);
		}

		messageListPanel.scrollToBottom();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the chatting account tells the SDK this session is no longer in the foreground;
		// onResume sets it back to this account and session type.
		NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
				SessionTypeEnum.None);
		inputPanel.onPause();
		messageListPanel.onPause();
		String text = inputPanel.getMessageEditText().getText().toString();
		// An empty input removes the stored draft instead of saving an empty one, which matches
		// the emptiness check used when the draft is restored.
		if (!TextUtils.isEmpty(text)) {
			MmkvUtils.put(getActivity(), "EDIT_TEXT_DRAFT" + account, text);
		} else {
			MmkvUtils.remove(getActivity(), "EDIT_TEXT_DRAFT" + account);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		messageListPanel.onResume();
		NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
		getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 设置音量通道
		// Records which session is currently open under a shared MMKV key that other code can
		// read.
		MmkvUtils.put(getActivity(), "current_im_target_id", account);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		messageListPanel.onDestroy();
		// Unregisters the same observer instances that initComponents registered; the SDK matches
		// observers by instance, so passing new objects would leave the old ones attached.
		registerObservers(false);
		if (inputPanel != null) {
			inputPanel.onDestroy();
		}
		if (aitManager != null) {
			aitManager.reset();
		}
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Returns true when the back press was used to collapse the input panel or the list's action
	 * panel, in that order, and false when the host should handle it.
	 */
	public boolean handleBackPressed() {
		// 先收起键盘
		if (inputPanel.collapse(true)) {
			return true;
		}

		// 再收起消息操作面板
		if (messageListPanel.onBackPressed()) {
			return true;
		}

		return false;
	}

	public void refreshMessages() {
		messageListPanel.refreshMessageList();
	}

	public void scrollToBottom() {
		messageListPanel.scrollToBottom();
	}

	private void initComponents() {
		// 获取页面参数
		Bundle arguments = getArguments();
		// These arguments are required; getArguments() returning null would throw here, since it
		// is used without a check.
		account = arguments.getString("account");
		sessionType = (SessionTypeEnum) arguments.getSerializable("type");
		queueId = arguments.getString("queueId");
		conversationId = arguments.getString("conversation_id");
		conversationId = IMGroupExtraManager.getConversationId(account);
		IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");
		customization = (SessionCustomization) arguments.getSerializable("customization");

		// container view
		Container container = new Container(getActivity(), account, sessionType, this, conversationId);

		// message list view
		if (messageListPanel == null) {
			// On first creation the panel is built from rootView; on a later call the existing
			// panel is reloaded with the new container and anchor instead of inflating again.
			messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
		} else {
			messageListPanel.reload(container, anchor);
		}

		// 底部控制栏
		if (inputPanel == null) {
			inputPanel = new InputPanel(container, rootView, getActions());

			inputPanel.setCustomization(customization);

			if (account != null &&
					!account.contains("queue") &&
					!account.contains("register") &&
					!account.contains("appointment")&&
					!account.contains("fee")) {
			}
		} else {
			inputPanel.reload(container, customization);
		}

		// Must come after the input panel exists, because the AitManager is attached to it as a
		// text watcher.
		initAitManager();


		// 机器人会话切换输入模式
		if (NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account) != null) {
			inputPanel.switchRobotMode(true);
		} else {
			inputPanel.switchRobotMode(false);
		}


		// 注册观察者
		registerObservers(true);
		if (customization != null) {
			messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
		}
	}

	/**
	 * When @-mentions are disabled in the UIKit options, aitManager stays null, and
	 * applyPushOption, toRobotMessage and onItemFooterClick then return early.
	 */
	private void initAitManager() {
		UIKitOptions options = NimUIKitImpl.getOptions();
		if (!options.aitEnable) {
			return;
		}

		// The account is passed as the team id only for team sessions with team-member mentions
		// enabled; otherwise null is passed.
		aitManager = new AitManager(getContext(), options.aitTeamMember && sessionType == SessionTypeEnum.Team ? account : null, options.aitIMRobot);
		inputPanel.addAitTextWatcher(aitManager);
		aitManager.setTextChangeListener(inputPanel);
	}

	public void hideInputViews() {
		if (inputPanel != null) {
			inputPanel.setAllViewsGone();
		}
	}

	public void showInputViews() {
		if (inputPanel != null) {
			inputPanel.setAllViewsVisible();
		}
	}

	/**
	 * 是否可以发消息
	 */
	protected boolean canSendMessage(IMMessage message) {
		if (customization == null) {
			return true;
		}

		return customization.isAllowSendMessage(message);
	}

	/**
	 * ***************************************** 观察者 **************************************
	 */

	private void registerObservers(boolean register) {
		MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
		service.observeReceiveMessage(incomingMessageObserver, register);
		if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
			service.observeMessageReceipt(receiptObserver, register);
		}

	}

	Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
		@Override
		public void onEvent(List<IMMessage> messages) {
			handleIncomingMessages(messages);
		}
	};

	/**
	 * Scans the batch before handing it to the list. A custom tip whose text contains "本次咨询已结束" is
	 * re-posted on EventBus, and the continue only skips the mute check for that message, so it is
	 * still delivered to the list with the rest.
	 */
	private void handleIncomingMessages(List<IMMessage> messages) {
		if (CommonUtil.isEmpty(messages)) {
			return;
		}

		IMMessage needScrollToApp = null;
		for (IMMessage imMessage : messages) {
			// A failure while inspecting one message is printed and the loop moves on to the next
			// message.
			try {
				if (imMessage.getMsgType() == MsgTypeEnum.custom
						&& imMessage.getAttachment() instanceof CustomTipAttachment) {
					CustomTipAttachment customTipAttachment = (CustomTipAttachment) imMessage.getAttachment();
					if (customTipAttachment.getText().contains("本次咨询已结束")) {
						EventBus.getDefault().post("本次咨询已结束");
					}
					continue;
				}

				if (imMessage.getMsgType() == MsgTypeEnum.notification) {
					NotificationAttachment notificationAttachment = (NotificationAttachment) imMessage.getAttachment();

					if (NotificationType.MuteTeamMember.equals(notificationAttachment.getType())) {
						needScrollToApp = imMessage;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 含禁言通知时不刷新列表
		if (needScrollToApp != null) {
			return;
		}

		// Receipts are sent only after the list has taken the new messages.
		messageListPanel.onIncomingMessage(messages);
		messageListPanel.sendReceipt();
	}

	/**
	 * Each receipt batch only tells the list to refresh its receipt state; the receipt contents
	 * are not inspected.
	 */
	private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
		@Override
		public void onEvent(List<MessageReceipt> messageReceipts) {
			messageListPanel.receiveReceipt();
		}
	};

	/**
	 * Order matters: push options use the current @-member list, toRobotMessage may return a
	 * different message object, and push content is applied to that final object. The waiting path
	 * returns what sendWaitingMessage returns; the normal path always returns true, whether the
	 * message was sent or replaced by a local tip.
	 */
	@Override
	public boolean sendMessage(IMMessage message) {
		applyPushOption(message);
		message = toRobotMessage(message);
		applyPushContent(message);
		// 发送消息
		if (getActivity() instanceof WaitingMessageActivity) {
			return sendWaitingMessage(message);
		} else {
			if (canSendMessage(message)) {

				// 限制剩余回复次数
				if (IMGroupExtraManager.getSectionId(account) == 6) {
					int num = IMGroupExtraManager.getLeftMsgCount(account);
					if (num > 0) {

						doSendMessage(message, message);
					} else {

						IMMessage msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
						msg.setContent("剩余回复次数不足");
						msg.setStatus(MsgStatusEnum.success);
						NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);

					}
				} else {
					doSendMessage(message, message);
				}
			} else {

				IMMessage msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
				msg.setContent("该消息无法发送");
				msg.setStatus(MsgStatusEnum.success);
				NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);

			}

			// Clearing mentions after each send keeps earlier @-targets out of the next message's
			// force-push list.
			if (aitManager != null) {
				aitManager.reset();
			}

			return true;
		}
	}

	/**
	 * The message is added to the list right after the SDK send is started, without waiting for
	 * the callback; only a failure code is acted on later, through handleSendFailure.
	 */
	private void doSendMessage(IMMessage message, IMMessage msg2) {
		NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void param) {
			}

			@Override
			public void onFailed(int code) {
				handleSendFailure(code, msg2);
			}

			@Override
			public void onException(Throwable exception) {
			}
		});
		messageListPanel.onMsgSend(message);

	}

	private void sendToBackend(IMMessage message) {

		SendMessageParams messageParams = new SendMessageParams();
		messageParams.setFrom_id(message.getFromAccount());
		ArrayList<String> to_ids = new ArrayList<>();
		to_ids.add(message.getSessionId());
		messageParams.setTo_ids(to_ids);
		messageParams.setConversation_id(conversationId);
		if (SessionTypeEnum.Team.equals(message.getSessionType())) {
			messageParams.setChannel_type("GROUP");
		} else if (SessionTypeEnum.ChatRoom.equals(message.getSessionType())) {
			messageParams.setChannel_type("CHATROOM");
		} else {
			messageParams.setChannel_type("PRIVATE");
		}

		if (MsgTypeEnum.text.equals(message.getMsgType())) {  // 文本消息
			messageParams.setContent(message.getContent());
			MessageApi.sendTextMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
				@Override
				public void onSuccess(HttpResultNew<String> payload) {
					if (payload.getCode() == 0) {
						Logger.info("发送成功");
					} else {
						onError(new TxException(payload.getMessage()));
					}
				}

				@Override
				public void onError(TxException ex) {
					ToastUtils2.showShort(ex.getDetailMessage());
				}
			});

		} else if (MsgTypeEnum.image.equals(message.getMsgType())) {// 图片
			ImageAttachment image = (ImageAttachment) message.getAttachment();

			UploadHelper.uploadFileAuto(Uri.parse(image.getPath()), new UploadCallback<String>() {
				@Override
				public void onError(TxException e) {
					Logger.info("upload==" + e.getDetailMessage());
				}

				@Override
				public void onProgress(int state, long current) {

				}

				@Override
				public void onSuccess(String url) {
					Logger.info("upload==" + url);
					messageParams.setImg_url(url);
					MessageApi.sendImageMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
						@Override
						public void onSuccess(HttpResultNew<String> payload) {
							if (payload.getCode() == 0) {
								Logger.info("发送成功");
							} else {
								onError(new TxException(payload.getMessage()));
							}
						}

						@Override
						public void onError(TxException ex) {
							ToastUtils2.showShort(ex.getDetailMessage());
						}
					});

				}
			});

		} else if (MsgTypeEnum.video.equals(message.getMsgType())) {// 视频
			VideoAttachment video = (VideoAttachment) message.getAttachment();

			UploadHelper.uploadFileAuto(Uri.parse(video.getPath()), new UploadCallback<String>() {
				@Override
				public void onError(TxException e) {
					Logger.info("upload==" + e.getDetailMessage());
				}

				@Override
				public void onProgress(int state, long current) {

				}

				@Override
				public void onSuccess(String url) {
					Logger.info("upload==" + url);
					messageParams.setFile_url(url);
					messageParams.setDuration(String.valueOf(video.getDuration()));
					MessageApi.sendVideoMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
						@Override
						public void onSuccess(HttpResultNew<String> payload) {
							if (payload.getCode() == 0) {
								Logger.info("发送成功");
							} else {
								onError(new TxException(payload.getMessage()));
							}
						}

						@Override
						public void onError(TxException ex) {
							ToastUtils2.showShort(ex.getDetailMessage());
						}
					});

				}
			});

		} else if (MsgTypeEnum.audio.equals(message.getMsgType())) {// 语音

			AudioAttachment audio = (AudioAttachment) message.getAttachment();

			UploadHelper.uploadFileAuto(Uri.parse(audio.getPath()), new UploadCallback<String>() {
				@Override
				public void onError(TxException e) {
					Logger.info("upload==" + e.getDetailMessage());
				}

				@Override
				public void onProgress(int state, long current) {

				}

				@Override
				public void onSuccess(String url) {
					Logger.info("upload==" + url);
					messageParams.setDuration(String.valueOf(audio.getDuration()));
					messageParams.setFile_url(url);
					MessageApi.sendAudioMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
						@Override
						public void onSuccess(HttpResultNew<String> payload) {
							if (payload.getCode() == 0) {
								Logger.info("发送成功");
							} else {
								onError(new TxException(payload.getMessage()));
							}
						}

						@Override
						public void onError(TxException ex) {
							ToastUtils2.showShort(ex.getDetailMessage());
						}
					});

				}
			});

		} else if (MsgTypeEnum.file.equals(message.getMsgType())) { // 文件
			FileAttachment file = (FileAttachment) message.getAttachment();

			UploadHelper.uploadFileAuto(Uri.parse(file.getPath()), new UploadCallback<String>() {
				@Override
				public void onError(TxException e) {
					Logger.info("upload==" + e.getDetailMessage());
				}

				@Override
				public void onProgress(int state, long current) {

				}

				@Override
				public void onSuccess(String url) {
					Logger.info("upload==" + url);
					messageParams.setSize(String.valueOf(file.getSize()));
					messageParams.setFile_url(url);
					MessageApi.sendFileMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
						@Override
						public void onSuccess(HttpResultNew<String> payload) {
							if (payload.getCode() == 0) {
								Logger.info("发送成功");
							} else {
								onError(new TxException(payload.getMessage()));
							}
						}

						@Override
						public void onError(TxException ex) {
							ToastUtils2.showShort(ex.getDetailMessage());
						}
					});

				}
			});

		} else if (MsgTypeEnum.location.equals(message.getMsgType())) { // 地点
			LocationAttachment location = (LocationAttachment) message.getAttachment();
			messageParams.setLatitude(String.valueOf(location.getLatitude()));
			messageParams.setLongitude(String.valueOf(location.getLongitude()));
			messageParams.setPoi(String.valueOf(location.getAddress()));

			MessageApi.sendLocationMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
				@Override
				public void onSuccess(HttpResultNew<String> payload) {
					if (payload.getCode() == 0) {
						Logger.info("发送成功");
					} else {
						onError(new TxException(payload.getMessage()));
					}
				}

				@Override
				public void onError(TxException ex) {
					ToastUtils2.showShort(ex.getDetailMessage());
				}
			});

		} else if (MsgTypeEnum.custom.equals(message.getMsgType())) {//自定义消息


			fillAttachmentExtra(message, messageParams);


		}

	}

	/**
	 * ***************************************** 排队 **************************************
	 */

	private boolean sendWaitingMessage(IMMessage message) {

		// The status is set to success up front, since these messages go through the queue HTTP
		// API instead of the NIM send path.
		message.setStatus(MsgStatusEnum.success);
		// Message types whose enum value is above 1 get a toast and are not sent; the branches
		// below cover only text and image.
		if (message.getMsgType().getValue() > 1) {
			ToastUtils2.showShort(getActivity(), "不支持提前发送" + message.getMsgType().getSendMessageTip());
		} else if (MsgTypeEnum.text.equals(message.getMsgType())) {  // 文本消息
			String content = message.getContent();

			// Text is sent as its content with type "0"; an image is uploaded first and its URL is
			// sent with type "1", both tied to queueId from the arguments.
			MessageApi.sendQueueMessage(content, queueId, "0", new ApiCallback<HttpResultNew<String>>() {
				@Override
				public void onSuccess(HttpResultNew<String> payload) {
					if (payload.getCode() == 0) {
						Logger.info("发送成功");
						// The message is added to the list only after the server returns code 0,
						// unlike doSendMessage, which adds it immediately.
						recordSentMessage(message);

					} else {
						onError(new TxException(payload.getMessage()));
					}

				}

				@Override
				public void onError(TxException ex) {
					ToastUtils2.showShort(ex.getDetailMessage());
				}
			});
		} else if (MsgTypeEnum.image.equals(message.getMsgType())) {// 图片
			ImageAttachment image = (ImageAttachment) message.getAttachment();

			UploadHelper.uploadFileAuto(Uri.parse(image.getPath()), new UploadCallback<String>() {
				@Override
				public void onError(TxException e) {
					Logger.info("upload==" + e.getDetailMessage());
				}

				@Override
				public void onProgress(int state, long current) {

				}

				@Override
				public void onSuccess(String url) {
					Logger.info("upload==" + url);
					MessageApi.sendQueueMessage(url, queueId, "1", new ApiCallback<HttpResultNew<String>>() {
						@Override
						public void onSuccess(HttpResultNew<String> payload) {
							if (payload.getCode() == 0) {
								Logger.info("发送成功");
								recordSentMessage(message);
							} else {
								onError(new TxException(payload.getMessage()));
							}

						}

						@Override
						public void onError(TxException ex) {
							ToastUtils2.showShort(ex.getDetailMessage());
						}
					});
				}
			});

		}

		return true;
	}

	private void recordSentMessage(IMMessage message) {
		notifyMessageListSend(message);
	}


	private void fillAttachmentExtra(IMMessage message, SendMessageParams messageParams) {

		MsgAttachment attachment = message.getAttachment();
		if (attachment instanceof GuessAttachment) {// 猜拳
			GuessAttachment attachment1 = (GuessAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof SnapChatAttachment) {
			SnapChatAttachment attachment1 = (SnapChatAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof StickerAttachment) {
			StickerAttachment attachment1 = (StickerAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof RTSAttachment) {
			RTSAttachment attachment1 = (RTSAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof RedPacketAttachment) {
			RedPacketAttachment attachment1 = (RedPacketAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof RedPacketOpenedAttachment) {
			RedPacketOpenedAttachment attachment1 = (RedPacketOpenedAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof SystemNotifyAttachment) {
			SystemNotifyAttachment attachment1 = (SystemNotifyAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof PatientAttachment) {
			PatientAttachment attachment1 = (PatientAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof QuestionNaireAttachment) {
			QuestionNaireAttachment attachment1 = (QuestionNaireAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof LifeNumberAttachment) {
			LifeNumberAttachment attachment1 = (LifeNumberAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof BusinessCardAttachment) {
			BusinessCardAttachment attachment1 = (BusinessCardAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof RegisterAttachment) {
			RegisterAttachment attachment1 = (RegisterAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof CusAVAttachment) {
			CusAVAttachment attachment1 = (CusAVAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		} else if (attachment instanceof DefaultCustomAttachment) {
			DefaultCustomAttachment attachment1 = (DefaultCustomAttachment) attachment;
			String extra = GsonUtils.toJson(attachment1);
			messageParams.setExtra(extra);
		}


		MessageApi.sendCustomMessage(messageParams, new ApiCallback<HttpResultNew<String>>() {
			@Override
			public void onSuccess(HttpResultNew<String> payload) {
				if (payload.getCode() == 0) {
					Logger.info("发送成功");

				} else {
					onError(new TxException(payload.getMessage()));
				}

			}

			@Override
			public void onError(TxException ex) {
				ToastUtils2.showShort(ex.getDetailMessage());
			}
		});
	}


	/**
	 * Tolerates a null panel, so it can be called before initComponents.
	 */
	public void notifyMessageListSend(IMMessage message) {
		if (messageListPanel != null) {
			messageListPanel.onMsgSend(message);
		}

	}

	// 发送消息失败时候的处理
	private void handleSendFailure(int code, IMMessage message) {
		// Only this one failure code is handled; any other code leaves the message in its failed
		// state without a tip.
		if (code == 7101) {
			// 如果被对方拉入黑名单，发送的消息前不会显示重发红点
			message.setStatus(MsgStatusEnum.success);
			NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
			messageListPanel.refreshMessageList();

			IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
			tip.setContent(getActivity().getString(R.string.black_list_send_tip));
			tip.setStatus(MsgStatusEnum.success);

			CustomMessageConfig config = new CustomMessageConfig();
			// The local tip is kept out of the unread count.
			config.enableUnreadCount = false;
			tip.setConfig(config);

			NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
		}
	}

	/**
	 * Force-pushes the message text to every team member mentioned in it; it only applies to team
	 * sessions with mention support and at least one mentioned member.
	 */
	private void applyPushOption(IMMessage message) {
		if (aitManager == null) {
			return;
		}

		if (sessionType != SessionTypeEnum.Team) {
			return;
		}

		// 强推@的人
		List<String> aitTeamMember = aitManager.getAitTeamMember();
		if (aitTeamMember == null || aitTeamMember.isEmpty()) {
			return;
		}

		MemberPushOption option = new MemberPushOption();
		option.setForcePush(true);
		option.setForcePushContent(message.getContent());
		option.setForcePushList(aitTeamMember);
		message.setMemberPushOption(option);
	}

	/**
	 * Returns either the original message or a new robot message. Robot sessions wrap text only;
	 * non-text messages pass through unchanged. In other sessions a message is converted only when
	 * the AitManager reports an @-mentioned robot.
	 */
	private IMMessage toRobotMessage(IMMessage message) {
		// robot aitManager
		if (aitManager == null) {
			return message;
		}

		if (message.getMsgType() == MsgTypeEnum.robot) {
			return message;
		}

		IMMessage result = message;
		if (isRobotSession()) {
			if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
				// An empty text becomes a single space, so the robot message never carries empty
				// content.
				String unifyRobotString = !message.getContent().equals("") ? message.getContent() : " ";
				result = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(),
						message.getSessionId(), unifyRobotString, "01", unifyRobotString, null, null);
			}
		} else {
			// @机器人消息
			String robot = aitManager.getAitRobot();
			if (TextUtils.isEmpty(robot)) {
				return result;
			}

			String text = message.getContent();
			// The robot mention is stripped from the content sent to the robot, while the full
			// text stays as the displayed text; if nothing remains, a single space is used.
			String robotContent = aitManager.removeRobotAitString(text, robot);
			String unifyRobotString = (robotContent.equals("")) ? " " : robotContent;
			result = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), robot, text,
					"01", unifyRobotString, null, null);
		}

		return result;
	}

	private boolean isRobotSession() {
		return NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(account) != null;
	}

	/**
	 * Only a non-empty push text and a non-null payload from the provider overwrite the message's
	 * fields; without a provider the message is left as it is.
	 */
	private void applyPushContent(IMMessage message) {
		CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
		if (customConfig == null) {
			return;
		}

		String content = customConfig.getPushContent(message);
		Map<String, Object> payload = customConfig.getPushPayload(message);
		if (!TextUtils.isEmpty(content)) {
			message.setPushContent(content);
		}

		if (payload != null) {
			message.setPushPayload(payload);
		}
	}

	/**
	 * ModuleProxy 接口
	 */

	@Override
	public void onInputPanelExpand() {
		messageListPanel.scrollToBottom();
	}

	@Override
	public void shouldCollapseInputPanel() {
		inputPanel.collapse(false);
	}

	@Override
	public boolean isLongClickEnabled() {
		// Long clicks on list items are disabled while audio is being recorded.
		return !inputPanel.isRecording();
	}

	@Override
	public void onItemFooterClick(IMMessage message) {
		if (aitManager == null) {
			return;
		}

		// In session mode, a click on a robot reply's footer inserts an @-mention of that robot at
		// the current cursor; the cast assumes the clicked message carries a RobotAttachment.
		if (messageListPanel.isSessionMode()) {
			RobotAttachment attachment = (RobotAttachment) message.getAttachment();
			NimRobotInfo robot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
			aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
		}
	}


	/**
	 * Built-in actions come first and customization actions are appended after them, which fixes
	 * their order in the input panel.
	 */
	protected List<BaseAction> getActions() {
		List<BaseAction> actions = new ArrayList<>();
		actions.add(new ImageAction());
		actions.add(new VideoAction());
		actions.add(new LocationAction());

		if (customization != null && customization.actions != null) {
			actions.addAll(customization.actions);
		}

		// 开关关闭时移除定位入口
		if (!AppConfig.ENABLE_CRASH_REPORT) {
			BaseAction hideLocation = null;
			for (BaseAction action : actions) {
				if (action instanceof LocationAction) {
					hideLocation = action;
					break;
				}
			}
			if (hideLocation != null) {
				actions.remove(hideLocation);
			}
		}
		return actions;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result goes to the AitManager when it exists, then always to the input panel and the
		// list panel, so each of them can handle the request codes it started.
		if (aitManager != null) {
			aitManager.onActivityResult(requestCode, resultCode, data);
		}
		inputPanel.onActivityResult(requestCode, resultCode, data);
		messageListPanel.onActivityResult(requestCode, resultCode, data);

	}
}
