/*
 * Renders a questionnaire card in chat, either as a simple form (title, description, cover) or as
 * expanded content built from data fetched for the card. bindContentView parses the attachment's
 * extra into extraBean and fills the simple views. loadCardContent then derives a card id; with an
 * id, CardDataLoader fetches question, pre-case and prescription data, and renderQuestion builds
 * labeled rows, a picture grid and the prescription view into jsonContent. The open/closed flag
 * and the measured content height are stored in the message's local extension, so a recycled item
 * restores its state. Taps open the card URL only while the simple form is active.
 */
package com.alleno.njch_public.module.session.card;

import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.question.card.CardDataLoader;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.session.adapter.PictureAdapter;
import com.alleno.njch_public.module.session.im.PreCaseInfo;
import com.alleno.njch_public.utils.ImageView.ImageLoader;
import com.alleno.njch_public.widget.PicturePreviewDialog;
import com.alleno.njch_public.widget.ViewAIZDCF;
import com.alleno.txutils.ktx.ViewExtensionsKtKt;
import com.alleno.txutils.network.model.QuestionInfoBean;
import com.alleno.txutils.network.model.QuestionInfoCFBean;
import com.alleno.txutils.network.model.QuestionInfoPreCaseBean;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.StringUtils2;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调查问卷
 */

public class QuestionnaireViewHolder extends MsgViewHolderBase {
    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView descText;
    private ImageView coverImage;
    private LinearLayout simpleContainer;
    private View jsonContainer;
    private LinearLayout jsonContent;
    private LinearLayout statusLayout;
    private TextView statusText;
    private ImageView statusIcon;
    private View gradientCover;
    private QuestionNaireAttachment attachment;
    private QuestionnaireExtraBean extraBean;
    private ViewAIZDCF aiView;
    /**
     * True while the simple form is in use; renderQuestion sets it false once question data is
     * rendered, and onItemClick then ignores taps.
     */
    private boolean expanded = true;

    /**
     * Holders created lazily by add2ContainerQuestion and add2ContainerAI; both are set back to
     * null at each render, and refreshStatusView toggles whichever exist.
     */
    private LinearLayout questionContainer;
    private LinearLayout aiContainer;

    public QuestionnaireViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Local extension keys for the open/closed flag and for the last measured content height,
     * stored as a pixel count in a string.
     */
    private final String statusOpenKey = "STATUS_OPEN";
    private final String cardHeightKey = "card-height";

    @Override
    protected void inflateContentView() {
        rootLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        coverImage = (ImageView) view.findViewById(R.id.rc_img);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        descText = (TextView) view.findViewById(R.id.tv_des);
        simpleContainer = (LinearLayout) view.findViewById(R.id.container_simple);
        jsonContainer = view.findViewById(R.id.container_json);
        jsonContent = (LinearLayout) view.findViewById(R.id.container_json_content);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_status_open);
        statusText = (TextView) view.findViewById(R.id.tv_status_open);
        statusIcon = view.findViewById(R.id.iv_status_open);
        gradientCover = view.findViewById(R.id.v_content_gradient_cover);
        aiView = view.findViewById(R.id.ai_az_cf);
        // Avatars and the sender name are set up by this holder's own layout rather than the base
        // one; isShowHeadImage returns false.
        bindHeadImage();
    }

    /**
     * 显示头像
     */
    private void bindHeadImage() {

        HeadImageView headImageViewLeft =
                view.findViewById(R.id.iv_avatar_l);
        HeadImageView headImageViewRight =
                view.findViewById(R.id.iv_avatar_r);
        TextView nameText = view.findViewById(R.id.tv_name);

        // Received messages show the left avatar and the sender name; sent messages show only the
        // right avatar.
        if (isReceivedMessage()) {
            headImageViewLeft.setVisibility(View.VISIBLE);
            headImageViewLeft.loadBuddyAvatar(message);

            headImageViewRight.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(getNameText());
        } else {
            headImageViewLeft.setVisibility(View.GONE);
            headImageViewRight.setVisibility(View.VISIBLE);
            headImageViewRight.loadBuddyAvatar(message);
            nameText.setVisibility(View.GONE);
        }

        // Avatar taps are forwarded only when a session listener is registered; otherwise the
        // avatars get no click listener.
        if (NimUIKitImpl.getSessionListener() != null) {
            View.OnClickListener listener = v ->
                    NimUIKitImpl.getSessionListener().onAvatarClicked(context, message);

            headImageViewLeft.setOnClickListener(listener);
            headImageViewRight.setOnClickListener(listener);

        }
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected void bindContentView() {

        if (message.getAttachment() == null) {
            return;
        }

        attachment = (QuestionNaireAttachment) message.getAttachment();
        String extra = attachment.getExtra();
        // Cleared before parsing, so an empty extra, a thrown exception or a null bean all fall
        // through to the blank fallback below.
        extraBean = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                extraBean = GsonUtils.fromJson(extra, QuestionnaireExtraBean.class);
                if (extraBean != null) {
                    String imgUrl = extraBean.getImgUrl();
                    // The title view shows the bean's content and the description view its title,
                    // both parsed as HTML, with a dash placeholder when empty.
                    titleText.setText(Html.fromHtml(StringUtils2.dashIfEmpty(extraBean.getContent())));
                    descText.setText(Html.fromHtml(StringUtils2.dashIfEmpty(extraBean.getTitle())));
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().load(context, coverImage, imgUrl, R.drawable.ic_card_wj);
                    } else {
                        ImageLoader.getInstance().load(context, coverImage, R.drawable.ic_card_wj);
                    }

                }
            } catch (Exception e) {
                extraBean = null;
            }
        }
        if (extraBean == null) {
            titleText.setText("");
            descText.setText("");
            ImageLoader.getInstance().load(context, coverImage, R.drawable.ic_card_wj);
        }
        // Must run after extraBean is set, because getExtraId reads it to choose the card id.
        loadCardContent();
    }


    private void loadCardContent() {

        String extraId = getExtraId();
        if (!TextUtils.isEmpty(extraId)) {

            // With a saved height and an open card, that height becomes the container's minimum
            // before the async load runs; for example a stored "480" reserves 480 px. A closed
            // card resets the minimum to 0.
            String cardHeight = MessageHelper.getLocalExtension(message, cardHeightKey);
            if (!TextUtils.isEmpty(cardHeight)) {
                if (isStatusOpen()) {
                    int height = Integer.parseInt(cardHeight);
                    jsonContainer.setMinimumHeight(height);
                } else {
                    jsonContainer.setMinimumHeight(0);
                }
                jsonContainer.setVisibility(View.VISIBLE);
            }

            // The callback passes the three fetched parts to renderQuestion together with the card
            // id.
            CardDataLoader.INSTANCE.loadCardAll(extraId, message, view, cardAllData -> {
                renderQuestion(extraId, cardAllData.getQuesData(),
                        cardAllData.getPreCaseData(),
                        cardAllData.getCFData());
                return null;
            });

        } else {
            // Without an id only the simple form is shown, and taps open the card URL again.
            expanded = true;
            simpleContainer.setVisibility(View.VISIBLE);
            jsonContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // While expanded content is shown, a tap does nothing here beyond the base handling.
        if (expanded) {
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("chinacaringnjchpatient")) {
                    Router.openWebActivity(url);
                } else {
                    Router.openWebActivity(url);
                }
            }
        }
    }

    private void renderQuestion(String id, QuestionInfoBean questionData,
                                QuestionInfoPreCaseBean preCaseData,
                                List<QuestionInfoCFBean.DrugBean> listCf) {
        // Any exception while building falls back to the simple form and turns URL taps back on.
        try {

            // Resetting the holders and clearing jsonContent keeps rows from a previously bound
            // message from being added again.
            questionContainer = null;
            aiContainer = null;
            jsonContent.removeAllViews();
            // Without question data only a 10 dp spacer is added, and the simple form is left as
            // loadCardContent set it.
            if (questionData == null) {
                View view = new View(context);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ConvertUtils.dp2px(10));
                view.setLayoutParams(layoutParams);
                add2Container(view);
            } else {
                expanded = false;
                simpleContainer.setVisibility(View.GONE);
                jsonContainer.setVisibility(View.VISIBLE);

                //体重
                if (!TextUtils.equals(ViewExtensionsKtKt.dashIfEmpty(questionData.getWeight()), "--")) {
                    View weightView = createLabeledView("体重", ViewExtensionsKtKt.dashIfEmpty(questionData.getWeight()) + " kg");
                    add2ContainerQuestion(weightView);
                }
                //患者症状
                if (!TextUtils.equals(ViewExtensionsKtKt.dashIfEmpty(questionData.getTarget()), "--")) {
                    View symptomsView = createLabeledView("患者症状", ViewExtensionsKtKt.dashIfEmpty(questionData.getTarget()));
                    add2ContainerQuestion(symptomsView);
                }
                //病情描述
                if (!TextUtils.equals(ViewExtensionsKtKt.dashIfEmpty(questionData.getDescription()), "--")) {
                    View diseaseView = createLabeledView("病情描述", ViewExtensionsKtKt.dashIfEmpty(questionData.getDescription()));
                    add2ContainerQuestion(diseaseView);
                }
                //其他资料
                List<String> urls = PreCaseInfo.Companion.splitToTrimmedList(questionData.getPicture_urls());
                if (CollectionUtils.isNotEmpty(urls)) {
                    //显示图片
                    View pictureView = createLabeledView("其他资料", "");
                    add2ContainerQuestion(pictureView);
                    RecyclerView recyclerView = buildPictureGrid(urls);
                    add2ContainerQuestion(recyclerView);
                }

                View divider = createDivider();
                add2ContainerQuestion(divider);

                // questionContainer is never null here, because the divider call just above always
                // creates it.
                add2Container(questionContainer);


            }

            //处方
            if (CollectionUtils.isNotEmpty(listCf)) {
                // The prescription view is shown only when at least one drug is present.
                aiView.setData(id, listCf);
                aiView.setVisibility(View.VISIBLE);
            } else {
                aiView.setVisibility(View.GONE);
            }

            jsonContent.setVisibility(View.VISIBLE);
            // The height is read in a posted task after layout, since reading it right away would
            // give 0; saveCardHeight stores it for the next bind.
            jsonContent.post(() -> {
                saveCardHeight();
            });

            // Applies the stored open state now, and each tap on the toggle flips it, persists it,
            // then redraws.
            refreshStatusView();
            statusLayout.setOnClickListener(v -> {
                setStatusOpen(!isStatusOpen());
                refreshStatusView();
            });
        } catch (Exception e) {
            expanded = true;
            simpleContainer.setVisibility(View.VISIBLE);
            jsonContainer.setVisibility(View.GONE);
        }
    }

    private void saveCardHeight() {
        // jsonContent's height in pixels is stored as a string, and loadCardContent parses it back
        // with Integer.parseInt.
        int height = jsonContent.getHeight();
        MessageHelper.setLocalExtension(message, cardHeightKey, String.valueOf(height));
    }

    private RecyclerView buildPictureGrid(List<String> pictures) {
        RecyclerView mRecyclerView = new RecyclerView(context);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 10 raw pixels of space on the right and bottom.
                outRect.right = 10;
                outRect.bottom = 10;
            }
        });
        // Scrolling is disabled in both directions so the grid sits at full height inside the chat
        // row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        PictureAdapter picturesAdapter = new PictureAdapter(pictures);
        // Tapping a picture opens the preview dialog over all the URLs, starting at the tapped
        // position.
        picturesAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onPictureClick(pictures, adapter, view, position);
        });
        mRecyclerView.setAdapter(picturesAdapter);
        return mRecyclerView;
    }

    private void onPictureClick(List list, BaseQuickAdapter adapter, View view, int position) {
        PicturePreviewDialog.showImages(context, list, position);
    }

    private void setStatusOpen(boolean open) {
        // A local extension map is created when the message has none; updateIMMessage then
        // persists the flag so it survives reloading the message.
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put(statusOpenKey, open);
        message.setLocalExtension(localExtension);

        NIMClient.getService(MsgService.class)
                .updateIMMessage(message);
    }

    private boolean isStatusOpen() {
        // Defaults to open when no flag is stored; a stored value is cast to Boolean.
        Boolean statusOpen = true;
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null && (localExtension.get(statusOpenKey) != null)) {
            statusOpen = (Boolean) localExtension.get(statusOpenKey);
            return statusOpen;
        }
        return statusOpen;
    }

    private void refreshStatusView() {
        // Open shows the up arrow, a transparent cover and the containers. Closed sets the minimum
        // height to 0 so the card can shrink, then shows the down arrow, the gradient cover and
        // hides the containers.
        if (isStatusOpen()) {
            statusText.setText("收起");
            statusText.setTextColor(ColorUtils.getColor(R.color.gray_999));
            statusIcon.setImageResource(R.mipmap.ic_arrow_up_gray);
            statusIcon.setColorFilter(ColorUtils.getColor(R.color.gray_999));
            gradientCover.setBackgroundResource(R.color.transparent);
            if (this.questionContainer != null) {
                this.questionContainer.setVisibility(View.VISIBLE);
            }
            if (this.aiContainer != null) {
                this.aiContainer.setVisibility(View.VISIBLE);
            }
        } else {
            jsonContainer.setMinimumHeight(0);
            statusText.setText("展开");
            statusText.setTextColor(ColorUtils.getColor(R.color.gray));
            statusIcon.setImageResource(R.mipmap.ic_arrow_down_gray);
            statusIcon.setColorFilter(ColorUtils.getColor(R.color.gray_999));
            gradientCover.setBackgroundResource(R.drawable.bg_gradient_t_b_white);
            if (this.questionContainer != null) {
                this.questionContainer.setVisibility(View.GONE);
            }
            if (this.aiContainer != null) {
                this.aiContainer.setVisibility(View.GONE);
            }
        }
    }


    private String getUrl() {
        // Parses the extra lazily when no bean exists yet, and returns an empty string when there
        // is no attachment or no bean.
        if (message.getAttachment() != null && extraBean == null) {
            attachment = (QuestionNaireAttachment) message.getAttachment();
            String extra = attachment.getExtra();
            if (extra != null) {
                extraBean = GsonUtils.fromJson(extra, QuestionnaireExtraBean.class);
            }
        }
        if (extraBean != null) {
            return extraBean.getUrl();
        }
        return "";
    }


    /**
     * Uses the bean's extra first, then the id query parameter of the card URL; for example, a URL
     * whose query has id=7 gives "7", and with neither source the result is empty.
     */
    private String getExtraId() {
        QuestionnaireExtraBean questionnaireExtraBean = this.extraBean;
        if (questionnaireExtraBean != null) {
            String extra = questionnaireExtraBean.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                return extra;
            }
        }
        String cardId = StringUtils2.parseQueryParams(getUrl()).get("id");
        if (!TextUtils.isEmpty(cardId)) {
            return cardId;
        }
        return "";
    }

    public void add2Container(View view) {

        // LinearLayout groups are added without padding because their children were already padded
        // by add2ContainerQuestion; any other view gets 5 dp on each side.
        if (!(view instanceof LinearLayout)) {
            int padding = ConvertUtils.dp2px(5);
            view.setPadding(padding, padding, padding, padding);
        }

        jsonContent.addView(view);
    }

    public void add2ContainerAI(View view) {

        if (aiContainer == null) {
            aiContainer = new LinearLayout(context);
            aiContainer.setOrientation(LinearLayout.VERTICAL);
            aiContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int padding = ConvertUtils.dp2px(5);
        view.setPadding(padding, padding, padding, padding);

        aiContainer.addView(view);
    }

    public void add2ContainerQuestion(View view) {

        // Creates the vertical, full-width holder on the first call; each added child gets 5 dp
        // padding.
        if (questionContainer == null) {
            questionContainer = new LinearLayout(context);
            questionContainer.setOrientation(LinearLayout.VERTICAL);
            questionContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int padding = ConvertUtils.dp2px(5);
        view.setPadding(padding, padding, padding, padding);

        questionContainer.addView(view);
    }

    public TextView createTitleView(String text) {
        TextView textView = new TextView(context);
        textView.setLineSpacing(0, 1.2f);
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        return textView;

    }

    public TextView createBodyView(String text) {
        TextView textView = new TextView(context);
        textView.setLineSpacing(0, 1.2f);
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(ColorUtils.getColor(R.color.black));
        return textView;
    }

    public TextView createHintView(String text) {
        TextView textView = new TextView(context);
        textView.setLineSpacing(0, 1.2f);
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(ColorUtils.getColor(R.color.gray_999));
        return textView;
    }

    public TextView createLabeledView(String label, String content) {

        TextView textView = new TextView(context);
        textView.setLineSpacing(0, 1.2f);

        // The label is rendered as HTML, turned to a String with ": " appended, and colored
        // primary; the content is rendered as HTML and colored black.
        SpanUtils.with(textView)
                .append(Html.fromHtml(label) + ": ")
                .setForegroundColor(ColorUtils.getColor(R.color.colorPrimary))
                .append(Html.fromHtml(content))
                .setForegroundColor(ColorUtils.getColor(R.color.black))
                .create();
        return textView;
    }

    public View createDivider() {
        FrameLayout view = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ConvertUtils.dp2px(1));
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.bg_gray);
        return view;
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_questionnaire;
    }

    @Override
    public boolean isShowPopBg() {
        return false;
    }
}
