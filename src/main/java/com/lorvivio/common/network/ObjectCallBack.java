/*
 * Same success and failure split as BaseCallBack, but the network-error text comes from the
 * LorvivioApplication instance, so no Activity or Fragment is needed to report a failure.
 */
package com.lorvivio.common.network;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ObjectCallBack<T> implements Callback<BaseModel<T>> {

    private Object object;

    public ObjectCallBack(Object object) {
        this.object = object;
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
            // Non-2xx or bodiless responses reach onFailed with the network-error text rather than
            // any server message.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {

            // The Throwable is not inspected; every transport failure yields the same text.
            onFailed(LorvivioApplication.getInstance().getResources().getString(R.string.common_network_error));
    }

    protected abstract void onSuccess(T data, String message);

    protected abstract void onFailed(String message);
}
