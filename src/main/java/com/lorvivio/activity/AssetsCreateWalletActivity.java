package com.lorvivio.activity;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcore.Identity;

/**
 * Creates a new mnemonic and its ETH and BTC wallets with the password from the extra
 * UIShow.ZPassWord, then hands on to the mnemonic backup. The screen closes either way.
 */
public class AssetsCreateWalletActivity extends BaseActivity {

    private String password = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_create_wallet);
        setBackView(getResources().getString(R.string.assets_create_wallet_title));
        password = getIntent().getStringExtra(UIShow.ZPassWord);
    }

    @Override
    protected void initView() {
        super.initView();
        UIShowAlert.showLoadingDialog(this, getResources().getString(R.string.assets_create_wallet_tip));
        // The keystores are encrypted on a child thread; the result is handled on the main thread.
        ZMessageManager.getInstance().runOnChildThread(() -> {
            createAction();
        });
    }

    private void createAction() {
        Identity identity = Identity.createIdentity("macropolowallet", password, "", "MAINNET", "NONE");
        ZMessageManager.getInstance().runOnMainThread(() -> {
            UIShowAlert.dismissLoadingDialog();
            if (identity != null) {
                // Index 0 is the ETH wallet and index 1 the BTC wallet. ZISCreate stays 1 until
                // the mnemonic is verified.
                SharedPreferencesManager.setZEthId(identity.getWallets().get(0).getId());
                SharedPreferencesManager.setZBtcId(identity.getWallets().get(1).getId());
                UIShow.showAssetsBackupMnemonicActivity(this, password);
            } else {
                ZToast.showShort(getResources().getString(R.string.assets_create_wallet_fail));
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIShowAlert.dismissLoadingDialog();
    }
}
