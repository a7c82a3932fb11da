/*
 * Shows the wallet assets screen: either a panel to create or import a wallet or, when both stored
 * chain ids are present, a header with chain name, balance and currency label plus a token list
 * for the selected chain. updateViews rebuilds all of this from SharedPreferencesManager and the
 * shared TokenData instance, and runs from initView, onResume, pull-to-refresh and the menu's
 * chain switch. TokenData pushes fresh token lists through a listener registered in initEvent,
 * which redraws only when the update is for the chain now shown. The curWalletType and isOpen
 * fields are shared by every handler and decide which data is shown and whether the balance is
 * masked.
 */
package com.lorvivio.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivio.R;
import com.lorvivio.adaptor.AssetsTokenRecyclerAdapter;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseFragment;
import com.lorvivio.common.listener.OnTokenListUpdateListener;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.utils.ZCommonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MainAssetsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MainAssetsFragment.class.getName();

    /**
     * Shared singleton that supplies token lists and coin totals, and calls back this fragment
     * when a list updates.
     */
    private TokenData tokenData = TokenData.getInstance();

    @BindView(R.id.assets_wallet_false) LinearLayout walletFalse;
    @BindView(R.id.assets_wallet_true) LinearLayout walletTrue;
    @BindView(R.id.assets_create) TextView createBtn;
    @BindView(R.id.assets_import) TextView importBtn;
    @BindView(R.id.assets_host_right) LinearLayout rightBtn;
    @BindView(R.id.assets_host_wallet) TextView walletTitleTV;
    @BindView(R.id.assets_host_balance) TextView balanceTV;
    @BindView(R.id.assets_host_balance_type) TextView balanceTypeTV;
    @BindView(R.id.assets_host_balance_eye) ImageView balanceEyeIV;
    @BindView(R.id.assets_host_button) LinearLayout buttonLL;
    @BindView(R.id.assets_host_left_iv) ImageView imageIV;
    @BindView(R.id.assets_host_pay) TextView payTV;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.assets_recycler_true) RecyclerView recyclerTrueView;
    /**
     * Not bound by id; initView points it at the same RecyclerView as recyclerTrueView, so
     * whichever adapter showListData attaches last is the one displayed.
     */
    RecyclerView recyclerEthView;

    AssetsTokenRecyclerAdapter trueRecyclerAdapter;
    AssetsTokenRecyclerAdapter ethRecyclerAdapter;

    String ethId;
    String btcId;

    /**
     * Set in init; onResume only calls updateViews once this is true, so it never redraws before
     * init has run.
     */
    boolean isload = false;
    /**
     * Value 0 maps to TokenData.getAllCoinCount(1) and the true token list, value 1 to
     * getAllCoinCount(2) and the eth list; the right-hand menu in onClick switches it.
     */
    int curWalletType = 0; //0真链 1eth
    /**
     * Whether balances are visible; read from preferences in init and saved back by the eye
     * toggle. When false the balance shows "*****".
     */
    boolean isOpen = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_assets;
    }

    @Override
    protected void init() {
        super.init();
        isload = true;

        isOpen = SharedPreferencesManager.getZShowBlance();

        //从创建页面回来的
        if (SharedPreferencesManager.getZISCreate() == 1) {
            // A create flag of 1 wipes both stored ids, so the no-wallet panel below shows until
            // new ids are saved.
            SharedPreferencesManager.setZEthId("");
            SharedPreferencesManager.setZBtcId("");
        }

        ethId = SharedPreferencesManager.getZEthId();
        btcId = SharedPreferencesManager.getZBtcId();
        // The wallet panel needs both ids; if either is null or empty the create/import panel
        // shows instead.
        if (TextUtils.isEmpty(ethId) || TextUtils.isEmpty(btcId)) {
            walletFalse.setVisibility(View.VISIBLE);
            walletTrue.setVisibility(View.GONE);
        } else {
            walletFalse.setVisibility(View.GONE);
            walletTrue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerTrueView.setLayoutManager(manager);
        recyclerTrueView.setNestedScrollingEnabled(false);
        recyclerEthView = recyclerTrueView;

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits 1000 ms before redrawing, then ends the refresh animation and clears the
                // no-more-data state.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });

        // First draw happens here, after the layout manager and refresh listener are set up.
        updateViews();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        tokenData.setTokenListUpdateListener(new OnTokenListUpdateListener() {
            @Override
            public void onTrueTokenUpdate(AssetsQueryTokenListModel tokens) {
                // Drops updates for the chain not shown, and any that arrive after unbind has
                // nulled the views.
                if (curWalletType == 0 && balanceTV != null && recyclerTrueView != null) {
                    showListData(tokens);

                    // Unlike updateViews, which uses "%.2f", this path formats the total with
                    // ZCommonUtils.addCommaDots.
                    if (isOpen)
                        balanceTV.setText(ZCommonUtils.addCommaDots(tokenData.getAllCoinCount(1)));
                    else
                        balanceTV.setText(String.format("*****"));
                }
            }

            @Override
            public void onEthTokenUpdate(AssetsQueryTokenListModel tokens) {
                // Same as onTrueTokenUpdate, but only for curWalletType 1 and with the total from
                // getAllCoinCount(2).
                if (curWalletType == 1 && balanceTV != null && recyclerTrueView != null) {
                    showListData(tokens);

                    if (isOpen)
                        balanceTV.setText(ZCommonUtils.addCommaDots(tokenData.getAllCoinCount(2)));
                    else
                        balanceTV.setText(String.format("*****"));
                }
            }
        });

        // All five controls route to onClick, which dispatches on view id.
        createBtn.setOnClickListener(this::onClick);
        importBtn.setOnClickListener(this::onClick);
        rightBtn.setOnClickListener(this::onClick);
        balanceEyeIV.setOnClickListener(this::onClick);
        buttonLL.setOnClickListener(this::onClick);

        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return to the screen so ids saved elsewhere are read again; skipped
        // until init has run.
        if (isload) updateViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assets_create:
                // Flag 1 makes the next init or updateViews clear the stored ids; the password
                // screen is opened with mode 0.
                SharedPreferencesManager.setZISCreate(1);
                UIShow.showAssetsSetPasswordActivity(getContext(), 0);
                break;
            case R.id.assets_import:
                // Flag 0 keeps the stored ids; mode 1 is passed to the same password screen.
                SharedPreferencesManager.setZISCreate(0);
                UIShow.showAssetsSetPasswordActivity(getContext(), 1);
                break;
            case R.id.assets_host_right:
                // The menu returns a string: "backup" opens wallet management, "true" or "eth"
                // switch curWalletType and redraw; any other value does nothing.
                UIShowAlert.showMenuRightDialog(getContext(), ret -> {
                    if (ret.equals("backup")) {
                        UIShow.showAssetsWalletManageActivity(getContext());
                    } else if (ret.equals("true")) {
                        curWalletType = 0;
                        updateViews();
                    } else if (ret.equals("eth")) {
                        curWalletType = 1;
                        updateViews();
                    }
                });
                break;
            case R.id.assets_host_button:
                // For wallet 0 a non-empty user token leads to scan-pay, otherwise to login;
                // wallet 1 opens exchange instead.
                if (curWalletType == 0) {
                    if (SharedPreferencesManager.getZUserToken().length() > 0)
                        UIShow.showAssetsScanPayActivity(getContext());
                    else UIShow.showLoginActivity(getActivity());
                } else if (curWalletType == 1) {
                    UIShow.showAssetsExchangeActivity(getContext());
                }
                break;
            case R.id.assets_host_balance_eye:
                // Flips isOpen, saves it and swaps the eye icon; opening shows the current chain's
                // total as "%.2f", e.g. 1234.5 becomes "1234.50".
                if (isOpen) {
                    isOpen = false;
                    balanceEyeIV.setImageResource(R.mipmap.assets_show_eye_close);
                    SharedPreferencesManager.setZShowBlance(false);
                    balanceTV.setText(String.format("*****"));
                } else {
                    isOpen = true;
                    balanceEyeIV.setImageResource(R.mipmap.assets_show_eye_open);
                    SharedPreferencesManager.setZShowBlance(true);

                    if (curWalletType == 0)
                        balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(1)));
                    else if (curWalletType == 1)
                        balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(2)));
                }

                // Both adapters are told to redraw their rows after the toggle; either may still
                // be null before the first showListData.
                if (trueRecyclerAdapter != null) trueRecyclerAdapter.notifyDataSetChanged();
                if (ethRecyclerAdapter != null) ethRecyclerAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void setListener() {
        // A tap on a row opens the transfer screen with the chain label and the row position as a
        // string, e.g. position 3 becomes "3"; long press does nothing.
        recyclerTrueView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerTrueView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (curWalletType == 0)
                            UIShow.showAssetsTokenTransferActivity(getContext(), "TRUE", "" + position);
                        else if (curWalletType == 1)
                            UIShow.showAssetsTokenTransferActivity(getContext(), "ETH", "" + position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }

    private void showListData(AssetsQueryTokenListModel model) {
        // The first call creates the adapter with the model; later calls hand the new model to the
        // existing adapter.
        if (trueRecyclerAdapter == null) {
            trueRecyclerAdapter = new AssetsTokenRecyclerAdapter(getContext(), model);
            recyclerTrueView.setAdapter(trueRecyclerAdapter);
        } else {
            trueRecyclerAdapter.setDataSource(model);
        }

        // Both adapters get the same model and are set on the same view.
        if (ethRecyclerAdapter == null) {
            ethRecyclerAdapter = new AssetsTokenRecyclerAdapter(getContext(), model);
            recyclerEthView.setAdapter(ethRecyclerAdapter);
        } else {
            ethRecyclerAdapter.setDataSource(model);
        }
    }

    private void updateViews() {
        // Returns early when the views are not bound, such as after unbind.
        if (walletFalse == null || walletTrue == null) return;

        //从创建页面回来的
        if (SharedPreferencesManager.getZISCreate() == 1) {
            // Same clearing as in init, so returning from the create flow always shows the
            // no-wallet panel.
            SharedPreferencesManager.setZEthId("");
            SharedPreferencesManager.setZBtcId("");
        }

        ethId = SharedPreferencesManager.getZEthId();
        btcId = SharedPreferencesManager.getZBtcId();
        if (TextUtils.isEmpty(ethId) || TextUtils.isEmpty(btcId)) {
            walletFalse.setVisibility(View.VISIBLE);
            walletTrue.setVisibility(View.GONE);
        } else {
            walletFalse.setVisibility(View.GONE);
            walletTrue.setVisibility(View.VISIBLE);

            // Asks TokenData for rates only when a wallet exists.
            TokenData.getInstance().getRate();
        }

        if (curWalletType == 0) {
            walletTitleTV.setText("TrueChain");
            imageIV.setImageResource(R.mipmap.assets_host_scan);
            payTV.setText(R.string.assets_host_scan_pay);
            // This text is replaced by the isOpen block at the end, which decides the final
            // balance text.
            balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(1)));
            showListData(tokenData.getTrueTokenListModel());
        } else if (curWalletType == 1) {
            walletTitleTV.setText("Ethereum");
            imageIV.setImageResource(R.mipmap.assets_host_exchange);
            payTV.setText(R.string.assets_host_exchange);
            balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(2)));
            showListData(tokenData.getEthTokenListModel());
        }

        // Appends the symbol for the currency index to the localized balance label, e.g. index 5
        // gives the label followed by "(€)"; an index outside 0 to 23 leaves the previous text.
        switch (ZCommonUtils.getCurrency()) {
            case 0:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "($)");
                break;
            case 1:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(฿)");
                break;
            case 2:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₫)");
                break;
            case 3:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₩)");
                break;
            case 4:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₺)");
                break;
            case 5:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(€)");
                break;
            case 6:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(¥)");
                break;
            case 7:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(Rp)");
                break;
            case 8:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(Tk)");
                break;
            case 9:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₹)");
                break;
            case 10:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(Rs)");
                break;
            case 11:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₦)");
                break;
            case 12:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₱)");
                break;
            case 13:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(£)");
                break;
            case 14:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(R$)");
                break;
            case 15:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₽)");
                break;
            case 16:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(₴)");
                break;
            case 17:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "($)");
                break;
            case 18:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(RM)");
                break;
            case 19:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "($)");
                break;
            case 20:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(A$)");
                break;
            case 21:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(FCFA)");
                break;
            case 22:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(R)");
                break;
            case 23:
                balanceTypeTV.setText(getContext().getResources().getString(R.string.assets_host_balance) + "(£)");
                break;
        }

        // Last step: shows the current chain's total as "%.2f" or masks it, and sets the matching
        // eye icon.
        if (isOpen) {
            balanceEyeIV.setImageResource(R.mipmap.assets_show_eye_open);

            if (curWalletType == 0)
                balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(1)));
            else if (curWalletType == 1)
                balanceTV.setText(String.format("%.2f", tokenData.getAllCoinCount(2)));
        } else {
            balanceEyeIV.setImageResource(R.mipmap.assets_show_eye_close);
            balanceTV.setText(String.format("*****"));
        }
    }

}
