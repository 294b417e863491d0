/*
 * Hosts two list fragments in a plain AppCompatActivity, against a HospitalServer started for each
 * test. SymptomListFragment builds on BaseNewRefreshListFragment and DiseaseListFragment on
 * BaseRefreshListFragment. Each one fills requestData by enqueuing a SymptomApi call on the
 * callback the base class hands in, and returns the server list unchanged from convertList. The
 * tests wait for the first data row, then change the request field, call refresh, and wait for the
 * message view shown above the list: no data, the network text, or the server's own error.
 */
package com.alleno.njch_public.common.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.njch_public.network.api.SymptomApi;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MmkvUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.HospitalServer;

/** The list pages load their page from the server, pass row clicks on, and show "no data" or the failure instead. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private HospitalServer server;
    private AppCompatActivity host;

    /** Symptoms of one body part, as a pull-to-refresh list page (ListCallback). */
    public static class SymptomListFragment extends BaseNewRefreshListFragment<SymptomBean, SymptomBean> {
        /**
         * The body part sent to getSymptoms. It is read on every request, so the test can change
         * it before a refresh.
         */
        String part;
        /**
         * The item the last row click resolved to; the test checks it.
         */
        SymptomBean clicked;

        @Override
        public void requestData(HttpCallback<HttpResultNew<List<SymptomBean>>> callback) {
            // The call is built from the current part on every request, so a refresh after part
            // changes asks for the new part.
            request = ServiceFactory.createService(SymptomApi.class).getSymptoms(part, null);
            request.enqueue(callback);
        }

        @Override
        public List<SymptomBean> convertList(List<SymptomBean> servData) {
            return servData;
        }

        /**
         * Left empty; this page gets its data from the callback variant above.
         */
        @Override
        public void requestData(ExpandableAdapter<SymptomBean> adapter) {
        }

        @Override
        public RecyclerView.ItemDecoration getLayoutManager() {
            return null;
        }

        @Override
        public ExpandableAdapter<SymptomBean> getAdapter() {
            // Built on the inherited items list, so the rows shown and the lookup in onItemClick
            // read the same list.
            return new ExpandableAdapter<SymptomBean>(android.R.layout.simple_list_item_1, items) {
                @Override
                protected void convert(BaseViewHolder helper, SymptomBean item) {
                    helper.setText(android.R.id.text1, item.getSymptom_name());
                }
            };
        }

        @Override
        public void onItemClick(ExpandableAdapter adapter, View view, int position) {
            // position indexes items directly, because ExpandableAdapter reports clicks as data
            // indexes.
            clicked = items.get(position);
        }
    }

    /** The diseases of one symptom, as a list page that reads the whole envelope (HttpCallback). */
    public static class DiseaseListFragment extends BaseRefreshListFragment<SymptomDetailBean, SymptomDetailBean> {
        /**
         * The symptom id sent to getDiseases; the test sets it to null to get the server's 缺少症状
         * error.
         */
        String symptomId;

        @Override
        public void requestData(HttpCallback<HttpResultNew<List<SymptomDetailBean>>> callback) {
            request = ServiceFactory.createService(SymptomApi.class).getDiseases(symptomId);
            request.enqueue(callback);
        }

        @Override
        public List<SymptomDetailBean> convertList(List<SymptomDetailBean> servData) {
            return servData;
        }

        @Override
        public RecyclerView.ItemDecoration getLayoutManager() {
            return null;
        }

        @Override
        public ExpandableAdapter<SymptomDetailBean> getAdapter() {
            return new ExpandableAdapter<SymptomDetailBean>(android.R.layout.simple_list_item_1, items) {
                @Override
                protected void convert(BaseViewHolder helper, SymptomDetailBean item) {
                }
            };
        }

        @Override
        public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // This class does not go through TestSession.start: the server is started and its URL
        // stored directly, and no one logs in.
        server = HospitalServer.start(0);
        MmkvUtils.put(RuntimeEnvironment.getApplication(), "server_url", server.url());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refreshListShowsRowsPassesClicksOnAndShowsEmptyAndFailure() throws Exception {
        SymptomListFragment page = new SymptomListFragment();
        page.part = "胸部";
        show(page);
        XRecyclerView list = page.xrv;
        // Position 1, since position 0 is the list's refresh header.
        RecyclerView.ViewHolder row = waitForRow(list, 1);
        assertEquals("咳嗽", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        row.itemView.performClick();
        assertEquals("咳嗽", page.clicked.getSymptom_name());

        // The server has no symptoms for this part, so the page comes back empty and shows
        // R.string.no_data.
        page.part = "无此部位";
        list.refresh();
        assertEquals(host.getString(R.string.no_data), waitForHeader(list).getText().toString());

        // With the server stopped the refresh cannot connect, and the page shows
        // please_check_network instead.
        server.stop();
        list.refresh();
        assertEquals(host.getString(R.string.please_check_network), waitForHeader(list).getText().toString());
    }

    @Test
    public void envelopeListShowsRowsAndTheServersError() throws Exception {
        DiseaseListFragment page = new DiseaseListFragment();
        page.symptomId = "1";
        show(page);
        waitForRow(page.xrv, 1);
        // Symptom "1" has two diseases on the server.
        assertEquals(2, page.items.size());

        page.symptomId = null;
        page.xrv.refresh();
        // The server's error text is shown as given, and items is emptied rather than keeping the
        // earlier two.
        assertEquals("缺少症状", waitForHeader(page.xrv).getText().toString());
        assertEquals(0, page.items.size());
    }

    /** Adds the page as a pager adds its visible page. */
    private void show(Fragment page) {
        // The hint is set before commitNow, so it is already true when the fragment's lifecycle
        // runs.
        page.setUserVisibleHint(true);
        // commitNow runs the transaction at once, so page.xrv exists as soon as show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private RecyclerView.ViewHolder waitForRow(RecyclerView list, int position) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, and idles the main looper each time
        // so the response callback and the layout can run.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // Type 0 is the type of the adapter's own rows here. The check stops a header or
            // message view at the same position from ending the wait.
            if (row != null && row.getItemViewType() == 0) {
                return row;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no row at " + position);
    }

    /** The message shown above the list (position 1, below the refresh header). */
    private TextView waitForHeader(XRecyclerView list) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(1);
            // The view at position 1 counts as the message only once it holds tv_error; before the
            // answer it may be a data row or absent.
            if (header != null && header.itemView.findViewById(R.id.tv_error) != null) {
                return header.itemView.findViewById(R.id.tv_error);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message shown");
    }
}
