/*
 * Lets the user pick a password, plus an optional invite code, and registers the account and token
 * that arrive in the launching Intent's extras. A text watcher on the password field shows the
 * clear button whenever there is text, and enables the register button only for 6 to 30
 * characters. onClick handles four views: clearing the field, toggling password visibility,
 * sending the register request, and opening the terms document. postRegistSuccess stores the token
 * and user from a response without errorMsg, and postRegistFailed toasts the given message.
 * onDestroy cancels the pending register call and dismisses any loading dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.common.network.UrlManager;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginRegistModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class LoginSetPassword extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginSetPassword.class.getName();

    @BindView(R.id.login_setpassword_clear)
    RelativeLayout clearBtn;
    @BindView(R.id.login_setpassword_show)
    RelativeLayout showBtn;
    @BindView(R.id.login_setpassword_show_iv)
    ImageView showIV;
    @BindView(R.id.login_setpassword_password)
    EditText etPassword;
    @BindView(R.id.login_setpassword_invite)
    EditText inviteET;
    @BindView(R.id.login_setpassword_register)
    Button registerBtn;
    @BindView(R.id.login_setpassword_serverprivate)
    TextView tvServerPrivate;

    /**
     * Created in init and used only for the register request, which onDestroy cancels through this
     * same instance.
     */
    NetworkManager networkManager;
    /**
     * account and token are read once from the Intent extras in init and sent unchanged in the
     * register request; account also decides accType.
     */
    String account;
    String token;

    /**
     * 输入框监听器
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The view change is posted to the main thread, and the clear button is hidden exactly
            // while the field is empty.
            ZMessageManager.getInstance().runOnMainThread(() -> {
                // 出现差号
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
                // Re-evaluated after every edit so the button follows the current length: typing
                // the 6th character enables it, and deleting back to 5 disables it again.
                registerBtn.setEnabled(checkBtnNext());

                // 光标保持在末尾
                etPassword.setSelection(etPassword.getText().length());
            });

        }
    };

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_login_setpassword);
        setBackView();

        // Binding must follow setContentView so the annotated views already exist in the inflated
        // layout.
        ButterKnife.bind(this);

        // The launching Intent must carry extras under both UIShow.ZId and UIShow.ZToken.
        Bundle bundle = getIntent().getExtras();
        account = bundle.getString(UIShow.ZId);
        token = bundle.getString(UIShow.ZToken);

        networkManager = new NetworkManager();

    }

    @Override
    protected void initView() {
        super.initView();

        // The starting state matches an empty field: no clear button, password masked because
        // showBtn is unselected, and register disabled until the watcher sees 6 characters.
        clearBtn.setVisibility(View.INVISIBLE);
        showBtn.setSelected(false);
        registerBtn.setEnabled(false);

        etPassword.addTextChangedListener(passwordWatcher);

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // All four clickable views share this activity's onClick, which dispatches on the view id.
        clearBtn.setOnClickListener(this::onClick);
        showBtn.setOnClickListener(this::onClick);
        registerBtn.setOnClickListener(this::onClick);
        tvServerPrivate.setOnClickListener(this::onClick);

    }

    /**
     * 监听
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_setpassword_clear:
                // Setting empty text also fires the watcher, which disables register because a
                // length of 0 is below 6.
                etPassword.setText("");
                view.setVisibility(View.INVISIBLE);
                break;

            case R.id.login_setpassword_show:
                // The show button's selected state records whether the password is visible:
                // selected means plain text, so each click flips the input type and the eye icon
                // together.
                if (view.isSelected()) {
                    view.setSelected(false);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showIV.setImageResource(R.mipmap.common_edittext_close_gray);
                } else {
                    view.setSelected(true);
                    // 可见密码的文本类别，密码不再被遮盖
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    showIV.setImageResource(R.mipmap.common_edittext_open_gray);
                }
                break;

            case R.id.login_setpassword_register:
                // The keyboard is closed before the request is built and posted.
                closeKeyboard();

                HashMap<String, String> params = new HashMap<>();
                // accType is "2" when the account passes ZCommonUtils.isEmail and "1" otherwise;
                // the account string itself is sent unchanged in both cases.
                if (ZCommonUtils.isEmail(account)) {
                    params.put("accType", "2");
                    params.put("account", account);
                } else {
                    params.put("accType", "1");
                    params.put("account", account);
                }
                params.put("token", token);

                params.put("password", etPassword.getText().toString());
                // uniqueID carries the analytics SDK's device identifier for this context.
                String uniqueID = UMConfigure.getUMIDString(this);
                params.put("uniqueID", uniqueID);

                // invitedCode is added only when the field holds text, so an empty field omits the
                // key entirely instead of sending "".
                if (inviteET != null) {
                    if (inviteET.getText() != null && inviteET.getText().toString().length() > 0) {
                        params.put("invitedCode", inviteET.getText().toString());
                    }
                }

                networkManager.postRegist(LoginSetPassword.this, params);
                break;

            case R.id.login_setpassword_serverprivate:
                // Chooses the ZH or EN terms document by the current app language, with the same
                // title either way.
                if (ZLanguage.getInstance().isCn()) {
                    UIShow.showCommonPdf(this, UrlManager.ServiceAndPrivacyZH, getResources().getString(R.string.mine_about_service));
                } else {
                    UIShow.showCommonPdf(this, UrlManager.ServiceAndPrivacyEN, getResources().getString(R.string.mine_about_service));
                }
                break;

            default:
                break;
        }

    }

    /**
     * login_setpassword_register是否可点击
     */
    private boolean checkBtnNext() {

        // The length check is inclusive: 6 and 30 characters pass, while 5 or 31 return false.
        if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 30) {
            return false;
        }

        return true;

    }

    /**
     * A null errorMsg means success: a non-empty token is saved, the user is serialized into
     * preferences, and finishListActivity is called on the application. The codes "1013" and
     * "1020" show the login_unique_exit and login_invite_error strings. Any other errorMsg, or a
     * null model, shows nothing here.
     */
    public void postRegistSuccess(LoginRegistModel loginRegistModel, String input) {

        if (loginRegistModel != null) {
            if (loginRegistModel.getErrorMsg() == null) {

                if (loginRegistModel.getToken() != null && loginRegistModel.getToken().length() > 0) {
                    SharedPreferencesManager.setZUserToken(loginRegistModel.getToken());
                }
                if (loginRegistModel.getUser() != null) {
                    SharedPreferencesManager.setZUserInfo(ZSerializeUtils.serializeObject(loginRegistModel.getUser()));
                }

                LorvivioApplication.getInstance().finishListActivity();

            } else if (loginRegistModel.getErrorMsg().equals("1013")) {
                ZToast.showShort(getResources().getString(R.string.login_unique_exit));

            } else if (loginRegistModel.getErrorMsg().equals("1020")) {
                ZToast.showShort(getResources().getString(R.string.login_invite_error));

            }
        }

    }

    public void postRegistFailed(String errorMessage) {

        ZToast.showShort(errorMessage);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending register call is cancelled and any loading dialog is dismissed when the
        // screen goes away.
        if (networkManager != null) {
            networkManager.cancelRegistCall();
        }
        UIShowAlert.dismissLoadingDialog();

    }

}
