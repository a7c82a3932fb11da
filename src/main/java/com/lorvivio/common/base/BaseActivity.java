/*
 * Common base for the app's screens. onCreate runs the initPre hook, then the framework setup,
 * then registers the activity with LorvivioApplication, then calls init, initView and initEvent in
 * that order. attachBaseContext applies the saved language before any of this. The navigation-bar
 * helpers look up fixed include_common_navibar ids. The back arrow and the system back key share
 * one path: back() calls finish(), which also hides the soft keyboard.
 */
package com.lorvivio.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.config.MVPConfig;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZLanguageUtil;

/**
 * Base for app screens: registers the activity with LorvivioApplication, applies the saved
 * language and offers helpers for the shared navigation bar. Layouts using the helpers must
 * include the navibar ids, since findViewById results are never null-checked.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // initPre runs before super.onCreate, so anything a subclass must set before the framework
        // builds the window belongs there; the other three hooks run after the activity is
        // registered.
        initPre(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The activity is added to the application's list and set as its current activity before
        // any subclass hook runs, so code in init already sees it there.
        LorvivioApplication.getInstance().lstAct.add(this);
        LorvivioApplication.activity = this;
        init();
        initView();
        initEvent();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 24 (N) and above, the context is wrapped with the language saved in
        // SharedPreferencesManager before it reaches the superclass, so resources resolve in that
        // language; below N the context passes through unchanged.
        newBase=Build.VERSION.SDK_INT>=Build.VERSION_CODES.N? ZLanguageUtil.attachBaseContext(newBase, SharedPreferencesManager.getZLangueage()): newBase;
        super.attachBaseContext(newBase);
    }

    protected void initPre(Bundle savedInstanceState)
    {

    }

    protected void init()
    {

    }

    protected void initView()
    {

    }

    protected void initEvent()
    {

    }

    private View statusBarView;
    /**
     * Looks up the platform's status bar background view by its framework id once and caches it in
     * statusBarView; if the id is 0 or the window has no such view, nothing is changed.
     */
    private void initStatusBar()
    {
        if (statusBarView == null)
        {
            int identifier = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(identifier);
        }
        if (statusBarView != null) {
            if(isStatusBarLight())
            {
                statusBarView.setBackgroundDrawable(null);
            }
            // Whatever isStatusBarLight returns, the background ends up as
            // MVPConfig.statusDrawable.
            statusBarView.setBackgroundResource(MVPConfig.statusDrawable);
        }
    }

    protected boolean isStatusBar()
    {
        return MVPConfig.isStatusBar();
    }

    protected boolean isStatusBarLight()
    {
        return MVPConfig.isStatusBarLight;
    }

    public void setBackView()
    {
        setBackView(R.id.include_common_navibar_back);
    }

    public void setBackView(int layoutId)
    {
        View backView = findViewById(layoutId);
        backView.setVisibility(View.VISIBLE);
        // The arrow calls back() rather than finish(), so a subclass overriding back() changes the
        // arrow and the system back key together.
        backView.setOnClickListener(v ->
        {
            back();
        });

    }
    /**
     * The given listener replaces back() for the arrow only; the system back key still goes
     * through back().
     */
    public void setBackViewTitleListener(String title, View.OnClickListener listener)
    {
        View backView =  findViewById(R.id.include_common_navibar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(listener);
        setTitle(title);
    }

    public void setBackView(String title)
    {
        setBackView();
        setTitle(title);
    }
    public void setNobackView(String title)
    {
        View backView = findViewById(R.id.include_common_navibar_back);
        backView.setVisibility(View.GONE);
        setTitle(title);
    }
    public void setBackView(int layoutId,String title)
    {
        View backView = findViewById(layoutId);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v ->
        {
            back();
        });
        setTitle(title);
    }
    public void setBackView(int layoutId,boolean showTitle, String title,int resColor)
    {
        View backView = findViewById(layoutId);
        backView.setVisibility(View.VISIBLE);
        View titleV = backView.findViewById(R.id.include_common_navibar_title);
        backView.setOnClickListener(v ->
        {
            back();
        });
        setTitle(title,resColor);
        // INVISIBLE rather than GONE keeps the title's space, so the bar layout does not shift
        // when the title is hidden.
        titleV.setVisibility(showTitle?View.VISIBLE:View.INVISIBLE);
    }

    public void setBackView(int layoutId,String title,View.OnClickListener listener)
    {
        View backView = findViewById(layoutId);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(listener);
        setTitle(title);
    }

    public void setBackViewGone()
    {
        View backView = findViewById(R.id.include_common_navibar_back);
        backView.setVisibility(View.GONE);
    }

    public void setBackViewWhile()
    {
        View navibar = findViewById(R.id.include_common_navibar);
        // mutate() gives this navibar its own drawable state, so setting alpha to 0 does not also
        // clear the background of other views sharing that drawable.
        navibar.getBackground().mutate().setAlpha(0);//透明度为0

        // With the bar transparent, the title turns white and the back icon switches to its white
        // variant.
        TextView title = navibar.findViewById(R.id.include_common_navibar_title);
        title.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        ImageView image = navibar.findViewById(R.id.include_common_navibar_image);
        image.setImageResource(R.mipmap.common_navi_back_while);
    }

    public void setTitle(String title)
    {
        TextView titleV = findViewById(R.id.include_common_navibar_title);
        titleV.setVisibility(View.VISIBLE);
        titleV.setText(title);
    }
    /**
     * rColor goes straight to setTextColor, so it must be a resolved color value, not an R.color
     * resource id.
     */
    public void setTitle(String title,int rColor)
    {
        TextView titleV = findViewById(R.id.include_common_navibar_title);
        titleV.setVisibility(View.VISIBLE);
        titleV.setText(title);
        titleV.setTextColor(rColor);
    }

    public void setTitleRight(String title,int rColor)
    {
        TextView titleV = findViewById(R.id.include_common_navibar_subtitle);
        titleV.setVisibility(View.VISIBLE);
        titleV.setText(title);
        titleV.setTextColor(rColor);
    }

    public void setTitleRight(String title)
    {
        TextView titleV = findViewById(R.id.include_common_navibar_subtitle);
        titleV.setVisibility(View.VISIBLE);
        titleV.setText(title);
    }
    public void setTitleRight(String title,View.OnClickListener listener)
    {
        TextView titleV = findViewById(R.id.include_common_navibar_subtitle);
        titleV.setVisibility(View.VISIBLE);
        titleV.setOnClickListener(listener);
        titleV.setText(title);
    }
    public void setTitleRightButton(int resImageInt,View.OnClickListener listener)
    {
        ImageView rightImage = findViewById(R.id.include_common_navibar_rightimage);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resImageInt);
        rightImage.setOnClickListener(listener);
    }

    /**
     * Single exit point for the back arrow and onBackPressed; subclasses override it to intercept
     * leaving the screen.
     */
    public void back()
    {
        finish();
    }

    @Override
    public void finish() {
        // The keyboard is hidden after super.finish. peekDecorView returns null when no decor view
        // was ever created, and then there is no window token, so nothing is hidden.
        super.finish();
        View view  = getWindow().peekDecorView();
        if (view != null)
        {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    // 隐藏软键盘
    public  void closeKeyboard() {
        // peekDecorView never creates the decor view, so calling this before a layout exists does
        // nothing.
        View view  = getWindow().peekDecorView();
        if (view != null)
        {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
