/*
 * Asks for the wallet password and checks it against the stored ETH wallet. On success it opens
 * the mnemonic backup screen, passing that password, and closes itself. A text watcher shows the
 * clear button and enables Next only while the field has text. A toggle switches the field between
 * masked and visible input.
 */
package com.lorvivio.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcore.WalletManager;

public class AssetsVertifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AssetsVertifyPasswordActivity.class.getName();

    @BindView(R.id.assets_vertify_password_password)
    EditText passwordET;

    @BindView(R.id.assets_vertify_password_clear)
    RelativeLayout clearBtn;

    @BindView(R.id.assets_vertify_password_show)
    RelativeLayout showBtn;

    @BindView(R.id.assets_vertify_password_showimage)
    ImageView showImage;

    @BindView(R.id.assets_vertify_password_next)
    Button nextBtn;

    /**
     * Keeps the clear button and the Next button in step with the field's text on every edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // the user types.
            runOnUiThread(() -> {
                if (s.toString().equals("")) {
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {
            runOnUiThread(() -> {
                // Next is enabled only when checkBtnNext finds text.
                nextBtn.setEnabled(checkBtnNext());

                //set cursor to end
                passwordET.setSelection(passwordET.getText().length());
            });
        }
    };

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_vertify_password);
        setBackView(getResources().getString(R.string.assets_host_backup));
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Starting state matches an empty, masked field: no clear button, icon unselected, Next
        // disabled.
        clearBtn.setVisibility(View.INVISIBLE);
        showImage.setSelected(false);
        nextBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        clearBtn.setOnClickListener(this::onClick);
        showBtn.setOnClickListener(this::onClick);
        nextBtn.setOnClickListener(this::onClick);
        passwordET.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assets_vertify_password_clear:
                passwordET.setText("");
                // Clearing the text also fires the watcher, which hides the button again; v is the
                // clear button here.
                v.setVisibility(View.INVISIBLE);
                break;

            case R.id.assets_vertify_password_show:
                // A selected icon means the text is shown in clear; each tap flips both the icon
                // state and the input type.
                if (showImage.isSelected()) {
                    showImage.setSelected(false);
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showImage.setSelected(true);
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.assets_vertify_password_next:
                nextBtnClick();
                break;

            default:
                break;
        }
    }

    /**
     * The password check runs on the calling thread between showing and dismissing the loading
     * dialog. The dialog is dismissed on every outcome: success, wrong password, an exception or
     * no stored wallet id. Each failure shows the same password error toast.
     */
    private void nextBtnClick() {
        closeKeyboard();
        UIShowAlert.showLoadingDialog(this, getResources().getString(R.string.wallet_vertifying));
        String password = passwordET.getText().toString();
        final String walletId = SharedPreferencesManager.getZEthId();

        if (ZCommonUtils.isNoEmpty(walletId)) {
            try {
                // On success the backup screen is opened before this screen finishes, so the
                // password goes straight to that screen.
                if (WalletManager.mustFindWalletById(walletId).verifyPassword(password)) {
                    UIShow.showAssetsBackupMnemonicActivity(this, password);
                    UIShowAlert.dismissLoadingDialog();
                    finish();
                } else {
                    ZToast.showShort(getResources().getString(R.string.assets_host_password_error));
                    UIShowAlert.dismissLoadingDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ZToast.showShort(getResources().getString(R.string.assets_host_password_error));
                UIShowAlert.dismissLoadingDialog();
            }
        } else {
            ZToast.showShort(getResources().getString(R.string.assets_host_password_error));
            UIShowAlert.dismissLoadingDialog();
        }
    }

    /**
     * Returns false only for an empty field; any text, even a single space, returns true.
     */
    private boolean checkBtnNext() {
        boolean next = true;

        if (passwordET.getText().toString().equals("")) {
            next = false;
        }

        return next;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog in case the activity is destroyed while verification is showing it.
        super.onDestroy();
        UIShowAlert.dismissLoadingDialog();
    }
}
