/*
 * Same success and failure split as BaseCallBack, but tied to a BaseFragment, with the
 * network-error text taken from the fragment's context.
 */
package com.lorvivio.common.network;

import com.lorvivio.R;
import com.lorvivio.common.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class FragmentCallBack<T> implements Callback<BaseModel<T>> {
    private BaseFragment fragment;

    public FragmentCallBack(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        BaseModel<T> baseModel = response.body();
        if (response.isSuccessful() && baseModel != null) {
            if (baseModel.getCode() == 200) {
                onSuccess(baseModel.getData(), baseModel.getMessage());
            } else {
                onFailed(baseModel.getMessage());
            }
        } else {
            // A non-2xx status or missing body is wrapped in an HttpException and reported exactly
            // like a transport failure.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        // When the fragment is null or has no context, as after it is detached, nothing is
        // reported and neither abstract callback runs.
        if (fragment != null && fragment.getContext() != null && fragment.getContext().getResources() != null) {
            onFailed(fragment.getContext().getResources().getString(R.string.common_network_error));
        }

    }

    protected abstract void onSuccess(T data, String message);

    protected abstract void onFailed(String message);

}
