/*
 * Builds and shows the app's modal dialogs from static helpers, and hands user choices back
 * through small callback interfaces rather than returning the dialog. Each helper inflates a
 * layout and attaches click listeners that run the caller's callback first and then dismiss the
 * dialog, before finally calling show(). The bottom and side sheets share one setup: the
 * dialog_bottom_full style, a gravity and animation on the window, then a full-width, wrap-content
 * size set after the content view is attached. The loading dialog is the only state shared between
 * calls, held in one static field so that a later dismiss call can find it.
 */
package com.lorvivio.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.activity.AssetsExchangeActivity;
import com.lorvivio.adaptor.ExchangeSelectAdapter;
import com.lorvivio.common.dialog.DialogSafe;
import com.lorvivio.common.interfaces.OnSafe;
import com.lorvivio.common.listener.RecyclerItemClickListener;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsPaymentScanModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.model.CheckVisionModel;
import com.lorvivio.model.LoginVerifityCodeModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLanguage;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.web3j.utils.Convert;

public class UIShowAlert {


    /**
     * Shows a two-button confirm dialog from a caller-supplied layout. That layout must contain
     * the dialog_common_safe_content, dialog_common_safe_cancel and dialog_common_safe_confirm
     * ids, or findViewById returns null and the set-up call throws. Both callbacks must be
     * non-null, because each button calls its callback before dismissing. Closing the dialog by
     * any other route calls neither callback.
     */
    public static void showCommonDialog(Context context, int ResLayout, String tip, OnLeftClick onLeftClick, OnRightClick onRightClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View littleTipLayout = (LayoutInflater.from(context)).inflate(ResLayout,
                null);
        dialog.setContentView(littleTipLayout);
        TextView tv_content = littleTipLayout.findViewById(R.id.dialog_common_safe_content);
        tv_content.setText(tip);
        View cancelBtn = littleTipLayout.findViewById(
                R.id.dialog_common_safe_cancel);
        cancelBtn.setOnClickListener(view -> {
            onLeftClick.onLeftClick();
            dialog.dismiss();
        });

        View confirmBtn = littleTipLayout.findViewById(
                R.id.dialog_common_safe_confirm);
        confirmBtn.setOnClickListener(view -> {
            onRightClick.onRightClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Works the same way as showCommonDialog, but only the cancel and confirm ids are looked up.
     * Any message text therefore comes from the layout itself.
     */
    public static void showCommonDeleteDialog(Context context, int ResLayout, String tip, OnLeftClick onLeftClick, OnRightClick onRightClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View littleTipLayout = (LayoutInflater.from(context)).inflate(ResLayout,
                null);
        dialog.setContentView(littleTipLayout);
        View cancelBtn = littleTipLayout.findViewById(
                R.id.dialog_common_safe_cancel);
        cancelBtn.setOnClickListener(view -> {
            onLeftClick.onLeftClick();
            dialog.dismiss();
        });

        View confirmBtn = littleTipLayout.findViewById(
                R.id.dialog_common_safe_confirm);
        confirmBtn.setOnClickListener(view -> {
            onRightClick.onRightClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows a two-button dialog with a fixed layout, where the caller sets the message and both
     * button labels. The label views are the same views that receive the click listeners, so the
     * text and the action stay paired.
     */
    public static void showCommonDialogOne(Context context, String tip, String leftTxt, String rightTxt, OnLeftClick onLeftClick, OnRightClick onRightClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View littleTipLayout = (LayoutInflater.from(context)).inflate(R.layout.dialog_common_alertone,
                null);
        dialog.setContentView(littleTipLayout);
        TextView tv_content = littleTipLayout.findViewById(R.id.dialog_common_alertone_content);
        tv_content.setText(tip);
        TextView tv_left = littleTipLayout.findViewById(R.id.dialog_common_alertone_leftbtn);
        tv_left.setText(leftTxt);
        TextView tv_right = littleTipLayout.findViewById(R.id.dialog_common_alertone_rightbtn);
        tv_right.setText(rightTxt);

        // The left button is looked up again by id; it returns the same view held in tv_left.
        littleTipLayout.findViewById(
                R.id.dialog_common_alertone_leftbtn).setOnClickListener(view -> {
            onLeftClick.onLeftClick();
            dialog.dismiss();
        });
        littleTipLayout.findViewById(R.id.dialog_common_alertone_rightbtn).setOnClickListener(view -> {
            onRightClick.onRightClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows an informational dialog from a caller-supplied layout, which must contain
     * common_tips_dialog_close. That button only dismisses the dialog and no callback is involved.
     */
    public static void showTipsDialog(Context context, int ResLayout, String notice) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View tipLayout = (LayoutInflater.from(context)).inflate(ResLayout,
                null);
        dialog.setContentView(tipLayout);
        View close = tipLayout.findViewById(R.id.common_tips_dialog_close);
        close.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Asks for a password before logging out. The right button hands the raw field text to
     * OnRightClickB, which may be empty, because no check is made here. The left button reports a
     * cancel with no value.
     */
    public static void showLogoutDialog(Context context,OnLeftClick onLeftClick, OnRightClickB onRightClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View littleTipLayout = (LayoutInflater.from(context)).inflate(R.layout.dialog_logout,
                null);
        dialog.setContentView(littleTipLayout);
        EditText et_password = littleTipLayout.findViewById(R.id.dialog_logout_password);

        littleTipLayout.findViewById(
                R.id.dialog_logout_leftbtn).setOnClickListener(view -> {
            onLeftClick.onLeftClick();
            dialog.dismiss();
        });
        littleTipLayout.findViewById(R.id.dialog_logout_rightbtn).setOnClickListener(view -> {
            // The text is read when the button is clicked, not when the dialog is built, so it is
            // whatever the user typed last.
            onRightClick.onRightClick(et_password.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Opens a side menu that slides in from the right and reports the chosen entry as a fixed
     * string: "backup", "true" or "eth". Cancel, a tap outside or the back key close the menu
     * without calling onInputComplete.
     */
    public static void showMenuRightDialog(Context context, OnInputComplete onInputComplete) {
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Without a window the method returns before anything is inflated, so nothing is shown and
        // no callback ever fires.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.right_animation);
        View contentView = View.inflate(context, R.layout.dialog_menu_right, null);

        contentView.findViewById(R.id.dialog_menu_right_cancel).setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_menu_right_backup).setOnClickListener(view -> {
            onInputComplete.onConfirm("backup");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_menu_right_true).setOnClickListener(view -> {
            onInputComplete.onConfirm("true");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_menu_right_eth).setOnClickListener(view -> {
            onInputComplete.onConfirm("eth");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // The content is set on the window, and its size is applied only after this step, so the
        // MATCH_PARENT width applies to the inflated menu.
        window.setContentView(contentView);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        dialog.show();
    }


    /**
     * Holds the one loading dialog that is currently tracked. Both showLoadingDialog and
     * dismissLoadingDialog read it, so at most one loading dialog is managed at a time.
     */
    private static AlertDialog alertDialog;


    /**
     * Shows a blocking spinner. If the tracked dialog is already showing, the call returns at once
     * and the new tip is ignored; the first tip stays on screen.
     */
    public static void showLoadingDialog(Context context, String tip) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.setCancelable(false); // 不可以用“返回键”取消
        // Consuming BACK and SEARCH by returning true keeps the spinner up until
        // dismissLoadingDialog is called. setCancelable(false) alone would not stop the search
        // key.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });

        // The custom layout is attached only after show(), so it goes into the window the dialog
        // has already created.
        alertDialog.show();
        View view = (LayoutInflater.from(context)).inflate(R.layout.alert_loading, null);
        // A non-empty tip makes the indicator visible and fills the title. An empty or null tip
        // hides the title with INVISIBLE, so the title's space is kept, and leaves the indicator
        // as the layout defines it.
        if (!TextUtils.isEmpty(tip)) {
            AVLoadingIndicatorView av = view.findViewById(R.id.alert_loading_avi);
            av.setVisibility(View.VISIBLE);
            TextView tipView = view.findViewById(R.id.alert_loading_title);
            tipView.setText(tip);
        } else {
            view.findViewById(R.id.alert_loading_title).setVisibility(View.INVISIBLE);
        }
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if no loading dialog exists or it is already hidden. It is therefore harmless
     * to call more than once. The field still points at the dismissed dialog, and the next
     * showLoadingDialog replaces it.
     */
    public static void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * A single-string result used by most dialogs here. Each dialog passes either user text or its
     * own fixed tag, so callers must compare against the strings that particular dialog sends.
     */
    public interface OnInputComplete {
        void onConfirm(String value);
    }

    /**
     * 输入密码
     *
     * @param mContext
     * @param onInputComplete
     */
    public static void showPasswordDialog(Context mContext, OnInputComplete onInputComplete) {
        // A bottom sheet for entering a password. It can be closed by a tap outside, the back key
        // or the close button, and none of these calls onInputComplete.
        Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View contentView = View.inflate(mContext, R.layout.dialog_input_password, null);


        EditText etPassword = contentView.findViewById(R.id.dialog_input_password_edit);
        Button btnConfirm = contentView.findViewById(R.id.dialog_input_password_confirm);
        // The confirm button starts disabled and only the text watcher below enables it. An empty
        // password therefore cannot be confirmed.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(v -> {

            onInputComplete.onConfirm(etPassword.getText().toString());

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, so clearing the field disables confirm again. One
                // character is enough to enable it.
                if (etPassword.getText().toString().length() > 0) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });


        contentView.findViewById(R.id.dialog_input_password_close).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        // The visibility toggle keeps its on/off state in the selected flag of the root
        // contentView, not of the button. Selected means the text is shown with
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; unselected means it is masked again.
        contentView.findViewById(R.id.dialog_input_password_show).setOnClickListener(v -> {
            if (contentView.isSelected()) {
                contentView.setSelected(false);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                contentView.setSelected(true);

                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);

            }
        });


        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        dialog.show();
    }

    /**
     * 收款码输入
     *
     * @param mContext
     * @param queryTokenModel
     * @param onInputComplete
     */
    public static void showInputValueDialog(Context mContext, AssetsQueryTokenModel queryTokenModel, OnInputComplete onInputComplete) {
        // These flags record which of the two fields has focus. Each text watcher acts only for
        // the focused field, so when one watcher writes into the other field, that field's watcher
        // returns at once instead of converting back again in a loop.
        AtomicBoolean etQuantityOnFocus = new AtomicBoolean(false);
        AtomicBoolean etAmountOnfocus = new AtomicBoolean(false);

        Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View contentView = View.inflate(mContext, R.layout.dialog_receipt_input, null);
        EditText etQuantity = contentView.findViewById(R.id.dialog_receipt_input_leftamount);
        EditText etAmount = contentView.findViewById(R.id.dialog_receipt_input_rightamount);


        contentView.findViewById(R.id.dialog_receipt_input_close).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        Button btnConfirm = contentView.findViewById(R.id.dialog_receipt_input_confirm);
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(v -> {
            // Only the token quantity is returned; the converted local amount is shown for display
            // only.
            onInputComplete.onConfirm(etQuantity.getText().toString());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        TextView leftName = contentView.findViewById(R.id.dialog_receipt_input_leftname);
        leftName.setText(queryTokenModel.getName());
        // Currency unit 0 labels the right field "USD" and 4 labels it "CNY". Any other value
        // leaves the label that the layout defines.
        switch (SharedPreferencesManager.getZCurrencyUnit()) {
            case 0:
                TextView rightName = contentView.findViewById(R.id.dialog_receipt_input_rightname);
                rightName.setText("USD");
                break;
            case 4:
                TextView rightName4 = contentView.findViewById(R.id.dialog_receipt_input_rightname);
                rightName4.setText("CNY");
                break;
        }

        double localPrice;

        // The local price is read once, when the dialog opens. Both conversions below use this
        // same value, even if the model changes later.
        localPrice = queryTokenModel.getLocalPrice();

        // When the token price is 0, the local amount field and the row between the fields are
        // hidden, so only the quantity can be entered.
        contentView.findViewById(R.id.dialog_receipt_input_right).setVisibility(queryTokenModel.getPrice() == 0 ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.dialog_receipt_input_mid).setVisibility(queryTokenModel.getPrice() == 0 ? View.GONE : View.VISIBLE);

        etQuantity.setOnFocusChangeListener((view, b) -> etQuantityOnFocus.set(b));
        etAmount.setOnFocusChangeListener((view, b) -> etAmountOnfocus.set(b));

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Text set by code while the quantity field lacks focus is ignored here. This is
                // what stops the amount watcher's write-back from triggering a second conversion.
                if (!etQuantityOnFocus.get()) {
                    return;
                }
                String inputTxt = etQuantity.getText().toString();
                // Clearing the quantity also clears the amount and disables the confirm button.
                if (TextUtils.isEmpty(inputTxt)) {
                    etAmount.setText("");
                    btnConfirm.setEnabled(false);
                    return;
                }

                // Non-numeric text, as judged by ZCommonUtils.isNumeric, leaves both the amount
                // and the confirm button in their previous state.
                if (ZCommonUtils.isNumeric(inputTxt)) {
                    btnConfirm.setEnabled(true);
                    // The quantity is parsed as a double and multiplied by the local price. For
                    // example, "2" with a localPrice of 3.5 gives 7.0, which is then formatted by
                    // addCommaDots.
                    double amount = Double.parseDouble(inputTxt) * localPrice;

                    String amountText = ZCommonUtils.addCommaDots(amount,false);

                    etAmount.setText(String.format("%s", amountText));
                }


            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The reverse conversion works only while the amount field has focus, for the same
                // loop-breaking reason as the quantity watcher.
                if (!etAmountOnfocus.get()) {
                    return;
                }
                String inputTxt = etAmount.getText().toString();
                if (TextUtils.isEmpty(inputTxt)) {
                    etQuantity.setText("");
                    btnConfirm.setEnabled(false);
                    return;
                }
                // The amount is divided by the local price to get a quantity, which addCommaDots5
                // then formats. For example, "7" with a localPrice of 3.5 gives 2.0.
                if (ZCommonUtils.isNumeric(inputTxt)) {
                    btnConfirm.setEnabled(true);

                    Double quantity = Double.parseDouble(inputTxt) / localPrice;

                    String amountText = ZCommonUtils.addCommaDots5(quantity,false);

                    etQuantity.setText(String.format("%s", amountText));

                }


            }
        });


        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        dialog.show();
    }

    /**
     * 确认支付
     *
     * @param mContext
     * @param scanModel
     * @param onInputComplete
     */
    public static void showConfirmPayDialog(Context mContext, AssetsPaymentScanModel scanModel, AssetsCostFeeModel costFeeModel, OnInputComplete onInputComplete) {
        // A payment confirmation sheet. It reports "SELECT" when the user wants to change the
        // paying token and "PAYMENT" to go ahead. The close button, a tap outside or the back key
        // report nothing.
        Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View contentView = View.inflate(mContext, R.layout.dialog_confirm_payment, null);
        TextView dialog_confirm_payment_coin = contentView.findViewById(R.id.dialog_confirm_payment_coin);
        // Only the legal currency "THB" changes the symbol to "฿"; any other currency keeps the
        // symbol from the layout. The scan model and its merchant must be non-null, because the
        // call chain is dereferenced directly.
        if (scanModel.getBdMerchant().getLegalCurr().equals("THB")) {
            dialog_confirm_payment_coin.setText("฿");
        }

        TextView amount = contentView.findViewById(R.id.dialog_confirm_payment_amount);
        amount.setText(costFeeModel.getAmount() + "");

        TextView ustd = contentView.findViewById(R.id.dialog_confirm_payment_ustd);
        // The total is turned into a string and then into a BigDecimal, so the text shows the
        // value's decimal string followed by the token type after a "≈ " prefix.
        ustd.setText("≈ " + new BigDecimal(costFeeModel.getTotalPay() + "").toString() + " " + costFeeModel.getTokenType());

        TextView paycoin = contentView.findViewById(R.id.dialog_confirm_payment_paycoin);
        String assets_payment_last = mContext.getResources().getString(R.string.assets_payment_last);

        // Builds a label from the token type, the localized "last" string and the balance in
        // parentheses, ending with ">". The balance goes through the same string-to-BigDecimal
        // conversion as the total.
        paycoin.setText(costFeeModel.getTokenType() + "(" + assets_payment_last + new BigDecimal(costFeeModel.getBalance() + "").toString() + ")>");

        contentView.findViewById(R.id.dialog_confirm_payment_select).setOnClickListener(v -> {

            onInputComplete.onConfirm("SELECT");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.dialog_confirm_payment_close).setOnClickListener(v -> {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        contentView.findViewById(R.id.dialog_confirm_payment_confirm).setOnClickListener(v -> {

            onInputComplete.onConfirm("PAYMENT");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        dialog.show();
    }

    /**
     * 确认转账
     *
     * @param mContext
     * @param transferRecord
     * @param onInputComplete
     */
    public static void showConfirmTransferDialog(Context mContext, AssetsTransferRecord transferRecord, OnInputComplete onInputComplete) {
        // A transfer confirmation sheet that shows the amount, token, addresses and the fee
        // computed from the gas values. The confirm button reports the fixed string "string" and
        // the other exits report nothing.
        Dialog dialog = new Dialog(mContext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View contentView = View.inflate(mContext, R.layout.dialog_confirm_transfer, null);

        TextView amount = contentView.findViewById(R.id.dialog_confirm_transfer_amount);
        amount.setText(transferRecord.getValue());

        TextView coin = contentView.findViewById(R.id.dialog_confirm_transfer_coin);
        coin.setText(transferRecord.getTokenName());

        TextView receipt = contentView.findViewById(R.id.dialog_confirm_transfer_receipt);
        receipt.setText(transferRecord.getTo());

        TextView payment = contentView.findViewById(R.id.dialog_confirm_transfer_payment);
        payment.setText(transferRecord.getFrom());


        TextView gas = contentView.findViewById(R.id.dialog_confirm_transfer_gas);
        // Both gas values arrive as strings and must parse as decimal numbers. A null value or
        // non-numeric text makes Double.parseDouble throw before the sheet is shown.
        String gasLimit = transferRecord.getGas();
        String gasPrice = transferRecord.getGasPrice();


        //交易费用=gasprice*gas
        double calcTxFee = Double.parseDouble(gasLimit) * Double.parseDouble(gasPrice);
        // The fee in wei is converted to ether through the Double.toString text, which
        // Convert.fromWei parses as a BigDecimal. For example, gas 21000 times gasPrice 1000000000
        // gives 2.1E13 wei, which is 0.000021 ether. The symbol "TRUE" picks the TRUE formatter
        // and every other symbol uses the ETH formatter.
        if (transferRecord.getTokenSymbol().equals("TRUE")) {
            gas.setText(ZCommonUtils.ToGweiTrueString(Convert.fromWei(Double.toString(calcTxFee), Convert.Unit.ETHER).doubleValue()));
        } else {//ETH
            gas.setText(ZCommonUtils.ToGweiEthString(Convert.fromWei(Double.toString(calcTxFee), Convert.Unit.ETHER).doubleValue()));
        }

        contentView.findViewById(R.id.dialog_confirm_transfer_close).setOnClickListener(v -> {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_confirm_transfer_confirm).setOnClickListener(v -> {
            onInputComplete.onConfirm("string");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        dialog.show();
    }


    /**
     * 币种选择兑换
     *
     * @param mContext
     * @param queryTokenModels
     */
    public static void showExchangeSelectDialog(Context mContext, ArrayList<AssetsQueryTokenModel> queryTokenModels) {
        // A bottom sheet listing tokens for an exchange, shown through ExchangeSelectAdapter in a
        // vertical RecyclerView. It has no callback parameter: a chosen row is sent directly to
        // the hosting activity.
        Dialog mBottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.setCancelable(true);
        Window window = mBottomDialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View contentView = View.inflate(mContext, R.layout.dialog_exchange_select, null);
        contentView.findViewById(R.id.dialog_exchange_select_close).setOnClickListener(v -> {

            if (mBottomDialog != null && mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_exchange_select_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        ExchangeSelectAdapter selectAdapter = new ExchangeSelectAdapter(mContext, queryTokenModels);
        recyclerView.setAdapter(selectAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's position goes to setSelectCoin only when the context is an
                // AssetsExchangeActivity. From any other context, a tap just closes the sheet.
                if (mContext instanceof AssetsExchangeActivity) {
                    ((AssetsExchangeActivity) mContext).setSelectCoin(position);
                }
                if (mBottomDialog != null && mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        window.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        mBottomDialog.show();
    }


    ///显示二次安全验证
    public static void showSafeDialog(Context context, String accType, String account, LoginVerifityCodeModel verifityCodeModel, OnSafe onSafe) {
        // The verification image is decoded from the model's image string. If decoding gives null,
        // nothing is shown and onSafe is never called.
        Bitmap bitmap = ZCommonUtils.stringtoBitmap(verifityCodeModel.getImg());
        if (bitmap != null) {
            DialogSafe dialog = new DialogSafe(context, bitmap, accType, account, verifityCodeModel.getHash(), onSafe);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            int width = LorvivioApplication.getInstance().appManager.getScreenWidth();
            // The width is the screen width minus 80 pixels, since layout params are measured in
            // pixels. For example, a 1080-pixel screen gives a 1000-pixel dialog.
            params.width = width - 80;
            dialog.getWindow().setAttributes(params);
            dialog.show();
        }
    }

    /**
     * 版本更新提示
     *
     * @param context
     * @param checkVisionModel
     * @param onInputComplete
     */
    public static void showUpdateDialog(Context context, CheckVisionModel checkVisionModel, UIShowAlert.OnInputComplete onInputComplete) {
        // An update prompt that cannot be cancelled, so only its two buttons close it, reporting
        // "later" or "update". The text comes from a JSON array string whose language is chosen by
        // ZLanguage.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        dialog.setContentView(mView);

        TextView tvSubTitle = mView.findViewById(R.id.dialog_update_subtitle);
        tvSubTitle.setText(checkVisionModel.getAddress());
        TextView tvContent = mView.findViewById(R.id.dialog_update_content);
        try {
            // Chinese uses getContent and stores the parsed lines with setContentA. Any other
            // language uses getConten and setContentENA. Either way, the stored array is read back
            // and joined into the displayed text.
            if (ZLanguage.getInstance().isCn()) {
                String contentStr = checkVisionModel.getContent();
                JSONArray jsonArray = new JSONArray(contentStr);
                String[] strArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each element, numbers included, into its string form, so one
                    // non-string entry does not stop the parse.
                    strArray[i] = jsonArray.optString(i);
                }
                checkVisionModel.setContentA(strArray);

                String contentTotalStr = arrayToString(checkVisionModel.getContentA());
                tvContent.setText(contentTotalStr);

            } else {
                //英文
                String contentStr = checkVisionModel.getConten();
                JSONArray jsonArray = new JSONArray(contentStr);
                String[] strArray = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    strArray[i] = jsonArray.optString(i);
                }
                checkVisionModel.setContentENA(strArray);

                String contentTotalStr = arrayToString(checkVisionModel.getContentENA());
                tvContent.setText(contentTotalStr);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mView.findViewById(R.id.dialog_update_later).setOnClickListener(v -> {
            onInputComplete.onConfirm("later");
            dialog.dismiss();
        });
        mView.findViewById(R.id.dialog_update_update).setOnClickListener(v -> {
            onInputComplete.onConfirm("update");
            dialog.dismiss();
        });
        // The same screen-width-minus-80-pixels sizing as showSafeDialog, set through the window
        // attributes before show().
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = LorvivioApplication.getInstance().appManager.getScreenWidth();
        params.width = width - 80;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Joins the lines with a newline after each one, so the result also ends with a newline. It
     * then turns any literal backslash-n pair inside a line into a real line break. For example,
     * the lines "a" and "b\\nc" become "a\nb\nc\n". An empty array gives "".
     */
    private static String arrayToString(String[] a) {
        String des = "";
        for (int i = 0; i < a.length; i++) {
            des += a[i] + "\n";
        }
        return des.replace("\\n", "\n");
    }


    /**
     * Callback for the left or cancel button of the two-button dialogs. It takes no argument and
     * runs just before the dialog is dismissed.
     */
    public interface OnLeftClick {
        void onLeftClick();
    }

    /**
     * Callback for the right or confirm button of the two-button dialogs. Like OnLeftClick, it
     * runs before the dismiss.
     */
    public interface OnRightClick {
        void onRightClick();
    }

    /**
     * Callback used by showLogoutDialog, where the confirm action needs the typed password, passed
     * exactly as it appears in the field.
     */
    public interface OnRightClickB {
        void onRightClick(String password);
    }


}
