/*
 * Runs the about screen: it shows the current version name, opens a service and privacy PDF in the
 * user's language, and checks the server for a newer app version. init sets the layout, binds the
 * views and creates the NetworkManager, and initView and initEvent then fill and wire those views.
 * A check posts the platform code and version through the manager. postUpdateAppVersionSuccess and
 * postUpdateAppVersionFailed then show either an update dialog or a "no new version" toast. The
 * last response is kept in two fields so the dialog callback reads the same version model.
 */
package com.lorvivio.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.common.network.UrlManager;
import com.lorvivio.model.CheckVisionData;
import com.lorvivio.model.CheckVisionModel;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZToast;

import java.util.HashMap;

public class MineAboutusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in init, used by checkVision and cancelled in onDestroy.
     */
    NetworkManager networkManager;
    @BindView(R.id.mine_about_property)
    LinearLayout propertyBtn;
    @BindView(R.id.mine_about_version)
    TextView curversion;
    @BindView(R.id.mine_about_newversion)
    LinearLayout newversionBtn;

    /**
     * Hold the latest check result and its version entry, which the update dialog's callback reads
     * when the user answers.
     */
    CheckVisionData checkVisionData;
    CheckVisionModel checkVisionModel;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mine_about);
        setBackView(getResources().getString(R.string.mine_about));
        // Runs after setContentView because the binding looks views up in the window's decor view,
        // and required views that are not there yet would fail.
        ButterKnife.bind(this);
        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the label's format string with the version name followed by a fixed suffix.
        curversion.setText(String.format(getResources().getString(R.string.mine_about_curvision),
                LorvivioApplication.getInstance().appManager.getVerName() + " bate"));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        propertyBtn.setOnClickListener(view -> {
            // Only the document URL depends on the language; the title is the same string either
            // way.
            if(ZLanguage.getInstance().isCn()){
                UIShow.showCommonPdf(this, UrlManager.ServiceAndPrivacyZH,
                        getResources().getString(R.string.mine_about_service));
            } else {
                UIShow.showCommonPdf(this, UrlManager.ServiceAndPrivacyEN,
                        getResources().getString(R.string.mine_about_service));
            }
        });

        newversionBtn.setOnClickListener(view -> {
            checkVision();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:break;
        }
    }

    private void checkVision() {
        HashMap<String, String> param = new HashMap<>();
        // Sends a fixed platform code and the installed version name, so the server can compare it
        // with the latest release.
        param.put("platform", "2");
        param.put("version", LorvivioApplication.getInstance().appManager.getVerName());
        networkManager.postUpdateAppVersion(this, param);
    }

    public void postUpdateAppVersionSuccess(CheckVisionData result, String msg) {
        // A null result ends here silently, with no toast, unlike the failure path.
        if(result != null){
            this.checkVisionData = result;
            checkVisionModel = checkVisionData.getVersion();
            // The dialog appears only when a version entry exists and its scope is the exact
            // string "true"; otherwise, including a null entry, the user sees the no-new-version
            // toast.
            if(checkVisionModel != null && checkVisionModel.getScope().equals("true")){
                UIShowAlert.showUpdateDialog(this, checkVisionModel, action -> {
                    // "later" closes the dialog with no further action unless the update is forced
                    // (isForce == 1), in which case the process exits.
                    if(action.equals("later")){
                        if (checkVisionModel.getIsForce() == 1) {
                            System.exit(0);
                        }
                    } else if(action.equals("update")){
                        // Opens the download address only when it is non-empty; if no app can
                        // handle the ACTION_VIEW intent, the exception is printed and nothing else
                        // happens.
                        if(checkVisionModel.getAddress()!=null && checkVisionModel.getAddress().length()>0){
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(checkVisionModel.getAddress()));
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // A forced update exits the process after trying to open the address, even
                        // when the address was empty or could not be opened.
                        if(checkVisionModel.getIsForce() == 1){
                            System.exit(0);
                        }
                    }
                });
            } else {
                ZToast.showShort(getResources().getString(R.string.not_have_version));
            }
        }
    }

    public void postUpdateAppVersionFailed(String err) {
        // A failed request shows the same toast as "no new version", so the user cannot tell the
        // two apart.
        ZToast.showShort(getResources().getString(R.string.not_have_version));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before init created the manager; a pending version
        // request is cancelled and any loading dialog is dismissed.
        if(networkManager!=null)
            networkManager.cancelUpdateAppVersionCall();
        UIShowAlert.dismissLoadingDialog();
    }

}
