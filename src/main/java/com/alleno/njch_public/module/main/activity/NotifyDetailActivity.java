/*
 * Shows one notice. The heading comes from an optional "title" extra, and the NewsBean is parsed
 * from the "router_param" JSON extra. initEvent then fetches the detail by the notice id; on
 * success the header is bound, a read mark is sent for a logged-in user, and the body HTML is
 * rewritten and loaded into the WebView. Attachment URLs fill a list whose taps open a download
 * preview, while a failure shows only the header and a toast. news is only assigned in initTitle,
 * yet initEvent, reset and bindHeader all read it, so initTitle has to have run first.
 */
package com.alleno.njch_public.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.NotifyApi;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.adapter.NewsAttachAdapter;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.activity.recyclerview.DividerItemDecoration;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.network.model.NewsImageBean;
import com.alleno.txutils.network.model.NotifyDetailBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

@Route(path = Router.NOTIFY_DETAIL)
public class NotifyDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.tvAttach)
    TextView tvAttach;
    @BindView(R.id.rcvAttach)
    RecyclerView rcvAttach;

    /**
     * Parsed from the intent; stays null until initTitle runs.
     */
    private NewsBean news;
    private String title;
    /**
     * Both lists are cleared and refilled on each successful response; attachments is the same
     * list the adapter draws, so it is changed in place and never replaced.
     */
    private List<NewsImageBean> images = new ArrayList<>();
    private List<String> attachments = new ArrayList<>();
    private NewsAttachAdapter attachAdapter;

    /**
     * Packs the notice as JSON under router_param, the key initTitle parses; no title extra is
     * set, so the default heading is shown.
     */
    public static void newInstance(Context context, NewsBean news, String speciesCode) {
        Intent i = new Intent(context, NotifyDetailActivity.class);
        i.putExtra("router_param", GsonUtils.toJson(news));
        context.startActivity(i);
    }

    @Override
    protected void initTitle(TextView titleView) {
        title = getIntent().getStringExtra("title");
        // Parses only while news is unset, so a repeated initTitle keeps the object it already
        // has.
        if (news == null) {
            news = GsonUtils.fromJson(getIntent().getStringExtra("router_param"), NewsBean.class);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setText("新闻详情");
        } else {
            titleView.setText(title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_detail;
    }

    @Override
    public void initView() {
        // Returning true consumes long presses, so the WebView's own long-press handling, such as
        // text selection, does not start.
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        attachAdapter = new NewsAttachAdapter(attachments);
        rcvAttach.setLayoutManager(new LinearLayoutManager(this));
        rcvAttach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
            }
        });
        attachAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int pos) {
                // pos indexes attachments directly, which matches the rows because the adapter was
                // built over this same list.
                String url = attachments.get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("file_url", url);
                Router.openPathWithBundle("/tx/file_download_preview_activity", bundle);
            }
        });
        rcvAttach.setAdapter(attachAdapter);
    }

    @Override
    public void initEvent() {
        currentRequest = NotifyApi.getNotifyDetail(String.valueOf(news.getId()), "1221", new HttpCallback<HttpResultNew<NotifyDetailBean>>(this) {
            @Override
            public void onSuccess(HttpResultNew<NotifyDetailBean> hrn) {
                bindHeader();
                // The read mark is sent only when a session exists, because reset loads the user's
                // name from it.
                if (UserSession.isLoggedIn()) {
                    reset();
                }
                // Clearing first keeps a repeated load from duplicating images or attachment rows.
                images.clear();
                attachments.clear();
                NotifyDetailBean data = hrn.getData();
                // images has to be filled before loadContent, which swaps each image's ref
                // placeholder in the text using this list.
                if (data.getImages() != null) images.addAll(data.getImages());
                String content = data.getText();
                if (!TextUtils.isEmpty(content)) {
                    loadContent(content);
                }
                List<String> attach = data.getAttachment();
                // The attachment heading and list are only made visible when at least one URL
                // arrives; nothing here hides them again, so their starting state comes from the
                // layout.
                if (attach != null && attach.size() > 0) {
                    attachments.addAll(attach);
                    tvAttach.setVisibility(View.VISIBLE);
                    rcvAttach.setVisibility(View.VISIBLE);
                }
                attachAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TxException e) {
                // A call cancelled because the page is closing also ends here.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                bindHeader();
                showToast("加载失败");
            }
        });
    }

    private void reset() {
        User user = UserSession.loadUser(User.class);
        // Both callbacks ignore the outcome, so a failed read mark changes nothing on screen.
        NotifyApi.submitNotifyRead(String.valueOf(news.getId()), "1221", String.valueOf(user.getUsername()), new HttpCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew hrn) {
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    /**
     * Runs on both success and error so the title shows even when the body fails. initView already
     * adds a divider, so the count check keeps repeated calls from stacking more.
     */
    private void bindHeader() {
        tvTitle.setText(news.getTitle());
        rcvAttach.setLayoutManager(new LinearLayoutManager(this));
        if (rcvAttach.getItemDecorationCount() == 0) {
            rcvAttach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * Builds the page HTML. For each image, every occurrence of its ref in the text becomes a
     * full-width img tag pointing at the server form of its src, before the path and link
     * rewriting below.
     */
    private void loadContent(String content) {
        String contentNew = content;
        if (images.size() > 0) {
            for (NewsImageBean bean : images) {
                String html_img = "<img src=\"" + ServiceFactory.toServer(bean.getSrc()) + "\" width=\"100%\"/>";
                contentNew = contentNew.replace(bean.getRef(), html_img);
            }
        }
        Logger.log("news-img" + contentNew);
        try {
            // The lookbehind matches /uploads/ only when no word character precedes it, so a
            // quoted path like "/uploads/a.png" becomes absolute while "x/uploads/" is left as is;
            // quoteReplacement keeps any $ or \ in the server URL literal. Renaming href= to ss=
            // disables links, and every img, including those inserted above, gets a full-width
            // style.
            contentNew = contentNew.replaceAll("(?<!\\w)/uploads/", Matcher.quoteReplacement(ServiceFactory.toServer("http://media.example/uploads/")));
            contentNew = contentNew.replace("href=", "ss=");
            contentNew = contentNew.replace("<img", "<img style=\"width: 100%;\"");
        } catch (Exception e) {

        }
        String resultText = contentNew;
        Logger.log("news-img-after" + resultText);
        // With a null base URL, relative references have nothing to resolve against, which is why
        // upload paths are made absolute first.
        wvContent.loadDataWithBaseURL(null, resultText, "text/html", "utf-8", null);
    }
}
