/*
 * QR code scanner screen. It asks for camera and storage permission, and it starts the camera in
 * onStart if camera access is already granted, or later when the permission result arrives. On a
 * decoded QR code it vibrates, returns the text under the ZUrl extra with RESULT_OK, and finishes.
 * A flash button switches the flashlight on and off, and it reads the current state from its own
 * label text. The camera is stopped in onStop, and the scanner view is released in onDestroy.
 */
package com.lorvivio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.lorvivio.utils.ZToast;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 *     desc   : 通用 扫码
 * </pre>
 */
public class CommonScanCodeActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @BindView(R.id.common_scan_code_zxing)
    ZXingView zXingView;
    @BindView(R.id.common_scan_code_flash)
    LinearLayout linearLayout;
    @BindView(R.id.common_scan_code_image)
    ImageView flashImage;
    @BindView(R.id.common_scan_code_title)
    TextView flashTV;

    /**
     * Read from the ZType extra in init, and 0 when the extra is absent.
     */
    int type = 0 ;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_scan_code);
        setBackView("Scan QRCode");
        setBackViewWhile();
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(UIShow.ZType,0);
    }

    @Override
    protected void initView() {
        super.initView();
        zXingView.setDelegate(this);
        // The selected image goes with the "open flash" label: onClick deselects it while the
        // light is on.
        flashImage.setSelected(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        linearLayout.setOnClickListener(this::onClick);
    }


    /**
     * EasyPermissions calls this method again once every listed permission is granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request is made only while at least one of the two permissions is missing, with
        // scan_camera_open_error as the message shown to the user.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.scan_camera_open_error), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestCodeQRCodePermissions();
        zXingView.changeToScanQRCodeStyle();
        zXingView.setType(BarcodeType.ONLY_QR_CODE,null);
        // 有相机权限才打开摄像头开始识别，首次授权后由onRequestPermissionsResult打开
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This covers the first grant, which arrives after onStart has already skipped starting
        // the camera.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, every time the screen leaves the foreground.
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
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // As written, checkResult always returns true, so every scan ends with RESULT_OK and the
        // decoded text.
        if(checkResult(result)){
            finish();
        }else{
            ZToast.showShort(getResources().getString(R.string.scan_qrcode_error));
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown, and the screen stays open.
        ZToast.showShort(getResources().getString(R.string.scan_camera_error));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_scan_code_flash:
                // The state is taken from the label. If it reads "open", the flash is turned on,
                // the label becomes "close" and the image is deselected. The else branch does the
                // reverse.
                if(flashTV.getText().toString().equals(getResources().getString(R.string.scan_flash_open))){
                    zXingView.openFlashlight();
                    flashTV.setText(getResources().getString(R.string.scan_flash_close));
                    flashImage.setSelected(false);
                }else{
                    zXingView.closeFlashlight();
                    flashTV.setText(getResources().getString(R.string.scan_flash_open));
                    flashImage.setSelected(true);
                }
                break;
            default:
                break;
        }

    }

    private boolean checkResult(String result){
        // 普通二维码解析
        Intent intent = new Intent();
        // The caller reads the scanned text back from this same ZUrl key.
        intent.putExtra(UIShow.ZUrl,result);
        setResult(Activity.RESULT_OK,intent);
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
