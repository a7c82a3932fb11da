/*
 * Logs a user in with an account and a password. The account must be a phone number, an email, or
 * any text containing a plus sign. The text watchers show or hide the clear buttons and enable the
 * login button once both fields are non-empty. A login click checks the input more strictly and
 * posts account, password and a device id through NetworkManager. The success callback then posts
 * a push-link request and stores the token and user. The activity closes only when that second
 * request reports back, whether it succeeded or failed. onDestroy cancels both requests.
 */
package com.lorvivio.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginLoginModel;
import com.lorvivio.model.LoginSaveOrUpdateMessageModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.login_account)
    EditText accountET;
    @BindView(R.id.login_account_clear)
    RelativeLayout accountClear;
    @BindView(R.id.login_password)
    EditText passwordET;
    @BindView(R.id.login_password_clear)
    RelativeLayout passwordClear;
    @BindView(R.id.login_password_show)
    RelativeLayout passwordShow;
    @BindView(R.id.login_password_show_iv)
    ImageView showIV;
    @BindView(R.id.login_login)
    Button loginBtn;
    @BindView(R.id.login_forget)
    LinearLayout forgetBtn;

    /**
     * Created in init, before initEvent wires the clicks that use it. It carries both the login
     * and push-link requests, and both are cancelled through it in onDestroy.
     */
    NetworkManager networkManager;
    /**
     * Overwritten on every success callback, including responses that carry an error code.
     */
    LoginLoginModel loginLoginModel;

    @Override
    protected void init() {
        super.init();

        // Must come before ButterKnife.bind below, because binding looks the views up in this
        // layout.
        setContentView(R.layout.activity_login);

        setBackView(getResources().getString(R.string.login_login));

        //设置右方标题
        String string = getResources().getString(R.string.login_register);
        // The right-hand title opens the register screen.
        setTitleRight(string, view -> UIShow.showLoginRegisterActivity(LoginActivity.this));

        ButterKnife.bind(this);

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();

        // Stays disabled until both fields have text; the watchers re-enable it through
        // checkInputFilled.
        loginBtn.setEnabled(false);
    }

    //账号的输入
    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // INVISIBLE rather than GONE keeps the clear button's space, so the row layout does
            // not shift as text appears.
            if(s.toString().equals("")){
                accountClear.setVisibility(View.INVISIBLE);
            }else {
                accountClear.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button state is recomputed after every edit of either field. For example,
            // account "a" with an empty password gives false.
            ZMessageManager.getInstance().runOnMainThread(() -> {
                loginBtn.setEnabled(checkInputFilled());

                // Moves the cursor to the end of the text. After the clear button empties the
                // field, that position is 0.
                accountET.setSelection(accountET.getText().toString().length());
            });
        }
    };

    //密码的键盘输入
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            ZMessageManager.getInstance().runOnMainThread(() -> {

                if(s.toString().equals("")){
                    passwordClear.setVisibility(View.INVISIBLE);
                }else {
                    passwordClear.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {
            ZMessageManager.getInstance().runOnMainThread(() -> {
                loginBtn.setEnabled(checkInputFilled());

                passwordET.setSelection(passwordET.getText().toString().length());
            });
        }
    };

    @Override
    protected void initEvent() {
        super.initEvent();

        accountET.addTextChangedListener(accountWatcher);
        passwordET.addTextChangedListener(passwordWatcher);

        // All five views route to onClick, which dispatches on the view id.
        accountClear.setOnClickListener(this::onClick);
        passwordClear.setOnClickListener(this::onClick);
        passwordShow.setOnClickListener(this::onClick);
        loginBtn.setOnClickListener(this::onClick);
        forgetBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()){
            case R.id.login_account_clear:
                //删除输入框的内容
                accountET.setText("");
                break;
            case R.id.login_forget:
                closeKeyboard();

                UIShow.showLoginForgetActivity(this);
                break;
            case R.id.login_login:

                closeKeyboard();

                // This check is stricter than checkInputFilled. The button can be enabled for an
                // account that still fails here; that shows the login error toast and sends
                // nothing.
                if(!checkInput()){
                    ZToast.showShort(getResources().getString(R.string.login_error));
                    return ;
                }

                //登录并传递手机或者邮箱、密码、设备唯一标识uniqueID
                HashMap<String, String> params = new HashMap<>();
                params.put("account", accountET.getText().toString());
                params.put("password", passwordET.getText().toString());
                // The device id comes from UMConfigure.getUMIDString for this context.
                params.put("uniqueID", UMConfigure.getUMIDString(this));

                // The reply arrives at postLoginSuccess or postLoginFailed.
                networkManager.postLogin(this, params);

                break;
            case R.id.login_password_clear:
                //删除输入框的内容
                passwordET.setText("");
                break;
            case R.id.login_password_show:
                // The selected flag of showIV is the toggle's only state. Each click flips it and
                // swaps both the input type and the icon.
                if(showIV.isSelected()){
                    //已经设置选中, 那就再次点击取消选中
                    showIV.setSelected(false);
                    //设置为密文显示
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //图标也要变
                    showIV.setImageResource(R.mipmap.common_edittext_close_gray);
                }else {
                    //没有设置选中, 那就再次点击设置选中
                    showIV.setSelected(true);
                    //设置为明文显示
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //图标也要变
                    showIV.setImageResource(R.mipmap.common_edittext_open_gray);
                }
                break;
        }
    }

    /**
     * 检查输入框输入的合法性
     * @return
     */
    private boolean checkInput(){

        String account = accountET.getText().toString();
        String password = passwordET.getText().toString();

        // Both fields must be non-empty, and the account must pass one of three checks. For
        // example, "+12" passes through the plus sign alone, while "abc" fails all three and
        // returns false.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
            && (ZCommonUtils.isPhoneNumber(account) == true || ZCommonUtils.isEmail(account) == true
                || account.contains("+")
            )
        ){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 检查输入框输入的合法性
     * @return
     */
    private boolean checkInputFilled(){

        String account = accountET.getText().toString();
        String password = passwordET.getText().toString();

        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
            return true;
        }else {
            return false;
        }
    }


    /**
     * 登录成功
     * @param data
     * @param message
     */
    public void postLoginSuccess(LoginLoginModel data, String message) {
        loginLoginModel = data;
        // A null error message marks success. Error strings other than "1005" and "1006" show
        // nothing, and the activity stays open.
        if(data.getErrorMsg() == null){

            //刷新客户端推送关联信息
            HashMap<String, String> params = new HashMap<>();
            // The account is read again from the input field, not from the response. The pullId is
            // the registration id held in SharedPreferencesManager.
            params.put("account", accountET.getText().toString());
            params.put("flag", "1");
            params.put("pullId", SharedPreferencesManager.getZRegistrationId());
            networkManager.postSaveOrUpdateUserMessagePull(this, params);

            // The token and user are stored right after the push-link request is sent, so they are
            // kept even if that request later fails.
            SharedPreferencesManager.setZUserToken(data.getToken());

            // The user object is serialized to a string so it can be stored in preferences.
            SharedPreferencesManager.setZUserInfo(ZSerializeUtils.serializeObject(data.getUser()));
        }else if(data.getErrorMsg().equals("1005")){
            ZToast.showShort(getResources().getString(R.string.login_error));
        }else if(data.getErrorMsg().equals("1006")){
            ZToast.showShort(getResources().getString(R.string.login_error));
        }
    }

    /**
     * 登录失败
     * @param message
     */
    public void postLoginFailed(String message) {
        ZToast.showShort(message);
    }

    /**
     * 客户端推送关联消息刷新成功
     * @param data
     * @param message
     */
    public void postSaveOrUpdateUserMessagePullSuccess(LoginSaveOrUpdateMessageModel data, String message) {
        // This callback and the failure callback below both finish the activity, so a successful
        // login closes the screen whatever the push-link outcome.
        finish();
    }

    /**
     * 客户端推送关联消息刷新失败
     * @param message
     */
    public void postSaveOrUpdateUserMessagePullFailed(String message) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消登录
        if(networkManager != null){
            networkManager.cancelLoginCall();
            networkManager.cancelSaveOrUpdateUserMessagePullCall();
        }
    }
}
