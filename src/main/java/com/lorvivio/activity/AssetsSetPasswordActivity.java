/*
 * Asks for a new password twice, then opens wallet creation or mnemonic import with it, depending
 * on the mode passed in. Text watchers show each field's clear button while the field has text,
 * colour each field by whether ZCommonUtils.payPasswordPredicate accepts it, and enable Next only
 * while both fields are non-empty. Next checks equality first and format second, and it finishes
 * only when both checks pass.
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
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZToast;

public class AssetsSetPasswordActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.assets_setpassword_password1)
    EditText passwordET;
    @BindView(R.id.assets_setpassword_clear1)
    RelativeLayout clearBtn1;
    @BindView(R.id.assets_setpassword_show1)
    RelativeLayout showBtn;
    @BindView(R.id.assets_setpassword_showimage)
    ImageView showImage;
    @BindView(R.id.assets_setpassword_password2)
    EditText passwordOkET;
    @BindView(R.id.assets_setpassword_clear2)
    RelativeLayout clearBtn2;
    @BindView(R.id.assets_setpassword_next)
    Button nextBtn;

    /**
     * With any value other than 0 or 1, a valid password opens nothing and the screen stays open.
     */
    private int type = 0;  //0 - create wallet   1 - import wallet

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_setpassword);
        setBackView(getResources().getString(R.string.assets_setpassword_set));
        ButterKnife.bind(this);
        // The extras bundle must be present, or getExtras returns null and this line throws.
        type = getIntent().getExtras().getInt(UIShow.ZType, 0);
    }

    @Override
    protected void initView() {
        super.initView();

        // Both fields start empty, so the clear buttons are hidden and Next stays disabled until
        // both fields have text.
        clearBtn1.setVisibility(View.INVISIBLE);
        clearBtn2.setVisibility(View.INVISIBLE);
        showImage.setSelected(false);
        nextBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        clearBtn1.setOnClickListener(this::onClick);
        clearBtn2.setOnClickListener(this::onClick);
        showBtn.setOnClickListener(this::onClick);
        nextBtn.setOnClickListener(this::onClick);
        passwordET.addTextChangedListener(textWatcher1);
        passwordOkET.addTextChangedListener(textWatcher2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.assets_setpassword_clear1:
                passwordET.setText("");
                // Here the view is the clear button itself, so it hides itself after the field is
                // emptied.
                view.setVisibility(View.INVISIBLE);
                break;
            case R.id.assets_setpassword_clear2:
                passwordOkET.setText("");
                view.setVisibility(View.INVISIBLE);
                break;
            case R.id.assets_setpassword_show1:
                if (showImage.isSelected()){
                    showImage.setSelected(false);
                    // Both fields switch together, so they are always masked or shown alike; a
                    // selected eye icon means the text is visible.
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    passwordOkET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }else {
                    showImage.setSelected(true);
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    passwordOkET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.assets_setpassword_next:
                nextBtnClick();
                break;
        }
    }

    TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            runOnUiThread(() -> {
                if (charSequence.toString().equals("")){
                    clearBtn1.setVisibility(View.INVISIBLE);
                }else {
                    clearBtn1.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable editable) {
            runOnUiThread(() ->{
                nextBtn.setEnabled(checkBtnNext());
                // Moves the cursor to the end of the text after each change.
                passwordET.setSelection(passwordET.getText().length());
                String password = passwordET.getText().toString();
                // An empty field keeps its previous colour; only non-empty text is recoloured,
                // with the normal colour when the predicate passes and the error colour when it
                // fails.
                if (password.length() > 0){
                    if (ZCommonUtils.payPasswordPredicate(password)){
                        passwordET.setTextColor(getResources().getColor(R.color.color_333333));
                    }else {
                        passwordET.setTextColor(getResources().getColor(R.color.color_FD2828));
                    }
                }
            });
        }
    };

    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            runOnUiThread(() ->{
                if (charSequence.toString().equals("")){
                    clearBtn2.setVisibility(View.INVISIBLE);
                }
                else {
                    clearBtn2.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable editable) {
            runOnUiThread(() ->{
                // Next is re-evaluated from both fields, so editing either one can enable it or
                // disable it.
                nextBtn.setEnabled(checkBtnNext());
                passwordOkET.setSelection(passwordOkET.getText().length());
                String password = passwordOkET.getText().toString();
                if (password.length() > 0){
                    if (ZCommonUtils.payPasswordPredicate(password)){
                        passwordOkET.setTextColor(getResources().getColor(R.color.color_333333));
                    }else {
                        passwordOkET.setTextColor(getResources().getColor(R.color.color_FD2828));
                    }
                }
            });
        }
    };

    private void nextBtnClick(){
        closeKeyboard();
        // checkPassword returns 0 for valid input, 1 for a mismatch and 2 for a bad format.
        int flag = checkPassword();
        switch (flag){
            case 0:
                String password = passwordET.getText().toString();
                switch (type){
                    case 0: //create
                        UIShow.showAssetsCreateWalletActivity(this, password);
                        finish();
                        break;
                    case 1: //import
                        UIShow.showAssetsImportMnemonicActivity(this, password);
                        finish();
                        break;
                }
                break;
            case 1:
                ZToast.showShort(getResources().getString(R.string.assets_setpassword_unequal));
                break;
            case 2:
                ZToast.showShort(getResources().getString(R.string.assets_setpassword_unformate));
                break;
        }
    }


    private int checkPassword(){
        String password1 = passwordET.getText().toString();
        String password2 = passwordOkET.getText().toString();
        // Equality is tested first, so "abc" and "abd" report a mismatch (1) even though both may
        // also fail the format check.
        if (!password1.equals(password2)){
            return 1;
        }
        // Only the first password is checked, because the two are known to be equal at this point.
        if (!ZCommonUtils.payPasswordPredicate(password1)){
            return 2;
        }
        return 0;
    }

    private boolean checkBtnNext(){
        // Only emptiness matters here; a badly formatted password still enables Next and is
        // rejected when it is tapped.
        if (passwordET.getText().toString().equals("") || passwordOkET.getText().toString().equals("")){
            return false;
        }
        return true;
    }

}
