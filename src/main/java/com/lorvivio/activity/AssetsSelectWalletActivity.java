package com.lorvivio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;

/**
 * Lets the user choose between creating and importing a wallet, then opens the password screen
 * with type 0 (create) or 1 (import).
 */
public class AssetsSelectWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.assets_select_create)
    TextView createBtn;
    @BindView(R.id.assets_select_import)
    TextView importBtn;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_select_wallet);
        setBackView(getResources().getString(R.string.assets_select_wallet_title));
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        createBtn.setOnClickListener(this::onClick);
        importBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // The create flag is set as on the assets tab; after a delete it is still 1 and would
        // wipe the ids of an import.
        switch (view.getId()) {
            case R.id.assets_select_create:
                SharedPreferencesManager.setZISCreate(1);
                UIShow.showAssetsSetPasswordActivity(this, 0);
                finish();
                break;
            case R.id.assets_select_import:
                SharedPreferencesManager.setZISCreate(0);
                UIShow.showAssetsSetPasswordActivity(this, 1);
                finish();
                break;
        }
    }
}
