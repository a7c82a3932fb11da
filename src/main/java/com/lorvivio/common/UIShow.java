/*
 * Routes the app between its screens: each static method builds an explicit Intent for one
 * activity, attaches arguments under the shared string keys declared in this class, and starts it.
 * The target screen reads those extras back with the same constants, so the keys link sender and
 * receiver. A few methods start their screen for a result, either with the fixed request code
 * ResultOk or with one the caller passes in. Two methods replace the whole task, and
 * RestartForLanguageChange also ends the process; the two share methods instead send an implicit
 * ACTION_SEND through the system chooser.
 */
package com.lorvivio.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvivio.activity.AssetsBackupMnemonicActivity;
import com.lorvivio.activity.AssetsCreateWalletActivity;
import com.lorvivio.activity.AssetsExchangeActivity;
import com.lorvivio.activity.AssetsExchangeFinishActivity;
import com.lorvivio.activity.AssetsExchangeRecordActivity;
import com.lorvivio.activity.AssetsImportMnemonicActivity;
import com.lorvivio.activity.AssetsPaymentActivity;
import com.lorvivio.activity.AssetsPaymentFinishActivity;
import com.lorvivio.activity.AssetsReceiptActivity;
import com.lorvivio.activity.AssetsScanPayActivity;
import com.lorvivio.activity.AssetsScanTransferActivity;
import com.lorvivio.activity.AssetsSearchTokenActivity;
import com.lorvivio.activity.AssetsSelectWalletActivity;
import com.lorvivio.activity.AssetsSetPasswordActivity;
import com.lorvivio.activity.AssetsTokenTransferActivity;
import com.lorvivio.activity.AssetsTransferActivity;
import com.lorvivio.activity.AssetsTransferFinishActivity;
import com.lorvivio.activity.AssetsTransferInfoActivity;
import com.lorvivio.activity.AssetsVertifyMnemonicActivity;
import com.lorvivio.activity.AssetsVertifyPasswordActivity;
import com.lorvivio.activity.AssetsWalletManageActivity;
import com.lorvivio.activity.CommonPdfActivity;
import com.lorvivio.activity.CommonScanCodeActivity;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.LoginAreaSelectActivity;
import com.lorvivio.activity.LoginCodeActivity;
import com.lorvivio.activity.LoginForgetActivity;
import com.lorvivio.activity.LoginRegisterActivity;
import com.lorvivio.activity.LoginResetPassword;
import com.lorvivio.activity.LoginSetPassword;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.activity.MineAboutusActivity;
import com.lorvivio.activity.MineAttentionusActivity;
import com.lorvivio.activity.MineCurrencyActivity;
import com.lorvivio.activity.MineFeedbackActivity;
import com.lorvivio.activity.MineLanguageActivity;
import com.lorvivio.activity.MineRecommendActivity;
import com.lorvivio.activity.MineUserInfoActivity;
import com.lorvivio.activity.MineUserNameActivity;
import com.lorvivio.guide.GuideScreenActivity;
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsExchangeLogModel;
import com.lorvivio.model.AssetsPaymentRecord;
import com.lorvivio.model.AssetsPaymentScanModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.model.LoginUserInfoModel;

/**
 * Every method is static and builds a fresh Intent per call, so no navigation state is kept
 * between calls apart from these key constants.
 */
public class UIShow {
    //startActivityForResult 的请求码
    public static final int ResultOk = 100;

    /**
     * Each key's value is the same as its name, and receivers must read with the same constant;
     * changing a value here silently breaks every screen that reads it, while senders still
     * compile.
     */
    public static String ZAreaCode = "ZAreaCode";
    /**
     * ZId holds the mobile number for the code screen but the transaction id for the set and reset
     * password screens, so its meaning depends on which activity reads it.
     */
    public static String ZId = "ZId";
    public static String ZToken = "ZToken";
    public static String ZIsForget = "ZIsForget";

    /**
     * ZType always holds an int here, but its meaning depends on the target: the two-argument
     * transfer overload and the scan transfer and scan code screens put 1, and the scan pay screen
     * puts 0.
     */
    public static String ZType = "ZType";
    /**
     * ZPassWord carries the password string to the create, import, backup and verify mnemonic
     * screens.
     */
    public static String ZPassWord = "ZPassWord";
    /**
     * ZUrl is reused for the payment url, the dapp link and the pdf url.
     */
    public static String ZUrl = "ZUrl";
    public static String ZTokenModel = "ZTokenModel";
    public static String ZRecord = "ZRecord";
    public static String ZPaymentRecord = "ZPaymentRecord";
    public static String ZAddress = "ZAddress";
    public static String ZCostFeeModel = "ZCostFeeModel";
    /**
     * Unlike ZType, ZTokenType carries a String, so its reader must use getStringExtra rather than
     * an int getter.
     */
    public static String ZTokenType = "ZTokenType";
    public static String ZTid = "ZTid";
    public static String ZExchangeRecord = "ZExchangeRecord";
    public static String ZScanModel = "ZScanModel";
    public static String ZDapp = "ZDapp";
    public static String ZNickName = "ZNickName";
    public static String ZUserInfo = "ZUserInfo";
    public static String ZTitle = "ZTitle";


    /**
     * 启动引导页
     */
    public static void showGuideScreenActivity(Context context){
        Intent intent=new Intent(context, GuideScreenActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the current task and makes the guide
        // screen its root, so Back cannot return to earlier screens; NEW_TASK also lets this start
        // from a non-Activity Context. Only this method and RestartForLanguageChange set NEW_TASK;
        // the other methods add no such flag and expect an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录
     */
    public static void showLoginActivity(Context context){
        Intent intent=new Intent(context, LoginActivity.class);
        // No flags are set, so login is pushed on top of the caller and Back returns to it.
        context.startActivity(intent);
    }

    /**
     * 注册
     */
    public static void showLoginRegisterActivity(Context context){
        Intent intent=new Intent(context, LoginRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 忘记密码
     */
    public static void showLoginForgetActivity(Context context){
        Intent intent=new Intent(context, LoginForgetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 输入验证码
     */
    public static void showLoginCodeActivity(Context context, String area, String mobile, Boolean isForget){
        Intent intent=new Intent(context,LoginCodeActivity.class);
        intent.putExtra(ZAreaCode, area);
        intent.putExtra(ZId, mobile);
        // isForget is a Boolean object, so Java picks the putExtra(String, Serializable) overload
        // without unboxing; a null is stored instead of throwing, and getBooleanExtra then returns
        // its default value for it.
        intent.putExtra(ZIsForget, isForget);
        context.startActivity(intent);
    }

    /**
     * 设置密码
     */
    public static void showLoginSetPassword(Context context, String transaction_id, String token){
        Intent intent=new Intent(context,LoginSetPassword.class);
        // The transaction id goes under ZId and the token under ZToken; the reset password screen
        // receives the same pair under the same keys.
        intent.putExtra(ZId, transaction_id);
        intent.putExtra(ZToken, token);
        context.startActivity(intent);
    }

    /**
     * 重置密码
     */
    public static void showLoginResetPassword(Context context, String transaction_id, String token){
        Intent intent=new Intent(context,LoginResetPassword.class);
        intent.putExtra(ZId, transaction_id);
        intent.putExtra(ZToken, token);
        context.startActivity(intent);
    }

    /**
     * 选择国家区号
     */
    public static void showLoginAreaSelect(Activity activity){
        Intent intent=new Intent(activity, LoginAreaSelectActivity.class);
        // startActivityForResult exists only on Activity, hence the Activity parameter; the result
        // reaches the caller's onActivityResult with request code 100. The search token and user
        // name screens also use ResultOk, so a caller that opens more than one of them cannot tell
        // the results apart by request code alone.
        activity.startActivityForResult(intent, ResultOk);
    }

    /**
     * 启动主页
     */
    public static void showMainActivity(Context context){
        Intent intent=new Intent(context, MainActivity.class);
        //清除主页之上的界面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 设置支付密码
     */
    public static void showAssetsSetPasswordActivity(Context context, int type){
        Intent intent=new Intent(context, AssetsSetPasswordActivity.class);
        // The int type is passed through under ZType; its values are interpreted only by the set
        // password screen.
        intent.putExtra(ZType, type);
        context.startActivity(intent);
    }

    /**
     * 钱包列表
     */
    public static void showAssetsWalletManageActivity(Context context){
        Intent intent=new Intent(context, AssetsWalletManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 验证支付密码
     */
    public static void showAssetsVertifyPasswordActivity(Context context){
        Intent intent=new Intent(context, AssetsVertifyPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择钱包
     */
    public static void showAssetsSelectWalletActivity(Context context){
        Intent intent=new Intent(context, AssetsSelectWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建钱包
     */
    public static void showAssetsCreateWalletActivity(Context context,String password){
        Intent intent=new Intent(context, AssetsCreateWalletActivity.class);
        intent.putExtra(ZPassWord,password);
        context.startActivity(intent);
    }

    /**
     * 导入钱包
     */
    public static void showAssetsImportMnemonicActivity(Context context, String password){
        Intent intent=new Intent(context, AssetsImportMnemonicActivity.class);
        intent.putExtra(ZPassWord,password);
        context.startActivity(intent);
    }

    /**
     * 备份助记词
     */
    public static void showAssetsBackupMnemonicActivity(Context context, String password){
        Intent intent=new Intent(context, AssetsBackupMnemonicActivity.class);
        intent.putExtra(ZPassWord,password);
        context.startActivity(intent);
    }

    /**
     * 验证助记词
     */
    public static void showAssetsVertifyMnemonicActivity(Context context, String password, int type){
        Intent intent=new Intent(context, AssetsVertifyMnemonicActivity.class);
        intent.putExtra(ZPassWord,password);
        // Both the password and an int type are passed; the type uses the same ZType key as the
        // transfer and scan screens.
        intent.putExtra(ZType, type);
        context.startActivity(intent);
    }


    /**
     * 展示交易界面
     */
    public static void showAssetsPaymentActivity(Context context, String url){
        Intent intent=new Intent(context, AssetsPaymentActivity.class);
        intent.putExtra(ZUrl,url);
        context.startActivity(intent);
    }

    /**
     * 转账交易界面
     */
    public static void showAssetsTransferActivity(Context context, AssetsQueryTokenModel model, int type){
        Intent intent=new Intent(context, AssetsTransferActivity.class);
        // The model must be Parcelable or Serializable for this putExtra call to compile; the
        // receiver reads it back under ZTokenModel.
        intent.putExtra(ZTokenModel,model);
        intent.putExtra(ZType, type);
        context.startActivity(intent);
    }

    /**
     * 转账交易界面
     */
    public static void showAssetsTransferActivity(Context context, AssetsQueryTokenModel model){
        Intent intent=new Intent(context, AssetsTransferActivity.class);
        // Same as calling the three-argument overload with type 1.
        intent.putExtra(ZType, 1);
        intent.putExtra(ZTokenModel,model);
        context.startActivity(intent);
    }

    /**
     * 收款界面
     */
    public static void showAssetsReceiptActivity(Context context, AssetsQueryTokenModel model){
        Intent intent=new Intent(context, AssetsReceiptActivity.class);
        intent.putExtra(ZTokenModel,model);
        context.startActivity(intent);
    }

    /**
     * 闪兑交易界面
     */
    public static void showAssetsExchangeActivity(Context context){
        Intent intent=new Intent(context, AssetsExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 支付完成界面
     */
    public static void showAssetsPaymentFinishActivity(Context context, AssetsPaymentRecord record, AssetsCostFeeModel model){
        Intent intent=new Intent(context, AssetsPaymentFinishActivity.class);
        // The payment record and the fee model go under separate keys, so the finish screen can
        // read them independently.
        intent.putExtra(ZPaymentRecord, record);
        intent.putExtra(ZCostFeeModel, model);
        context.startActivity(intent);
    }

    /**
     * 选择Token搜索界面
     */
    public static void showAssetsSearchTokenActivity(Activity activity, AssetsPaymentScanModel model, AssetsCostFeeModel feeModel){
        Intent intent=new Intent(activity, AssetsSearchTokenActivity.class);
        intent.putExtra(ZScanModel, model);
        intent.putExtra(ZCostFeeModel, feeModel);
        // Started for a result with ResultOk, carrying the scan and fee models the search screen
        // needs.
        activity.startActivityForResult(intent, ResultOk);
    }

    /**
     * 显示Tid转币列表
     */
    public static void showAssetsTokenTransferActivity(Context context, String type, String tid){
        Intent intent=new Intent(context, AssetsTokenTransferActivity.class);
        // The token type travels as a String and the tid under its own key.
        intent.putExtra(ZTokenType,type);
        intent.putExtra(ZTid,tid);
        context.startActivity(intent);
    }

    /**
     * 显示转账Finish页面
     */
    public static void showAssetsTransferFinishActivity(Context context, AssetsTransferRecord record, AssetsQueryTokenModel model){
        Intent intent=new Intent(context, AssetsTransferFinishActivity.class);
        // The finish and info pages receive the same two extras under the same keys, so both read
        // the record and token model the same way.
        intent.putExtra(ZRecord, record);
        intent.putExtra(ZTokenModel,model);
        context.startActivity(intent);
    }

    /**
     * 显示转账Info页面
     */
    public static void showAssetsTransferInfoActivity(Context context, AssetsTransferRecord record, AssetsQueryTokenModel model){
        Intent intent=new Intent(context, AssetsTransferInfoActivity.class);
        intent.putExtra(ZRecord, record);
        intent.putExtra(ZTokenModel,model);
        context.startActivity(intent);
    }

    /**
     * 显示闪兑记录界面
     */
    public static void showAssetsExchangeRecordActivity(Context context){
        Intent intent=new Intent(context, AssetsExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示闪兑结果页面
     */
    public static void showAssetsExchangeFinishActivity(Context context,AssetsExchangeLogModel record){
        Intent intent=new Intent(context, AssetsExchangeFinishActivity.class);
        // The exchange log model is passed under ZExchangeRecord for the result page.
        intent.putExtra(ZExchangeRecord, record);
        context.startActivity(intent);
    }

    /**
     * 显示Dapp界面
     */
    public static void showFindDappActivity(Context context,String link){
        Intent intent=new Intent(context, FindDappActivity.class);
        // This overload sets only ZUrl, while the overload taking a model sets only ZDapp, so
        // FindDappActivity finds exactly one of the two keys and must handle either.
        intent.putExtra(ZUrl, link);
        context.startActivity(intent);
    }

    /**
     * 显示Dapp界面
     */
    public static void showFindDappActivity(Context context,FindQueryDappModel dapp){
        Intent intent=new Intent(context, FindDappActivity.class);
        intent.putExtra(ZDapp, dapp);
        context.startActivity(intent);
    }

    /**
     * 显示好友推荐界面
     */
    public static void showMineRecommendActivity(Context context){
        Intent intent=new Intent(context, MineRecommendActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示语言界面
     */
    public static void showMineLanguageActivity(Context context){
        Intent intent=new Intent(context, MineLanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示货币界面
     */
    public static void showMineCurrencyActivity(Context context){
        Intent intent=new Intent(context, MineCurrencyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示关注我们界面
     */
    public static void showMineAttentionusActivity(Context context){
        Intent intent=new Intent(context, MineAttentionusActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示关于界面
     */
    public static void showMineAboutusActivity(Context context){
        Intent intent=new Intent(context, MineAboutusActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示反馈界面
     */
    public static void showMineFeedbackActivity(Context context){
        Intent intent=new Intent(context, MineFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示用户信息界面
     */
    public static void showMineUserInfoActivity(Context context,LoginUserInfoModel model){
        Intent intent=new Intent(context, MineUserInfoActivity.class);
        intent.putExtra(ZUserInfo, model);
        context.startActivity(intent);
    }

    /**
     * 显示用户名界面
     */
    public static void showMineUserNameActivity(Activity activity,LoginUserInfoModel model){
        Intent intent=new Intent(activity, MineUserNameActivity.class);
        intent.putExtra(ZUserInfo, model);
        // Started for a result with ResultOk, passing the current user model so the edited name
        // can be returned to the caller.
        activity.startActivityForResult(intent, ResultOk);
    }

    /**
     * 语言更换后重启应用
     */
    public static void RestartForLanguageChange(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        // The new task starts MainActivity as its fresh root before the process is ended; that
        // request is issued first so the screen comes up again in a new process.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // Killing the process drops all in-memory and static state, so everything is rebuilt on
        // the restart; the exit call after it ends the JVM if the kill has not already done so.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 扫码支付界面
     */
    public static void showAssetsScanPayActivity(Context context){
        Intent intent=new Intent(context, AssetsScanPayActivity.class);
        // Scan pay passes ZType 0, while the scan transfer and common scan screens below pass 1.
        intent.putExtra(ZType, 0);
        context.startActivity(intent);
    }

    public static void showAssetsScanTransferActivity(Activity activity,int requestCode){
        // The caller chooses the request code here, unlike the screens that use the fixed
        // ResultOk.
        Intent intent=new Intent(activity, AssetsScanTransferActivity.class);
        intent.putExtra(ZType, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showCommonScanCodeActivity(Activity activity,int requestCode){
        // Also takes the caller's request code, so different scan uses in one activity can be told
        // apart in onActivityResult.
        Intent intent=new Intent(activity, CommonScanCodeActivity.class);
        intent.putExtra(ZType, 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示pdf浏览器
     */
    public static void showCommonPdf(Context context,String url, String title){
        Intent intent=new Intent(context, CommonPdfActivity.class);
        // The pdf url goes under the shared ZUrl key and the title under ZTitle.
        intent.putExtra(ZUrl,url);
        intent.putExtra(ZTitle,title);
        context.startActivity(intent);
    }

    public static void showShareDialog(Context context, Uri uri, String title){
        // An implicit ACTION_SEND with an image MIME type, so any app that accepts images can
        // receive the stream uri.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser always shows the system picker titled with the given text, even when one
        // app is the default for this type.
        context.startActivity(Intent.createChooser(intent, title));
    }
    public static void showShareContentDialog(Context context, String title, String content){
        // Plain-text share: the content goes in EXTRA_TEXT, and the title is used only as the
        // chooser heading, not as a subject.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
