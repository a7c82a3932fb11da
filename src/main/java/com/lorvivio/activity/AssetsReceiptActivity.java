/*
 * Shows a receive screen for one token: the user's wallet address as text and as a QR code, with
 * an optional requested amount. init reads the token model from the intent and binds the views,
 * and initView fills in the names and address and draws the first QR code. The amount dialog and
 * the clear action both rebuild the QR through refQrCode, and also update the amount line shown
 * beside it. Every visible label, QR image and amount has a copy in a second panel. saveImage
 * renders that panel to a JPEG, which the title-bar share button and the save action use.
 */
package com.lorvivio.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.config.Constants;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.web3j.utils.Convert;

public class AssetsReceiptActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.activity.AssetsReceiptActivity";
    /**
     * Each format is rebuilt in initView with the token name. Each takes the token amount first
     * and the converted value second.
     */
    private String fmtStr   = "%s TRUE ≈ ￥ %s";
    private String fmtStrUsd = "%s TRUE ≈ $ %s";
    private String fmtStrThb = "%s TRUE ≈ ฿ %s";
    private String fmtStrVnd = "%s TRUE ≈ ₫ %s";
    private String fmtStrKrw = "%s TRUE ≈ ₩ %s";
    private String fmtStrEur = "%s TRUE ≈ € %s";
    private String fmtStrTry = "%s TRUE ≈ ₺ %s";


    /**
     * Filled in initView from the token model: type comes from the model's env string and is
     * passed first to Constants.getQrAddress, address is the wallet's Ethereum address, and rate
     * is the token's local price that getAmount multiplies by.
     */
    private AssetsQueryTokenModel tokenModel = null;
    private String address;
    private int type = 0;
    private double rate = 0.0D;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_receipt);
        setBackView(getResources().getString(R.string.assets_receipt));
        setBackViewWhile();

        // The share button renders the share panel to a file, turns the path into a content Uri
        // and opens the share dialog. An empty path from saveImage means nothing is shared.
        setTitleRightButton(R.mipmap.assets_receipt_share, view -> {
            String path = saveImage();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Uri uriForFile = ZCommonUtils.getImageContentUri(this, file);
                UIShow.showShareDialog(this, uriForFile, "");
            }
        });

        // Must follow setContentView, because the generated binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        tokenModel = (AssetsQueryTokenModel) getIntent().getExtras().getSerializable(UIShow.ZTokenModel);
    }

    /**
     * ButterKnife assigns these views in init through AssetsReceiptActivity_ViewBinding. Its
     * unbind sets them back to null, which is why refQrCode checks the image views before using
     * them.
     */
    @BindView(R.id.assets_receipt_tips2)    TextView    scanTitleTV = null;
    @BindView(R.id.assets_receipt_qr)       ImageView   qrIV = null;
    @BindView(R.id.assets_receipt_amount)   TextView    amountTV = null;

    @BindView(R.id.assets_receipt_value)    TextView    setValueTV = null;
    @BindView(R.id.assets_receipt_pic)      TextView    saveImageTV = null;

    @BindView(R.id.assets_receipt_addr)     TextView    addressTV = null;
    @BindView(R.id.assets_receipt_copy_addr) Button      copyBtn = null;

    /**
     * Views inside the share panel that saveImage captures. Each one is kept in step with its
     * visible counterpart above.
     */
    @BindView(R.id.assets_receipt_share_pic)    LinearLayout    shareLL = null;
    @BindView(R.id.assets_receipt_share_tips)   TextView        scanTitleShareTV = null;
    @BindView(R.id.assets_receipt_share_qr)     ImageView       qrShareIV = null;
    @BindView(R.id.assets_receipt_share_amount) TextView        amountShareTV = null;
    @BindView(R.id.assets_receipt_share_addr)   TextView        addressShareTV = null;

    @Override
    protected void initView() {
        super.initView();
        // Without a token model the screen keeps its layout defaults, and no QR code is drawn.
        if(tokenModel == null) return;

        // The amount line stays hidden until the user enters a value in the input dialog.
        amountTV.setVisibility(View.GONE);
        amountShareTV.setVisibility(View.GONE);

        scanTitleTV.setText(String.format(getResources().getString(R.string.assets_receipt_scan), tokenModel.getName()));
        scanTitleShareTV.setText(String.format(getResources().getString(R.string.assets_receipt_scan), tokenModel.getName()));

        fmtStr = "%s " + tokenModel.getName() + " ≈ ￥ %s";
        fmtStrUsd = "%s " + tokenModel.getName() + " ≈ $ %s";
        fmtStrThb = "%s " + tokenModel.getName() + " ≈ ฿ %s";
        fmtStrVnd = "%s " + tokenModel.getName() + " ≈ ₫ %s";
        fmtStrKrw = "%s " + tokenModel.getName() + " ≈ ₩ %s";
        fmtStrEur = "%s " + tokenModel.getName() + " ≈ € %s";
        fmtStrTry = "%s " + tokenModel.getName() + " ≈ ₺ %s";

        // Integer.valueOf throws NumberFormatException if the model's env string is not a decimal
        // integer.
        type = Integer.valueOf(tokenModel.getEnv());
        address = WalletCommon.getInstance().getEthAddress();
        rate = tokenModel.getLocalPrice();

        // The first QR code carries an empty amount argument, which is the same request the clear
        // action rebuilds later.
        refQrCode(Constants.getQrAddress(type, address, "", tokenModel.getContractAddr()));

        addressTV.setText(address);
        addressShareTV.setText(address);



    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // All three listeners route to the one onClick switch, which tells them apart by view id.
        setValueTV.setOnClickListener(this::onClick);
        saveImageTV.setOnClickListener(this::onClick);
        copyBtn.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View view) {
        // setValueTV works as a toggle: its text decides whether a tap clears the amount or opens
        // the input dialog, and each branch swaps the text to the other label.
        switch (view.getId()) {
            case R.id.assets_receipt_copy_addr:
                ZClipBoardUtils.SetClipboard(address, this);
                ZToast.showShort(R.string.common_already_copy);
                break ;
            case R.id.assets_receipt_pic:
                UIShowAlert.showLoadingDialog(this, "Loading...");
                // Because onClick already runs on the UI thread, runOnUiThread executes this
                // runnable at once. The loading dialog is therefore shown and dismissed within
                // this same click.
                runOnUiThread(()->{
                    String path = saveImage();
                    if (!TextUtils.isEmpty(path)) {
                        ZToast.showShort(getResources().getString(R.string.common_save_system));
                    }
                    UIShowAlert.dismissLoadingDialog();
                });
                break ;
            case R.id.assets_receipt_value:
                String name = setValueTV.getText().toString();
                if (name.equals(getResources().getString(R.string.assets_receipt_clear_value))) {
                    amountTV.setVisibility(View.GONE);
                    amountShareTV.setVisibility(View.GONE);
                    setValueTV.setText(getResources().getString(R.string.assets_receipt_setting_value));
                    refQrCode(Constants.getQrAddress(type, address, "", tokenModel.getContractAddr()));
                } else {
                    UIShowAlert.showInputValueDialog(this, tokenModel, value -> {
                        // getAmount formats the amount line from the raw input. The share copy
                        // takes the already formatted text, so both lines match.
                        amountTV.setText(getAmount(value));
                        amountShareTV.setText(amountTV.getText());
                        amountTV.setVisibility(View.VISIBLE);
                        amountShareTV.setVisibility(View.VISIBLE);
                        setValueTV.setText(getResources().getString(R.string.assets_receipt_clear_value));
                        // The QR says decimal=18, so value goes in as the amount times 10^18.
                        refQrCode(Constants.getQrAddress(type, address, Convert.toWei(value, Convert.Unit.ETHER).toBigInteger().toString(), tokenModel.getContractAddr()));
                    });
                }
                break ;
            default : break ;
        }
    }

    /**
     * Shows a loading dialog, encodes content as a black QR bitmap 160 dp wide in the runnable
     * given to runOnChildThread, then posts back through runOnMainThread. There it loads the same
     * bitmap into both image views and closes the dialog.
     */
    private void refQrCode(String content) {
        UIShowAlert.showLoadingDialog(this,getResources().getString(R.string.assets_receipt_qrcode_makeing));
        ZMessageManager.getInstance().runOnChildThread(() -> {
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(this,160),
                    Color.parseColor("#000000"));
            ZMessageManager.getInstance().runOnMainThread(()->{
                if (qrIV != null) GlideImageLoader.loadBmpImage(qrIV, bitmap, -1);
                if (qrShareIV != null) GlideImageLoader.loadBmpImage(qrShareIV, bitmap, -1);
                UIShowAlert.dismissLoadingDialog();
            });

        });
    }

    /**
     * Returns the text for the amount line. The input is parsed with 0.0 as the fallback, and the
     * digit arguments passed are 5 for the token amount and 2 for the converted value. Currency
     * unit 0 to 6 picks USD, THB, VND, KRW, TRY, EUR or the ￥ format. Example: input "2", rate 7.0
     * and unit 0 give ethAmount 2.0 and amountValue 14.0, formatted into "%s NAME ≈ $ %s". Any
     * other unit leaves the format empty, so the result is "".
     */
    private String getAmount(String value) {
        double ethAmount = ZCommonUtils.convertToDouble(value, 0.0D);
        String amount = ZCommonUtils.convertDoubleToString(ethAmount, 5);
        if (rate > 0) {
            double amountValue = ethAmount * rate;
            String valueStr = ZCommonUtils.convertDoubleToString(amountValue, 2);
            String fmtString = "";
            switch (SharedPreferencesManager.getZCurrencyUnit()) {
                case 0:
                    fmtString = fmtStrUsd;
                    break;
                case 1:
                    fmtString = fmtStrThb;
                    break;
                case 2:
                    fmtString = fmtStrVnd;
                    break;
                case 3:
                    fmtString = fmtStrKrw;
                    break;
                case 4:
                    fmtString = fmtStrTry;
                    break;
                case 5:
                    fmtString = fmtStrEur;
                    break;
                case 6:
                    fmtString = fmtStr;
                    break;
                default:
                    break;
            }
            return String.format(fmtString,amount, valueStr);
        } else {
            String fmtString = "";
            switch (SharedPreferencesManager.getZCurrencyUnit()) {
                case 0:
                    fmtString = fmtStrUsd;
                    break;
                case 1:
                    fmtString = fmtStrThb;
                    break;
                case 2:
                    fmtString = fmtStrVnd;
                    break;
                case 3:
                    fmtString = fmtStrKrw;
                    break;
                case 4:
                    fmtString = fmtStrTry;
                    break;
                case 5:
                    fmtString = fmtStrEur;
                    break;
                case 6:
                    fmtString = fmtStr;
                    break;
                default:
                    break;
            }
            return String.format(fmtString, amount, "0");
        }
    }

    /**
     * Returns the saved file path, or "" when the panel has no size yet or savePhotoFile throws
     * IOException. Date.toString has one-second resolution, so two saves within the same second
     * get the same file name.
     */
    private String saveImage() {
        Bitmap bitmap = AssetsReceiptActivity.loadBitmapFromView(shareLL);
        if (bitmap == null) return "";
        try {
            // Date.toString includes spaces and colons, and that string goes into the file name as
            // it is.
            String name = new Date().toString() + ".jpg";
            return ZCommonUtils.savePhotoFile(bitmap, name, this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Draws the view into a new RGB_565 bitmap, which has no alpha and uses 2 bytes per pixel. For
     * example, 300×500 takes 300,000 bytes. Returns null when the width or height is 0. Either way
     * it leaves the view GONE, whatever its visibility was before.
     */
    public static Bitmap loadBitmapFromView(View v) {
        // The panel is made visible before its size is read. Width and height come from the last
        // layout pass, so a panel that has never been laid out measures 0 and yields null.
        v.setVisibility(View.VISIBLE);

        if (v.getWidth() * v.getHeight() < 1){ // 小于一个像素没必要返回了
            v.setVisibility(View.GONE);
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        // Lays the view out again at its current bounds, so that draw paints it at those bounds.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable bgDrawable =v.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(c);   // 这一句非常关键，不加，背景部分为黑色
        }else{
            c.drawColor(Color.WHITE); // 设置背景色为白色
        }
        // Draws the view and its children on top of the background or the white fill painted just
        // before.
        v.draw(c);

        v.setVisibility(View.GONE);
        return bmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from refQrCode or the save action when the screen
        // goes away.
        UIShowAlert.dismissLoadingDialog();
    }

}
