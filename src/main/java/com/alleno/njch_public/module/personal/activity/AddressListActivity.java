/*
 * Lists the user's delivery addresses fetched from AccountApi, either for management or, with the
 * is_pick extra, for choosing one to return to the caller as the address_pick extra. The activity
 * and its inner AddressAdapter share one addresses list, so every reload clears and refills that
 * list and then notifies the adapter. Data is fetched in onResume, so every return from the
 * MyAddressActivity editor, opened for adding or editing, triggers a fresh request. An empty list
 * shows an empty header and a dialog asking the user to add an address. Deleting happens on long
 * press and also ends in a reload.
 */
package com.alleno.njch_public.module.personal.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.txutils.router.Router;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.click.DividerDecoration;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.MessageDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = Router.PICK_ADDRESS)
public class AddressListActivity extends BaseTitleActivity {
    @BindView(R.id.rv_address_list)
    XRecyclerView rvAddressList;
    private AddressAdapter adapter;
    /**
     * Same instance handed to AddressAdapter; change its contents with clear and addAll rather
     * than reassigning it, or the adapter would keep showing the old list.
     */
    private List<SessionResult.AddressBean> addresses = new ArrayList<>();
    private boolean isPickMode;
    private boolean forResult;
    /**
     * Id of the currently chosen address; starts from the address_id extra and is overwritten
     * whenever a radio button in the list is checked. reset and onBindViewHolder both compare
     * against it.
     */
    private String addressId;

    @Override
    protected void initTitle(TextView titleTextView) {
        titleTextView.setText("收货地址");
        backHidden = true;
        // The back icon goes through reset instead of a plain finish so pick mode can hand back
        // the chosen address.
        leftIcon.setOnClickListener(view -> reset());
    }

    // In pick mode, hand the selected address back before closing
    private void reset() {
        // If addressId matches no loaded address, no result is set and the caller receives the
        // default cancelled result.
        if (isPickMode){
            for (SessionResult.AddressBean addressBean : addresses) {
                if (TextUtils.equals(addressId,addressBean.getId())){
                    Intent intent = new Intent();
                    intent.putExtra("address_pick",addressBean);
                    setResult(RESULT_OK,intent);
                    break;
                }
            }
        }
        finish();
    }

    @Override
    public void initView() {
        isPickMode = getIntent().getBooleanExtra("is_pick", false);
        forResult = getIntent().getBooleanExtra("for_result", false);
        addressId = getIntent().getStringExtra("address_id");
        rightText.setText("新增");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressListActivity.this,MyAddressActivity.class);
                // The current count goes to the editor under KEY_ADDRESS_SIZE; request code 0 is
                // the only one used, and onActivityResult does not check it.
                intent.putExtra("KEY_ADDRESS_SIZE",addresses.size());
                startActivityForResult(intent,0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddressList.setLayoutManager(linearLayoutManager);

        adapter = new AddressAdapter(this, addresses,isPickMode);
        rvAddressList.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off; the whole list is fetched in one request.
        rvAddressList.setLoadingMoreEnabled(false);
        rvAddressList.setPullRefreshEnabled(false);
        rvAddressList.addItemDecoration(new DividerDecoration(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView and every return from
        // MyAddressActivity, so the list stays current without a manual refresh.
        loadAddresses();
    }


    private void loadAddresses() {
        currentRequest = AccountApi.getAddressList(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew)o);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
                // refreshComplete is called on both the success and the error path, so the list's
                // loading state is cleared even on failure.
                rvAddressList.refreshComplete();
            }

            public void handleResult(HttpResultNew<List<SessionResult.AddressBean>> resultNew) {
                // Code 0 means success; any other code becomes a TxException carrying the server
                // message and goes to onError, which shows it as a toast.
                if (resultNew.getCode() == 0){
                    addresses.clear();
                    addresses.addAll(resultNew.getData());
                    if (addresses != null && addresses.size() > 0) {
                        for (int i = 0; i < resultNew.getData().size(); i++) {
                            if (!(TextUtils.isEmpty(resultNew.getData().get(i).getTag()))) {
                                if (resultNew.getData().get(i).getTag().equals("默认")) {
                                    // Every entry tagged 默认 is cached as JSON under the
                                    // default_address key; if several carry the tag, the last one
                                    // in the list wins.
                                    MmkvUtils.put(AddressListActivity.this,"default_address", GsonUtils.toJson(resultNew.getData().get(i)));
                                }
                            }
                        }
                        // Removes any empty-state header that a previous empty load added.
                        rvAddressList.removeAllHeaderView();
                    }else {
                        rvAddressList.addSingleHeaderView(createEmptyView("暂无数据"));
                        // The add-address prompt is shown only while the activity is not already
                        // closing.
                        if (!AddressListActivity.this.isFinishing()){
                            initExtra();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    rvAddressList.refreshComplete();
                }else {
                    onError(new TxException(resultNew.getMessage()));
                }
            }
        });

    }

    /**
     * Prompts for a first address: cancelling closes the list, and confirming opens
     * MyAddressActivity with the current count, which is 0 when called from loadAddresses.
     */
    private void initExtra() {
        new MessageDialog(this).setTitle("提示").setMessage("还未添加收货地址，请新增收货地址。").setMessageGravity(0)
                .setNegativeButton("取消", new MessageDialog.DialogClickListener() {
                    @Override
                    public void onClick(MessageDialog messageDialog, View view) {
                        messageDialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("新增", new MessageDialog.DialogClickListener() {
            @Override
            public void onClick(MessageDialog messageDialog, View view) {
                messageDialog.dismiss();
                Intent intent = new Intent(AddressListActivity.this,MyAddressActivity.class);
                intent.putExtra("KEY_ADDRESS_SIZE",addresses.size());
                startActivityForResult(intent,0);
            }
        }).show(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code; the list is emptied here, and the fresh fetch
        // happens in the onResume that follows.
        addresses.clear();
        adapter.notifyDataSetChanged();
        reloadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initEvent() {
    }

    public void reloadData() {

    }

    protected View createEmptyView(String message) {
        // Inflated against the list's parent only for layout params; attachToRoot is false so the
        // caller can add it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.cc_empty_view, (ViewGroup) rvAddressList.getParent(), false);
        TextView tvError = view.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(message);
        return view;
    }

    /**
     * Binds each address row. It reads the outer activity's addressId and calls its setResult,
     * finish and startActivityForResult, so it only works as an inner class of this activity.
     */
    public class AddressAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<SessionResult.AddressBean> addresses;
        private boolean pickMode;
        public List<SessionResult.AddressBean> getAddresses() {
            return addresses;
        }

        public AddressAdapter(Context context, List<SessionResult.AddressBean> addresses,boolean pickMode) {
            this.context = context;
            this.addresses = addresses;
            this.pickMode = pickMode;
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);

            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            SessionResult.AddressBean addressBean = addresses.get(position);
            addressViewHolder.nameView.setText(addressBean.getName());
            addressViewHolder.phoneView.setText(addressBean.getPhone());
            if (pickMode) {
                addressViewHolder.pickBox.setVisibility(View.VISIBLE);
            }
            // The listener is cleared before setChecked so that restoring a recycled row's state
            // does not fire the listener left from its previous binding.
            addressViewHolder.pickBox.setOnCheckedChangeListener(null);
            // A row is checked when its id equals addressId; otherwise it falls back to the item's
            // own pickCheck flag.
            if (TextUtils.equals(addressId, addressBean.getId()))
                addressViewHolder.pickBox.setChecked(true);
            else
                addressViewHolder.pickBox.setChecked(addressBean.isPickCheck());
            // Checking one row records its id in addressId, marks that address alone as picked and
            // redraws every row so the other radio buttons uncheck.
            addressViewHolder.pickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                addressId = addressBean.getId();
                for (SessionResult.AddressBean bean : addresses) {
                    if (bean.getId() != addressBean.getId()) bean.setPickCheck(false);
                    else bean.setPickCheck(true);
                }
                notifyDataSetChanged();
            });
            // Joins the parts with no separator and leaves the street out when it is empty; for
            // example province A, city B, county C, an empty street and detail D give ABCD.
            String address = addressBean.getProvince() +
                    addressBean.getCity() +
                    addressBean.getCounty() + (TextUtils.isEmpty(addressBean.getStreet()) ? "" : addressBean.getStreet())
                    + addressBean.getDetail_address();
            addressViewHolder.addressView.setText(address);
            if ((addressBean.getTag() != null) && (addressBean.getTag().equals("默认"))) {
                addressViewHolder.defaultTagView.setVisibility(View.VISIBLE);
            } else {
                addressViewHolder.defaultTagView.setVisibility(View.GONE);
            }
            addressViewHolder.itemView.setOnClickListener(view -> {
                // In pick mode a tap returns the address at once as address_pick and closes;
                // otherwise it opens the editor with the address under KEY_ADDRESS_INFO.
                if (pickMode){
                    Intent intent = new Intent();
                    intent.putExtra("address_pick",addressBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent = new Intent(AddressListActivity.this, MyAddressActivity.class);
                    intent.putExtra("KEY_ADDRESS_INFO", addresses.get(position));
                    intent.putExtra("KEY_ADDRESS_SIZE",addresses.size());
                    startActivityForResult(intent,0);
                }
            });

            addressViewHolder.editButton.setOnClickListener(view -> {
                Intent intent = new Intent(AddressListActivity.this, MyAddressActivity.class);
                intent.putExtra("KEY_ADDRESS_INFO", addresses.get(position));
                intent.putExtra("KEY_ADDRESS_SIZE",addresses.size());
                startActivityForResult(intent,0);
            });

            addressViewHolder.itemView.setOnLongClickListener(view -> {
                // The default address cannot be deleted
                if (!TextUtils.isEmpty(addresses.get(position).getTag())) {
                    if (addresses.get(position).getTag().equals("默认")) {
                        // Returning false leaves the long press unconsumed and shows no dialog, so
                        // an address tagged 默认 cannot be removed here.
                        return false;
                    }
                }
                new MessageDialog(AddressListActivity.this).setTitle("提示").setMessage("确认删除").setNegativeButton("取消", (messageDialog, view1) -> {
                    messageDialog.dismiss();
                }).setPositiveButton("确认", (messageDialog, view1) -> {
                    AccountApi.deleteAddress( addresses.get(position).getId(), new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResult((HttpResultNew)o);
                        }

                        @Override
                        public void onError(TxException e) {
                            ToastUtils2.showShort("删除失败");
                        }

                        public void handleResult(HttpResultNew resultNew) {
                            if (resultNew.getCode() == 0){
                                ToastUtils2.showShort("删除成功");
                                addresses.clear();
                                // The list is emptied and redrawn before reloading, so the deleted
                                // row disappears while the new request runs.
                                adapter.notifyDataSetChanged();
                                loadAddresses();
                            }else {
                                // Any non-zero code lands in onError and shows the same
                                // delete-failed toast as a network error.
                                onError(new TxException(resultNew));
                            }
                        }
                    });
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // reply.
                    messageDialog.dismiss();
                }).show();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        /**
         * Caches the row's views once so later binds do not look them up again.
         */
        public class AddressViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView phoneView;
            private TextView addressView;
            private TextView defaultTagView;
            private RadioButton pickBox;
            private ImageView editButton;

            public AddressViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                phoneView = itemView.findViewById(R.id.tv_phone);
                addressView = itemView.findViewById(R.id.tv_address);
                defaultTagView = itemView.findViewById(R.id.tv_default_tag);
                pickBox = itemView.findViewById(R.id.cb_pick);
                editButton = itemView.findViewById(R.id.iv_edit);
            }
        }
    }
}
