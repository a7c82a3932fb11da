/*
 * Shows a PDF whose URL and title come from the intent. When a title is present, the file is
 * downloaded on a worker thread through HttpURLConnection and written to a file. After that, the
 * main thread loads "ServiceAndPrivacy.pdf" from the download folder under external storage into
 * the PDFView. A failed request or any exception shows a network error toast instead. The
 * connection is kept in a field so that onDestroy can disconnect it.
 */
package com.lorvivio.activity;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.utils.ZFileUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 描述 pdf浏览
 */
public class CommonPdfActivity extends BaseActivity {

    /**
     * Written by the download thread and read in onDestroy, which disconnects it if a download was
     * started.
     */
    HttpURLConnection con ;

    private String url ;
    private String title ;
    private PDFView pdfView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_common_pdf);
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra(UIShow.ZUrl);
        title = getIntent().getStringExtra(UIShow.ZTitle);
        // Without a title nothing else runs: pdfView is not looked up and nothing is downloaded.
        if(title!=null){
            setBackView(title);
            pdfView = findViewById(R.id.pdfView);
            pdfView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The same fixed file name is opened again in initData.
            downLoad(url,"ServiceAndPrivacy.pdf");
        }
    }

    private void initData(){
        // Example: for an external storage root of "/storage/emulated/0", the folder is
        // "/storage/emulated/0/download".
        String filePath = Environment.getExternalStorageDirectory()+"/download";
        Uri path = Uri.fromFile(new File(filePath, "ServiceAndPrivacy.pdf")) ;
        if (pdfView!=null){
            pdfView.fromUri(path)
                    //默认显示第一页
                    .defaultPage(0)
                    //可渲染的标注(数字笔记 标签等等)
                    .enableAnnotationRendering(true)
                    //设置为false、则垂直滑动、为true、则水平滑动
                    .swipeHorizontal(false)
                    //页与页之间的缝隙间距
                    .spacing(0)
                    .load();
        }
    }

    /**
     * 从网络下载文件
     * @param fileName
     */
    public void downLoad(final String path, final String fileName) {
        // The network and file work runs off the main thread, and each UI step is posted back to
        // the main thread.
        ZMessageManager.getInstance().runOnChildThread(() -> {
            try {
                URL url = new URL(path);
                con = (HttpURLConnection) url.openConnection();
                // Both timeouts are in milliseconds, so each one is 50 seconds.
                con.setReadTimeout(50000);
                con.setConnectTimeout(50000);
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestMethod("GET");
                // Any code other than 200 writes nothing and only shows the network error toast.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = con.getInputStream();
                    FileOutputStream op = null;
                    try {
                        if (inputStream != null) {
                            ZFileUtils zFileUtils = new ZFileUtils();
                            op = new FileOutputStream(zFileUtils.createFile(fileName));
                            // The stream is copied in 1024-byte chunks until read returns -1, and
                            // only i bytes are written each time. For example, a 2500-byte file is
                            // written as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            int i = 0;
                            while ((i = inputStream.read(buffer)) != -1) {
                                op.write(buffer, 0, i);
                            }
                        }
                        // op is still null only when the input stream was null.
                        if (op != null) {
                            op.flush();
                        }
                    } finally {
                        // 读写出错时也关闭输入输出流
                        inputStream.close();
                        if (op != null) {
                            op.close();
                        }
                    }
                    // initData touches the view, so it has to run on the main thread.
                    ZMessageManager.getInstance().runOnMainThread(() -> {
                        initData();
                    });
                } else {
                    ZMessageManager.getInstance().runOnMainThread(() -> ZToast.showShort(R.string.common_network_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure ends up here, including a bad URL, a timeout or a write error.
                ZMessageManager.getInstance().runOnMainThread(() -> ZToast.showShort(R.string.common_network_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // con stays null when no download was started, for example when there was no title.
        if(con!=null){
            con.disconnect();
        }
    }

}
