/*
 * Shows the signed-in user's account and nickname, opens the nickname editor, and logs the user
 * out. The user model arrives as a serializable intent extra. The account line shows the phone
 * number, or the mail address when the phone is null or empty. Logout posts the account with fixed
 * flag and pullId values, and both the success and failure handlers clear the saved login and
 * close the screen. A nickname returned by the editor updates both the label and the model.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginSaveOrUpdateMessageModel;
import com.lorvivio.model.LoginUserInfoModel;

import java.util.HashMap;

public class MineUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mine_userinfo_account)
    TextView accountTV;
    @BindView(R.id.mine_userinfo_nickname)
    TextView nicknameTV;
    @BindView(R.id.mine_userinfo_changenick)
    LinearLayout changeBtn;
    @BindView(R.id.mine_userinfo_logout)
    Button logoutBtn;

    LoginUserInfoModel userInfoModel;
    NetworkManager networkManager;

    @Override
    protected void init() {
        super.init();

        this.setContentView(R.layout.activity_mine_userinfo);
        this.setBackView(this.getResources().getString(R.string.mine_userinfo));
        ButterKnife.bind(this);

        // getExtras() must be non-null here; if the extra is missing, the model is null and the
        // views keep their layout text.
        userInfoModel = (LoginUserInfoModel) this.getIntent().getExtras().getSerializable(UIShow.ZUserInfo);

        if (userInfoModel != null) {
            this.updateViews();
        }

        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        changeBtn.setOnClickListener(this::onClick);
        logoutBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_userinfo_changenick:
                if (userInfoModel != null) {
                    UIShow.showMineUserNameActivity(this, userInfoModel);
                }
                break;
            case R.id.mine_userinfo_logout: {
                if (networkManager == null) {
                    networkManager = new NetworkManager();
                }
                HashMap<String, String> params = new HashMap<>();
                // The account sent is whatever the label shows, phone or mail, as chosen in
                // updateViews.
                params.put("account", accountTV.getText().toString());
                params.put("flag", "0");
                params.put("pullId", "1");
                networkManager.postSaveOrUpdateUserMessagePull(this, params);
                break;
            }
        }
    }

    public void postSaveOrUpdateUserMessagePullSuccess(LoginSaveOrUpdateMessageModel saveOrUpdateMessageModel, String message) {
        SharedPreferencesManager.logout();
        this.finish();
    }

    /**
     * A failed request signs the user out locally just as success does.
     */
    public void postSaveOrUpdateUserMessagePullFailed(String message) {
        SharedPreferencesManager.logout();
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are compared with UIShow.ResultOk, the value that MineUserNameActivity passes
        // to setResult along with the ZNickName extra.
        if (requestCode == UIShow.ResultOk && resultCode == UIShow.ResultOk) {
            String nickname = data.getStringExtra(UIShow.ZNickName);
            nicknameTV.setText(nickname);
            userInfoModel.setNickname(nickname);
        }
    }

    private void updateViews() {
        if (userInfoModel.getPhone() != null && userInfoModel.getPhone().length() > 0) {
            accountTV.setText(userInfoModel.getPhone());
        } else {
            accountTV.setText(userInfoModel.getMail());
        }

        nicknameTV.setText(userInfoModel.getNickname());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (networkManager != null) {
            // Cancels any logout request still pending when the screen goes away.
            networkManager.cancelSaveOrUpdateUserMessagePullCall();
        }
    }
}
