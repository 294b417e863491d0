/*
 * Shows one news article. The article arrives as JSON in the intent, its detail is fetched by id,
 * and the returned HTML is rewritten before being loaded into a WebView. initTitle fills newsBean,
 * and initEvent needs it for the request id, so initTitle must run first. The title and attachment
 * list are set up in reset once a response or an error arrives.
 */
package com.alleno.njch_public.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.NewsApi;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.activity.recyclerview.DividerItemDecoration;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.network.model.NewsDetailBean;
import com.alleno.txutils.network.model.NewsImageBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

@Route(path = Router.NEWS_DETAIL)
public class NewsDetailActivity extends BaseTitleActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.tvAttach)
    TextView tvAttach;
    @BindView(R.id.rcvAttach)
    RecyclerView rcvAttach;
    private NewsBean newsBean;
    private List<NewsImageBean> imageList = new ArrayList<>();
    private String title;

    /**
     * Starts the activity directly, with the bean as JSON under router_param, the key initTitle
     * parses back.
     */
    public static void newInstance(Context context, NewsBean newsBean, String title) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("router_param", GsonUtils.toJson(newsBean));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //屏蔽WebView长按
                return true;
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_detail;
    }

    @Override
    public void initEvent() {

        // Uses the newsBean filled in by initTitle.
        currentRequest = NewsApi.getNewsDetail(String.valueOf(newsBean.getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDetailResult((HttpResultNew<NewsDetailBean>) result);
            }

            private void handleDetailResult(HttpResultNew<NewsDetailBean> result) {
                // Layout setup happens here. On error only the title and a message are shown.
                reset();
                imageList.clear();
                // Cleared first, so a repeated response does not keep old images; loadHtmlContent
                // reads this list to replace placeholders.
                if (result.getData().getImages() != null) imageList.addAll(result.getData().getImages());

                String content = result.getData().getText();
                // Empty text leaves the WebView blank.
                if (!TextUtils.isEmpty(content)) {
                    loadHtmlContent(content);
                }

            }

            @Override
            public void onError(TxException exception) {
                // A call cancelled because the page is closing also ends here.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                reset();
                Toast.makeText(NewsDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reset() {
        tvTitle.setText(newsBean.getTitle());

        rcvAttach.setLayoutManager(new LinearLayoutManager(this));
        rcvAttach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Each image's ref string in the text is replaced with a full-width img tag whose src is
     * ServiceFactory.toServer of the image's src. Example: ref R with src /a.png becomes an img
     * tag pointing at the converted /a.png.
     */
    private void loadHtmlContent(String content) {
        if (imageList.size() > 0) {
            for (NewsImageBean bean : imageList) {
                String temp = "<img src=\"" + ServiceFactory.toServer(bean.getSrc()) + "\" " + "width=\"100%\"" + "/>";
                content = content.replace(bean.getRef(), temp);
            }
        }

        Logger.debug("news-img" + content);
        try {
            // The lookbehind matches /uploads/ only when it is not preceded by a word character:
            // src="/uploads/x.jpg" is rewritten, abc/uploads/ is not. quoteReplacement keeps any $
            // or \ in the URL literal.
            content = content.replaceAll("(?<!\\w)/uploads/", Matcher.quoteReplacement(ServiceFactory.toServer("http://media.portal.example/uploads/")));
            // Renaming every href= to ss= leaves anchors with no link target, so taps do not
            // navigate.
            content = content.replace("href=", "ss=");

            content = content.replace("<img", "<img style=\"width: 100%;\"");
        } catch (Exception e) {
        }

        Logger.debug("news-img-after" + content);

        // With a null base URL, relative paths would not resolve, which is why upload paths were
        // made absolute above.
        wvContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

    }

    @Override
    protected void initTitle(TextView tvTitleName) {
        title = getIntent().getStringExtra("title");
        // Parsed only once, so a bean that is already set is kept; an empty title falls back to
        // 新闻详情.
        if (newsBean == null) {
            newsBean = GsonUtils.fromJson(getIntent().getStringExtra("router_param"), NewsBean.class);
        }

        if (TextUtils.isEmpty(title)) {
            tvTitleName.setText("新闻详情");
        } else {
            tvTitleName.setText(title);
        }
    }
}
