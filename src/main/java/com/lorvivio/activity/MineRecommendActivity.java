/*
 * Shows a screen with an image to share. On start it fetches two images on worker threads,
 * choosing the Chinese or English URL pair by the current language: one is kept in memory for
 * sharing and the other is shown in the ImageView. A loading dialog stays up, and Back is ignored,
 * until the shared count reaches 2. Each download raises that count by one when it ends, whether
 * it succeeded or not. Tapping the share button saves the in-memory bitmap to a file and opens a
 * share dialog with the file's content URI. onDestroy disconnects any open connection and
 * dismisses the dialog.
 */
package com.lorvivio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.UrlManager;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZMessageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class MineRecommendActivity extends BaseActivity {
    @BindView(R.id.mine_recommend_image)
    ImageView shareImage;
    @BindView(R.id.mine_recommend_share)
    Button shareBtn;

    /**
     * Image used for sharing. It is written on the share download's worker thread and read on tap,
     * and it stays null if that download fails, gets a status other than 200, or decodeStream
     * cannot decode the body.
     */
    Bitmap bitmap;
    /**
     * Counts finished downloads, from 0 to 2. Each download adds exactly one whether it succeeded
     * or failed, so 2 means both are done. Atomic, as the two downloads end on their own threads.
     */
    final AtomicInteger count = new AtomicInteger();

    /**
     * Kept as fields so onDestroy can disconnect a request that is still running when the screen
     * closes.
     */
    HttpURLConnection shareConn;
    HttpURLConnection shownConn;

    @Override
    protected void init() {
        super.init();

        this.setContentView(R.layout.activity_mine_recommend);
        this.setBackView(this.getResources().getString(R.string.mine_recommend_sharefriend));
        this.setBackViewWhile();
        ButterKnife.bind(this);
        // Alpha 0 makes the navigation bar's background fully transparent.
        this.findViewById(R.id.include_common_navibar).getBackground().setAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();

        // The dialog is dismissed only by updateLoad once both downloads have ended, or by
        // onDestroy.
        UIShowAlert.showLoadingDialog(this, "Loading...");
        if (ZLanguage.getInstance().isCn()) {
            this.downloadShareBitmap(UrlManager.ShareZH);
            this.downloadShownBitmap(UrlManager.ShareZHBack);
        } else {
            this.downloadShareBitmap(UrlManager.ShareEN);
            this.downloadShownBitmap(UrlManager.ShareENBack);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        this.shareBtn.setOnClickListener(this::onShare);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while either download is still pending; each request ends within its
        // timeouts or with an exception.
        if (count.get() == 2) {
            super.onBackPressed();
        }
    }

    private void onShare(View v) {
        // A tap before the share download finishes, or after it failed, does nothing.
        if (this.bitmap != null) {
            String path = this.saveImage(this.bitmap);
            // saveImage returns an empty string when saving throws, and the share then stops
            // without any message.
            if (path.isEmpty()) {
                return;
            }
            //Handle share
            UIShow.showShareDialog(this,
                    ZCommonUtils.getImageContentUri(this, new File(path)),
                    "");
        }
    }

    /**
     * Starts the fetch on a worker thread and returns at once with null; the result arrives later
     * in the bitmap field.
     */
    public Bitmap downloadShareBitmap(String url) {
        ZMessageManager.getInstance().runOnChildThread(() -> {
            try {
                URL url2 = new URL(url);
                shareConn = (HttpURLConnection) url2.openConnection();
                // 50000 ms, or 50 s, limits the connect phase and each read.
                shareConn.setConnectTimeout(50000);
                shareConn.setReadTimeout(50000);
                shareConn.setRequestMethod("GET");
                // Any other status leaves bitmap unchanged but is still counted as a finished
                // download below.
                if (shareConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = shareConn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    shareConn.disconnect();
                }
                // The count is raised in the success path and in each catch, so a failed download
                // still moves count toward 2 and lets the dialog close.
                count.incrementAndGet();
                this.updateLoad();
            } catch (MalformedURLException e) {
                count.incrementAndGet();
                this.updateLoad();
                e.printStackTrace();
            } catch (IOException e) {
                count.incrementAndGet();
                this.updateLoad();
                e.printStackTrace();
            }
        });
        return null;
    }

    /**
     * Same flow as downloadShareBitmap, except that the decoded image is only displayed and is not
     * kept for sharing.
     */
    public Bitmap downloadShownBitmap(String url) {
        ZMessageManager.getInstance().runOnChildThread(() -> {
            try {
                URL url2 = new URL(url);
                shownConn = (HttpURLConnection) url2.openConnection();
                shownConn.setConnectTimeout(50000);
                shownConn.setReadTimeout(50000);
                shownConn.setRequestMethod("GET");
                if (shownConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = shownConn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    shownConn.disconnect();
                    // Views may be changed only on the main thread, and the null check covers
                    // shareImage being null by the time this runs.
                    ZMessageManager.getInstance().runOnMainThread(() -> {
                        if (shareImage != null) {
                            shareImage.setImageBitmap(bitmap);
                        }
                    });
                }
                count.incrementAndGet();
                this.updateLoad();
            } catch (MalformedURLException e) {
                count.incrementAndGet();
                this.updateLoad();
                e.printStackTrace();
            } catch (IOException e) {
                count.incrementAndGet();
                this.updateLoad();
                e.printStackTrace();
            }
        });
        return null;
    }
    /**
     * Runs on a worker thread after each increment, and the dialog goes once the second download
     * has been counted.
     */
    private void updateLoad() {
        if (count.get() == 2) {
            UIShowAlert.dismissLoadingDialog();
        }
    }

    private String saveImage(Bitmap image) {
        try {
            // The returned path goes to onShare, and an IOException becomes an empty string
            // instead of propagating.
            return ZCommonUtils.savePhotoFile(image,
                    new Date().toString() + "_share.jpg", this);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Either connection may still be null if its worker has not opened it yet.
        if (shareConn != null) {
            shareConn.disconnect();
        }
        if (shownConn != null) {
            shownConn.disconnect();
        }
        UIShowAlert.dismissLoadingDialog();
    }
}
