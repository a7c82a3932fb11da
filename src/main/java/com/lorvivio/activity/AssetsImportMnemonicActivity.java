/*
 * Lets the user type or paste a mnemonic phrase and recovers the wallet identity from it. The
 * password arrives in the launching intent, and a text watcher enables the import button and warns
 * when the text equals the clipboard. On click, checkMnemonic first normalises the phrase into the
 * mnemonic field on the main thread. importAction then runs on a background thread, recovers the
 * identity and returns to the main thread to update the UI. The caller gets data_return 1 after a
 * successful import and 0 when the user leaves.
 */
package com.lorvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcore.Identity;
import com.lorvivio.vender.walletcore.Wallet;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walletcore.utils.MnemonicUtil;

import java.util.Arrays;

public class AssetsImportMnemonicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.activity.AssetsImportMnemonicActivity";

    @BindView(R.id.assets_import_mnemonic_content)
    EditText mnemonicET;

    @BindView(R.id.assets_import_mnemonic_import)
    Button importBtn;

    /**
     * Password from the intent, passed both to identity recovery and to mnemonic export.
     */
    private String password = "";

    /**
     * Normalised phrase; checkMnemonic writes it on the main thread before the background thread
     * starts, and importAction reads it there.
     */
    private String mnemonic = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_import_mnemonic);
        setBackView(getResources().getString(R.string.assets_import_mnemonic_title));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        password = bundle.getString(UIShow.ZPassWord);
    }

    @Override
    protected void initView() {
        super.initView();
        // Stays disabled until the watcher sees some text.
        importBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mnemonicET.addTextChangedListener(textWatcher);
        importBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.assets_import_mnemonic_import) {
            closeKeyboard();
            // The word-count check runs here on the main thread because it reads the EditText and
            // fills mnemonic for the background work.
            if (checkMnemonic() != 1) {
                ZToast.showShort(getResources().getString(R.string.assets_import_mnemonic_error));
                return;
            }
            UIShowAlert.showLoadingDialog(this, getResources().getString(R.string.assets_import_mnemonic_importing));
            ZMessageManager.getInstance().runOnChildThread(()->{
                importAction();
            });
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // A value of 0 tells the caller that no wallet was imported.
        data.putExtra("data_return", 0);
        setResult(Activity.RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    @Override
    public void back() {
        Intent data = new Intent();
        data.putExtra("data_return", 0);
        setResult(Activity.RESULT_OK, data);
        super.back();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ZMessageManager.getInstance().runOnMainThread(()->{
                // Only an empty field disables the button; a field holding only whitespace still
                // enables it.
                if (s.toString().equals("")) {
                    importBtn.setEnabled(false);
                } else {
                    importBtn.setEnabled(true);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {
            ZMessageManager.getInstance().runOnMainThread(()->{
                // The warning appears when the whole field equals the clipboard text, such as
                // right after pasting.
                if (mnemonicET.getText().toString().length() > 0 && ZClipBoardUtils.GetClipboard(AssetsImportMnemonicActivity.this).equals(mnemonicET.getText().toString())) {
                    showSafeDialog();
                }
            });
        }
    };

    private void importAction() {
        String password = this.password;
        // The phrase is split on single spaces, which checkMnemonic guarantees; only a result of 0
        // leads to recovery.
        int rt = MnemonicUtil.validateMnemonics(Arrays.asList(mnemonic.split(" ")));
        if(rt == 0){
            Identity identity = Identity.recoverIdentity(mnemonic,"macropolowallet",password,"","MAINNET","NONE");
            ZMessageManager.getInstance().runOnMainThread(()->{
                UIShowAlert.dismissLoadingDialog();
                Wallet zEth = null;
                Wallet zBtc = null;

                if (identity != null) {
                    // The identity's first wallet is kept as the ETH id and its second as the BTC
                    // id; both must be present for the import to count.
                    zEth = identity.getWallets().get(0);
                    zBtc = identity.getWallets().get(1);
                    // Export failures are printed and ignored, so they do not stop the ids from
                    // being saved.
                    try {
                        if (zEth != null) {
                            WalletManager.exportMnemonic(zEth.getId(), password);
                        }
                        if (zBtc != null) {
                            WalletManager.exportMnemonic(zBtc.getId(), password);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (zEth != null && zBtc != null) {
                        SharedPreferencesManager.setZEthId(zEth.getId());
                        SharedPreferencesManager.setZBtcId(zBtc.getId());
                        ZToast.showShort((getResources().getString(R.string.assets_import_mnemonic_success)));
                        Intent data = new Intent();
                        data.putExtra("data_return", 1);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                } else {
                    ZToast.showShort(getResources().getString(R.string.assets_import_mnemonic_fail));
                }
            });
        }else{
            ZMessageManager.getInstance().runOnMainThread(()->{
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_import_mnemonic_error));
            });
        }
    }

    private int checkMnemonic() {
        String match = "\\s+";
        String[] mnemonicArray = mnemonicET.getText().toString().split(match);
        // Counts outside 12 to 24 are rejected. A count inside that range, such as 15, passes
        // here, and checking the words themselves is left to validateMnemonics.
        if (mnemonicArray.length < 12 || mnemonicArray.length > 24) {
            return -1;
        }
        String checkText = "";
        // Rejoins the words with single spaces, so runs of spaces or newlines between words become
        // one space.
        for (int i = 0; i < mnemonicArray.length; i++) {
            if (checkText.length() > 0) {
                checkText = checkText + " " + mnemonicArray[i];
            } else {
                checkText = mnemonicArray[i];
            }
        }
        mnemonic = checkText;
        return 1;

    }

    private void showSafeDialog() {
        UIShowAlert.showCommonDialog(this, R.layout.dialog_common_safe, getResources().getString(R.string.common_dialog_safe_tip), ()-> {
        }, ()-> {
            // The second callback clears the clipboard so the copied phrase no longer stays there;
            // the first callback does nothing.
            ZClipBoardUtils.ClearClipboard(AssetsImportMnemonicActivity.this);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog left open if the screen closes while importing.
        UIShowAlert.dismissLoadingDialog();
    }
}
