/*
 * Central table of backend endpoint strings. The first group are compile-time constants formed by
 * appending a path to Host, so the compiler inlines references to them and reading them does not
 * load this class. The second group are mutable static fields copied from the CommonData singleton
 * once, when the class is first initialized.
 */
package com.lorvivio.common.network;

import com.lorvivio.data.CommonData;

/**
 * URL地址处理
 */
public class UrlManager {

    /**
     * 主机地址
     */
    public static final String Host = "https://usersideapi.walletpay.example/";

    /**
     * 登录注册模块
     */
    public static final String Regist = Host + "api/regist";                                            //注册
    /**
     * Every path in this block hangs off Host, so changing Host moves all of them together; each
     * entry is a full URL, not a relative path.
     */
    public static final String Login = Host + "api/login";                                              //登录
    public static final String CheckAccountIsExist = Host + "api/checkAccountIsExist";                  //校验账号是否存在
    public static final String GetVerifityCode = Host + "api/getVerifityCode";                          //获取图形验证码
    public static final String CheckVerifityCode = Host + "api/checkVerifityCode";                      //校验图形验证码
    public static final String QueryAreaCodes = Host + "api/queryAreaCodes";                            //获取区号
    public static final String SendSmsOrEmailCode = Host + "api/sendSmsOrEmailCode";                    //发送短信/邮箱验证码
    public static final String CheckSmsOrEmailCode = Host + "api/checkSmsOrEmailCode";                  //校验短信/邮箱验证码
    public static final String ForgetPasswd = Host + "api/forgetPasswd";                                //忘记密码
    public static final String SaveOrUpdateUserMessagePull = Host + "api/saveOrUpdateUserMessagePull";  //保存或修改设备id
    public static final String UpdateAppVersion = Host + "api/updateAppVersion";                                  //app版本信息
    public static final String CostFee = Host + "api/costFee";                                          //获取交易手续费
    public static final String PayConfirm = Host + "api/payConfirm";                                    //确认交易
    public static final String PaymentSign = Host + "api/paymentSign";                                  //提交交易
    public static final String QueryDappList = Host + "api/queryDappList";                              //发现
    public static final String QueryTokenList = Host + "api/queryTokenList";                            //获取资产列表币种
    public static final String SaveExchangeLog = Host + "api/saveExchangeLog";                          //保存兑换记录
    public static final String QueryExchangeRate = Host + "api/queryExchangeRate";                      //查询汇率
    public static final String QueryExchangeLogList = Host + "api/queryExchangeLogList";                //兑换记录
    public static final String FeedBackSave = Host + "api/saveFeedBack";                                 // 保存feedback
    public static final String FeedBackUpload = Host + "api/uploadFile";                                 // 上传文件
    public static final String Feedback = Host + "api/initFeedBack";                                    // 初始化意见反馈
    /**
     * This path sits one level deeper, under api/web3j/, than the other api endpoints.
     */
    public static final String BalanceOfWithTokenTypes = Host + "api/web3j/balanceOfWithTokenTypes";    // 获取token数量
    /**
     * This entry and UpdateUserByUid live under auth/api/ rather than api/, so their prefix
     * differs from the rest.
     */
    public static final String QueryUserByAccount = Host + "auth/api/queryUserByAccount";               // 查询用户信息
    public static final String queryBdDictionary = Host + "api/queryBdDictionary";                      // 查询基础配置参数
    public static final String UpdateUserByUid = Host + "auth/api/updateUserByUid";                     //更新用户信息

    //----------------- http请求的url（不用拼Host）-----------------
    public static String ServiceAndPrivacyZH = CommonData.getInstance().getPrivacyPolicyZH();         //中文隐私服务
    /**
     * These fields are neither final nor constant expressions, so each holds whatever CommonData
     * returned at class initialization. That initialization runs on the first access to one of
     * them, not when only the Host-based constants above are read. If CommonData loads its values
     * later, these fields keep the earlier ones unless they are reassigned.
     */
    public static String ServiceAndPrivacyEN = CommonData.getInstance().getPrivacyPolicyEN();         //英文隐私服务
    public static String ShareZH = CommonData.getInstance().getShareZH();                             //中文分享服务
    public static String ShareZHBack = CommonData.getInstance().getShareZHBack();                     //分享服务后台中文
    public static String ShareEN = CommonData.getInstance().getShareEN();                             //英文分享服务
    public static String ShareENBack = CommonData.getInstance().getShareENBack();                     //分享服务后台英文
    /**
     * Each ERC20 entry below is its own value read from CommonData, not built by appending to its
     * plain counterpart.
     */
    public static String TrueScan = CommonData.getInstance().getTrueScan();                           //正式地址badge
    public static String TrueScanERC20 = CommonData.getInstance().getTrueScanERC20();                 //正式链erc20
    public static String EthTransaction = CommonData.getInstance().getEthTransaction();               //正式地址交易badge
    public static String EthTransactionERC20 = CommonData.getInstance().getEthTransactionERC20();     //正式链erc20交易地址
}
