/*
 * Lets the user set a new password for an account, using the account id and token handed in
 * through the launching intent's extras. The password field drives three controls: a clear button
 * shown only while there is text, a show/hide toggle that swaps the input type and icon, and a
 * submit button enabled only for 6 to 30 characters. Submitting posts account, token and password
 * through NetworkManager. postForgetPasswdSuccess closes the screen on success or maps known error
 * codes to messages, and onDestroy cancels the pending call.
 */
package com.lorvivio.activity;

import android.os.Bundle;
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
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginForgetPasswdModel;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

public class LoginResetPassword extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.activity.LoginResetPassword";

    @BindView(R.id.login_resetpassword_password)
    EditText etPassword;
    @BindView(R.id.login_resetpassword_clear)
    RelativeLayout clearBtn;
    @BindView(R.id.login_resetpassword_show)
    RelativeLayout showBtn;
    @BindView(R.id.login_resetpassword_show_iv)
    ImageView showIV;

    @BindView(R.id.login_resetpassword_register)
    Button registerBtn;

    NetworkManager networkManager;

    /**
     * Both are read once from the intent extras in init and sent unchanged with the new password.
     */
    String account;
    String token;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_login_resetpassword);

        setBackView();

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        account = extras.getString(UIShow.ZId);
        token = extras.getString(UIShow.ZToken);

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();

        clearBtn.setVisibility(View.INVISIBLE);
        // The toggle starts unselected, matching the password being hidden.
        showBtn.setSelected(false);

        registerBtn.setEnabled(false);

        etPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        clearBtn.setOnClickListener(this::onClick);
        showBtn.setOnClickListener(this::onClick);
        registerBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_resetpassword_clear:

                etPassword.setText("");
                // The button hides itself at once; onTextChanged also hides it once the text is
                // empty.
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_resetpassword_show:

                // The toggle's selected state records whether the password is shown: selected
                // means visible-password input with the open icon, unselected means hidden input
                // with the closed icon.
                if (v.isSelected()) {

                    v.setSelected(false);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showIV.setImageResource(R.mipmap.common_edittext_close_gray);
                } else {

                    v.setSelected(true);
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    showIV.setImageResource(R.mipmap.common_edittext_open_gray);
                }
                break;
            case R.id.login_resetpassword_register:

                HashMap<String, String> map;
                map = new HashMap<>();

                map.put("account", account);
                map.put("token", token);
                map.put("password", etPassword.getText().toString());

                networkManager.postForgetPasswd(this, map);
                break;
        }
    }

    /**
     * Counts chars, inclusive at both ends: 5 fails, 6 and 30 pass, 31 fails.
     */
    private boolean checkBtnNext() {

        if (etPassword.getText().toString().length() >= 6 && etPassword.getText().toString().length() <= 30) {
            return true;
        } else {
            return false;
        }
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (s.toString().equals("")) {
                    clearBtn.setVisibility(View.INVISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {

            ZMessageManager.getInstance().runOnMainThread(() -> {

                registerBtn.setEnabled(checkBtnNext());
                // The cursor is moved to the end of the text after each edit.
                etPassword.setSelection(etPassword.getText().toString().length());
            });
        }
    };

    /**
     * Only a non-null model with a null errorMsg toasts the server's msg and closes the screen.
     * Codes "1005", "1009" and "1050" get their own messages. Any other code, or a null model,
     * shows nothing.
     */
    public void postForgetPasswdSuccess(LoginForgetPasswdModel loginForgetPasswdModel, String msg) {

        if (loginForgetPasswdModel != null) {

            if (loginForgetPasswdModel.getErrorMsg() == null) {

                ZToast.showShort(msg);
                finish();
            } else {

                if (loginForgetPasswdModel.getErrorMsg().equals("1005")) {

                    ZToast.showShort(getResources().getString(R.string.login_account_unexit));
                } else if (loginForgetPasswdModel.getErrorMsg().equals("1009")) {

                    ZToast.showShort(getResources().getString(R.string.login_code_error));
                } else if (loginForgetPasswdModel.getErrorMsg().equals("1050")) {

                    ZToast.showShort(getResources().getString(R.string.login_mail_error));
                }
            }
        }
    }

    public void postForgetPasswdFailed(String msg) {
        ZToast.showShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (networkManager != null) {
            // Cancels the only request this screen makes.
            networkManager.cancelForgetPasswdCall();
        }
    }
}
