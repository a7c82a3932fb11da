/*
 * Splits a Retrofit response wrapped in BaseModel into onSuccess or onFailed for code running in
 * an Activity: only an HTTP success with a body whose code is 200 reaches onSuccess, with data and
 * message.
 */
package com.lorvivio.common.network;

import android.app.Activity;

import com.lorvivio.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<BaseModel<T>> {
    private Activity mActivity;

    public BaseCallBack(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        BaseModel<T> baseModel = response.body();
        if (response.isSuccessful() && baseModel != null){

            if (baseModel.getCode() == 200){
                onSuccess(baseModel.getData(), baseModel.getMessage());
            }else {
                onFailed(baseModel.getMessage());
            }
        } else {
            // HTTP errors and empty bodies go through onFailure, so the caller gets the generic
            // network-error text rather than a server message.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        // Reads the text from the Activity given to the constructor, which must be non-null.
        onFailed(mActivity.getResources().getString(R.string.common_network_error));
    }

    protected abstract void onSuccess(T data, String message);

    protected abstract void onFailed(String message);
}
