/*
 * Shows one token's transfer history with pull-to-refresh and load-more paging, and opens the
 * transfer or receipt screen for that token. init picks the token from the TokenData singleton
 * using the index and chain type in the intent. initView wires the refresh layout and starts the
 * first load, and each refresh or load-more calls getRecordList after a one-second delay.
 * getRecordList sends a GET request to the TRUE or ETH endpoints. onResult parses the reply on the
 * UI thread, converts amounts and times, appends to or replaces recordList, advances currentPage
 * and hands the list to the adapter through showListData.
 */
package com.lorvivio.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvivio.R;
import com.lorvivio.adaptor.TokenTransferAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.common.network.OkHttpUtils;
import com.lorvivio.common.network.UrlManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.model.AssetsTransferRecordTemp;
import com.lorvivio.utils.ZDateUtils;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

/**
 * token交易记录
 */
public class AssetsTokenTransferActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four views are filled by the generated view binding when ButterKnife.bind runs in
     * init, and are null before that.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.assets_token_transfer_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.assets_token_transfer_transfer)
    Button transferBtn;
    @BindView(R.id.assets_token_transfer_receipt)
    Button receiptBtn;


    private static final String TAG = AssetsTokenTransferActivity.class.getName();
    private LinearLayoutManager layoutManager;
    /**
     * Records shown by the adapter. A TRUE refresh clears this list in place and then appends to
     * it, while an ETH first page replaces it with a new list object, so showListData hands it to
     * the adapter again each time.
     */
    private List<AssetsTransferRecord> recordList = new ArrayList<>();
    /**
     * Position of the token in the chosen token list, read from the intent extras as a decimal
     * string; together with type it picks tokenModel.
     */
    String index;
    /**
     * Chain of the token, "TRUE" or "ETH"; it picks the token list, the request endpoints, the
     * paging base and the reply parser.
     */
    String type;
    /**
     * Stays null when the type is neither value, the list is missing or the index is out of range;
     * then no records load and both buttons do nothing. It is only set in the TRUE or ETH branch,
     * so a non-null tokenModel means type is one of those two.
     */
    AssetsQueryTokenModel tokenModel;
    TokenTransferAdapter tokenTransferAdapter;
    NetworkManager networkManager;
    /**
     * Next page to request. TRUE paging starts at 0, and ETH paging starts at 1, so getRecordList
     * bumps 0 to 1 for ETH. A refresh resets it to 0, and onResult adds one after each reply it
     * reads past the empty-list check. For example, an ETH refresh sends page 1 and the following
     * load-more sends page 2.
     */
    private int currentPage = 0;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_token_transfer);
        ButterKnife.bind(this);
        // Placeholder title, replaced by the token name below once the token is found.
        setBackView("");
        Bundle bundle = getIntent().getExtras();
        index = bundle.getString(UIShow.ZTid);
        type = bundle.getString(UIShow.ZTokenType);
        if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(type)) {
            if (type.equals("TRUE")) {
                AssetsQueryTokenListModel model = TokenData.getInstance().getTrueTokenListModel();
                if (model != null && model.getTokenList() != null) {
                    // An index at or past the list size leaves tokenModel null instead of
                    // throwing: with 3 tokens, index "3" gives null.
                    tokenModel = model.getTokenList().size() > Integer.parseInt(index) ? model.getTokenList().get(Integer.parseInt(index)) : null;
                }
            } else if (type.equals("ETH")) {
                AssetsQueryTokenListModel model = TokenData.getInstance().getEthTokenListModel();
                if (model != null && model.getTokenList() != null) {
                    tokenModel = model.getTokenList().size() > Integer.parseInt(index) ? model.getTokenList().get(Integer.parseInt(index)) : null;
                }
            }
        }
        if (tokenModel != null)
            setBackView(tokenModel.getName());
        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left within the delay asks for nothing.
                        if (isDestroyed()) return;
                        // Going back to page 0 makes the next TRUE reply clear the list, and the
                        // next ETH request is bumped to page 1, whose reply replaces the list.
                        currentPage = 0;
                        getRecordList();
                        // The refresh is finished as soon as the request is sent, not when its
                        // reply arrives in onResult.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AssetsTokenTransferActivity.this.runOnUiThread(() -> {
                            if (isDestroyed()) return;
                            getRecordList();
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.finishLoadMore();
                        });
                    }
                }, 1000);
            }
        });
        // Fires the refresh listener above, so the first page loads through the same delayed path
        // as a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        transferBtn.setOnClickListener(this::onClick);
        receiptBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assets_token_transfer_transfer:
                // Without a token, taps on either button are ignored.
                if (tokenModel != null) {
                    UIShow.showAssetsTransferActivity(this, tokenModel, 1);
                }
                break;
            case R.id.assets_token_transfer_receipt:
                if (tokenModel != null) {
                    UIShow.showAssetsReceiptActivity(this, tokenModel);
                }
                break;
        }
    }

    /**
     * Posts the update to the UI thread; when called from onResult, which already runs there, the
     * block runs at once. The first call creates the adapter with the token and list, and later
     * calls pass recordList again so that a replaced list object still reaches the adapter.
     */
    private void showListData() {
        runOnUiThread(() -> {
            // recyclerView is null once the bindings are unbound, and then a late reply changes
            // nothing on screen.
            if (recyclerView != null) {
                if (tokenTransferAdapter == null) {
                    tokenTransferAdapter = new TokenTransferAdapter(this, tokenModel, recordList);
                    if (tokenTransferAdapter != null)
                        recyclerView.setAdapter(tokenTransferAdapter);
                } else
                    tokenTransferAdapter.setDataSource(recordList);
            }
        });
    }

    /**
     * 获取交易记录
     */
    private void getRecordList() {
        // Returning here also keeps type non-null below, because tokenModel is only set when type
        // is TRUE or ETH.
        if (tokenModel == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        // Every request asks for the wallet's own address.
        map.put("address", WalletCommon.getInstance().getEthAddress());
        String url = UrlManager.TrueScan;
        // TRUE requests send page and size. The native coin keeps the TrueScan url, and a contract
        // token switches to TrueScanERC20 and adds its contract address.
        if (type.equals("TRUE")) {
            map.put("page", currentPage);
            map.put("size", 20);
            if (tokenModel.isContract()) {
                map.put("contract", WalletCommon.getCommonAddress(tokenModel.getContractAddr()));
                url = UrlManager.TrueScanERC20;
            }
        } else if (type.equals("ETH")) {
            // ETH pages start at 1, so a reset page 0 is sent as 1 and currentPage itself becomes
            // 1, which onResult checks before clearing the list.
            if (currentPage == 0)
                currentPage++;
            map.put("page", currentPage);
            map.put("offset", 20);
            // Both ETH endpoints take page and offset; only contract tokens add the contract
            // address.
            if (tokenModel.isContract()) {
                url = UrlManager.EthTransactionERC20;
                map.put("contractaddress", WalletCommon.getCommonAddress(tokenModel.getContractAddr()));
            } else
                url = UrlManager.EthTransaction;
        }
        // The url is also passed as the tag. It comes back with the reply, and onResult uses it to choose
        // the response parser.
        OkHttpUtils.getInstance().getRequestString(url, map, url, (isSuccess, resultCode, resultMsg, tag) -> onResult(isSuccess, resultCode, resultMsg, tag));
    }

    /**
     * @param isSuccess    网络是否访问成功
     * @param resultCode   服务器返回是否正确及回话过期
     * @param resultMsg    正确时返回数据
     * @param url          如果有不同返回，前端可以此作区分
     */
    private void onResult(boolean isSuccess, int resultCode, Object resultMsg, Object url) {
        // The whole reply is handled on the UI thread, which is also where the refresh and
        // load-more callbacks change currentPage, so both are changed on one thread.
        runOnUiThread(() -> {
            // A failed request leaves the list and page as they are and only redraws.
            if (isSuccess) {
                String json = (String) resultMsg;
                String urls = (String) url;
                // An empty body or tag returns without touching the page, the list or the adapter.
                if (TextUtils.isEmpty(json) || TextUtils.isEmpty(urls))
                    return;
                // Only the two TRUE urls pick this parser; every other tag, including both ETH
                // urls, goes to the ETH parser below.
                if (urls.equals(UrlManager.TrueScan) || urls.equals(UrlManager.TrueScanERC20)) {
                    //TRUE
                    try {
                        JSONObject result = new JSONObject(json);
                        // Expected TRUE shape is {"data": [[record, ...], ...]}. Only the first
                        // inner array is read; a reply without "data" (an error object) has none.
                        JSONArray array = result.optJSONArray("data") != null ? result.optJSONArray("data").optJSONArray(0) : null;
                        if (array != null) {
                            List<AssetsTransferRecordTemp> models = new ArrayList<>();
                            Gson gson = new Gson();
                            models = gson.fromJson(array.toString(), new TypeToken<List<AssetsTransferRecordTemp>>() {
                            }.getType());
                            // An empty page redraws and returns before currentPage advances, so
                            // the next load-more asks for the same page again.
                            if (models.size() == 0) {
                                showListData();
                                return;
                            }
                            // Page 0 is a refresh, so old records are dropped in place before the
                            // new ones are added.
                            if (currentPage == 0)
                                recordList.clear();
                            for (AssetsTransferRecordTemp temp : models) {
                                AssetsTransferRecord record = new AssetsTransferRecord();
                                record.setHash(temp.getTxHash());
                                record.setFrom(temp.getFrom());
                                record.setTo(temp.getTo());
                                record.setGas(temp.getGas() + "");
                                record.setGasPrice(temp.getGasPrice());
                                record.setStatus(temp.getStatus());
                                // If the conversion below throws, val stays 0 and the record shows
                                // "0.0".
                                double val = 0d;
                                try {
                                    // The TrueScan native-coin reply carries hex quantities, while
                                    // the ERC20 reply is read as decimal strings.
                                    if (urls.equals(UrlManager.TrueScan)) {
                                        String valStr = "0x0";
                                        if (tokenModel.getDecimalPoint() != null && tokenModel.getDecimalPoint().length() > 0) {
                                            int length = tokenModel.getDecimalPoint().length();
                                            // A bare "0x" has no digits, so it is read as "0x0",
                                            // which is zero.
                                            valStr = temp.getValue().equals("0x") ? "0x0" : temp.getValue();
                                            BigInteger rawValue = Numeric.decodeQuantity(valStr);
                                            BigDecimal bigDecimal = new BigDecimal(rawValue);
                                            // The decimals are the length of decimalPoint minus
                                            // one. For example, a 19-character decimalPoint gives
                                            // 18.
                                            BigDecimal amount = bigDecimal.movePointLeft(length - 1);
                                            val = amount.doubleValue();
                                        } else {
                                            valStr = temp.getValue().equals("0x") ? "0x0" : temp.getValue();
                                            BigInteger rawValue = Numeric.decodeQuantity(valStr);
                                            BigDecimal bigDecimal = new BigDecimal(rawValue);
                                            // With no decimalPoint the raw value is taken as wei
                                            // with 18 decimals, so 2500000000000000000 becomes
                                            // 2.5.
                                            BigDecimal amount = Convert.fromWei(bigDecimal, Convert.Unit.ETHER);
                                            val = amount.doubleValue();
                                        }
                                    } else {
                                        if (tokenModel.getDecimalPoint() != null && tokenModel.getDecimalPoint().length() > 0) {
                                            int length = tokenModel.getDecimalPoint().length();
                                            // The same decimals rule as above, applied to a
                                            // decimal string: a 7-character decimalPoint moves the
                                            // point 6 places, so 1500000 becomes 1.5.
                                            BigDecimal amount = new BigDecimal(temp.getValue()).movePointLeft(length - 1);
                                            val = amount.doubleValue();
                                        } else {
                                            BigDecimal amount = Convert.fromWei(temp.getValue(), Convert.Unit.ETHER);
                                            val = amount.doubleValue();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                record.setValue(String.valueOf(val));
                                record.setTimeStamp(ZDateUtils.getTimeLocal(temp.getTimestamp()));
                                record.setType(0);
                                recordList.add(record);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //eth
                    try {
                        JSONObject result = new JSONObject(json);
                        // ETH replies keep records in "result". A reply without that array leaves
                        // the list as it is but still advances the page below.
                        JSONArray array = result.optJSONArray("result");
                        if (array != null) {
                            List<AssetsTransferRecord> models = new ArrayList<>();
                            Gson gson = new Gson();
                            // Here Gson fills AssetsTransferRecord directly, and the loop rewrites
                            // value and timeStamp on each record in place.
                            models = gson.fromJson(array.toString(), new TypeToken<List<AssetsTransferRecord>>() {
                            }.getType());
                            if (models.size() == 0) {
                                showListData();
                                return;
                            }
                            // Page 1 is the first ETH page.
                            if (currentPage == 1)
                                recordList.clear();
                            for (int i = 0; i < models.size(); i++) {
                                AssetsTransferRecord record = models.get(i);
                                // Values use the same decimals rule as the TRUE branch, or 18
                                // decimals when decimalPoint is empty.
                                if (tokenModel.getDecimalPoint() != null && tokenModel.getDecimalPoint().length() > 0) {
                                    int length = tokenModel.getDecimalPoint().length();
                                    record.setValue(new BigDecimal(record.getValue()).movePointLeft(length - 1).doubleValue() + "");
                                } else {
                                    record.setValue(Convert.fromWei(record.getValue(), Convert.Unit.ETHER).doubleValue() + "");
                                }
                                // Etherscan gives epoch seconds; shown like the TRUE records.
                                record.setTimeStamp(ZDateUtils.getTimeLocal(Long.parseLong(record.getTimeStamp())));
                                models.set(i, record);
                            }
                            // A first page replaces recordList with the new list object; later
                            // pages are appended to it.
                            if (currentPage == 1)
                                recordList = models;
                            else
                                recordList.addAll(models);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both branches add one, so each reply read this far moves paging to the next
                // page.
                if (currentPage == 0) {
                    currentPage++;
                } else {
                    currentPage++;
                }
                showListData();
            } else
                showListData();
        });
    }
}
