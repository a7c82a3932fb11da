/*
 * Exports the mnemonic of the stored ETH wallet, using the password passed in the intent, and
 * hands it to a verify box where the user rebuilds the phrase. Every change in that box is
 * mirrored into a display box, and its ok flag is recorded. When the box reports done and the last
 * flag was false, a stored create flag of 1 is reset to 0, a loading dialog is shown and the
 * screen finishes after three seconds. The dialog is dismissed on back, finish and destroy.
 */
package com.lorvivio.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walletcore.model.MnemonicAndPath;
import com.lorvivio.view.MnemonicBoxLayout;
import com.lorvivio.view.MnemonicVertifyBoxChange;
import com.lorvivio.view.MnemonicVertifyBoxLayout;

public class AssetsVertifyMnemonicActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AssetsVertifyMnemonicActivity.class.getName();

    @BindView(R.id.mnemonic_box)
    MnemonicBoxLayout mBox;

    @BindView(R.id.vm_box)
    MnemonicVertifyBoxLayout vmBox;

    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Last ok flag reported by the verify box; onDone reads it.
     */
    private boolean mok;
    private int mnType;

    private String password;

    {
        mnType = 0;
    }

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_vertify_mnemonic);
        setBackView(getResources().getString(R.string.assets_vertify_mnemonic));
        ButterKnife.bind(this);

        mnType = getIntent().getIntExtra(UIShow.ZType, 0);

        password = getIntent().getStringExtra(UIShow.ZPassWord);

        // If no wallet id is stored, nothing is exported and the verify box gets no mnemonic.
        final String walletId = SharedPreferencesManager.getZEthId();
        if (ZCommonUtils.isNoEmpty(walletId)) {
            try {
                // Any exception during export is only printed, which also leaves the verify box
                // without a mnemonic.
                MnemonicAndPath mnemonicAndPath = WalletManager.exportMnemonic(walletId, password);

                Log.d(TAG, "eth mnemonic exported");

                vmBox.setMnemonic(mnemonicAndPath.getMnemonic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Every word starts enabled and unselected, so the user builds the phrase from an empty
        // choice.
        vmBox.setAllEnabled(true);
        vmBox.setAllSelect(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        vmBox.setOnVerifyBoxChange(new MnemonicVertifyBoxChange() {
            @Override
            public void onChange(String mnemonic, boolean ok) {
                // Each change copies the current phrase into the display box and stores the flag
                // for onDone.
                mBox.setMnemonic(mnemonic);
                mok = ok;
                tvError.setVisibility(ok ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDone() {
                // Acts only when the last onChange reported false; if the flag was true, done does
                // nothing.
                if (!mok) {
                    if (SharedPreferencesManager.getZISCreate() == 1) {
                        SharedPreferencesManager.setZISCreate(0);
                    }

                    // Posted with runOnUiThread so the dialog is built on the UI thread, whichever
                    // thread calls onDone.
                    runOnUiThread(() -> UIShowAlert.showLoadingDialog(AssetsVertifyMnemonicActivity.this, getResources().getString(R.string.alert_loading_vertify)));

                    // Waits 3000 ms before closing; finish also dismisses the dialog.
                    ZMessageManager.getInstance().delay(() -> {
                        finish();
                    }, 3000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        UIShowAlert.dismissLoadingDialog();
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Dismissing here, in onBackPressed and in onDestroy covers every exit, so the dialog does not
     * outlive the screen.
     */
    @Override
    public void finish() {
        super.finish();
        UIShowAlert.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIShowAlert.dismissLoadingDialog();
    }
}
