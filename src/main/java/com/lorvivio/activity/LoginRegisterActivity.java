/*
 * Drives the first sign-up step: the user types an email address or a phone number, the server is
 * asked whether that account already exists, and a free account moves to the next step chosen by
 * the register type held in CommonData. Depending on that type and on whether the text is an
 * email, the next step fetches an image verification code, sends an SMS or email code, or opens
 * the set-password screen. Each request goes through NetworkManager and shows the loading dialog,
 * and the public Success and Failed methods handling the results each dismiss it. Two fields are
 * shared: isMail decides which input enables Next, and areaCodeS, set from the area picker,
 * prefixes phone accounts.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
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
import com.lorvivio.data.CommonData;
import com.lorvivio.model.LoginCheckAccountModel;
import com.lorvivio.model.LoginSendSmsOrEmailCodeModel;
import com.lorvivio.model.LoginVerifityCodeModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

/**
 * One onClick switch serves the area, clear, next and change views wired in initEvent.
 */
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_register_type)
    TextView typeTV;
    @BindView(R.id.login_register_area)
    LinearLayout areaLL;
    @BindView(R.id.login_register_code)
    TextView codeTV;
    @BindView(R.id.login_register_account)
    EditText accountET;
    @BindView(R.id.login_register_account_clear)
    RelativeLayout accountClear;
    @BindView(R.id.login_register_next)
    Button nextBtn;
    @BindView(R.id.login_register_change)
    LinearLayout changeBtn;
    @BindView(R.id.login_register_change_tv)
    TextView changeTV;

    /**
     * Created in init and used for every request; onDestroy cancels its three kinds of pending
     * call.
     */
    NetworkManager networkManager;

    /**
     * Runs the delayed image retry; onDestroy removes what it still holds.
     */
    Handler handler;

    /**
     * True means the field takes an email address. The change button flips it, and both changeView
     * and the Next-button check read it. The screen starts in email mode.
     */
    private boolean isMail = true;

    /**
     * Area code without the plus sign, shown as "+65" at start and replaced by the area picker's
     * result. Phone accounts are passed to the dialogs and checks as areaCodeS + "+" + number.
     */
    String areaCodeS = "65";

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_login_register);

        setBackView(getResources().getString(R.string.login_register));
        setTitleRight(getResources().getString(R.string.login_login),
                v -> back());

        // Binding must come after setContentView so the @BindView lookups find the inflated views,
        // and before any bound field is used.
        ButterKnife.bind(this);

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();

        // Labels, hint and the area picker are set from isMail before the field is reset.
        changeView();

        codeTV.setText("+" + areaCodeS);
        accountET.setText("");
        // Next stays disabled until the text watcher finds an account that fits the current mode.
        nextBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        areaLL.setOnClickListener(this::onClick);
        accountClear.setOnClickListener(this::onClick);
        nextBtn.setOnClickListener(this::onClick);
        changeBtn.setOnClickListener(this::onClick);

        accountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (s.toString().equals("")) {
                        accountClear.setVisibility(View.INVISIBLE);
                    } else {
                        accountClear.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

                ZMessageManager.getInstance().runOnMainThread(() -> {

                    // The cursor is kept at the end of the text. Next is enabled only for an email
                    // in mail mode or a phone number in phone mode, so the same text can be valid
                    // in one mode and not the other.
                    String accountStr = accountET.getText().toString();
                    accountET.setSelection(accountStr.length());

                    nextBtn.setEnabled((isMail && ZCommonUtils.isEmail(accountStr))
                            || (!isMail && ZCommonUtils.isPhoneNumber(accountStr)));
                });
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_register_account_clear:

                accountET.setText("");
                break;
            case R.id.login_register_area:

                // A picked code is read back in onActivityResult when both request and result
                // codes equal UIShow.ResultOk.
                UIShow.showLoginAreaSelect(this);
                break;
            case R.id.login_register_change:

                // Flipping the mode relabels the screen and shows or hides the area picker; the
                // typed text is kept.
                isMail = !isMail;
                changeView();
                // The entered account is checked again against the new mode.
                String accountStr = accountET.getText().toString();
                nextBtn.setEnabled((isMail && ZCommonUtils.isEmail(accountStr))
                        || (!isMail && ZCommonUtils.isPhoneNumber(accountStr)));
                break;
            case R.id.login_register_next:

                closeKeyboard();
                UIShowAlert.showLoadingDialog(this, "Loading...");

                HashMap<String, String> map;
                map = new HashMap<>();

                // Only the bare typed text is sent, without the area code, to ask whether the
                // account is already registered.
                map.put("account", accountET.getText().toString());

                networkManager.postCheckAccountIsExist(this, map);
                break;
        }
    }

    LoginCheckAccountModel loginCheckAccountModel;

    /**
     * Stores the model, then stops with the account-exists toast when isExist is "1". Any other
     * value moves on to nextAction.
     */
    public void postCheckAccountIsExistSuccess(LoginCheckAccountModel loginCheckAccountModel, String msg) {

        UIShowAlert.dismissLoadingDialog();
        this.loginCheckAccountModel = loginCheckAccountModel;

        if (loginCheckAccountModel.getIsExist().equals("1")) {

            ZToast.showShort(getResources().getString(R.string.login_account_exit));
        } else {

            nextAction();
        }
    }

    public void postCheckAccountIsExistFailed(String msg) {

        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(msg);
    }

    /**
     * Picks the next step from the register type and whether the text is an email. "0" fetches an
     * image code. "1" sends a code for an email, otherwise fetches an image code. "2" opens
     * set-password for an email, otherwise fetches an image code. "3" fetches an image code for an
     * email, otherwise sends a code. "4" fetches an image code for an email, otherwise opens
     * set-password. "5" sends a code for either kind. "6" opens set-password. Any other value does
     * nothing.
     */
    private void nextAction() {

        String registerType = CommonData.getInstance().getRegisterType();
        switch (registerType) {
            case "0":

                getImageData();
                break;
            case "1":

                UIShowAlert.showLoadingDialog(this, "Loading...");

                String accountStr = accountET.getText().toString();

                HashMap<String, String> map;
                if (ZCommonUtils.isEmail(accountStr)) {

                    // accType "2" marks an email account and "1" a phone account, the same tagging
                    // getImageData uses; the bare text is the account.
                    map = new HashMap<>();

                    if (ZCommonUtils.isEmail(accountStr)) {

                        map.put("accType", "2");
                        map.put("account", accountET.getText().toString());
                    } else {

                        map.put("accType", "1");
                        map.put("account", accountET.getText().toString());
                    }

                    networkManager.postSendSmsOrEmailCode(this, map);
                } else {

                    getImageData();
                }

                break;
            case "2":

                accountStr = accountET.getText().toString();
                if (ZCommonUtils.isEmail(accountStr)) {

                    UIShow.showLoginSetPassword(this, accountStr, "");
                } else {

                    getImageData();
                }
                break;
            case "3":

                accountStr = accountET.getText().toString();

                if (ZCommonUtils.isEmail(accountStr)) {

                    getImageData();
                } else {

                    UIShowAlert.showLoadingDialog(this, "Loading...");

                    map = new HashMap<>();

                    if (ZCommonUtils.isEmail(accountStr)) {

                        map.put("accType", "2");
                        map.put("account", accountET.getText().toString());
                    } else {

                        map.put("accType", "1");
                        map.put("account", accountET.getText().toString());
                    }

                    networkManager.postSendSmsOrEmailCode(this, map);
                }
                break;
            case "4":

                accountStr = accountET.getText().toString();
                if (ZCommonUtils.isEmail(accountStr)) {

                    getImageData();
                } else {
                    UIShow.showLoginSetPassword(this, accountStr, "");
                }

                break;
            case "5":

                UIShowAlert.showLoadingDialog(this, "Loading...");

                accountStr = accountET.getText().toString();

                map = new HashMap<>();

                if (ZCommonUtils.isEmail(accountStr)) {

                    map.put("accType", "2");
                    map.put("account", accountET.getText().toString());
                } else {
                    map.put("accType", "1");
                    map.put("account", accountET.getText().toString());
                }

                networkManager.postSendSmsOrEmailCode(this, map);
                break;
            case "6":

                accountStr = accountET.getText().toString();
                UIShow.showLoginSetPassword(this, accountStr, "");
                break;
        }
    }

    /**
     * Keeps the change button visible and swaps the heading, toggle label and hint to match
     * isMail. The area picker is shown only in phone mode, since only phone accounts carry
     * areaCodeS.
     */
    private void changeView() {
        changeBtn.setVisibility(View.VISIBLE);

        if (isMail) {
            typeTV.setText(getResources().getString(R.string.login_register_mail));
            changeTV.setText(getResources().getString(R.string.login_register_tophone));
            accountET.setHint(getResources().getString(R.string.login_mail));
            areaLL.setVisibility(View.GONE);
        } else {
            typeTV.setText(getResources().getString(R.string.login_register_phone));
            changeTV.setText(getResources().getString(R.string.login_register_tomail));
            accountET.setHint(getResources().getString(R.string.login_phone));
            areaLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests an image verification code for the typed account, tagged accType "2" for an email
     * and "1" otherwise, and sends the bare text without the area code. The reply goes to
     * postGetVerifityCodeSuccess, which can call back into this method for a retry.
     */
    private void getImageData() {
        UIShowAlert.showLoadingDialog(this, "Loading...");

        HashMap<String, String> map;
        map = new HashMap<>();

        String accountStr = accountET.getText().toString();

        if (ZCommonUtils.isEmail(accountStr)) {

            map.put("accType", "2");
            map.put("account", accountET.getText().toString());
        } else {

            map.put("accType", "1");
            map.put("account", accountET.getText().toString());
        }

        networkManager.postGetVerifityCode(this, map);
    }

    /**
     * Retries getImageData() after 3500 ms. A Handler built without a Looper runs on the calling
     * thread's looper. The waiting dialog is closed first, so getImageData's own dialog stays up
     * while its request runs.
     */
    private void getImageDataLater() {

        UIShowAlert.showLoadingDialog(this, "Loading...");
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIShowAlert.dismissLoadingDialog();

                // retry fetching the image verification code after a delay
                getImageData();
            }
        }, 3500);
    }

    LoginVerifityCodeModel loginVerifityCodeModel;

    /**
     * A null model, or one with no image, triggers a delayed retry. Any error shows the
     * mail-error toast.
     */
    public void postGetVerifityCodeSuccess(LoginVerifityCodeModel loginVerifityCodeModel, String msg) {

        UIShowAlert.dismissLoadingDialog();

        // An error message is checked before the image. Only a model with no error and a non-empty
        // image opens the safe dialog; the other cases either toast or retry.
        if (loginVerifityCodeModel != null) {

            if (loginVerifityCodeModel.getErrorMsg() == null) {

                if (loginVerifityCodeModel != null && loginVerifityCodeModel.getImg() != null && loginVerifityCodeModel.getImg().length() > 0) {

                    this.loginVerifityCodeModel = loginVerifityCodeModel;

                    String account;
                    String accType;

                    if (ZCommonUtils.isEmail(accountET.getText().toString())) {

                        account = accountET.getText().toString();
                        accType = "2";
                    } else {

                        // Phone accounts are given to the dialog as area code, "+", number: "65"
                        // and "91234567" give "65+91234567".
                        account = areaCodeS + "+" + accountET.getText().toString();
                        accType = "1";
                    }

                    // The dialog reports its check in checkModel. "true" opens the code-entry
                    // screen. Otherwise, when getTimes() is 3, a fresh image is fetched; other
                    // counts do nothing here.
                    UIShowAlert.showSafeDialog(this, accType, account, loginVerifityCodeModel, checkModel -> {

                        if (checkModel != null) {

                            if (checkModel.getIsSuccess().equals("true")) {

                                // The email test runs on the built account string. An email goes
                                // to the code screen with an empty area code, a phone number with
                                // areaCodeS; the screen gets the bare typed text either way.
                                if (ZCommonUtils.isEmail(account)) {
                                    UIShow.showLoginCodeActivity(this, "", accountET.getText().toString(), false);
                                } else {
                                    UIShow.showLoginCodeActivity(this, areaCodeS, accountET.getText().toString(), false);
                                }
                            } else {

                                if (checkModel.getTimes() == 3) {

                                    getImageData();
                                }
                            }
                        }
                    });

                } else {

                    getImageDataLater();
                }
            } else {

                // Any error, "1050" among them: the code cannot be sent.
                ZToast.showShort(getResources().getString(R.string.login_mail_error));
                return;
            }

        } else {
            getImageDataLater();
        }
    }

    public void postGetVerifityCodeFailed(String msg) {

        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(msg);
    }

    /**
     * Routes to the code-entry screen the same way as the image-code path. A null model shows
     * nothing; any error shows the mail-error toast.
     */
    public void postSendSmsOrEmailCodeSuccess(LoginSendSmsOrEmailCodeModel loginSendSmsOrEmailCodeModel, String msg) {

        UIShowAlert.dismissLoadingDialog();

        if (loginSendSmsOrEmailCodeModel != null) {

            if (loginSendSmsOrEmailCodeModel.getErrorMsg() == null) {

                // The account is built the same way as for the image dialog, so the email test
                // below picks the area code in the same way.
                String account;
                if (ZCommonUtils.isEmail(accountET.getText().toString())) {
                    account = accountET.getText().toString();
                } else {
                    account = areaCodeS + "+" + accountET.getText().toString();
                }

                if (ZCommonUtils.isEmail(account)) {

                    UIShow.showLoginCodeActivity(this, "", accountET.getText().toString(), false);
                } else {

                    UIShow.showLoginCodeActivity(this, areaCodeS, accountET.getText().toString(), false);
                }
            } else {

                // Any error, "1050" among them: the code was not sent.
                ZToast.showShort(getResources().getString(R.string.login_mail_error));
            }

        }
    }

    public void postSendSmsOrEmailCodeFailed(String msg) {

        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result whose request and result codes both equal UIShow.ResultOk carries the area
        // code; the label is refreshed to match.
        if (requestCode == UIShow.ResultOk && resultCode == UIShow.ResultOk) {

            areaCodeS = data.getStringExtra(UIShow.ZAreaCode);
            codeTV.setText("+" + areaCodeS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The delayed retry is removed, pending calls are cancelled and the dialog is dismissed,
        // so the callbacks above no longer run against this destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (networkManager != null) {

            networkManager.cancelCheckAccountIsExistCall();
            networkManager.cancelGetVerifityCodeCall();
            networkManager.cancelSendSmsOrEmailCodeCall();
        }

        UIShowAlert.dismissLoadingDialog();
    }
}
