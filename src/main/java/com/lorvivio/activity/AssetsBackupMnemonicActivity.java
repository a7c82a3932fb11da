package com.lorvivio.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.view.MnemonicBoxLayout;

/**
 * Shows the mnemonic of the stored ETH wallet, decrypted with the password from the extra
 * UIShow.ZPassWord, so the user can write it down; Next opens the mnemonic check.
 */
public class AssetsBackupMnemonicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.assets_backup_mnemonic_box)
    MnemonicBoxLayout mnemonicBox;
    @BindView(R.id.assets_backup_mnemonic_next)
    Button nextBtn;

    private String password = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_backup_mnemonic);
        setBackView(getResources().getString(R.string.assets_backup_mnemonic_title));
        ButterKnife.bind(this);
        password = getIntent().getStringExtra(UIShow.ZPassWord);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing wallet or a wrong password leaves the box empty.
        try {
            mnemonicBox.setMnemonic(WalletManager.exportMnemonic(SharedPreferencesManager.getZEthId(), password).getMnemonic());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        nextBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.assets_backup_mnemonic_next) {
            UIShow.showAssetsVertifyMnemonicActivity(this, password, 0);
            finish();
        }
    }
}
