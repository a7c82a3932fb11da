package com.lorvivio.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for the tab fragments: inflates getLayout(), binds the views, then runs init, initView and
 * initEvent. With getLayout() 0 there is no view (MainActivity's placeholder fragment).
 */
public class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayout() == 0) {
            return null;
        }
        View view = inflater.inflate(getLayout(), container, false);
        // Views are bound before init, which already uses them.
        unbinder = ButterKnife.bind(this, view);
        init();
        initView(inflater);
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so late callbacks see null views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected int getLayout() {
        return 0;
    }

    protected void init() {

    }

    protected void initView(LayoutInflater inflater) {

    }

    protected void initEvent() {

    }
}
