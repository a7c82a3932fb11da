/*
 * Hosts a DApp in a WebView. The FindQueryDappModel passed as the ZDapp extra gives the name and
 * the address, so initView needs that extra. JavaScript is enabled, and a WebviewDappInterface is
 * exposed to the page as "Android". Links are followed only when they have the same scheme and
 * authority as the DApp address. After each page loads without an error, the page's message
 * function is called with the current language. saveImage draws the user's nickname, invitation
 * code and a QR code into a hidden layout, saves a snapshot of it and opens a share dialog.
 * scanQRCode starts the scanner, and the scanned text is passed back to the interface.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import com.lorvivio.common.interfaces.WebviewDappInterface;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/*
 * 描述 DAPP拉取的内部使用
 */
public class FindDappActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FindDappActivity.class.getCanonicalName();
    @BindView(R.id.find_dapp_webview)
    WebView webview;
    @BindView(R.id.find_share_code)
    TextView codeTV;
    @BindView(R.id.include_common_navibar)
    FrameLayout frameLayout;
    @BindView(R.id.find_share_nickname)
    TextView nicknameTV;
    @BindView(R.id.find_dapp_share_pic)
    LinearLayout shareLL;
    @BindView(R.id.find_dapp_share_qr)
    ImageView shareIV;

    /**
     * Set from the intent in init. isDappOrigin and initView both read it afterwards.
     */
    private FindQueryDappModel dappModel;
    private LoginUserInfoModel loginUserInfoModel;

    /**
     * Kept so that onActivityResult can hand scanned QR content to it.
     */
    private WebviewDappInterface webviewDappInterface;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_find_dapp);
        ButterKnife.bind(this);
        dappModel = (FindQueryDappModel) getIntent().getSerializableExtra(UIShow.ZDapp);
        if (dappModel != null) {
            if (dappModel.getAddress().indexOf("noheader") == -1) {
                // The Chinese name is used when the app language is Chinese, and the English name
                // otherwise.
                if (ZLanguage.getInstance().isCn()) {
                    setBackView(dappModel.getName());
                } else {
                    setBackView(dappModel.getEnName());
                }

                webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
            } else {
                setBackViewGone();
                frameLayout.setVisibility(View.GONE);
                webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();
        WebSettings webSettings;
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webview.getSettings().setSafeBrowsingEnabled(false);
        }
        webSettings = webview.getSettings();
        webSettings.supportMultipleWindows();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        // js交互
        webviewDappInterface = new WebviewDappInterface(this, webview);
        // The page's scripts reach this object under the name "Android".
        webview.addJavascriptInterface(webviewDappInterface, "Android");

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title is ignored, so the previous title stays.
                if (!TextUtils.isEmpty(title)) {
                    // 设置标题
                    FindDappActivity.this.setTitle(title);
                }
            }
        });
        // webview的wvcClient是WebViewClient类，主要协助WebView处理各种通知、请求事件的。
        webview.setWebViewClient(new DappWebViewClient());
        Date day = new Date();
        String times = String.valueOf(day.getTime() / 1000);
        // 地址已带查询串（如noheader）时用&接上
        webview.loadUrl(dappModel.getAddress() + (dappModel.getAddress().contains("?") ? "&v=" : "?v=") + times);
        webview.requestFocus();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    /**
     * Nickname and invitation code are filled only when user info is stored. The QR code for the
     * given code is built in every case. It returns true right away, while the image and the share
     * dialog come later, from the async work in refQrCode.
     */
    public boolean saveImage(String code) {
        String result = SharedPreferencesManager.getZUserInfo();
        if (!TextUtils.isEmpty(result)) {
            // The stored string is turned back into the user info object by ZSerializeUtils.
            loginUserInfoModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(result);
            if (nicknameTV != null) {
                nicknameTV.setText(loginUserInfoModel.getNickname());
            }
            if (codeTV != null) {
                codeTV.setText(loginUserInfoModel.getInvitationCode());
            }
        }
        refQrCode(code);
        return true;

    }

    private void refQrCode(String content) {
        // The dialog is dismissed in the main-thread callback below, whether or not shareIV is
        // bound.
        UIShowAlert.showLoadingDialog(this, getResources().getString(R.string.assets_receipt_qrcode_makeing));
        ZMessageManager.getInstance().runOnChildThread(() -> {
            // 获取二维码图片
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(this, 160), Color.parseColor("#000000"));
            ZMessageManager.getInstance().runOnMainThread(() -> {
                // The snapshot and share step runs only when the QR image view is bound.
                if (shareIV != null) {
                    shareIV.setImageBitmap(bitmap);
                    createdCode();
                }
                UIShowAlert.dismissLoadingDialog();
            });
        });
    }

    /**
     * 生成背景图
     */
    private void createdCode() {
        if (shareLL != null) {
            Bitmap bitmap = loadBitmapFromView(shareLL);
            try {
                // The file name is the current Date text plus ".jpg".
                String filePath = ZCommonUtils.savePhotoFile(bitmap, new Date().toString() + ".jpg", FindDappActivity.this);
                // An empty path means nothing was saved, so no share dialog opens.
                if (!filePath.isEmpty()) {
                    UIShow.showShareDialog(FindDappActivity.this, ZCommonUtils.getImageContentUri(this, new File(filePath)), "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                ZToast.showShort(R.string.common_save_failed);
            }
        }
    }

    /**
     * Draws the view's background, or white when there is none, and then the view itself onto an
     * RGB_565 bitmap with the view's current width and height. The view is made visible for the
     * capture and set to GONE afterwards. If width or height is 0, the product is below 1, so the
     * method returns null and the view stays visible. Example: a 300x400 view gives a 300x400
     * bitmap.
     */
    public static Bitmap loadBitmapFromView(View view) {
        view.setVisibility(View.VISIBLE);
        if (view.getWidth() * view.getHeight() < 1) {
            return null;
        }
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // The view is laid out again at its current bounds before drawing, so its children are
        // positioned on the canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bDrawable = view.getBackground();
        if (bDrawable != null) {
            bDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        view.setVisibility(View.GONE);
        return screenshot;
    }

    /**
     * 是否打开的DAPP自己的源（协议和主机端口相同）
     */
    public boolean isDappOrigin(String url) {
        Uri dapp = Uri.parse(dappModel.getAddress());
        Uri uri = Uri.parse(String.valueOf(url));
        return String.valueOf(dapp.getScheme()).equalsIgnoreCase(uri.getScheme()) && String.valueOf(dapp.getAuthority()).equalsIgnoreCase(uri.getAuthority());
    }

    @Override
    public void onClick(View view) {
    }

    public void scanQRCode() {
        // 101 is the request code that onActivityResult checks for.
        UIShow.showCommonScanCodeActivity(this, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Only RESULT_OK is handled. A cancelled scan sends nothing to the page.
            if (resultCode == RESULT_OK) {
                // 扫描二维码的回调结果处理
                Bundle bundle = data.getExtras();
                String result = bundle.getString(UIShow.ZUrl);
                if (webviewDappInterface != null) {
                    webviewDappInterface.getQRcodeContent(result);
                }
            }
        }
    }

    class DappWebViewClient extends WebViewClient {
        /**
         * Reset to false in onPageStarted and set to true in onReceivedError, so onPageFinished
         * sees only the current load.
         */
        boolean bError;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // DAPP自己源的加载直接在本webview中，不重定向到系统浏览器；其他源不加载，免得它们调用原生接口
            if (isDappOrigin(url)) {
                // Returning true means the WebView does not navigate on its own. Same-origin URLs
                // are loaded again here explicitly, and all other URLs are dropped.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            bError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!bError) {
                view.setVisibility(View.VISIBLE);
                // Example: with language "en" the script is message('onload?lang=en'), so the page
                // has to define a message function.
                String  jsStr = String.format("message('onload?lang=%s')", ZLanguage.getInstance().getCurrentLanguage());
                // evaluateJavascript exists from API 19. Older versions run the script through a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(jsStr, null);
                }else {
                    view.loadUrl("javascript:" + jsStr);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            bError = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.clearCache(true);  //清除缓存
            webview.clearHistory();//清除历史记录
            webview.destroy();//销毁webview，不再留住页面和原生接口
        }
        // A loading dialog left open by refQrCode is dismissed, so it does not stay behind after
        // the screen is destroyed.
        UIShowAlert.dismissLoadingDialog();
    }

}
