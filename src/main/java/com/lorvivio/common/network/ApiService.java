/*
 * Declares each server call as a Retrofit method, and Retrofit builds the implementation, so
 * calling one only returns an unstarted Call that the caller must execute or enqueue. Every method
 * is a POST, and all but the upload take a Map<String, String> that Retrofit hands to its
 * configured converter as the whole request body, so the map keys are the field names the server
 * receives. The BaseModel<T> response type matches the Callback<BaseModel<T>> of BaseCallBack,
 * FragmentCallBack and ObjectCallBack, which unwrap it. Two paths sit under auth/api and the rest
 * under api.
 */
package com.lorvivio.common.network;

import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsExchangeLogListModel;
import com.lorvivio.model.AssetsPayConfirmModel;
import com.lorvivio.model.AssetsPaymentSignModel;
import com.lorvivio.model.AssetsPricemultiModel;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.model.AssetsTokenBalanceListModel;
import com.lorvivio.model.CheckVisionData;
import com.lorvivio.model.CommonBdDictionaryListModel;
import com.lorvivio.model.FindQueryDappListModel;
import com.lorvivio.model.LoginAreaCodesListModel;
import com.lorvivio.model.LoginCheckAccountModel;
import com.lorvivio.model.LoginCheckSmsOrEmailCodeModel;
import com.lorvivio.model.LoginCheckVerifityCodeModel;
import com.lorvivio.model.LoginForgetPasswdModel;
import com.lorvivio.model.LoginLoginModel;
import com.lorvivio.model.LoginQueryUserInfoModel;
import com.lorvivio.model.LoginRegistModel;
import com.lorvivio.model.LoginSaveOrUpdateMessageModel;
import com.lorvivio.model.LoginSendSmsOrEmailCodeModel;
import com.lorvivio.model.LoginUpdateUserInfoModel;
import com.lorvivio.model.LoginVerifityCodeModel;
import com.lorvivio.model.MineFeedbackInitModel;
import com.lorvivio.model.MineFeedbackSaveModel;
import com.lorvivio.model.MineFeedbackUploadModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit endpoints of the user-side API. Every path is relative, so the client's base URL
 * names the host for all of them. Responses are
 * wrapped in BaseModel, and the callbacks treat its code 200 as success. EmptyData marks a payload
 * that is not read. postFeedBackUpload is the only multipart call, and each map key becomes a part
 * name.
 */
public interface ApiService {

    /**
     * 存在的账号
     */
    @POST("api/checkAccountIsExist")
    Call<BaseModel<LoginCheckAccountModel>> postCheckAccountIsExist(@Body Map<String, String> body);

    /**
     * 用户登录
     **/
    @POST("api/login")
    Call<BaseModel<LoginLoginModel>> postLogin(@Body Map<String, String> body);

    /**
     * 获取用户信息
     **/
    @POST("auth/api/queryUserByAccount")
    Call<BaseModel<LoginQueryUserInfoModel>> postQueryUserByAccount(@Body Map<String, String> body);

    /**
     * 修改用户信息
     **/
    @POST("auth/api/updateUserByUid")
    Call<BaseModel<LoginUpdateUserInfoModel>> postUpdateUserByUid(@Body Map<String, String> body);

    /**
     * 获取区号 列表
     **/
    @POST("api/queryAreaCodes")
    Call<BaseModel<LoginAreaCodesListModel>> postQueryAreaCodes(@Body Map<String, String> body);

    /**
     * 注册
     **/
    @POST("api/regist")
    Call<BaseModel<LoginRegistModel>> postRegist(@Body Map<String, String> body);

    /**
     * 通用方法 -- 字典
     **/
    @POST("api/queryBdDictionary")
    Call<BaseModel<CommonBdDictionaryListModel>> postQueryBdDictionary(@Body Map<String, String> body);

    /**
     * 通用方法 -- 获取验证码
     **/
    @POST("api/getVerifityCode")
    Call<BaseModel<LoginVerifityCodeModel>> postGetVerifityCode(@Body Map<String, String> body);

    /**
     * 通用方法 -- 检查验证码
     **/
    @POST("api/checkVerifityCode")
    Call<BaseModel<LoginCheckVerifityCodeModel>> postCheckVerifityCode(@Body Map<String, String> body);

    /**
     * 通用方法 -- 检查后续操作
     **/
    @POST("api/saveOrUpdateUserMessagePull")
    Call<BaseModel<LoginSaveOrUpdateMessageModel>> postSaveOrUpdateUserMessagePull(@Body Map<String, String> body);

    /**
     * 通用方法 -- 发送验证码
     **/
    @POST("api/sendSmsOrEmailCode")
    Call<BaseModel<LoginSendSmsOrEmailCodeModel>> postSendSmsOrEmailCode(@Body Map<String, String> body);

    /**
     * 通用方法 - 校验验证码
     **/
    @POST("api/checkSmsOrEmailCode")
    Call<BaseModel<LoginCheckSmsOrEmailCodeModel>> postCheckSmsOrEmailCode(@Body Map<String, String> body);

    /**
     * 修改密码
     **/
    @POST("api/forgetPasswd")
    Call<BaseModel<LoginForgetPasswdModel>> postForgetPasswd(@Body Map<String, String> body);

    /**
     * 资产模块 - token list
     **/
    @POST("api/queryTokenList")
    Call<BaseModel<AssetsQueryTokenListModel>> postQueryTokenList(@Body Map<String, String> body);

    /**
     * DApp - DApp list
     **/
    @POST("api/queryDappList")
    Call<BaseModel<FindQueryDappListModel>> postQueryDappList(@Body Map<String, String> body);

    /**
     * 资产- queryExchangeLogList 转账记录
     **/
    @POST("api/queryExchangeLogList")
    Call<BaseModel<AssetsExchangeLogListModel>> postQueryExchangeLogList(@Body Map<String, String> body);

    /**
     * 资产-balanceOfWithTokenTypes
     **/
    @POST("api/web3j/balanceOfWithTokenTypes")
    Call<BaseModel<AssetsTokenBalanceListModel>> postBalanceOfWithTokenTypes(@Body Map<String, String> body);

    /**
     * 资产- saveExchangeLog
     **/
    @POST("api/saveExchangeLog")
    Call<BaseModel<EmptyData>> postSaveExchangeLog(@Body Map<String, String> body);

    /**
     * 资产- costFee
     **/
    @POST("api/costFee")
    Call<BaseModel<AssetsCostFeeModel>> postCostFee(@Body Map<String, String> body);

    /**
     * 资产- payConfirm
     **/
    @POST("api/payConfirm")
    Call<BaseModel<AssetsPayConfirmModel>> postPayConfirm(@Body Map<String, String> body);


    /**
     * 资产- paymentSign
     **/
    @POST("api/paymentSign")
    Call<BaseModel<AssetsPaymentSignModel>> postPaymentSign(@Body Map<String, String> body);


    /**
     * 资产- queryExchangeRate
     **/
    @POST("api/queryExchangeRate")
    Call<BaseModel<AssetsPricemultiModel>> postQueryExchangeRate(@Body Map<String, String> body);


    /**
     * Like its neighbours, sends the map as the POST body and yields CheckVisionData inside
     * BaseModel.
     */
    @POST("api/updateAppVersion")
    Call<BaseModel<CheckVisionData>> postUpdateAppVersion(@Body Map<String, String> body);

    /**
     * 意见反馈 - 初始数据
     */
    @POST("api/initFeedBack")
    Call<BaseModel<MineFeedbackInitModel>> postFeedbackInit(@Body Map<String, String> body);

    /**
     * 意见反馈 - 上传文件
     */
    @Multipart
    @POST("api/uploadFile")
    Call<BaseModel<MineFeedbackUploadModel>> postFeedBackUpload(@PartMap() Map<String, RequestBody> body);

    /**
     * 意见反馈 - 保存反馈内容
     */
    @POST("api/saveFeedBack")
    Call<BaseModel<MineFeedbackSaveModel>> postFeedBackSave(@Body Map<String, String> body);

}
