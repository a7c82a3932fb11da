/*
 * Hosts three bottom tabs, assets, find and mine, as fragments that are hidden and shown rather
 * than replaced, and does the startup work on creation. init restores tagged fragments and
 * registers a local receiver that turns message broadcasts into dialogs. It also makes this
 * activity the wallet keystore storage, scans wallets, loads shared data, posts an app version
 * check and acts on push extras the activity was opened with. A tab click sets currentTap and then
 * calls switchContent, which reads currentTap for the highlight and keeps current pointing at the
 * visible fragment. postUpdateAppVersionSuccess may show an update dialog or exit the process.
 */
package com.lorvivio.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.base.BaseFragment;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.fragment.MainAssetsFragment;
import com.lorvivio.fragment.MainFindFragment;
import com.lorvivio.fragment.MainMineFragment;
import com.lorvivio.model.CheckVisionData;
import com.lorvivio.model.CheckVisionModel;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.KeystoreStorage;
import com.lorvivio.vender.walletcore.WalletManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, KeystoreStorage {

    @BindView(R.id.assets_layout)
    RelativeLayout relativeLayoutAssets;
    @BindView(R.id.assets_layout_image)
    ImageView assetsImage;
    @BindView(R.id.assets_layout_text)
    TextView assetsText;
    @BindView(R.id.find_layout)
    RelativeLayout relativeLayoutFind;
    @BindView(R.id.find_layout_image)
    ImageView findImage;
    @BindView(R.id.find_layout_text)
    TextView findText;
    @BindView(R.id.my_layout)
    RelativeLayout relativeLayoutMine;
    @BindView(R.id.my_layout_image)
    ImageView myImage;
    @BindView(R.id.my_layout_text)
    TextView myText;

    /**
     * Static, true between onResume and onPause; each flag is set before the matching super call.
     */
    public static boolean isForeground = false;

    NetworkManager networkManager;

    CheckVisionData checkVisionData;
    CheckVisionModel checkVisionModel;

    // 推送消息
    private MessageReceiver mMessageReceiver;
    /**
     * The local receiver listens for this action and shows the KEY_TITLE and KEY_MESSAGE extras of
     * each match.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    private String messageType;
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private String channelid;
    /**
     * title, content and extra are filled from the push extras in init.
     */
    private String title;
    private String content;
    private String extra;

    /**
     * 1, 2 or 3 for assets, find and mine. It starts at 1 to match the assets fragment that
     * initView shows, and must be set before switchContent, which reads it for the highlight.
     */
    int currentTap = 1;

    private FragmentManager fragmentManager;
    /**
     * current starts as a placeholder that differs from every tab fragment, so the first
     * switchContent call always proceeds.
     */
    private BaseFragment current;
    private MainAssetsFragment assetsFragment;
    private MainFindFragment findFragment;
    private MainMineFragment mineFragment;

    /**
     * Fresh tab fragments. init may replace them when state is being restored.
     */
    public MainActivity() {

        fragmentManager = getSupportFragmentManager();
        current = new BaseFragment();
        assetsFragment = new MainAssetsFragment();
        findFragment = new MainFindFragment();
        mineFragment = new MainMineFragment();

    }

    /**
     * Saved fragments are restored only in super.onCreate, after this, so init looks them up.
     */
    @Override
    protected void initPre(Bundle savedInstanceState) {

        super.initPre(savedInstanceState);

    }

    /**
     * The fragment restored under the tag, or fresh when there is none. A restored one that is
     * shown becomes current, so the first switch hides it.
     */
    private BaseFragment restored(String tag, BaseFragment fresh) {
        // For example, after recreation with the find tab visible, "findFragment" is found
        // unhidden and becomes current, and initView's switch to assets then hides it. A hidden or
        // absent fragment leaves current unchanged.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            current = fragment;
        }
        return fragment != null ? fragment : fresh;
    }

    @Override
    protected void init() {
        super.init();

        // 恢复已保存的Fragment. Only on restore are they found by their tags; a tab that was never
        // added keeps its fresh fragment.
        assetsFragment = (MainAssetsFragment) restored("assetsFragment", assetsFragment);
        findFragment = (MainFindFragment) restored("findFragment", findFragment);
        mineFragment = (MainMineFragment) restored("mineFragment", mineFragment);

        // 注册接收消息事件
        registerMessageReceiver();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // storage is assigned before scanWallets runs, so the scan sees this activity's keystore
        // directory.
        WalletManager.storage = this;

        WalletManager.scanWallets();

        CommonData.getInstance().initCommonData();
        TokenData.getInstance().initTokenData();

        networkManager = new NetworkManager();

        // 检查update
        HashMap<String, String> map = new HashMap<>();
        // The version check sends platform "2" and the app's version name, and its reply is
        // handled in postUpdateAppVersionSuccess.
        map.put("platform", "2");
        map.put("version", LorvivioApplication.getInstance().appManager.getVerName());
        networkManager.postUpdateAppVersion(this, map);

        // 获取Intent
        Bundle bundle = getIntent().getExtras();

        // 获取推送内容
        if (bundle != null) {

            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            content = bundle.getString("cn.jpush.android.ALERT");
            extra = bundle.getString("cn.jpush.android.EXTRA");

            // Without an extra JSON, the notification title and alert text are shown in an OK
            // dialog that does nothing else.
            if (extra == null) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();

            } else {

                // 解析JSON
                JSONObject object;
                try {

                    object = new JSONObject(extra);

                    // Only type "1" is acted on. Its dapp value is itself a JSON string that Gson
                    // parses into FindQueryDappModel. A missing key or a non-string value throws
                    // and is caught below, so that push is ignored.
                    String type = (String) object.get("type");
                    if (type.contentEquals("1")) {
                        String dapp = (String) object.get("dapp");

                        Gson gson = new Gson();
                        FindQueryDappModel model = gson.fromJson(dapp, new TypeToken<FindQueryDappModel>() {
                        }.getType());

                        if (model == null) return;
                        // The checks run in order: login required with an empty stored token opens
                        // login even if a wallet is also missing; then a missing wallet offers the
                        // add-wallet dialog; otherwise the dapp opens.
                        if (model.getIslogin() != null && model.getIslogin().equals("1") && SharedPreferencesManager.getZUserToken().length() <= 0) {
                            UIShow.showLoginActivity(MainActivity.this);
                        } else if (model.getIsaddaccount() != null && model.getIsaddaccount().equals("1") && WalletCommon.getInstance().isHaveWallet() == false) {
                            UIShowAlert.showCommonDialogOne(this,
                                    getResources().getString(R.string.find_dapp_nowallet),
                                    getResources().getString(R.string.cancel),
                                    getResources().getString(R.string.find_dapp_add),
                                    () -> {
                                    },
                                    () -> UIShow.showAssetsSelectWalletActivity(MainActivity.this));
                        } else {
                            UIShow.showFindDappActivity(MainActivity.this, model);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    protected void initView() {
        super.initView();

        // The assets tab is shown first, matching currentTap's starting value of 1.
        switchContent(assetsFragment);

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        relativeLayoutAssets.setOnClickListener(this::onClick);
        relativeLayoutFind.setOnClickListener(this::onClick);
        relativeLayoutMine.setOnClickListener(this::onClick);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.assets_layout:
                currentTap = 1;
                switchContent(assetsFragment);
                break;

            case R.id.find_layout:
                currentTap = 2;
                switchContent(findFragment);
                break;

            case R.id.my_layout:
                currentTap = 3;
                switchContent(mineFragment);
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();

        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On restart only the assets tab, and only when it is the active tab, gets its onResume
        // called directly.
        if (currentTap == 1) {
            if (assetsFragment != null) {
                assetsFragment.onResume();
            }
        }

    }

    /**
     * 自定义Fragment切换方法，只用hide和show
     */
    private void switchContent(BaseFragment fragment) {

        // Highlights exactly one tab's icon and label from currentTap; any other value leaves the
        // highlight as it was.
        if (currentTap == 1) {
            assetsImage.setSelected(true);
            assetsText.setSelected(true);

            findImage.setSelected(false);
            findText.setSelected(false);

            myImage.setSelected(false);
            myText.setSelected(false);
        } else if (currentTap == 2) {
            assetsImage.setSelected(false);
            assetsText.setSelected(false);

            findImage.setSelected(true);
            findText.setSelected(true);

            myImage.setSelected(false);
            myText.setSelected(false);
        } else if (currentTap == 3) {
            assetsImage.setSelected(false);
            assetsText.setSelected(false);

            findImage.setSelected(false);
            findText.setSelected(false);

            myImage.setSelected(true);
            myText.setSelected(true);
        }

        // Selecting the tab that is already current does nothing, so no transaction is made.
        if (fragment != null && current != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (current != null) {
                transaction.hide(current);
            }
            if (!fragment.isAdded()) {
                // The tag is chosen by identity, and any fragment that is neither assets nor find
                // gets "mineFragment"; these tags must match the ones restored in init.
                transaction.add(R.id.main_content, fragment, fragment == assetsFragment ? "assetsFragment" : fragment == findFragment ? "findFragment" : "mineFragment").commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }

            // Runs the commit at once, so isAdded is already true on the next switch and the
            // fragment is shown instead of being added twice.
            fragmentManager.executePendingTransactions();
            current = fragment;
        }

    }

    public void postUpdateAppVersionSuccess(CheckVisionData model, String input) {

        if (model != null) {
            checkVisionData = model;
            checkVisionModel = checkVisionData.getVersion();

            // The dialog appears only when a version is present and its scope is the string
            // "true".
            if (checkVisionModel != null && checkVisionModel.getScope().equals("true")) {
                // 正常选择更新的显示
                UIShowAlert.showUpdateDialog(this, checkVisionModel, action -> {
                    // With isForce 1, both "later" and "update" end in System.exit(0), and
                    // "update" first tries to open the address. With any other isForce, "later"
                    // does nothing and "update" only opens a non-empty address.
                    if (action.equals("later")) {
                        if (checkVisionModel.getIsForce() == 1) {
                            System.exit(0);
                        }
                    } else if (action.equals("update")) {
                        if (checkVisionModel.getIsForce() == 1) {
                            if (checkVisionModel.getAddress() != null && checkVisionModel.getAddress().length() > 0) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkVisionModel.getAddress())));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.exit(0);
                        } else {
                            if (checkVisionModel.getAddress() != null && checkVisionModel.getAddress().length() > 0) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkVisionModel.getAddress())));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

            }

        }

    }

    /**
     * A failed version check is ignored and the app carries on.
     */
    public void postUpdateAppVersionFailed(String errorMessage) {
        // 啥不干了
    }

    @Override
    public File getKeystoreDir() {
        // Wallet keystores live in the application's private files directory.
        return LorvivioApplication.getInstance().getFilesDir();
    }

    @Override
    public void onDestroy() {

        // 注销消息接收器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();

        if (networkManager != null) {
            networkManager.cancelUpdateAppVersionCall();
        }

    }

    // 消息
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // Only this action produces a dialog, and any exception while building it is
                // caught and printed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String notifactionTitle = intent.getStringExtra(KEY_TITLE);

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(notifactionTitle);
                    builder.setMessage(messge);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
