/*
 * Edits the nickname. It pre-fills the field from the user model passed in the intent, keeps a
 * live character count against a 30-character cap, and enables Save only while the field has text.
 * Save posts the nickname with the user's uid. On success it shows a toast and returns the new
 * name to the caller under UIShow.ZNickName with UIShow.ResultOk; on failure it only shows the
 * message. onDestroy cancels an update that is still pending.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginUpdateUserInfoModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

public class MineUserNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mine_username_input_num)
    TextView numberTV;
    @BindView(R.id.mine_username_nickname)
    EditText nicknameET;
    @BindView(R.id.mine_username_save)
    Button saveBtn;

    LoginUserInfoModel userInfoModel;
    NetworkManager networkManager;

    /**
     * The watcher posts its UI work to the main thread, so each task sees the field's text as it
     * is when the task runs.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ZMessageManager.getInstance().runOnMainThread(() -> {
                // An empty field disables Save, and any other text, even spaces, enables it.
                if (s.toString().equals("")) {
                    saveBtn.setEnabled(false);
                } else {
                    saveBtn.setEnabled(true);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {
            ZMessageManager.getInstance().runOnMainThread(() -> {
                // Cuts input beyond 30 characters. For example, pasting 35 characters keeps the
                // first 30, moves the cursor to the end and shows 30/30. The setText call fires
                // the watcher again, which then finds 30 characters and leaves the text alone.
                if (nicknameET != null && nicknameET.getText() != null && nicknameET.getText().length() > 30) {
                    nicknameET.setText(nicknameET.getText().toString().subSequence(0, 30));
                    nicknameET.requestFocus();
                    nicknameET.setSelection(nicknameET.getText().length());
                }
                // Runs on every change, so the counter shows the length after any cut.
                numberTV.setText(String.format("%d/30", nicknameET.getText().toString().length()));
            });
        }
    };

    @Override
    protected void init() {
        super.init();

        this.setContentView(R.layout.activity_mine_username);
        this.setBackView(this.getResources().getString(R.string.mine_username));
        ButterKnife.bind(this);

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

        nicknameET.addTextChangedListener(textWatcher);
        saveBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_username_save:
                // An empty field sends nothing, and userInfoModel must be non-null here because
                // its uid is read.
                if (nicknameET != null && nicknameET.getText() != null && nicknameET.getText().length() > 0 ) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("nickName", nicknameET.getText().toString());
                    params.put("uid", userInfoModel.getUid());
                    networkManager.postUpdateUserByUid(this, params);
                }
                break;
        }
    }

    private void updateViews() {
        // A null or empty stored nickname leaves the field and counter as the layout sets them.
        if (userInfoModel != null && userInfoModel.getNickname() != null
                && userInfoModel.getNickname().length() > 0) {
            nicknameET.setText(userInfoModel.getNickname());
            numberTV.setText(String.format("%d/30", userInfoModel.getNickname().length()));
        }
    }

    public void postUpdateUserByUidSuccess(LoginUpdateUserInfoModel updateUserInfoModel, String message) {
        ZToast.showShort(this.getResources().getString(R.string.mine_username_success));
        Intent intent = new Intent();
        // The caller gets a result only if the field still has text; otherwise the screen stays
        // open after the toast.
        if (nicknameET != null && nicknameET.getText() != null && nicknameET.getText().length() > 0 ) {
            intent.putExtra(UIShow.ZNickName, nicknameET.getText().toString());
            this.setResult(UIShow.ResultOk, intent);
            this.finish();
        }
    }

    public void postUpdateUserByUidFailed(String message) {
        ZToast.showShort(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (networkManager != null) {
            // Cancels an update still pending when the screen goes away.
            networkManager.cancelUpdateUserByUidCall();
        }
    }
}
