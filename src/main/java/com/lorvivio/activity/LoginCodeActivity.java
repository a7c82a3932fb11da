/*
 * Takes the verification code sent to an email or phone account, checks it with the server, and
 * then opens the set-password or reset-password screen. init reads the area code, the account and
 * the forget flag from the intent extras. initView then uses them to pick the email or phone texts
 * and to start code entry. A complete code from CodeLayout is posted with the account, while a 60
 * second countdown keeps the resend link inactive; when the link is tapped it requests an image
 * check and restarts the countdown. The public post…Success and …Failed methods take the reply
 * models and messages, and onDestroy cancels the timer and the pending requests.
 */
package com.lorvivio.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginCheckSmsOrEmailCodeModel;
import com.lorvivio.model.LoginSendSmsOrEmailCodeModel;
import com.lorvivio.model.LoginVerifityCodeModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZToast;
import com.lorvivio.view.CodeLayout;

import java.util.HashMap;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_code_type)
    TextView typeTV;
    @BindView(R.id.login_code_tip)
    TextView tipTV;
    @BindView(R.id.login_code_account)
    TextView accountTV;
    @BindView(R.id.login_code_code)
    CodeLayout codeLayout;
    @BindView(R.id.login_code_resend)
    TextView resendBtn;
    /**
     * Set from the ZIsForget extra: true leads to the reset-password screen, false to the
     * set-password screen.
     */
    Boolean isForget;
    /**
     * Country dialling code without "+", joined to phone accounts as areaCode+"+"+id and not used
     * for email accounts.
     */
    private String areaCode;
    /**
     * The account as entered on the previous screen, either an email address or a bare phone
     * number; the email test on it chooses every branch between the two kinds.
     */
    private String id;
    NetworkManager networkManager ;
    LoginVerifityCodeModel loginVerifityCodeModel;
    /**
     * Only one countdown exists at a time: startCountDown replaces it and onDestroy cancels it.
     */
    CountDownTimer timer ;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_login_code);
        setBackView("");
        ButterKnife.bind(this);
        // getExtras() is used without a null check, so the starting intent must carry these
        // extras.
        Bundle data=getIntent().getExtras();
        areaCode = data.getString(UIShow.ZAreaCode);
        id =data.getString(UIShow.ZId);
        // getBoolean returns false when the extra is absent, so a missing flag means the
        // set-password path.
        isForget = data.getBoolean(UIShow.ZIsForget);
        networkManager = new NetworkManager();

    }

    @Override
    protected void initView() {
        super.initView();
        // Anything that is not an email address, e.g. "91234567", gets the phone texts; in both
        // cases the account is shown without its area code.
        if (!ZCommonUtils.isEmail(id)) {
            typeTV.setText(getResources().getString(R.string.login_code_inputphone));
            tipTV.setText(getResources().getString(R.string.login_code_phonetip));
            accountTV.setText(id);

        } else {
            typeTV.setText(getResources().getString(R.string.login_code_inputmail));
            tipTV.setText(getResources().getString(R.string.login_code_mailtip));
            accountTV.setText(id);
        }

        // Runs after the texts are set, so the keyboard and the countdown start on a filled
        // screen.
        initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        resendBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initData() {
        codeLayout.showSoftInput();
        // Partial input does nothing; onSucess receives the complete code and sends it at once.
        codeLayout.setOnInputListener(new CodeLayout.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onSucess(String code) {
                vertifyCode(code);
            }
        });
        // The first countdown starts here, so the resend link is inactive for the first 60 seconds
        // after the screen opens.
        startCountDown();
    }

    private void vertifyCode(String code) {
        // Only the account and the code are sent, with no area code, e.g. {account=91234567,
        // verifyCode=123456}.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("account", id);
        parameter.put("verifyCode",code);
        networkManager.postCheckSmsOrEmailCode(this,parameter);
    }
    private void startCountDown() {
        // 60 s countdown with 1 s ticks. Seconds come from integer division, so 59400 ms left
        // shows "(59S)". A countdown still running is cancelled, so only the new one ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000*60, 1000) {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // The view binding may already be cleared when a tick arrives, so a null view ends
                // the callback.
                if(resendBtn==null){
                    return;
                }
                resendBtn.setText(String.format("%s(%dS)",getResources().getString(R.string.login_code_resend),millisUntilFinished/1000));
                // The listener is cleared on each tick, so the link stays unclickable while the
                // countdown runs.
                resendBtn.setOnClickListener(null);
                resendBtn.setTextColor(getResources().getColor(R.color.color_AFB0B9));
            }

            @Override
            public void onFinish() {
                if(resendBtn==null){
                    return;
                }
                resendBtn.setText(getResources().getString(R.string.login_code_resend)  );
                // Only after the countdown ends can a tap request a new image check, and that
                // request restarts the countdown.
                resendBtn.setOnClickListener(view -> {
                    getImageData();
                });
                // color_FD6601 marks the link as active; ticks set it back to color_AFB0B9.
                resendBtn.setTextColor(getResources().getColor(R.color.color_FD6601));
            }
        }.start();
    }
    private void getImageData() {
        HashMap<String,String> parmaters = new HashMap<>();
        // accType is "2" for email and "1" for phone, the same values postGetVerifityCodeSuccess
        // passes to the safe dialog.
        if(ZCommonUtils.isEmail(id)){
            parmaters.put("accType","2");
        } else {
            parmaters.put("accType","1");

        }
        // The account goes without its area code here, unlike the account shown in the safe
        // dialog.
        parmaters.put("account",id);
        networkManager.postGetVerifityCode(this,parmaters);
        // Restarting at once, before any reply arrives, makes the link grey and inactive again
        // from the next tick.
        startCountDown();
    }
    @Override
    public void back() {
        UIShowAlert.showCommonDialogOne(this,
                getResources().getString(R.string.login_code_send_tip),
                getResources().getString(R.string.login_code_back),
                getResources().getString(R.string.login_code_wait), () -> {
                    finish();
                }, () -> {

                });
    }

    @Override
    public void onBackPressed() {
        UIShowAlert.showCommonDialogOne(this,
                getResources().getString(R.string.login_code_send_tip),
                getResources().getString(R.string.login_code_back),
                getResources().getString(R.string.login_code_wait), () -> {
                    finish();
                }, () -> {

                });
    }

    /**
     * Error "1008", or no reply model and so no token, keeps the user here with the
     * login_code_error toast. Any other outcome moves on, and phones are passed as
     * areaCode+"+"+id, e.g. "65+91234567".
     */
    public void postCheckVerifityCodeSuccess(LoginCheckSmsOrEmailCodeModel model, String tag) {
        // A null model goes to the failure handler, which shows the same code-error toast.
        if(model==null){
            postCheckVerifityCodeFailed(tag);
            return;
        }
        if(model!=null&&model.getErrorMsg()!=null){
            if (model.getErrorMsg().equals("1008")) {
                ZToast.showShort(getResources().getString(R.string.login_code_error));
            } else {
                // The forget flag chooses reset or set password; email accounts are passed as
                // typed and phones with their area code.
                if(isForget){
                    if (ZCommonUtils.isEmail(id)) {
                        UIShow.showLoginResetPassword(this,id,model.getToken());
                    } else {
                        UIShow.showLoginResetPassword(this,areaCode+"+"+id,model.getToken());
                    }
                }else {
                    if (ZCommonUtils.isEmail(id)) {
                        UIShow.showLoginSetPassword(this,id,model.getToken());
                    } else {
                        UIShow.showLoginSetPassword(this,areaCode+"+"+id,model.getToken());
                    }
                }
                // finish removes this screen, so going back from the password screen does not
                // return to code entry.
                finish();
            }
        }else {
            // No error text: routed the same way as the non-"1008" error branch above.
            if(isForget){
                if (ZCommonUtils.isEmail(id)) {
                    UIShow.showLoginResetPassword(this,id,model.getToken());
                } else {
                    UIShow.showLoginResetPassword(this,areaCode+"+"+id,model.getToken());
                }
            }else {
                if (ZCommonUtils.isEmail(id)) {
                    UIShow.showLoginSetPassword(this,id,model.getToken());
                } else {
                    UIShow.showLoginSetPassword(this,areaCode+"+"+id,model.getToken());
                }
            }
            finish();
        }
    }

    public void postCheckVerifityCodeFailed(String message) {
        // The message argument is ignored, and every failure shows the fixed code-error string.
        ZToast.showShort(getResources().getString(R.string.login_code_error));

    }

    public void postGetVerifityCodeSuccess(LoginVerifityCodeModel loginVerifityCodeModel, String tag) {
        // A null model, or any error other than "1050", shows nothing.
        if(loginVerifityCodeModel!=null){
            if(loginVerifityCodeModel.getErrorMsg()==null){
                this.loginVerifityCodeModel = loginVerifityCodeModel;
                String account;
                String accType;
                if(ZCommonUtils.isEmail(id)){
                    account = id;
                    accType = "2";
                }else {
                    // The dialog gets the phone with its area code, e.g. "65+91234567", while the
                    // request in getImageData sent only the id.
                    account = areaCode+"+"+id;
                    accType = "1";
                }

                UIShowAlert.showSafeDialog(this, accType, account, loginVerifityCodeModel, model -> {
                    if(model==null){
                        return;
                    }
                    // On a failed check the dialog's times count decides: at exactly 3 a new image
                    // is fetched, and any other count does nothing here.
                    if (!model.getIsSuccess().equals("true")) {
                        if (model.getTimes() == 3) {
                            getImageData();
                        }
                    }
                });
            }else if (loginVerifityCodeModel.getErrorMsg().equals("1050")) {
                ZToast.showShort(getResources().getString(R.string.login_mail_error));
            }
        }

    }

    public void postGetVerifityCodeFailed(String message) {
        // Shows the message as given, unlike postCheckVerifityCodeFailed.
        ZToast.showShort(message);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so no later tick or finish runs for this activity.
        timer.cancel();
        super.onDestroy();
        if(networkManager!=null){
            // Pending requests are cancelled for each of the three kinds this class has reply
            // handlers for.
            networkManager.cancelCheckVerifityCodeCall();
            networkManager.cancelSendSmsOrEmailCodeCall();
            networkManager.cancelGetVerifityCodeCall();
        }
        // Closes any loading dialog that is still open.
        UIShowAlert.dismissLoadingDialog();

    }

    public void postSendSmsOrEmailCodeSuccess(LoginSendSmsOrEmailCodeModel model, String tag) {
    }

    public void postSendSmsOrEmailCodeFailed(String message) {
    }
}
