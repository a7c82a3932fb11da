/*
 * Adapts a Retrofit callback for replies wrapped in BaseModel, so subclasses see only two
 * outcomes: the payload with its message, or one error string. Server errors pass the server's
 * message through, while HTTP errors, empty bodies and transport failures all become one localized
 * network-error text.
 */
package com.lorvivio.common.network;

import android.app.Dialog;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class OtherCallBack<T> implements Callback<BaseModel<T>> {

    private Dialog dialog;

    public OtherCallBack(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        BaseModel<T> model = response.body();
        // Retrofit gives a null body for non-2xx replies, so passing both checks means a parsed
        // envelope is present.
        if (response.isSuccessful() && model != null) {
            if (model.getCode() == 200) {
                onSuccess(model.getData(), model.getMessage());
            } else {
                onFailed(model.getMessage());
            }
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        onFailed(LorvivioApplication.getInstance().getResources().getString(R.string.common_network_error));
    }

    /**
     * 请求成功时调用
     *
     * @param result  所请求的数据
     * @param message 处理结果信息
     */
    protected abstract void onSuccess(T result, String message);

    /**
     * 请求失败时调用
     *
     * @param message 错误信息
     */
    protected abstract void onFailed(String message);

}
