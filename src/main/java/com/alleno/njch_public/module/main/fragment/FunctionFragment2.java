/*
 * Builds a two-column menu grid from a server response and routes taps on its entries, and on a
 * few fixed tiles, to other screens or short messages. initView sets up the RecyclerView and
 * FunctionMenuAdapter, loadData starts the menu request, and on success handleMenu replaces the
 * adapter's list with the middle section of the response. rv is set only when ButterKnife binds in
 * onCreateView, so the binding has to run before initView. Grid taps are matched by the item's
 * name string, and fixed tiles by view id.
 */
package com.alleno.njch_public.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleFragment;
import com.alleno.njch_public.module.antibacterial_manage.activity.AntibacterialDetailActivity;
import com.alleno.njch_public.module.antibiotic_manage.activity.AntibioticDetailActivity;
import com.alleno.njch_public.module.examine_check.activity.ReportQueryActivity;
import com.alleno.njch_public.module.function.api.FuncApiService;
import com.alleno.njch_public.module.function.adapter.FunctionMenuAdapter;
import com.alleno.njch_public.module.main.model.FunctionMenuModel;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.ToastUtils2;

public class FunctionFragment2 extends BaseTitleFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Factory that returns a new instance without an arguments bundle.
     */
    public static FunctionFragment2 getSecondMenuIcon() {
        FunctionFragment2 fragment = new FunctionFragment2();
        return fragment;
    }

    /**
     * Filled by FunctionFragment2_ViewBinding and set back to null on unbind, so it can be used
     * only between onCreateView and onDestroyView.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in initView and refilled by handleMenu after each successful menu load.
     */
    private FunctionMenuAdapter adapter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_function2;
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public void initView() {
        // Two columns: with eight menu entries the grid shows four rows, and with seven the last
        // row holds one item.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new FunctionMenuAdapter(R.layout.item_function_menu);
        // The fragment itself is the item listener, so taps arrive in onItemClick with the adapter
        // and the tapped position.
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Each loadData call sends a new menu request, and request4 keeps only the most recent
        // call.
        loadMenu();
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Attaches rv and the tile click handlers to the root that super.onCreateView returned.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The reset to null keeps a second onDestroyView from calling unbind again, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private HttpCallback callback;

    @OnClick({R.id.ll_operation_manage, R.id.ll_report_query,
            R.id.ll_medicine_accident,
            R.id.ll_adverse_event})
    public void onViewClicked(View view) {
        // Fixed tiles work separately from the grid: the report tile opens the report query
        // screen, and the two event tiles show their own label through showMessage.
        switch (view.getId()) {
            case R.id.ll_operation_manage:

                break;
            case R.id.ll_report_query:
                startActivityWithIntent(new Intent(getActivity(), ReportQueryActivity.class));
                break;
            case R.id.ll_medicine_accident:
                showMessage("医疗事故");
                break;
            case R.id.ll_adverse_event:
                showMessage("不良事件");
                break;
        }
    }

    ApiCall request4;

    private void loadMenu() {
        Log.d("functionmenu", "方法getdata()");
        // The service is created on each call without an explicit base address, unlike
        // SectionRequests, which passes one.
        request4 = ServiceFactory.createService(FuncApiService.class).getMenu();
        // Results come back through onSuccess, which hands the parsed model to handleMenu, or
        // through onError, which only logs.
        request4.enqueue(new HttpCallback<FunctionMenuModel>(getActivity(), true) {
            @Override
            public void onSuccess(FunctionMenuModel response) {
                handleMenu(response);
            }

            @Override
            public void onError(TxException exception) {
                Log.d("functionmenu", "请求失败");
            }
        });
    }

    public void handleMenu(FunctionMenuModel response) {
        // Expects getData and its middle list to be non-null. setNewData replaces the list rather
        // than appending, so loading twice does not duplicate entries.
        adapter.setNewData(response.getData().getMiddle());
        Log.d("functionmenu", response.getData().getMiddle().size() + "====");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes each adapter item is a MiddleBean, as handleMenu supplies. A null name
        // would throw in the string switch, and a name that matches no case runs no branch.
        String itemName = ((FunctionMenuModel.DataBean.MiddleBean) adapter.getItem(position)).getName();
        switch (itemName) {
            case "诊疗管理":
                break;
            case "门诊管理":

                break;
            case "住院管理":

                break;
            case "送检查管理":
                break;
            case "药品管理":
                // Drug management opens the same antibacterial detail screen as the medicine tile
                // in FunctionFragment.
                startActivityWithIntent(new Intent(getActivity(), AntibacterialDetailActivity.class));
                break;
            case "药品配送管理":

                break;
            case "转科转床管理":

                break;
            case "门诊处方路由提醒":

                break;
            case "抗生素管理":
                // The antibiotic entry opens AntibioticDetailActivity.
                startActivityWithIntent(new Intent(getActivity(), AntibioticDetailActivity.class));
                break;
            case "会诊信息":
                // These entries only echo their own name in a short toast.
                ToastUtils2.showShort("会诊信息");
                break;
            case "不良事件":

                break;
            case "手术管理":

                break;
            case "担保管理":
                ToastUtils2.showShort("担保管理");
                break;
            case "感控管理":

                break;
            case "合理用药":

                break;
        }
    }
}
