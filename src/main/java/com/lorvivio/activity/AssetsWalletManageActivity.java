/*
 * Wallet management screen with a backup entry and a delete button. Backup opens the password
 * check screen. Delete shows a confirm dialog, then a password dialog, and then checks the typed
 * password against the wallet whose id is stored in shared preferences. A correct password sets
 * the create flag to 1 and closes the screen. Every other outcome, including a missing wallet id
 * or an exception while checking, shows the same wrong-password toast.
 */
package com.lorvivio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

/*
 * 描述 钱包管理
 */
public class AssetsWalletManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.assets_wallet_manage_buckup)
    LinearLayout buckupLL;
    @BindView(R.id.assets_wallet_manage_delete)
    Button deleteBtn;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_wallet_manage);
        setBackView(getResources().getString(R.string.assets_host_backup));
        // Binding has to follow setContentView, or the required view lookups fail, and initEvent
        // then depends on both bound fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both views send clicks to onClick, which picks the action by view id.
        buckupLL.setOnClickListener(this::onClick);
        deleteBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assets_wallet_manage_buckup:
                UIShow.showAssetsVertifyPasswordActivity(this);
                break;
            case R.id.assets_wallet_manage_delete:
                // The first callback leads on to the password prompt, and the second one is empty,
                // so dismissing the dialog that way changes nothing.
                UIShowAlert.showCommonDeleteDialog(this,R.layout.dialog_common_delete,getResources().getString(R.string.common_dialog_safe_tip),
                        ()->{
                            // 删除钱包
                            UIShowAlert.showPasswordDialog(this,password->{

                                // The loading dialog is shown before the check, so every branch
                                // below has to dismiss it again.
                                UIShowAlert.showLoadingDialog(this,getResources().getString(R.string.wallet_vertifying));
                                String walletId = SharedPreferencesManager.getZEthId();
                                // A null or empty stored id skips the check and goes straight to
                                // the error toast.
                                if(ZCommonUtils.isNoEmpty(walletId)){
                                    try {
                                        // An exception from finding the wallet or checking the
                                        // password is caught below and treated the same as a wrong
                                        // password.
                                        if(WalletManager.mustFindWalletById(walletId).verifyPassword(password)){
                                            // 密码验证成功
                                            UIShowAlert.dismissLoadingDialog();
                                            SharedPreferencesManager.setZISCreate(1);
                                            finish();
                                        }else{
                                            UIShowAlert.dismissLoadingDialog();
                                            // 密码错误
                                            ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        UIShowAlert.dismissLoadingDialog();
                                        ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                                    }
                                }else{
                                    UIShowAlert.dismissLoadingDialog();
                                    ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                                }
                            });
                        },()->{
                            // do nothing
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog that is still open when the screen is destroyed is dismissed here.
        UIShowAlert.dismissLoadingDialog();
    }
}
