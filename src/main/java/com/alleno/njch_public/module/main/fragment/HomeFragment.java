/*
 * Builds the home screen: a banner slider, a four-column grid of service shortcuts, a horizontal
 * strip of featured doctors and a short news list, all inside a pull-to-refresh layout. initView
 * sets up the lists and their click handlers. loadData, which also runs on each pull, starts four
 * independent loads whose callbacks refill the list fields and notify the adapters. Taps on news
 * items, doctors, the two "more" links and the first three grid tiles open hybrid web pages
 * through MDTWebActivity, while banner taps go through the Router. The banner's auto-cycle is
 * stopped and restarted with the fragment's pause and resume.
 */
package com.alleno.njch_public.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.api.LoginHelper;
import com.alleno.njch_public.api.NewsApi;
import com.alleno.njch_public.common.base.TitleBarFragment;
import com.alleno.njch_public.module.main.adapter.HomeAppsAdapter;
import com.alleno.njch_public.module.main.adapter.HomeDoctorAdapter;
import com.alleno.njch_public.module.main.adapter.NewsListAdapter;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HomeAppsBean;
import com.alleno.txutils.network.model.HomeIntroDoctorBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.router.Router;
import com.alleno.txutils.util.GsonUtils;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends TitleBarFragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Replaced by a new instance on every showBanner call and null until a banner is first shown.
     * onSliderClick, onPause and onResume reach the current slider through this field, so each of
     * them checks it or catches failures.
     */
    SliderLayout sliderLayout;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tvDocMore)
    TextView tvDocMore;
    @BindView(R.id.rcvOther)
    RecyclerView rcvOther;
    @BindView(R.id.rcvMainOp)
    RecyclerView rcvMainOp;
    @BindView(R.id.rcvMainDoc)
    RecyclerView rcvMainDoc;
    @BindView(R.id.slider_holder)
    CardView sliderHolder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.v_space)
    View mVSpace;

    private NewsListAdapter newsAdapter;

    /**
     * Holds the last banner data from loadBanners and stays null until that load succeeds.
     * onSliderClick maps a slide's stored position back into this list.
     */
    private List<NewsBean> sliderNewsList;

    /**
     * Backing lists for the news, grid and doctor adapters. The loaders clear and refill them and
     * then notify the adapter; the fields themselves are never reassigned.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    List<HomeAppsBean> appList = new ArrayList<>();
    List<HomeIntroDoctorBean> doctorList = new ArrayList<>();
    private static final int PAGE_LIMIT = 3;
    private HomeDoctorAdapter doctorAdapter;
    private HomeAppsAdapter opsAdapter;

    /**
     * Factory used by the host; it only creates an instance and sets no arguments.
     */
    public static HomeFragment getSecondMenuIcon() {
        return new HomeFragment();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindTitle(TextView title) {
        title.setText("首页");
    }

    @Override
    public View getRootView() {
        return refreshLayout;
    }

    @Override
    public void initView() {
        // The fragment shows neither the inherited back icon nor the inherited title bar.
        leftIcon.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        initOpsGrid();
        initOtherList();
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        // Each pull re-runs every loader. Only the news load's callbacks turn the spinner off, on
        // success or on error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // RecyclerView初始化开始
        doctorAdapter = new HomeDoctorAdapter(doctorList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvMainDoc.setLayoutManager(layoutManager);
        rcvMainDoc.setAdapter(doctorAdapter);
        doctorAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int pos) {
                // loadDoctors appends a placeholder as the last item, so the last position opens
                // the full doctor list instead of a detail page. For example, with three doctors
                // loaded, positions 0 to 2 open details and position 3 opens the list.
                if (pos == doctorList.size() - 1) {
                    HybridActivityParams hrp = new HybridActivityParams().setUrl("https://portal.hospital.example/front/patient/#/doctorList");
                    MDTWebActivity.start(getActivity(), hrp);
                } else {
                    // The detail link carries the tapped doctor's code and department code as
                    // query values.
                    String url = String.format("hospitalpatient://tinyapp?appid=YOUR_UNI_APP_ID&url=/pages/consult/doctorDetail?doctor_code=%s&dept_code=%s", doctorList.get(pos).getCode(), doctorList.get(pos).getDept_code());
                    HybridActivityParams hrp = new HybridActivityParams().setUrl(url);
                    MDTWebActivity.start(getActivity(), hrp);
                }

            }
        });

    }

    private void initOtherList() {
        // Vertical scrolling is turned off for the news list itself, and the list is made
        // non-focusable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvOther.setLayoutManager(layoutManager);
        rcvOther.setFocusable(false);
        newsAdapter = new NewsListAdapter(newsList);
        newsAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int pos) {
                // The detail page is addressed by the tapped item's id; pos indexes newsList
                // directly.
                String url = "https://portal.hospital.example/front/patient/#/newsDetail?id=" + newsList.get(pos).getId();
                HybridActivityParams hrp = new HybridActivityParams().setUrl(url);
                MDTWebActivity.start(getActivity(), hrp);
            }
        });
        rcvOther.setAdapter(newsAdapter);
    }

    @Override
    public void loadData() {
        // Each loader is wrapped on its own, so an exception thrown while starting one does not
        // stop the rest. Errors are only printed.
        try {
             loadBanners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadAppMenus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadDoctors();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用宫格数据
     */
    private void loadAppMenus() {
        // The grid comes from a fixed local list, not a request. The click handling in initOpsGrid
        // relies on this order, positions 0 to 7.
        List<HomeAppsBean> apps = new ArrayList<>();
        apps.add(new HomeAppsBean("在线预诊", R.mipmap.icon_menu_zxyz));
        apps.add(new HomeAppsBean("云药房", R.mipmap.icon_menu_yyf));
        apps.add(new HomeAppsBean("报告查询", R.mipmap.icon_menu_bgcx));
        apps.add(new HomeAppsBean("健康管理", R.mipmap.icon_menu_jkgl));

        apps.add(new HomeAppsBean("预约挂号", R.mipmap.icon_menu_yygh));
        apps.add(new HomeAppsBean("急救网络", R.mipmap.icon_menu_jjwl));
        apps.add(new HomeAppsBean("体检预约", R.mipmap.icon_menu_tjyy));
        apps.add(new HomeAppsBean("我的医生", R.mipmap.icon_menu_wdys));
        // appList is cleared first so that repeated refreshes do not append duplicate tiles.
        appList.clear();
        appList.addAll(apps);
        opsAdapter.notifyDataSetChanged();
        doctorAdapter.notifyDataSetChanged();
    }

    private void initOpsGrid() {
        opsAdapter = new HomeAppsAdapter(getActivity(), appList);
        // With four columns the eight tiles form two rows. Vertical scrolling of the grid itself
        // is disabled.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rcvMainOp.setLayoutManager(gridLayoutManager);
        rcvMainOp.setAdapter(opsAdapter);
        opsAdapter.setOnItemClickListener(new ExpandableAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ExpandableAdapter adapter, View view, int pos) {
                // Positions follow the order in loadAppMenus: 0 is online pre-diagnosis, 1 is the
                // cloud pharmacy, 2 is report lookup, and 4 is appointment registration, which
                // opens in the external browser. Positions 3, 5, 6 and 7 fall to default and show
                // an under-construction message.
                switch (pos) {
                    case 0:
                        HybridActivityParams hrp = new HybridActivityParams().setUrl("https://portal.hospital.example/front/patient/#/roleChoose");
                        MDTWebActivity.start(getActivity(), hrp);
                        break;
                    case 1:
                        hrp = new HybridActivityParams().setUrl("https://portal.hospital.example/front/patient/#/pharmacy");
                        MDTWebActivity.start(getActivity(), hrp);
                        break;
                    case 2:
                        try {
                            // The report page needs the logged-in user's id. Any exception while
                            // building the URL, such as one from the user lookup, is printed and
                            // nothing opens.
                            String url = "https://portal.hospital.example/front/patient/#/patientHome?user_id=" + LoginHelper.getUser().getId();
                            hrp = new HybridActivityParams().setUrl(url);
                            MDTWebActivity.start(getActivity(), hrp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        // This tile opens in a browser outside the app rather than in
                        // MDTWebActivity.
                        Router.openInBrowser(getActivity(), "https://m.alipay.com/8J5ZHLH");
                        break;
                    default:
                        showMessage("功能建设中");
                        break;
                }
            }
        });
    }


    private void loadNews() {
        // On success newsList is cleared first and then keeps at most the first five items; for
        // example, a reply with 20 items shows items 0 to 4. Success and error both stop the
        // refresh spinner, with a null check because refreshLayout is null once bindings are
        // cleared.
        NewsApi.getNewsListByPage("323", "0", "20", new HttpCallback<HttpResultNew<List<NewsBean>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<NewsBean>> hrn) {
                newsList.clear();
                List<NewsBean> list = hrn.getData();
                if (list != null) {
                    if (list.size() > 5) {
                        // subList is a view of the reply's list; addAll then copies its elements
                        // into newsList.
                        list = list.subList(0, 5);
                    }
                    newsList.addAll(list);
                    newsAdapter.notifyDataSetChanged();
                }
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(TxException e) {
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadDoctors() {
        // Only a code 0 reply with a non-empty list replaces doctorList. An empty or null list,
        // any other code, or an error leaves the current strip unchanged.
        NewsApi.getIntroDoctors("3", "1", new HttpCallback<HttpResultNew<List<HomeIntroDoctorBean>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<HomeIntroDoctorBean>> hrn) {
                if (hrn.getCode() == 0) {
                    List<HomeIntroDoctorBean> list = hrn.getData();
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // trailing placeholder item that opens the full doctor list
                    HomeIntroDoctorBean bean = new HomeIntroDoctorBean();
                    // Id -1 marks the extra tile. It is always added last, and the click handler
                    // in initView relies on that.
                    bean.setId(-1);
                    list.add(bean);
                    doctorList.clear();
                    doctorList.addAll(list);
                    doctorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TxException e) {
            }
        });
    }

    private void loadBanners() {
        // A non-zero code is routed to onError, so both kinds of failure end in showLocalBanner.
        NewsApi.getNewsListByPage("321", "0", "20", new HttpCallback<HttpResultNew<List<NewsBean>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<NewsBean>> hrn) {
                if (hrn.getCode() == 0) {
                    // Kept for onSliderClick, which looks slides up by their index in this list.
                    sliderNewsList = hrn.getData();
                    showBanner(sliderNewsList);
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                showLocalBanner();
            }
        });
    }

    private void showBanner(List<NewsBean> sliderList) {
        // With nothing to show, the current slider, if there is one, stays in place.
        if (sliderList == null || sliderList.size() == 0) {
            return;
        }
        // The old slider is stopped before the field is reassigned, because after that it can no
        // longer be reached to stop it.
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
        // A fresh slider replaces whatever the holder contained.
        sliderLayout = new SliderLayout(getActivity());
        sliderHolder.setVisibility(View.VISIBLE);
        sliderHolder.removeAllViews();
        sliderHolder.addView(sliderLayout);
        sliderLayout.removeAllSliders();
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        for (int i = 0; i < sliderList.size(); i++) {
            NewsBean newBean = sliderList.get(i);
            String url = newBean.getThumb();
            // Only entries whose thumb starts with http get a slide; the others are skipped.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(getActivity());
                sliderView.image(ServiceFactory.toServer(url))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                sliderView.bundle(new Bundle());
                // Stores i, the index in sliderList, not the slide count, so onSliderClick still
                // finds the right news item when earlier entries were skipped. For example, if
                // entry 0 has no thumb, the first slide carries pos 1.
                sliderView.getBundle().putInt("pos", i);
                sliderLayout.addSlider(sliderView);
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation() {
                @Override
                public void onNextItemAppear(View view) {

                }
            });
            // Each slide stays up for 4000 ms before auto-cycling to the next.
            sliderLayout.setDuration(4000);
            sliderLayout.setCurrentPosition(0, false);
            sliderLayout.startAutoCycle();
        }
    }

    private void showLocalBanner() {
        List<Integer> sliderList = new ArrayList<>();
        if (sliderList.size() == 0) {
            return;
        }
        sliderLayout = new SliderLayout(getActivity());
        sliderHolder.setVisibility(View.VISIBLE);
        if (sliderHolder.getChildCount() == 0) {
            sliderHolder.addView(sliderLayout);
        }
        sliderLayout.removeAllSliders();
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        for (int i = 0; i < sliderList.size(); i++) {
            int resId = sliderList.get(i);
            if (resId != 0) {
                com.daimajia.slider.library.SliderTypes.DefaultSliderView sliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(getActivity());
                sliderView.image(resId)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putInt("pos", i);
                sliderLayout.addSlider(sliderView);
            }
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation() {
                @Override
                public void onNextItemAppear(View view) {

                }
            });
            sliderLayout.setDuration(4000);
            sliderLayout.setCurrentPosition(0, false);
            sliderLayout.startAutoCycle();
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            // The position comes from the bundle that showBanner attached to the current slide and
            // is used as an index into sliderNewsList.
            int pos = sliderLayout.getCurrentSlider().getBundle().getInt("pos");
            NewsBean newsBean = sliderNewsList.get(pos);
            // A null item, or one whose desc is no_redirect, is not clickable.
            if (newsBean == null || TextUtils.equals("no_redirect", newsBean.getDesc())) {
                return;
            }
            // The whole news item is passed to the detail screen as a JSON string.
            String json = GsonUtils.toJson(newsBean);
            Router.openPathWithParam("/news/news_detail_activity", json);
        } catch (Exception e) {
            // Any failure, such as a missing bundle or an out-of-range index, is printed and the
            // tap is ignored.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view inflated by the base class; until this runs
        // those fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-cycling runs only while the fragment is resumed.
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    @Override
    public void onPause() {
        // The slider is stopped before the base pause runs.
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
        super.onPause();
    }

    @OnClick({R.id.tvMore, R.id.tvDocMore})
    public void onViewClicked(View view) {
        // tvMore opens the full news list. tvDocMore opens the full doctor list, the same page as
        // the doctor strip's last tile.
        switch (view.getId()) {
            // 更多
            case R.id.tvMore:
                HybridActivityParams hrp = new HybridActivityParams().setUrl("https://portal.hospital.example/front/patient/#/newsList");
                MDTWebActivity.start(getActivity(), hrp);
                break;
            case R.id.tvDocMore:
                HybridActivityParams urp = new HybridActivityParams().setUrl("https://portal.hospital.example/front/patient/#/doctorList");
                MDTWebActivity.start(getActivity(), urp);
                break;
        }
    }
}
