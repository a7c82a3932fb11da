// Stand-in for BGAQRCode (not served by Maven Central): the camera scan view, without a camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A camera is a device, so this view keeps the camera, spotting and flashlight calls as state.
 * Decoded text reaches it through {@link #onPreviewDecoded(String)}.
 */
public abstract class QRCodeView extends FrameLayout {

    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    /** Also stops spotting and turns the flashlight off. */
    public void stopCamera() {
        cameraOn = false;
        spotting = false;
        flashlightOn = false;
    }

    /** Starts the camera if needed and starts recognising. */
    public void startSpotAndShowRect() {
        cameraOn = true;
        spotting = true;
    }

    /** The scan box is drawn by the device view; nothing to change here. */
    public void changeToScanQRCodeStyle() {
    }

    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /**
     * What the camera's decoder would hand the view. While spotting, it stops spotting (as the
     * camera does after a hit) and reports the text to the delegate; otherwise it is dropped.
     */
    public void onPreviewDecoded(String text) {
        if (!spotting || delegate == null) return;
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
    }

    /**
     * Receives the scan results.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
