/*
 * Wraps each backend endpoint the app calls in a pair of public methods: a post method that builds
 * a Retrofit Call from ZNetworkUtils.request(), stores it in that endpoint's field, enqueues it,
 * and passes the outcome to the caller; and a cancel method that cancels whatever Call that field
 * holds. Results reach the caller through one of four callback wrappers (BaseCallBack,
 * ObjectCallBack, FragmentCallBack, OtherCallBack), chosen by the kind of caller, and their
 * onSuccess or onFailed hands on either the parsed model with the server message or an error
 * string. The fields are the only shared state, and each post overwrites its field, so a cancel
 * reaches only the most recent request for that endpoint. Cancel is meant to follow post; called
 * first, it finds a null field and does nothing.
 */
package com.lorvivio.common.network;

import com.lorvivio.activity.AssetsExchangeActivity;
import com.lorvivio.activity.AssetsExchangeRecordActivity;
import com.lorvivio.activity.AssetsPaymentActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.LoginAreaSelectActivity;
import com.lorvivio.activity.LoginCodeActivity;
import com.lorvivio.activity.LoginForgetActivity;
import com.lorvivio.activity.LoginRegisterActivity;
import com.lorvivio.activity.LoginResetPassword;
import com.lorvivio.activity.LoginSetPassword;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.activity.MineAboutusActivity;
import com.lorvivio.activity.MineFeedbackActivity;
import com.lorvivio.activity.MineUserInfoActivity;
import com.lorvivio.activity.MineUserNameActivity;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.dialog.DialogSafe;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.TokenData;
import com.lorvivio.fragment.MainFindFragment;
import com.lorvivio.fragment.MainMineFragment;
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsExchangeLogListModel;
import com.lorvivio.model.AssetsPayConfirmModel;
import com.lorvivio.model.AssetsPaymentSignModel;
import com.lorvivio.model.AssetsPricemultiModel;
import com.lorvivio.model.AssetsQueryTokenListModel;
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
import com.lorvivio.utils.ZNetworkUtils;
import com.lorvivio.utils.ZParamsUtils;
import com.lorvivio.vender.JPush.MyReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * The Call fields belong to each instance, so a cancel on one NetworkManager cannot reach a
 * request started through another instance; screens that start and later cancel a request must use
 * the same instance.
 */
public class NetworkManager {
    /**
     * Each field holds the latest Call for one endpoint and stays null until its post method first
     * runs, which is why every cancel method checks for null. Its BaseModel type argument matches
     * the model type of the callback that handles it.
     */
    private Call<BaseModel<CommonBdDictionaryListModel>> queryBdDictionaryCall;
    private Call<BaseModel<LoginAreaCodesListModel>> queryAreaCodesCall;
    private Call<BaseModel<CheckVisionData>> updateAppVersionCall;
    private Call<BaseModel<AssetsPricemultiModel>> queryExchangeRateCall;
    private Call<BaseModel<AssetsCostFeeModel>> costFeeCall;
    private Call<BaseModel<AssetsPaymentSignModel>> paymentSignCall;
    private Call<BaseModel<AssetsPayConfirmModel>> payConfirmCall;
    private Call<BaseModel<EmptyData>> saveExchangeLogCall;
    private Call<BaseModel<AssetsExchangeLogListModel>> queryExchangeLogListCall;
    /**
     * Both token-list fields have the same type and are filled from the same service method, but
     * kept apart so the True and Eth lists can be in flight and cancelled independently.
     */
    private Call<BaseModel<AssetsQueryTokenListModel>> queryTrueTokenListCall;
    private Call<BaseModel<AssetsQueryTokenListModel>> queryEthTokenListCall;
    private Call<BaseModel<FindQueryDappListModel>> queryDappListCall;
    private Call<BaseModel<LoginLoginModel>> loginCall;
    private Call<BaseModel<LoginCheckAccountModel>> checkAccountIsExistCall;
    private Call<BaseModel<LoginVerifityCodeModel>> getVerifityCodeCall;
    private Call<BaseModel<LoginCheckVerifityCodeModel>> checkVerifityCodeCall;
    private Call<BaseModel<LoginCheckSmsOrEmailCodeModel>> checkSmsOrEmailCodeCall;
    private Call<BaseModel<LoginSendSmsOrEmailCodeModel>> sendSmsOrEmailCodeCall;
    private Call<BaseModel<LoginRegistModel>> registCall;
    private Call<BaseModel<LoginForgetPasswdModel>> forgetPasswdCall;
    private Call<BaseModel<LoginQueryUserInfoModel>> queryUserByAccountCall;
    private Call<BaseModel<LoginUpdateUserInfoModel>> updateUserByUidCall;
    private Call<BaseModel<LoginSaveOrUpdateMessageModel>> SaveOrUpdateUserMessagePullCall;
    private Call<BaseModel<MineFeedbackInitModel>> feedbackInitCall;
    private Call<BaseModel<MineFeedbackSaveModel>> saveFeedBackCall;
    private Call<BaseModel<MineFeedbackUploadModel>> uploadFeedBackCall;

    // 请求通用字典
    public void postQueryBdDictionary(final CommonData object, Map<String, String> objectMap) {
        // The caller's map goes to the service unchanged, with no ZParamsUtils.addCommon step, so
        // every parameter this endpoint needs must already be in objectMap.
        queryBdDictionaryCall = ZNetworkUtils.request().postQueryBdDictionary(objectMap);
        // ObjectCallBack is built from the CommonData holder rather than from a screen, and its
        // two overrides below route the result back to that same holder.
        queryBdDictionaryCall.enqueue(new ObjectCallBack<CommonBdDictionaryListModel>(object) {
            @Override
            protected void onSuccess(CommonBdDictionaryListModel model, String message) {
                // Success carries both the parsed model and the server's message text; the failure
                // path below carries only an error string.
                object.postQueryBdDictionarySuccess(model, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                object.postQueryBdDictionaryFailed(errorMessage);
            }
        });
    }

    // 取消请求通用字典
    public void cancelQueryBdDictionaryCall() {
        // The field is null until postQueryBdDictionary has run once, so calling this before any
        // request does nothing rather than throwing.
        if (queryBdDictionaryCall != null) {
            // The only Call left alone is one that was never executed and is already cancelled.
            // For example, a request still in flight is executed and not cancelled, so the test is
            // true and it is cancelled.
            if (queryBdDictionaryCall.isExecuted() || !queryBdDictionaryCall.isCanceled()) {
                // Only the Call stored by the most recent postQueryBdDictionary is reached; an
                // earlier one whose reference was overwritten keeps running and still reports to
                // CommonData.
                queryBdDictionaryCall.cancel();
            }
        }
    }

    // 请求区号
    public void postQueryAreaCodes(final LoginAreaSelectActivity activity, Map<String, String> objectMap) {
        // Assigning the field replaces any earlier area-code Call without cancelling it, so two
        // quick calls leave both requests running with only the second one cancellable.
        queryAreaCodesCall = ZNetworkUtils.request().postQueryAreaCodes(objectMap);
        // The parameter is typed as LoginAreaSelectActivity, so, unlike several methods below, no
        // runtime type check is needed before delivering the result.
        queryAreaCodesCall.enqueue(new ObjectCallBack<LoginAreaCodesListModel>(activity) {
            @Override
            protected void onSuccess(LoginAreaCodesListModel object, String message) {
                activity.postQueryAreaCodesSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postQueryAreaCodesFailed(errorMessage);
            }
        });
    }

    // 取消请求区号
    public void cancelQueryAreaCodesCall() {
        if (queryAreaCodesCall != null) {
            if (queryAreaCodesCall.isExecuted() || !queryAreaCodesCall.isCanceled()) {
                queryAreaCodesCall.cancel();
            }
        }
    }

    // 请求app版本更新
    public void postUpdateAppVersion(final BaseActivity activity, Map<String, String> objectMap) {
        // Any BaseActivity may start the version check, but the callback overrides below deliver
        // results to only two subclasses.
        updateAppVersionCall = ZNetworkUtils.request().postUpdateAppVersion(objectMap);
        updateAppVersionCall.enqueue(new BaseCallBack<CheckVisionData>(activity) {
            @Override
            protected void onSuccess(CheckVisionData object, String message) {
                // Dispatch goes by runtime type, testing MainActivity first and
                // MineAboutusActivity second; for any other BaseActivity the request is still
                // sent, but neither outcome is delivered.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).postUpdateAppVersionSuccess(object, message);
                } else if (activity instanceof MineAboutusActivity) {
                    ((MineAboutusActivity) activity).postUpdateAppVersionSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                // The failure path uses the same type tests as the success path, so each of the
                // two accepted screens receives exactly one of the two outcomes.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).postUpdateAppVersionFailed(errorMessage);
                } else if (activity instanceof MineAboutusActivity) {
                    ((MineAboutusActivity) activity).postUpdateAppVersionFailed(errorMessage);
                }
            }
        });
    }

    // 取消请求app版本更新
    public void cancelUpdateAppVersionCall() {
        // Cancels only the latest version-check request, whichever of the two screens started it,
        // since both share this one field.
        if (updateAppVersionCall != null) {
            if (updateAppVersionCall.isExecuted() || !updateAppVersionCall.isCanceled()) {
                updateAppVersionCall.cancel();
            }
        }
    }

    // 查询汇率
    public void postQueryExchangeRate(final TokenData object, Map<String, String> objectMap) {
        // The exchange rate is reported to a TokenData holder through ObjectCallBack, the same
        // pattern as the dictionary request.
        queryExchangeRateCall = ZNetworkUtils.request().postQueryExchangeRate(objectMap);
        queryExchangeRateCall.enqueue(new ObjectCallBack<AssetsPricemultiModel>(object) {
            @Override
            protected void onSuccess(AssetsPricemultiModel model, String message) {
                object.postQueryExchangeRateSuccess(model, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                object.postQueryExchangeRateFailed(errorMessage);
            }
        });
    }

    // 取消查询汇率
    public void cancelQueryExchangeRateCall() {
        // Because the rate request is owned by TokenData rather than a screen, nothing here ties
        // its cancellation to an activity; the caller must invoke this when the result is no
        // longer wanted.
        if (queryExchangeRateCall != null) {
            if (queryExchangeRateCall.isExecuted() || !queryExchangeRateCall.isCanceled()) {
                queryExchangeRateCall.cancel();
            }
        }
    }

    // 获取交易手续费
    public void postCostFee(final AssetsPaymentActivity activity, Map<String, String> objectMap) {
        // The fee result returns only to AssetsPaymentActivity; the request map is sent exactly as
        // passed in.
        costFeeCall = ZNetworkUtils.request().postCostFee(objectMap);
        costFeeCall.enqueue(new BaseCallBack<AssetsCostFeeModel>(activity) {
            @Override
            protected void onSuccess(AssetsCostFeeModel object, String message) {
                activity.postCostFeeSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postCostFeeFailed(errorMessage);
            }
        });
    }

    // 取消获取交易手续费
    public void cancelCostFeeCall() {
        if (costFeeCall != null) {
            if (costFeeCall.isExecuted() || !costFeeCall.isCanceled()) {
                costFeeCall.cancel();
            }
        }
    }

    // 交易获取Sign
    public void postPaymentSign(final BaseActivity activity, Map<String, String> objectMap) {
        // The sign request is shared by the payment and exchange screens; the overrides below test
        // AssetsPaymentActivity before AssetsExchangeActivity, and any other BaseActivity receives
        // no outcome.
        paymentSignCall = ZNetworkUtils.request().postPaymentSign(objectMap);
        paymentSignCall.enqueue(new BaseCallBack<AssetsPaymentSignModel>(activity) {
            @Override
            protected void onSuccess(AssetsPaymentSignModel object, String message) {
                if (activity instanceof AssetsPaymentActivity) {
                    ((AssetsPaymentActivity) activity).postPaymentSignSuccess(object, message);
                } else if (activity instanceof AssetsExchangeActivity) {
                    ((AssetsExchangeActivity) activity).postPaymentSignSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                // The failure path mirrors the success path's type tests and order, so a screen
                // sees either its success or its failure handler, never both.
                if (activity instanceof AssetsPaymentActivity) {
                    ((AssetsPaymentActivity) activity).postPaymentSignFailed(errorMessage);
                } else if (activity instanceof AssetsExchangeActivity) {
                    ((AssetsExchangeActivity) activity).postPaymentSignFailed(errorMessage);
                }
            }
        });
    }

    // 取消交易获取Sign
    public void cancelPaymentSignCall() {
        // Both screens store their sign request in this one field, so if the exchange screen
        // starts a request after the payment screen did, this cancels only the exchange screen's
        // request.
        if (paymentSignCall != null) {
            if (paymentSignCall.isExecuted() || !paymentSignCall.isCanceled()) {
                paymentSignCall.cancel();
            }
        }
    }

    // 交易支付确认
    public void postPayConfirm(final AssetsPaymentActivity activity, Map<String, String> objectMap) {
        // Confirmation is delivered only to AssetsPaymentActivity, the same screen typically used
        // for the fee request, though the two Calls are held and cancelled separately.
        payConfirmCall = ZNetworkUtils.request().postPayConfirm(objectMap);
        payConfirmCall.enqueue(new BaseCallBack<AssetsPayConfirmModel>(activity) {
            @Override
            protected void onSuccess(AssetsPayConfirmModel object, String message) {
                activity.postPayConfirmSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postPayConfirmFailed(errorMessage);
            }
        });
    }

    // 取消交易支付确认
    public void cancelPayConfirmCall() {
        if (payConfirmCall != null) {
            if (payConfirmCall.isExecuted() || !payConfirmCall.isCanceled()) {
                payConfirmCall.cancel();
            }
        }
    }

    // 保存兑换记录
    public void postSaveExchangeLog(final AssetsExchangeActivity activity, Map<String, String> objectMap) {
        // The response model is EmptyData, so a caller learns from success only that the save was
        // accepted, plus the server message.
        saveExchangeLogCall = ZNetworkUtils.request().postSaveExchangeLog(objectMap);
        saveExchangeLogCall.enqueue(new BaseCallBack<EmptyData>(activity) {
            @Override
            protected void onSuccess(EmptyData object, String message) {
                activity.postSaveExchangeLogSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postSaveExchangeLogFailed(errorMessage);
            }
        });
    }

    // 取消保存兑换记录
    public void cancelSaveExchangeLogCall() {
        if (saveExchangeLogCall != null) {
            if (saveExchangeLogCall.isExecuted() || !saveExchangeLogCall.isCanceled()) {
                saveExchangeLogCall.cancel();
            }
        }
    }

    // 查询兑换记录
    public void postQueryExchangeLogList(final AssetsExchangeRecordActivity activity, Map<String, String> objectMap) {
        // The record list goes straight to AssetsExchangeRecordActivity; paging or filter values,
        // if any, must be in objectMap, since nothing is added here.
        queryExchangeLogListCall = ZNetworkUtils.request().postQueryExchangeLogList(objectMap);
        queryExchangeLogListCall.enqueue(new BaseCallBack<AssetsExchangeLogListModel>(activity) {
            @Override
            protected void onSuccess(AssetsExchangeLogListModel object, String message) {
                activity.postQueryExchangeLogListSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postQueryExchangeLogListFailed(errorMessage);
            }
        });
    }

    // 取消查询兑换记录
    public void cancelQueryExchangeLogListCall() {
        if (queryExchangeLogListCall != null) {
            if (queryExchangeLogListCall.isExecuted() || !queryExchangeLogListCall.isCanceled()) {
                queryExchangeLogListCall.cancel();
            }
        }
    }

    // 获取True的tokenlist
    public void postTrueQueryTokenList(final TokenData object, Map<String, String> objectMap) {
        // The same service method as postEthQueryTokenList; which list the server returns depends
        // only on the entries in objectMap.
        queryTrueTokenListCall = ZNetworkUtils.request().postQueryTokenList(objectMap);
        queryTrueTokenListCall.enqueue(new ObjectCallBack<AssetsQueryTokenListModel>(object) {
            @Override
            protected void onSuccess(AssetsQueryTokenListModel model, String message) {
                // Routed to the True-specific handler on TokenData, while the Eth request reports
                // through a separate handler pair, so the two replies cannot be mixed up even
                // though their model type is the same.
                object.postTrueQueryTokenListSuccess(model, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                object.postTrueQueryTokenListFailed(errorMessage);
            }
        });
    }

    // 取消获取True的tokenlist
    public void cancelTrueQueryTokenListCall() {
        // Cancels only the True list request; an Eth list request held in queryEthTokenListCall
        // keeps running.
        if (queryTrueTokenListCall != null) {
            if (queryTrueTokenListCall.isExecuted() || !queryTrueTokenListCall.isCanceled()) {
                queryTrueTokenListCall.cancel();
            }
        }
    }

    // 获取Eth的tokenlist
    public void postEthQueryTokenList(final TokenData object, Map<String, String> objectMap) {
        // Stored in its own field, so starting this request does not overwrite or affect a True
        // list request already in flight.
        queryEthTokenListCall = ZNetworkUtils.request().postQueryTokenList(objectMap);
        queryEthTokenListCall.enqueue(new ObjectCallBack<AssetsQueryTokenListModel>(object) {
            @Override
            protected void onSuccess(AssetsQueryTokenListModel model, String message) {
                object.postEthQueryTokenListSuccess(model, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                object.postEthQueryTokenListFailed(errorMessage);
            }
        });
    }

    // 取消获取Eth的tokenlist
    public void cancelQueryEthTokenListCall() {
        // Counterpart to cancelTrueQueryTokenListCall and cancels only the Eth list request.
        if (queryEthTokenListCall != null) {
            if (queryEthTokenListCall.isExecuted() || !queryEthTokenListCall.isCanceled()) {
                queryEthTokenListCall.cancel();
            }
        }
    }

    // 获取dapp列表
    public void postQueryDappList(final MainFindFragment fragment, Map<String, String> objectMap) {
        // FragmentCallBack is built from the fragment rather than an activity; the fragment's own
        // handlers receive both outcomes.
        queryDappListCall = ZNetworkUtils.request().postQueryDappList(objectMap);
        queryDappListCall.enqueue(new FragmentCallBack<FindQueryDappListModel>(fragment) {
            @Override
            protected void onSuccess(FindQueryDappListModel object, String message) {
                fragment.postQueryDappListSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                fragment.postQueryDappListFailed(errorMessage);
            }
        });
    }

    // 取消获取dapp列表
    public void cancelQueryDappListCall() {
        if (queryDappListCall != null) {
            if (queryDappListCall.isExecuted() || !queryDappListCall.isCanceled()) {
                queryDappListCall.cancel();
            }
        }
    }

    // 登录
    public void postLogin(final LoginActivity activity, Map<String, String> map) {
        // The map sent is the one returned by ZParamsUtils.addCommon for this activity, not the
        // caller's map itself; the same step appears in the other login-flow and feedback requests
        // but not in the asset, dictionary or user-profile requests.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        loginCall = ZNetworkUtils.request().postLogin(paramsMap);
        loginCall.enqueue(new BaseCallBack<LoginLoginModel>(activity) {
            @Override
            protected void onSuccess(LoginLoginModel object, String message) {
                activity.postLoginSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postLoginFailed(errorMessage);
            }
        });
    }

    // 取消登录
    public void cancelLoginCall() {
        // Cancels only the latest login attempt; a second postLogin before this call replaces the
        // stored reference.
        if (loginCall != null) {
            if (loginCall.isExecuted() || !loginCall.isCanceled()) {
                loginCall.cancel();
            }
        }
    }

    // 验证账号是否存在
    public void postCheckAccountIsExist(final BaseActivity activity, Map<String, String> map) {
        // Common parameters are added first, then the reply is dispatched by runtime type, with
        // LoginForgetActivity checked before LoginRegisterActivity.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        checkAccountIsExistCall = ZNetworkUtils.request().postCheckAccountIsExist(paramsMap);
        checkAccountIsExistCall.enqueue(new BaseCallBack<LoginCheckAccountModel>(activity) {
            @Override
            protected void onSuccess(LoginCheckAccountModel object, String message) {
                if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postCheckAccountIsExistSuccess(object, message);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postCheckAccountIsExistSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                // A BaseActivity that is neither of the two checked screens gets no failure
                // callback, just as it gets no success callback.
                if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postCheckAccountIsExistFailed(errorMessage);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postCheckAccountIsExistFailed(errorMessage);
                }
            }
        });
    }

    // 取消验证账号是否存在
    public void cancelCheckAccountIsExistCall() {
        if (checkAccountIsExistCall != null) {
            if (checkAccountIsExistCall.isExecuted() || !checkAccountIsExistCall.isCanceled()) {
                checkAccountIsExistCall.cancel();
            }
        }
    }

    // 获取验证码
    public void postGetVerifityCode(final BaseActivity activity, Map<String, String> map) {
        // Three screens can request a verification code; they are tested in the order
        // LoginForgetActivity, LoginRegisterActivity, LoginCodeActivity, and only the first match
        // is called.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        getVerifityCodeCall = ZNetworkUtils.request().postGetVerifityCode(paramsMap);
        getVerifityCodeCall.enqueue(new BaseCallBack<LoginVerifityCodeModel>(activity) {
            @Override
            protected void onSuccess(LoginVerifityCodeModel object, String message) {
                if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postGetVerifityCodeSuccess(object, message);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postGetVerifityCodeSuccess(object, message);
                } else if (activity instanceof LoginCodeActivity) {
                    ((LoginCodeActivity) activity).postGetVerifityCodeSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postGetVerifityCodeFailed(errorMessage);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postGetVerifityCodeFailed(errorMessage);
                } else if (activity instanceof LoginCodeActivity) {
                    ((LoginCodeActivity) activity).postGetVerifityCodeFailed(errorMessage);
                }
            }
        });
    }

    // 取消获取验证码
    public void cancelGetVerifityCodeCall() {
        // All three screens share this field, so cancelling here affects whichever screen started
        // the most recent code request.
        if (getVerifityCodeCall != null) {
            if (getVerifityCodeCall.isExecuted() || !getVerifityCodeCall.isCanceled()) {
                getVerifityCodeCall.cancel();
            }
        }
    }

    // 验证验证码
    public void postCheckVerifityCode(final DialogSafe dialog, Map<String, String> map) {
        // The map is sent without addCommon, and results go to a DialogSafe through OtherCallBack,
        // the only request here owned by a dialog.
        checkVerifityCodeCall = ZNetworkUtils.request().postCheckVerifityCode(map);
        checkVerifityCodeCall.enqueue(new OtherCallBack<LoginCheckVerifityCodeModel>(dialog) {
            @Override
            protected void onSuccess(LoginCheckVerifityCodeModel object, String message) {
                dialog.postCheckVerifityCodeSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                // DialogSafe receives the failure text directly; no type dispatch is needed
                // because the parameter is already typed as DialogSafe.
                dialog.postCheckVerifityCodeFailed(errorMessage);
            }
        });
    }

    // 取消验证验证码
    public void cancelCheckVerifityCodeCall() {
        if (checkVerifityCodeCall != null) {
            if (checkVerifityCodeCall.isExecuted() || !checkVerifityCodeCall.isCanceled()) {
                checkVerifityCodeCall.cancel();
            }
        }
    }

    // 验证短信或邮箱验证码
    public void postCheckSmsOrEmailCode(final LoginCodeActivity activity, Map<String, String> map) {
        // Common parameters are added as in the other login-flow requests before the SMS or email
        // code is checked.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        checkSmsOrEmailCodeCall = ZNetworkUtils.request().postCheckSmsOrEmailCode(paramsMap);
        checkSmsOrEmailCodeCall.enqueue(new BaseCallBack<LoginCheckSmsOrEmailCodeModel>(activity) {
            @Override
            protected void onSuccess(LoginCheckSmsOrEmailCodeModel object, String message) {
                // The result goes to LoginCodeActivity's postCheckVerifityCode handlers, not to
                // handlers named after SMS or email codes, so renaming or changing those activity
                // methods affects this response path.
                activity.postCheckVerifityCodeSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postCheckVerifityCodeFailed(errorMessage);
            }
        });
    }

    // 取消验证短信或邮箱验证码
    public void cancelCheckSmsOrEmailCodeCall() {
        // Cancels only the SMS or email code check; the separate verification-code check held in
        // checkVerifityCodeCall is not touched.
        if (checkSmsOrEmailCodeCall != null) {
            if (checkSmsOrEmailCodeCall.isExecuted() || !checkSmsOrEmailCodeCall.isCanceled()) {
                checkSmsOrEmailCodeCall.cancel();
            }
        }
    }

    // 发送短信或邮箱验证码
    public void postSendSmsOrEmailCode(final BaseActivity activity, Map<String, String> map) {
        // Three screens can send an SMS or email code; here LoginCodeActivity is tested first, a
        // different order from postGetVerifityCode.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        sendSmsOrEmailCodeCall = ZNetworkUtils.request().postSendSmsOrEmailCode(paramsMap);
        sendSmsOrEmailCodeCall.enqueue(new BaseCallBack<LoginSendSmsOrEmailCodeModel>(activity) {
            @Override
            protected void onSuccess(LoginSendSmsOrEmailCodeModel object, String message) {
                if (activity instanceof LoginCodeActivity) {
                    ((LoginCodeActivity) activity).postSendSmsOrEmailCodeSuccess(object, message);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postSendSmsOrEmailCodeSuccess(object, message);
                } else if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postSendSmsOrEmailCodeSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                // Failure uses the same three type tests in the same order as success, so the
                // matching screen receives exactly one outcome.
                if (activity instanceof LoginCodeActivity) {
                    ((LoginCodeActivity) activity).postSendSmsOrEmailCodeFailed(errorMessage);
                } else if (activity instanceof LoginRegisterActivity) {
                    ((LoginRegisterActivity) activity).postSendSmsOrEmailCodeFailed(errorMessage);
                } else if (activity instanceof LoginForgetActivity) {
                    ((LoginForgetActivity) activity).postSendSmsOrEmailCodeFailed(errorMessage);
                }
            }
        });
    }

    // 取消发送短信或邮箱验证码
    public void cancelSendSmsOrEmailCodeCall() {
        if (sendSmsOrEmailCodeCall != null) {
            if (sendSmsOrEmailCodeCall.isExecuted() || !sendSmsOrEmailCodeCall.isCanceled()) {
                sendSmsOrEmailCodeCall.cancel();
            }
        }
    }

    // 注册
    public void postRegist(final LoginSetPassword activity, Map<String, String> map) {
        // Registration is sent from LoginSetPassword with common parameters added; no other screen
        // type can start it.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        registCall = ZNetworkUtils.request().postRegist(paramsMap);
        registCall.enqueue(new BaseCallBack<LoginRegistModel>(activity) {
            @Override
            protected void onSuccess(LoginRegistModel object, String message) {
                activity.postRegistSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postRegistFailed(errorMessage);
            }
        });
    }

    // 取消注册
    public void cancelRegistCall() {
        if (registCall != null) {
            if (registCall.isExecuted() || !registCall.isCanceled()) {
                registCall.cancel();
            }
        }
    }

    // 忘记密码
    public void postForgetPasswd(final LoginResetPassword activity, Map<String, String> map) {
        // The password reset goes from LoginResetPassword, with common parameters added before the
        // request is built.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        forgetPasswdCall = ZNetworkUtils.request().postForgetPasswd(paramsMap);
        forgetPasswdCall.enqueue(new BaseCallBack<LoginForgetPasswdModel>(activity) {
            @Override
            protected void onSuccess(LoginForgetPasswdModel object, String message) {
                activity.postForgetPasswdSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postForgetPasswdFailed(errorMessage);
            }
        });
    }

    // 取消忘记密码
    public void cancelForgetPasswdCall() {
        if (forgetPasswdCall != null) {
            if (forgetPasswdCall.isExecuted() || !forgetPasswdCall.isCanceled()) {
                forgetPasswdCall.cancel();
            }
        }
    }

    // 根据账号查询用户信息
    public void postQueryUserByAccount(final MainMineFragment fragment, Map<String, String> map) {
        // The user lookup sends the map as given, without addCommon, and reports to
        // MainMineFragment through FragmentCallBack.
        queryUserByAccountCall = ZNetworkUtils.request().postQueryUserByAccount(map);
        queryUserByAccountCall.enqueue(new FragmentCallBack<LoginQueryUserInfoModel>(fragment) {
            @Override
            protected void onSuccess(LoginQueryUserInfoModel object, String message) {
                fragment.postQueryUserByAccountSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                fragment.postQueryUserByAccountFailed(errorMessage);
            }
        });
    }

    // 取消根据账号查询用户信息
    public void cancelQueryUserByAccountCall() {
        if (queryUserByAccountCall != null) {
            if (queryUserByAccountCall.isExecuted() || !queryUserByAccountCall.isCanceled()) {
                queryUserByAccountCall.cancel();
            }
        }
    }

    // 根据ID更新用户信息
    public void postUpdateUserByUid(final MineUserNameActivity activity, Map<String, String> map) {
        // The update is sent without addCommon and reports only to MineUserNameActivity.
        updateUserByUidCall = ZNetworkUtils.request().postUpdateUserByUid(map);
        updateUserByUidCall.enqueue(new BaseCallBack<LoginUpdateUserInfoModel>(activity) {
            @Override
            protected void onSuccess(LoginUpdateUserInfoModel object, String message) {
                activity.postUpdateUserByUidSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postUpdateUserByUidFailed(errorMessage);
            }
        });
    }

    // 取消根据ID更新用户信息
    public void cancelUpdateUserByUidCall() {
        if (updateUserByUidCall != null) {
            if (updateUserByUidCall.isExecuted() || !updateUserByUidCall.isCanceled()) {
                updateUserByUidCall.cancel();
            }
        }
    }

    // 保存或更新用户极光ID
    public void postSaveOrUpdateUserMessagePull(final Object caller, Map<String, String> map) {
        // The caller is typed as Object so a push receiver, which is not an activity, can start
        // this request through ObjectCallBack.
        SaveOrUpdateUserMessagePullCall = ZNetworkUtils.request().postSaveOrUpdateUserMessagePull(map);
        SaveOrUpdateUserMessagePullCall.enqueue(new ObjectCallBack<LoginSaveOrUpdateMessageModel>(caller) {
            @Override
            protected void onSuccess(LoginSaveOrUpdateMessageModel object, String message) {
                // The caller's runtime type picks the handler, testing MyReceiver, then
                // MineUserInfoActivity, then LoginActivity; a caller of any other type gets no
                // result.
                if (caller instanceof MyReceiver) {
                    ((MyReceiver) caller).postSaveOrUpdateUserMessagePullSuccess(object, message);
                } else if (caller instanceof MineUserInfoActivity) {
                    ((MineUserInfoActivity) caller).postSaveOrUpdateUserMessagePullSuccess(object, message);
                } else if (caller instanceof LoginActivity) {
                    ((LoginActivity) caller).postSaveOrUpdateUserMessagePullSuccess(object, message);
                }
            }

            @Override
            protected void onFailed(String errorMessage) {
                if (caller instanceof MyReceiver) {
                    ((MyReceiver) caller).postSaveOrUpdateUserMessagePullFailed(errorMessage);
                } else if (caller instanceof MineUserInfoActivity) {
                    ((MineUserInfoActivity) caller).postSaveOrUpdateUserMessagePullFailed(errorMessage);
                } else if (caller instanceof LoginActivity) {
                    ((LoginActivity) caller).postSaveOrUpdateUserMessagePullFailed(errorMessage);
                }
            }
        });
    }

    // 取消保存或更新用户极光ID
    public void cancelSaveOrUpdateUserMessagePullCall() {
        // All three caller types share this field, so the cancel reaches whichever of them started
        // the most recent save or update.
        if (SaveOrUpdateUserMessagePullCall != null) {
            if (SaveOrUpdateUserMessagePullCall.isExecuted() || !SaveOrUpdateUserMessagePullCall.isCanceled()) {
                SaveOrUpdateUserMessagePullCall.cancel();
            }
        }
    }

    // 初始化反馈
    public void postFeedbackInit(final MineFeedbackActivity activity) {
        // An empty TreeMap is passed in, so the only parameters sent are those
        // ZParamsUtils.addCommon adds; a TreeMap keeps its keys in sorted order.
        Map<String, String> map = new TreeMap<>();
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        feedbackInitCall = ZNetworkUtils.request().postFeedbackInit(paramsMap);
        feedbackInitCall.enqueue(new BaseCallBack<MineFeedbackInitModel>(activity) {
            @Override
            protected void onSuccess(MineFeedbackInitModel object, String message) {
                // The message is not passed on; MineFeedbackActivity receives only the model.
                activity.postFeedbackInitSuccess(object);
            }

            @Override
            protected void onFailed(String errorMessage) {
                // Unlike the success handler, the failure handler receives the error text.
                activity.postFeedbackInitFailed(errorMessage);
            }
        });
    }

    // 取消初始化反馈
    public void cancelFeedbackInitCall() {
        if (feedbackInitCall != null) {
            if (feedbackInitCall.isExecuted() || !feedbackInitCall.isCanceled()) {
                feedbackInitCall.cancel();
            }
        }
    }

    // 保存反馈
    public void postFeedbackSave(final MineFeedbackActivity activity, Map<String, String> map) {
        // The feedback content is in the caller's map; common parameters are added before sending.
        Map<String, String> paramsMap = ZParamsUtils.addCommon(map, activity);
        saveFeedBackCall = ZNetworkUtils.request().postFeedBackSave(paramsMap);
        saveFeedBackCall.enqueue(new BaseCallBack<MineFeedbackSaveModel>(activity) {
            @Override
            protected void onSuccess(MineFeedbackSaveModel object, String message) {
                // As with the init request, only the model is passed on, not the message.
                activity.postFeedbackSaveSuccess(object);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postFeedbackSaveFailed(errorMessage);
            }
        });
    }

    // 取消保存反馈
    public void cancelSaveFeedBackCall() {
        if (saveFeedBackCall != null) {
            if (saveFeedBackCall.isExecuted() || !saveFeedBackCall.isCanceled()) {
                saveFeedBackCall.cancel();
            }
        }
    }

    // 上传反馈图片
    public void postFeedbackUpload(final MineFeedbackActivity activity, String string) {
        // The upload sends a map of request bodies rather than strings, one entry per part; here
        // it always has exactly one entry.
        Map<String, RequestBody> params = new HashMap<>();
        // The path is not checked here; the File is only read when the request body is written, so
        // a bad path is not caught at this point.
        File f = new File(string);
        // The file's contents become the body of the single part, with media type
        // multipart/form-data.
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // 以下参数名要与后台一致
        params.put("file\";filename=\"" + f.getName(), fbody);
        // For a path ending in a.jpg, getName gives a.jpg and the map key becomes
        // file";filename="a.jpg, so the quotes embedded in the key carry the file name next to the
        // field name file.
        uploadFeedBackCall = ZNetworkUtils.request().postFeedBackUpload(params);
        uploadFeedBackCall.enqueue(new BaseCallBack<MineFeedbackUploadModel>(activity) {
            @Override
            protected void onSuccess(MineFeedbackUploadModel object, String message) {
                activity.postFeedbackUploadSuccess(object, message);
            }

            @Override
            protected void onFailed(String errorMessage) {
                activity.postFeedbackUploadFailed(errorMessage);
            }
        });
    }

    // 取消上传反馈图片
    public void cancelUploadFeedBackCall() {
        // Cancels only the most recent image upload; several uploads started in a row share this
        // field, so only the last one can be cancelled here.
        if (uploadFeedBackCall != null) {
            if (uploadFeedBackCall.isExecuted() || !uploadFeedBackCall.isCanceled()) {
                uploadFeedBackCall.cancel();
            }
        }
    }

}
