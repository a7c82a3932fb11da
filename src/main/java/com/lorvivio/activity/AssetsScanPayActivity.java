/*
 * Runs a camera QR scanner for payments. onStart asks for camera and storage permission and starts
 * preview and recognition, onStop stops the camera, and onDestroy releases the scanner view. On a
 * decode it vibrates, and if the text starts with either merchant address from CommonData it opens
 * the payment screen with the full text. It finishes in either case, showing an error toast on a
 * mismatch. A tap on the flash row switches the flashlight on or off.
 */
package com.lorvivio.activity;

import android.Manifest;
import android.os.Vibrator;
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
import com.lorvivio.data.CommonData;
import com.lorvivio.utils.ZToast;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AssetsScanPayActivity extends BaseActivity implements QRCodeView.Delegate , View.OnClickListener{

    private static final String TAG = "com.lorvivio.activity.AssetsScanPayActivity";
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @BindView(R.id.assets_scan_pay_zxing)       ZXingView       zXingView = null;
    @BindView(R.id.assets_scan_pay_flash)       LinearLayout    linearLayout = null;
    @BindView(R.id.assets_scan_pay_image)       ImageView        flashImage = null;
    @BindView(R.id.assets_scan_pay_title)       TextView        flashTV = null;

    int type = 0;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_scan_pay);
        setBackView(getResources().getString(R.string.scan_pay_title));
        setBackViewWhile();
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(UIShow.ZType, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        zXingView.setDelegate(this);

        // Selected marks the flash as off; onClick clears it when the flashlight is turned on and
        // sets it again when it is turned off.
        flashImage.setSelected(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        linearLayout.setOnClickListener(this::onClick);
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
        // Requests only while a permission is missing. The request is asynchronous, so onStart
        // goes straight on to start the camera in either case.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.scan_camera_open_error),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen asks again if the user denied the
        // permissions.
        requestCodeQRCodePermissions();
        zXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别

        zXingView.changeToScanQRCodeStyle(); // 切换到扫描二维码样式
        zXingView.setType(BarcodeType.ONLY_QR_CODE, null); // 只识别二维码
        zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * The camera started in onStart fails while the permission is missing, so once the user
     * grants it the preview and recognition start again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission is checked here, so the scanner restarts even if storage is
        // still denied.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        // Stops the camera before the base class runs its own onStop.
        zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // result 二维码扫描识别 后的结果
        vibrate();

        // The screen finishes whether or not the code matched, so each visit allows a single scan.
        if (checkResult(result)) {
            finish();
        } else {
            ZToast.showShort(getResources().getString(R.string.scan_qrcode_error));
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ZToast.showShort(getResources().getString(R.string.scan_camera_error));
    }
    @Override
    public void onClick(View view) {
        // The row's current label decides the action. When it reads the open-flash text the
        // flashlight is turned on, and the label and icon state switch to the close form.
        if (view.getId() == R.id.assets_scan_pay_flash) {
            String name = flashTV.getText().toString();
            if (name.equals(getResources().getString(R.string.scan_flash_open))) {
                zXingView.openFlashlight();
                flashTV.setText(getResources().getString(R.string.scan_flash_close));
                flashImage.setSelected(false);
            } else {
                zXingView.closeFlashlight();
                flashTV.setText(getResources().getString(R.string.scan_flash_open));
                flashImage.setSelected(true);
            }

        }
    }

    /**
     * Returns false for null or empty text. Otherwise it checks the test merchant address first
     * and then the main one, as prefixes. Example: text that begins with the test address opens
     * the payment activity with the whole text and returns true.
     */
    private boolean checkResult(String content) {
        if (content != null && content.length() > 0) {
            if (content.startsWith(CommonData.getInstance().getMerchantAddressTest())) {
                UIShow.showAssetsPaymentActivity(this, content);
                return true;
            } else if (content.startsWith(CommonData.getInstance().getMerchantAddressMain())) {
                UIShow.showAssetsPaymentActivity(this, content);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
