/*
 * On first start, shows the images of PAGES in a ViewPager with one dot for each page under it. On
 * later starts, init forwards to MainActivity before any layout is set. isFinishing in initView
 * and initEvent tells the two cases apart.
 */
package com.lorvivio.guide;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZCommonUtils;

/**
 * 引导页, the launcher. The guide pages are shown once: after the start button sets ZFullShow,
 * every later start goes straight to MainActivity.
 */
public class GuideScreenActivity extends BaseActivity {

    /**
     * Page order and count come from this array: the adapter, the dots and the last-page test all
     * read its length.
     */
    private static final int[] PAGES = {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3};

    @BindView(R.id.guide_screen_vp)
    ViewPager viewPager;
    @BindView(R.id.guide_screen_ll)
    LinearLayout linearLayout;

    /**
     * Looked up with findViewById in init rather than bound. It stays null when init forwards to
     * MainActivity.
     */
    Button startBtn;

    @Override
    protected void init() {
        super.init();
        if (SharedPreferencesManager.getZShowFull()) {
            showMain();
            return;
        }
        setContentView(R.layout.activity_guide_screen);
        ButterKnife.bind(this);
        startBtn = findViewById(R.id.guide_screen_start);
    }

    @Override
    protected void initView() {
        super.initView();
        // Nothing to show when init already left for MainActivity.
        if (isFinishing()) {
            return;
        }
        // Each margin is half the dot size, so neighbouring dots sit one dot width apart.
        int size = ZCommonUtils.dip2px(this, 8);
        for (int i = 0; i < PAGES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            linearLayout.addView(dot, lp);
        }
        viewPager.setAdapter(new GuideAdapter());
        // ViewPager does not call onPageSelected for the first page, so that page's state is set
        // here.
        showPage(0);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (isFinishing()) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        startBtn.setOnClickListener(v -> {
            // The flag is saved before leaving, so the next launch goes straight to MainActivity.
            SharedPreferencesManager.setZShowFull();
            showMain();
        });
    }

    /**
     * Colours the dot of the current page and shows the start button on the last page only.
     */
    private void showPage(int position) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setBackgroundColor(getResources().getColor(i == position ? R.color.color_FD6601 : R.color.color_999999));
        }
        // With three pages the button shows only at position 2.
        startBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    private void showMain() {
        // finish() removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        UIShow.showMainActivity(this);
        finish();
    }

    /**
     * One full-screen image per guide page.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideScreenActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is in 0..PAGES.length-1, since getCount returns PAGES.length.
            imageView.setImageResource(PAGES[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
