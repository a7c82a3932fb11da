/*
 * Scans a QR code with the camera, turns the decoded text into a token model, and then either
 * hands the model back to the caller or opens the transfer screen with it. init reads the launch
 * mode from the intent. onStart asks for camera and storage access and starts a scanner that
 * accepts only QR codes, and onRequestPermissionsResult restarts that scanner once camera access
 * is granted. On each scan the phone vibrates, checkResult builds the model from the code that
 * Constants.isTransferString returns, and the activity finishes whether or not the text was
 * usable. The flash button keeps its on/off state only in its label text.
 */
package com.lorvivio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.config.Constants;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

import org.web3j.utils.Convert;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AssetsScanTransferActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener{

    private final static String TAG = "com.lorvivio.activity.AssetsScanTransferActivity";
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @BindView(R.id.assets_scan_transfer_zxing)
    ZXingView zXingView;
    @BindView(R.id.assets_scan_transfer_flash)
    LinearLayout linearLayout;
    @BindView(R.id.assets_scan_transfer_image)
    ImageView flashImage;
    @BindView(R.id.assets_scan_transfer_title)
    TextView flashTV;

    /**
     * Launch mode from the UIShow.ZType extra, 0 when absent. 1 returns the scanned model as the
     * activity result, and any other value opens the transfer screen. checkResult declares a local
     * of the same name, so it reads this field as this.type.
     */
    int type = 0;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_scan_transfer);
        setBackView(getResources().getString(R.string.scan_transfer_title));
        setBackViewWhile();
        // Binding has to come after setContentView, because the views are looked up in the
        // window's decor view.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra(UIShow.ZType, 0);
    }

    @Override
    protected void initView() {
        super.initView();

        zXingView.setDelegate(this);
        // A selected icon marks the light as off; onClick flips the selection on each toggle.
        flashImage.setSelected(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        linearLayout.setOnClickListener(this::onClick);
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request is made only when a permission is missing. EasyPermissions shows the string
        // resource as the reason, and after a grant it calls this method again through the
        // annotation.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.scan_camera_open_error)
                    , REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission request does not block, so the camera is started at once anyway. Without
        // access the start fails and is retried after the grant.
        requestCodeQRCodePermissions();
        zXingView.startCamera();
        zXingView.changeToScanQRCodeStyle();
        // 只识别二维码
        zXingView.setType(BarcodeType.ONLY_QR_CODE, null);
        // Starts recognition and draws the scan frame; decoded text arrives in
        // onScanQRCodeSuccess.
        zXingView.startSpotAndShowRect();
    }

    /**
     * The camera started in onStart fails while the permission is missing, so once the user
     * grants it the preview and recognition start again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only camera access is checked, so the preview restarts even if storage access was
        // denied.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super so the preview is released whenever the screen leaves
        // the foreground; onStart starts it again.
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as scan feedback.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Both branches finish, so one scan always ends the screen. On success in mode 1,
        // checkResult has already set RESULT_OK. On failure no result is set, so the caller
        // receives RESULT_CANCELED.
        if(checkResult(result)){
            finish();
        }else {
            ZToast.showShort(getResources().getString(R.string.scan_qrcode_error));
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ZToast.showShort(getResources().getString(R.string.scan_camera_error));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.assets_scan_transfer_flash:
                // The flash state is read back from the label, so the open/close strings must stay
                // distinct and must match what this method writes.
                if(flashTV.getText().toString().equals(getResources().getString(R.string.scan_flash_open))){
                    zXingView.openFlashlight();
                    flashTV.setText(getResources().getString(R.string.scan_flash_close));
                    flashImage.setSelected(false);
                }else {
                    zXingView.closeFlashlight();
                    flashTV.setText(getResources().getString(R.string.scan_flash_open));
                    flashImage.setSelected(true);
                }
                break;
        }
    }

    /**
     * Returns false when Constants.isTransferString gives 0 or the value is not a number. Every
     * other code fills a model and then either sets the result or starts the transfer screen.
     */
    private boolean checkResult(String result){

        // This local shadows the launch-mode field. A code with no case below still returns true,
        // with only the name and contract fields filled.
        int type = Constants.isTransferString(result);
        if(type == 0) return false;

        AssetsQueryTokenModel resultModel = new AssetsQueryTokenModel();
        switch (type){
            case 1:
                resultModel.setEnv("1");
                // Code 1 uses the text unchanged as the recipient. Code 2 prefixes it, so "ab12"
                // becomes "0xab12".
                resultModel.setTo(result);
                break;
            case 2:
                resultModel.setEnv("1");
                resultModel.setTo("0x"+result);
                break;
            case 3:
                resultModel.setEnv("1");
                // The recipient, the contract and the amount come from the parsed parameters. A
                // missing or empty "value" gives an amount of "0" and a quantity of 0.0.
                HashMap<String ,String > hashMap3 = Constants.decUrlParams(result);
                resultModel.setContractAddr(hashMap3.get("contractAddress"));
                resultModel.setTo(hashMap3.get("address"));
                String amount3 = "0";
                if(!TextUtils.isEmpty(hashMap3.get("value"))){
                    amount3 = hashMap3.get("value");
                }
                // The wei string is converted to ether. For example, "1500000000000000000" becomes
                // 1.5.
                // A value that is not a number makes the code unusable.
                try {
                    resultModel.setToQuantity(Convert.fromWei(amount3, Convert.Unit.ETHER).doubleValue());
                } catch (NumberFormatException e) {
                    return false;
                }
                break;
            case 4:
                // Handled like code 3, except the env is "3".
                resultModel.setEnv("3");
                HashMap<String ,String > hashMap = Constants.decUrlParams(result);
                resultModel.setContractAddr(hashMap.get("contractAddress"));
                String amount = "0";
                if(!TextUtils.isEmpty(hashMap.get("value"))){
                    amount = hashMap.get("value");
                }
                resultModel.setTo(hashMap.get("address"));
                try {
                    resultModel.setToQuantity(Convert.fromWei(amount, Convert.Unit.ETHER).doubleValue());
                } catch (NumberFormatException e) {
                    return false;
                }
                break;
        }
        // The token name is filled only when a contract is known and TokenData has a model for it;
        // otherwise the name stays unset.
        if(!TextUtils.isEmpty(resultModel.getContractAddr())){
            AssetsQueryTokenModel model = TokenData.getInstance().getTokenModelForContract(resultModel.getContractAddr());
            if(model!=null){
                resultModel.setName(model.getName());
            }
        }
        // A null contract is stored as "", so later readers get a non-null string.
        if(TextUtils.isEmpty(resultModel.getContractAddr())){
            resultModel.setContractAddr("");
        }

        if(this.type == 1){
            Intent intent = new Intent();
            // The whole model and its recipient address are returned separately under their own
            // keys; the finish in onScanQRCodeSuccess then delivers them to the caller.
            intent.putExtra(UIShow.ZTokenModel, resultModel);
            intent.putExtra(UIShow.ZAddress, resultModel.getTo());
            this.setResult(RESULT_OK, intent);
        }else {
            // The transfer screen opens on top, and this activity then finishes behind it.
            UIShow.showAssetsTransferActivity(this, resultModel);
        }
        return true;
    }
}
