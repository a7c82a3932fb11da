/*
 * Starts password recovery. The user enters an email or a phone number, the server confirms that
 * the account exists, and an image check is passed in the safe dialog; then the code screen opens
 * with the forget flag set. The type field switches between the email and phone forms, and the
 * area code comes back from the area picker through onActivityResult. Replies arrive in the public
 * post…Success and …Failed methods. A reply with no image is retried after a delay on the handler,
 * which onDestroy clears along with the pending requests.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginCheckAccountModel;
import com.lorvivio.model.LoginSendSmsOrEmailCodeModel;
import com.lorvivio.model.LoginVerifityCodeModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

public class LoginForgetActivity extends BaseActivity implements View.OnClickListener {


    int type = 1; // 1 邮箱 2 手机
    @BindView(R.id.login_forget_title)
    TextView titleTV;
    @BindView(R.id.login_forget_area)
    LinearLayout areaLL;
    @BindView(R.id.login_forget_code)
    TextView codeTV;
    @BindView(R.id.login_forget_account)
    EditText accountET;
    @BindView(R.id.login_forget_account_clear)
    RelativeLayout accountClear;
    @BindView(R.id.login_forget_next)
    Button nextBtn;
    @BindView(R.id.login_forget_change)
    TextView changeTV;
    /**
     * Area code without "+". It is shown as "+65" and joined as "65+" plus the number for the safe
     * dialog, and only the area picker result changes it.
     */
    String areaCodeS = "65";
    NetworkManager networkManager;
    LoginCheckAccountModel loginCheckAccountModel;
    LoginVerifityCodeModel loginVerifityCodeModel;
    // 延迟重试，onDestroy时移除
    Handler handler = new Handler();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_login_forget);
        setBackView(getResources().getString(R.string.login_forget));
        ButterKnife.bind(this);
        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
        // Next stays disabled until the field has text; accountWatcher enables it.
        codeTV.setText("+" + areaCodeS);
        nextBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        areaLL.setOnClickListener(this::onClick);
        accountET.addTextChangedListener(accountWatcher);
        accountClear.setOnClickListener(this::onClick);
        nextBtn.setOnClickListener(this::onClick);
        changeTV.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_forget_area:
               // The picker's answer arrives in onActivityResult.
               UIShow.showLoginAreaSelect(this);
                break;
            case R.id.login_forget_account_clear:
                accountET.setText("");
                break;
            case R.id.login_forget_change:
                // Toggles between 1 and 2 and redraws the form; the typed text is kept.
                if (type == 1) {
                    type = 2;
                } else {
                    type = 1;
                }
                updateViews();
                break;
            case R.id.login_forget_next:
                closeKeyboard();
                String account = accountET.getText().toString();
                if (type == 1) {//邮箱
                    // The format is checked against the chosen form, so an email typed while the
                    // phone form is shown is rejected.
                    if (!ZCommonUtils.isEmail(account)) {
                        ZToast.showShort(getResources().getString(R.string.login_findpwd_hint_mail));
                        break;
                    }
                } else if (type == 2) {//手机号
                    if (!ZCommonUtils.isPhoneNumber(account)) {
                        ZToast.showShort(getResources().getString(R.string.login_findpwd_hint_phone));
                        break;
                    }
                }
                // The dialog stays up until postCheckAccountIsExistSuccess or
                // postCheckAccountIsExistFailed dismisses it.
                UIShowAlert.showLoadingDialog(this,"Loading...");
                HashMap<String,String> parameter = new HashMap<>();
                // Only the raw text is sent; the area code is not part of the existence check.
                parameter.put("account",accountET.getText().toString());
                networkManager.postCheckAccountIsExist(this,parameter);
                break;
        }
    }

    /**
     * Only the change link calls this, so the layout's own texts stay in place until the first
     * toggle.
     */
    void updateViews() {
        if (type == 1) {
            titleTV.setText(getResources().getString(R.string.login_findpwd_mail));
            areaLL.setVisibility(View.GONE);
            accountET.setHint(getResources().getString(R.string.login_findpwd_hint_mail));
            changeTV.setText(getResources().getString(R.string.login_findpwd_phone));
            //邮箱
        } else {
            //手机号
            titleTV.setText(getResources().getString(R.string.login_findpwd_phone));
            areaLL.setVisibility(View.VISIBLE);
            accountET.setHint(getResources().getString(R.string.login_findpwd_hint_phone));
            changeTV.setText(getResources().getString(R.string.login_findpwd_mail));
        }
    }

    private boolean checkInput() {
        // Any non-empty text, even spaces, enables Next; format checks wait for the click.
        if (!TextUtils.isEmpty(accountET.getText().toString())) {
            return true;
        }
        return false;
    }

    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is made INVISIBLE rather than GONE, so it keeps its space when the
            // field is empty.
            if (s.toString().equals("")) {
                accountClear.setVisibility(View.INVISIBLE);
            } else {
                accountClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Through ZMessageManager's main-thread helper, this sets the Next state and puts the
            // cursor after the last character.
            ZMessageManager.getInstance().runOnMainThread(() -> {
                nextBtn.setEnabled(checkInput());
                accountET.setSelection(accountET.getText().toString().length());
            });
        }
    };
    private void getImageData() {
        UIShowAlert.showLoadingDialog(this,"Loading...");
        String account = accountET.getText().toString();
        HashMap<String,String> parmaters = new HashMap<>();
        // The form type is ignored here: accType comes from the email test on the text ("2" for
        // email, "1" otherwise), and the account goes without its area code.
        if(ZCommonUtils.isEmail(account)){
            parmaters.put("accType","2");
            parmaters.put("account",accountET.getText().toString());
        } else {
            parmaters.put("accType","1");
            parmaters.put("account",accountET.getText().toString());
        }
        networkManager.postGetVerifityCode(this,parmaters);
    }

    /**
     * Retries the image request after 3500 ms when the reply was null or had no image. The
     * waiting dialog is closed first, so the request's own loading dialog stays up.
     */
    private void getImageDataLater() {
        UIShowAlert.showLoadingDialog(this,"Loading...");
        // The handler field holds this pending retry so that onDestroy can remove it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIShowAlert.dismissLoadingDialog();
                getImageData();
            }
        }, 3500);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal UIShow.ResultOk; the extra then replaces the area code and its
        // label.
        if(requestCode == UIShow.ResultOk&&resultCode==UIShow.ResultOk){
            areaCodeS = data.getStringExtra(UIShow.ZAreaCode);
            codeTV.setText("+" + areaCodeS);
        }

    }

    public void postCheckAccountIsExistSuccess(LoginCheckAccountModel loginCheckAccountModel,String tag) {
        UIShowAlert.dismissLoadingDialog();
        this.loginCheckAccountModel = loginCheckAccountModel;
        // Only "1" counts as an existing account; any other value shows the account-not-found
        // toast.
        if(loginCheckAccountModel.getIsExist().equals("1")){
            getImageData();
        } else {
            ZToast.showShort(getResources().getString(R.string.login_account_unexit));
        }
    }

    public void postCheckAccountIsExistFailed(String message) {
        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(message);
    }

    public void postGetVerifityCodeSuccess(LoginVerifityCodeModel loginVerifityCodeModel,String tag) {
        UIShowAlert.dismissLoadingDialog();
        if(loginVerifityCodeModel!=null){
            if(loginVerifityCodeModel.getErrorMsg()==null){
                // A reply with no error but with a null or empty image falls through to the
                // delayed retry.
                if(loginVerifityCodeModel!=null&&loginVerifityCodeModel.getImg()!=null&&loginVerifityCodeModel.getImg().length()>0){
                    this.loginVerifityCodeModel = loginVerifityCodeModel;
                    String account;
                    String accType;
                    if(ZCommonUtils.isEmail(accountET.getText().toString())){
                        account = accountET.getText().toString();
                        accType = "2";
                    }else {
                        // For phones the dialog account looks like "65+91234567"; rawAccount keeps
                        // the bare number for the next screen.
                        account = areaCodeS+"+"+accountET.getText().toString();
                        accType = "1";
                    }
                    String rawAccount = accountET.getText().toString();
                    UIShowAlert.showSafeDialog(this, accType, account, loginVerifityCodeModel, model -> {
                        // A passed check opens the code screen with isForget true and closes this
                        // one; email accounts get an empty area code.
                        if (model.getIsSuccess().equals("true")) {
                            if(ZCommonUtils.isEmail(account)){
                                UIShow.showLoginCodeActivity(LoginForgetActivity.this,"",rawAccount,true);
                                finish();
                            } else {
                                UIShow.showLoginCodeActivity(LoginForgetActivity.this,areaCodeS,rawAccount,true);
                                finish();
                            }
                        } else {
                            // A failed check fetches a new image only when times equals 3.
                            if (model.getTimes() == 3) {
                                getImageData();
                            }
                        }
                    });
                }else {
                    getImageDataLater();
                }
            }else {
                // Any error, "1050" among them: the code cannot be sent.
                ZToast.showShort(getResources().getString(R.string.login_mail_error));
            }
        }else {
            getImageDataLater();
        }
    }

    public void postGetVerifityCodeFailed(String message) {
        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(message);
    }

    public void postSendSmsOrEmailCodeSuccess(LoginSendSmsOrEmailCodeModel model,String tag) {
        if(model!=null){
            if(model.getErrorMsg()==null){
                // The code screen opened here gets isForget false, unlike the path through the
                // safe dialog.
                if(ZCommonUtils.isEmail(ZCommonUtils.isEmail(accountET.getText().toString()) ? accountET.getText().toString() : areaCodeS+"+"+accountET.getText().toString())){
                    UIShow.showLoginCodeActivity(LoginForgetActivity.this,"",accountET.getText().toString(),false);
                } else {
                    UIShow.showLoginCodeActivity(LoginForgetActivity.this,areaCodeS,accountET.getText().toString(),false);
                }

            }else {
                // Any error, "1050" among them: the code was not sent.
                ZToast.showShort(getResources().getString(R.string.login_mail_error));
            }
        }
    }

    public void postSendSmsOrEmailCodeFailed(String message) {
        // Shows the server's message as given.
        ZToast.showShort(message);
    }
    @Override
    public void onDestroy() {
        // The delayed retry is removed, pending calls are cancelled and the loading dialog
        // dismissed after the activity is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if(networkManager!=null){
            networkManager.cancelCheckAccountIsExistCall();
            networkManager.cancelGetVerifityCodeCall();
            networkManager.cancelSendSmsOrEmailCodeCall();
        }
        UIShowAlert.dismissLoadingDialog();

    }
}
