/*
 * Lets the user choose and order their header channels. initEvent fetches the user's selected
 * sections and the full set, and keeps from the full set only those not already selected. Two
 * four-column grids show the two lists; a tap moves a section between them, and the selected grid
 * can also be reordered by dragging through ItemTouchHelper. Submit sends each selected id with
 * its index as its order, then clears cached tab info, posts an RxBus event and closes. In no-tab
 * mode the back arrow is hidden and back needs two presses within two seconds, after which every
 * activity is finished.
 */
package com.alleno.njch_public.module.main.activity.editHeaderTag;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.main.activity.editHeaderTag.touch.DragHandler;
import com.alleno.njch_public.module.main.activity.editHeaderTag.touch.ItemTouchCallback;
import com.alleno.njch_public.module.main.model.ModifySectionParams;
import com.alleno.njch_public.module.main.request.SectionRequests;
import com.alleno.njch_public.module.message.model.ActionEvent;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.rxbus.RxBus;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.MyAllSectionBean;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EditHeaderTagActivity extends BaseTitleActivity implements DragHandler {

    /**
     * Both lists are shared with their adapters, so each move edits them in place and then
     * notifies the adapters.
     */
    private List<SectionBean> selectedSections = new ArrayList<>();
    private List<SectionBean> moreSections = new ArrayList<>();
    private EditHeaderTagAdapter tagAdapter;
    private ItemTouchHelper itemTouchHelper;
    private MoreTagAdapter moreAdapter;
    private List<ModifySectionParams> modifyParams = new ArrayList<>();

    /**
     * Counts back presses in the current two-second window; the timer task resets it to 0.
     */
    private int backPressCount = 0;//记录back点击次数
    private Timer exitTimer;//计时器

    /**
     * 点击操作时是否是无频道标签的活动进入
     */
    private boolean noTabMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_header_tag;
    }

    @Override
    public void initView() {
        // Has to run before the visibility check, since noTabMode is only set here.
        readExtras();
        //如果noTabMode就隐藏返回键
        if (noTabMode) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
        }
    }

    private void readExtras() {
        noTabMode = getIntent().getBooleanExtra("extra_no_tab", false);
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    private void backClick() {
        if (noTabMode) {
            backPressCount++;
            // The first press starts a two-second timer whose task cancels the timer and zeros the
            // count; a second press before it fires makes the count 2 and finishes every activity.
            if (backPressCount == 1) {
                ToastUtils2.showShortIfNotEmpty(this, "再按一次退出");
                exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitTimer.cancel();
                        backPressCount = 0;
                    }
                }, 2000);
            }
            if (backPressCount == 2) {
                ActivityStack.getInstance().finishAll();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initEvent() {
        selectedSections = new ArrayList<>();
        moreSections = new ArrayList<>();

        initExtra();
    }

    private void initExtra() {
        currentRequest = SectionRequests.fetchMySections("patient", new HttpCallback<HttpResultNew<MyAllSectionBean>>() {

            @Override
            public void onSuccess(HttpResultNew<MyAllSectionBean> hrn) {
                // Code 0 means success; a null body or any other code goes to onError, so each
                // case ends in a toast of the server message.
                if (hrn.getCode() == 0) {
                    MyAllSectionBean bean = hrn.getData();
                    if (bean == null) {
                        onError(new TxException(hrn.getMessage()));
                        return;
                    }
                    List<SectionBean> sections = bean.getSections();
                    List<SectionBean> all = bean.getAll();

                    selectedSections.clear();
                    // Selected order is kept as the server sent it, and it is filled before
                    // moreSections so filterSections compares against the new selection.
                    selectedSections.addAll(sections);

                    moreSections.clear();
                    moreSections.addAll(filterSections(all));

                    setupSelectedList();
                    setupMoreList();
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });

        requestData(currentRequest);
    }

    /**
     * Keeps the sections whose id is not in selectedSections, comparing with TextUtils.equals, so
     * two null ids count as equal. Example: all = A,B,C with A selected gives B,C.
     */
    private List<SectionBean> filterSections(List<SectionBean> origin) {
        List<SectionBean> result = new ArrayList<>();
        for (SectionBean s : origin) {
            if (!isSelected(s)) {
                result.add(s);
            }
        }
        return result;
    }

    private boolean isSelected(SectionBean section) {
        for (SectionBean s : selectedSections) {
            if (TextUtils.equals(s.getId(), section.getId())) return true;
        }
        return false;
    }

    private List<SectionBean> createDefaultSections() {
        String[] tags = new String[]{"Android", "后端", "前端", "iOS", "人工智能", "产品", "工具资源", "阅读", "设计"};
        List<SectionBean> result = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            String tag = tags[i];
            SectionBean s = new SectionBean();
            s.setName(tag);
            result.add(s);
        }
        return result;
    }

    private void setupSelectedList() {
        RecyclerView rcvEdit = (RecyclerView) findViewById(R.id.rcv_edit);
        rcvEdit.setLayoutManager(new GridLayoutManager(this, 4));
        // This activity is the DragHandler, so touching an item starts a drag and releasing it
        // calls reset.
        tagAdapter = new EditHeaderTagAdapter(selectedSections, this);
        //添加点击删除操作
        tagAdapter.setItemClickListener(new EditHeaderTagAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, SectionBean section) {
                //删除指定元素，并记录，刷新。
                selectedSections.remove(section);
                moreSections.add(section);
                tagAdapter.notifyDataSetChanged();
                if (moreAdapter != null) {
                    moreAdapter.notifyDataSetChanged();
                }

            }
        });
        rcvEdit.setAdapter(tagAdapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(tagAdapter));
        itemTouchHelper.attachToRecyclerView(rcvEdit);
        tagAdapter.notifyDataSetChanged();
    }

    private void setupMoreList() {
        RecyclerView rcvMore = (RecyclerView) findViewById(R.id.rcv_more);
        rcvMore.setLayoutManager(new GridLayoutManager(this, 4));
        moreAdapter = new MoreTagAdapter(moreSections);
        //添加点击添加操作
        moreAdapter.setClickListener(new MoreTagAdapter.AddItemClickListener() {
            @Override
            public void onClick(int position, SectionBean section) {
                //添加点击 添加到被选中框
                selectedSections.add(section);
                moreSections.remove(section);
                moreAdapter.notifyDataSetChanged();
                if (tagAdapter != null) {
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
        rcvMore.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter on touch-down; itemTouchHelper is set in setupSelectedList, the
        // same place the adapter is created.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void reset() {
        String str = "";
        for (SectionBean c : selectedSections) {
            str += c.getName() + "、";
        }
        Log.e("onEndDrag --", str);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("自定义");
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyParams.clear();
                // The order is the list index, so after dragging A,B,C into C,A,B the params are
                // (C,0), (A,1), (B,2).
                for (int i = 0; i < selectedSections.size(); i++) {
                    modifyParams.add(new ModifySectionParams(selectedSections.get(i).getId(), i));
                }
                submit(modifyParams);
            }
        });
    }

    private void submit(List<ModifySectionParams> params) {
        // An empty selection is refused with a toast before any request is made.
        if (params == null || params.size() == 0) {
            ToastUtils2.showShort("请至少保留一个频道");
            return;
        }
        currentRequest = SectionRequests.updateSections(params, new HttpCallback<HttpResultNew>(this) {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showShort("提交成功");
                    // Clears the cached tab info and posts an ActionEvent so other screens can
                    // respond, then closes.
                    MessageDataEx.clearTabInfoBeanList(EditHeaderTagActivity.this);
                    RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j2e2"));
                    EditHeaderTagActivity.this.finish();
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }
        });

        requestData(currentRequest);
    }
}
