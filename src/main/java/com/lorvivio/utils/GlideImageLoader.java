/*
 * Loads images into an ImageView through Glide with centre cropping, an optional placeholder or
 * error drawable, and optional rounded corners. Every public overload passes its arguments to one
 * private loadImage that accepts any Glide model, such as a URL string or a Bitmap. A placeholder
 * or error value of -1 means none, and a round of 0 or less means square corners. The static
 * methods need no instance, while an instance only holds the placeholder that displayImage uses.
 * decodeBitmap reads a file downsampled to the screen size taken from the application's app
 * manager.
 */
package com.lorvivio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorvivio.LorvivioApplication;

public class GlideImageLoader  {

    /**
     * Placeholder passed by displayImage; the constructor value goes to loadImage unchanged, so
     * only -1 skips the placeholder.
     */
    private int defaultImage = 0;

    public GlideImageLoader(int defaultImage) {
        this.defaultImage = defaultImage;
    }



    /**
     * load image
     */
    public static void loadImage(ImageView imageView, String url) {
        // Round 0 with -1 for placeholder and error gives a plain centre-cropped load with no
        // placeholder or error drawable.
        loadImage(imageView, url, 0, -1, -1);
    }

    /**
     * load image with placeholder
     */
    public static void loadImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        loadImage(imageView, url, 0, placeholder, -1);
    }

    /**
     * load image with round corner
     *
     * @param round 圆角
     */
    public static void loadImage(ImageView imageView, String url, int round, @DrawableRes int placeholder) {
        loadImage(imageView, url, round, placeholder, -1);
    }


    /**
     * load bitmap image
     */
    public static void loadBmpImage(ImageView imageView, Bitmap bmp) {
        loadImage(imageView, bmp, 0, -1, -1);
    }

    /**
     * load bitmap image
     */
    public static void loadBmpImage(ImageView imageView, String bmpPath) {
        // The file is decoded on the calling thread before Glide sees it, and a null result from
        // an unreadable path is passed on as the model.
        Bitmap bmp = decodeBitmap(bmpPath);
        loadImage(imageView, bmp, 0, -1, -1);
    }

    /**
     * load bitmap image
     */
    public static void loadBmpImage(ImageView imageView, Bitmap bmp, @DrawableRes int placeholder) {
        loadImage(imageView, bmp, 0, placeholder, -1);
    }

    /**
     * load bitmap image
     *
     * @param round 圆角
     */
    public static void loadBmpImage(ImageView imageView, Bitmap bmp, @DrawableRes int placeholder, int round) {
        loadImage(imageView, bmp, round, placeholder, -1);
    }


    /**
     * Returns early for a null view, and for a view whose Activity is finishing so that no request
     * is started for a closing screen.
     */
    @SuppressLint("CheckResult")
    private static void loadImage(ImageView imageView, Object model, int round, @DrawableRes int placeholder, @DrawableRes int error) {
        if (imageView == null) {
            ZLogger.e("GlideUtils -> display -> imageView is null");
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The results of placeholder, error and transform are dropped, so these calls must change
        // this options object itself; the CheckResult suppression covers that.
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != -1) {
            options.placeholder(placeholder);
        }
        if (error != -1) {
            options.error(error);
        }

         if (round > 0) {
            // round is given in dp and converted to pixels for the view's context before building
            // the corner transform.
            RoundCornersTransform roundCornersTransform = new RoundCornersTransform(context, ZCommonUtils.dip2px(context, round));
            roundCornersTransform.setNeedCorner();
            options.transform(roundCornersTransform);
        }

        // Both listener callbacks return false, so Glide still applies the loaded image or the
        // failure drawable to the view itself.
        Glide.with(context).load(model).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * The context argument is ignored; loadImage uses the view's own context.
     */
    public void displayImage(Context context, Object model, ImageView imageView) {
        loadImage(imageView, model, 0, defaultImage, -1);
    }



    /**
     * Decodes twice: first bounds only, then pixels at a whole-number sample size. Example: a
     * 1000x5000 image on a 1080x1920 screen gives 0 for width and 2 for height, so height wins and
     * inSampleSize is 2. For 4000x3000 the width ratio is 3 and the height ratio is 1, so the else
     * branch sets 3.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // op.inJustDecodeBounds 为 true，就可以不解码出像素值，而解码出宽高等参数信息
        op.inJustDecodeBounds = true;
        // The returned bitmap is not used here; only outWidth and outHeight matter before the
        // second decode.
        Bitmap bmp = BitmapFactory.decodeFile(path, op);
        // 计算缩放比，重新设置 BitmapFactory.Options 的 op.inJustDecodeBounds 参数为 false
        int outH = op.outHeight;
        int outW = op.outWidth;
        // 默认缩放比
        int inSampleSize = 1;
        // These sizes come from ZAppManager, which caches them in shared preferences once
        // measured.
        int appScreenHeight = LorvivioApplication.getInstance().appManager.getScreenHeight();
        int appScreenWidth = LorvivioApplication.getInstance().appManager.getScreenWidth();
        // Integer division truncates, so any ratio under 2 counts as 1, and inSampleSize never
        // drops below 1. A screen size not known yet (0) leaves the image unscaled.
        if (appScreenWidth <= 0 || appScreenHeight <= 0) {
            inSampleSize = 1;
        } else if (outW / appScreenWidth < outH / appScreenHeight && outH / appScreenHeight > 1) {
            //如果高度的缩放比例大于宽度的缩放比例，以高度为基准进行缩放
            inSampleSize = outH / appScreenHeight;
        } else {
            //如果缩放比例小于1，则inSampleSize不能取值0
            inSampleSize= outW / appScreenWidth>1? outW / appScreenWidth:1;
        }
        //关键，inJustDecodeBounds一定要重置为false
        op.inJustDecodeBounds = false;
        op.inSampleSize = inSampleSize;
        // Null if the file cannot be decoded, and that null is returned to the caller.
        bmp = BitmapFactory.decodeFile(path, op);
        return bmp;
    }
}
