/*
 * Drag-to-position check dialog: the user drags an icon over a background bitmap, and the drop
 * point is scaled into bitmap pixels and posted with the account type, account and hash. The
 * constructor sizes the views from the screen width. postXY shows a loading dialog and sends the
 * request one second later through NetworkManager. postCheckVerifityCodeSuccess routes the reply
 * to UpdateUI or updateFailed on the main thread; these report to OnSafe and dismiss the dialog on
 * success or on the third failed attempt.
 */
package com.lorvivio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.interfaces.OnSafe;
import com.lorvivio.common.listener.OnDragTouchListener;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.LoginCheckVerifityCodeModel;
import com.lorvivio.utils.ZMessageManager;

import java.util.HashMap;

public class DialogSafe extends Dialog {

    private ImageView ivBg;
    private ImageView ivDrag;
    private RelativeLayout rlDrag;
    ViewGroup.LayoutParams rlDragLp;
    TextView tvInfo;

    private Bitmap image;
    private int imgWidth;
    private int imgHeight;

    private String account;
    private String accType;
    private String hash;

    private Context context;
    private OnSafe onSafe;

    NetworkManager networkManager = new NetworkManager();

    public DialogSafe(Context context, Bitmap image, String accType, String account, String hash,
                      OnSafe onSafe) {
        super(context, R.style.dialog);
        // The bitmap size is kept so that postXY can convert drag coordinates back into image
        // pixels.
        imgWidth = image.getWidth();
        imgHeight = image.getHeight();
        this.image = image;
        this.accType = accType;
        this.account = account;
        this.hash = hash;
        this.context = context;
        this.onSafe = onSafe;
        initView(context);
    }

    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_safe, null);
        setContentView(mView);

        ivBg = mView.findViewById(R.id.iv_safe_bg);
        ivDrag = mView.findViewById(R.id.iv_safe_drag);
        rlDrag = mView.findViewById(R.id.rl_safe_drag);
        tvInfo = mView.findViewById(R.id.tv_safe_tips);

        // INVISIBLE keeps the tip's space reserved, so showing a failure message later does not
        // shift the layout.
        tvInfo.setVisibility(View.INVISIBLE);

        rlDragLp = rlDrag.getLayoutParams();
        // The drag area is the screen width minus 100 px, with a 4:3 height; on a 1080 px screen
        // that is 980 by 735, and the background image is stretched to the same size.
        rlDragLp.width = LorvivioApplication.getInstance().appManager.getScreenWidth() - 100;
        rlDragLp.height = rlDragLp.width * 3 / 4;
        rlDrag.setLayoutParams(rlDragLp);

        // 获取图像 layout params
        ViewGroup.LayoutParams imgBgLp = ivBg.getLayoutParams();
        imgBgLp.width = rlDragLp.width;
        imgBgLp.height = rlDragLp.height;
        ivBg.setLayoutParams(imgBgLp);
        ivBg.setImageBitmap(image);

        ViewGroup.LayoutParams imgIcLp = ivDrag.getLayoutParams();
        // The drag icon is square, at 120/400 of the area width: 294 px in the 980 px example.
        imgIcLp.width = rlDragLp.width * 120 / 400;
        imgIcLp.height = imgIcLp.width;
        ivDrag.setLayoutParams(imgIcLp);

        mView.findViewById(R.id.iv_safe_close).setOnClickListener((v) -> dismiss());

        OnDragTouchListener listener = new OnDragTouchListener();
        listener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void onDragged(View view, int x, int y) {
                postXY(x, y);
            }
        });
        ivDrag.setOnTouchListener(listener);
    }

    private void postXY(int x, int y) {
        UIShowAlert.showLoadingDialog(getContext(),"Loading...");
        // Multiplying before dividing keeps integer precision: with a 400x300 bitmap in a 980x735
        // area, a drop at (490, 245) becomes (200, 100).
        int xValue = x * imgWidth / rlDragLp.width;
        int yValue = y * imgHeight / rlDragLp.height;
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("accType",accType);
        params.put("account",account);
        params.put("hash",hash);
        params.put("xValue",xValue + "");
        params.put("yValue",yValue + "");

        // The Handler binds to the thread delivering the drag, so the request starts there after
        // 1000 ms while the loading dialog shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                networkManager.postCheckVerifityCode(DialogSafe.this,params);
            }
        },1000);
    }

    /**
     * Reports to onSafe first, then closes the dialog unless the result is "false"; a "false"
     * result shows the attempt count and closes only when getTimes is 3.
     */
    private void UpdateUI(LoginCheckVerifityCodeModel loginCheckVerifityCodeModel) {
        if(onSafe!=null)
        {
            onSafe.safeResult(loginCheckVerifityCodeModel);
        }
        if (loginCheckVerifityCodeModel.getIsSuccess().equals("false")) {
            if(tvInfo!=null && context!=null)
            {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(String.format(context.getResources().getString(R.string.login_drag_info),loginCheckVerifityCodeModel.getTimes()+""));
            }
            if(loginCheckVerifityCodeModel.getTimes()==3)
            {
                dismiss();
            }
        }
        else
        {
            dismiss();
        }
    }

    /**
     * Notifies onSafe even when the model is null. Otherwise it shows the attempt count from the
     * string resource and dismisses only when getTimes is exactly 3, leaving the dialog open for
     * more drags before that.
     */
    private void updateFailed(LoginCheckVerifityCodeModel loginCheckVerifityCodeModel){
        if(onSafe!=null)
        {
            onSafe.safeResult(loginCheckVerifityCodeModel);
        }
        if (loginCheckVerifityCodeModel != null) {
            if(tvInfo!=null)
            {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(String.format(context.getResources().getString(R.string.login_drag_info),loginCheckVerifityCodeModel.getTimes()+""));
            }
            if(loginCheckVerifityCodeModel.getTimes()==3)
            {
                dismiss();
            }
        }
    }

    public void setOnSafe(OnSafe onSafe) {
        this.onSafe = onSafe;
    }

    /**
     * Hides the loading dialog from postXY and moves the result to the main thread, where view
     * updates and dismiss must run; "true" goes to UpdateUI and anything else to updateFailed.
     */
    public void postCheckVerifityCodeSuccess(LoginCheckVerifityCodeModel res, String message) {
        UIShowAlert.dismissLoadingDialog();
        if (res.getIsSuccess().equals("true")) {
            ZMessageManager.getInstance().runOnMainThread(() -> UpdateUI(res));
        } else {
            ZMessageManager.getInstance().runOnMainThread(() -> updateFailed(res));
        }
    }

    /**
     * A request failure only hides the loading dialog; the dialog stays open and onSafe is not
     * called, so the user can drag again.
     */
    public void postCheckVerifityCodeFailed(String errorMessage) {
        UIShowAlert.dismissLoadingDialog();
    }
}
