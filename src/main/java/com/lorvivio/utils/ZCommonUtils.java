package com.lorvivio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import com.lorvivio.common.config.Constants;
import com.lorvivio.data.SharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers: input checks, number formatting, the currency setting and image files.
 * Numbers are always formatted with "." as decimal point, so plain results parse back with
 * Float.parseFloat.
 */
public class ZCommonUtils {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /**
     * "0x" followed by 40 hex digits. An address without "0x" is not valid (Constants code 2).
     */
    public static boolean isValidAddress(String input) {
        return input != null && input.matches("^0x[0-9a-fA-F]{40}$");
    }

    public static boolean isEmail(String input) {
        return input != null && input.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * The bare number without area code: 5 to 15 digits.
     */
    public static boolean isPhoneNumber(String input) {
        return input != null && input.matches("^\\d{5,15}$");
    }

    /**
     * Digits with at most one decimal point, e.g. "12", "1.5", ".5" or "3.".
     */
    public static boolean isNumeric(String input) {
        return input != null && input.matches("^(\\d+\\.?\\d*|\\.\\d+)$");
    }

    /**
     * Wallet password rule: 8 to 20 characters with at least one letter and one digit.
     */
    public static boolean payPasswordPredicate(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d).{8,20}$");
    }

    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    public static boolean isNoEmpty(String input) {
        return !TextUtils.isEmpty(input);
    }

    public static boolean isTrimEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * Fiat amount with 2 decimals and thousands separators, e.g. 1234.5 gives "1,234.50".
     */
    public static String addCommaDots(double value) {
        return addCommaDots(value, true);
    }

    /**
     * With comma false the text has no separators ("1234.50"), for input fields.
     */
    public static String addCommaDots(double value, boolean comma) {
        return new DecimalFormat(comma ? "#,##0.00" : "0.00", SYMBOLS).format(value);
    }

    /**
     * Token quantity with up to 5 decimals and thousands separators, e.g. 1234.5 gives "1,234.5".
     */
    public static String addCommaDots5(double value) {
        return addCommaDots5(value, true);
    }

    public static String addCommaDots5(double value, boolean comma) {
        return new DecimalFormat(comma ? "#,##0.#####" : "0.#####", SYMBOLS).format(value);
    }

    /**
     * A fee in coins as plain text with up to 8 decimals, no unit, e.g. 0.00042 gives "0.00042".
     */
    public static String ToGweiString(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String ToGweiTrueString(double value) {
        return ToGweiString(value) + " TRUE";
    }

    public static String ToGweiEthString(double value) {
        return ToGweiString(value) + " ETH";
    }

    public static double convertToDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String convertDoubleToString(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Index of the chosen fiat currency, 0..23 (see BalanceData).
     */
    public static int getCurrency() {
        return SharedPreferencesManager.getZCurrencyUnit();
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes a base64 image (a "data:image/...;base64," prefix is skipped). Returns null when the
     * text is not an image.
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as JPEG under Constants.SAVE_REAL_PATH_PIC, tells the media scanner and
     * returns the file path.
     */
    public static String savePhotoFile(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(Constants.SAVE_REAL_PATH_PIC);
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Content Uri of an image file, for sharing, from the app's FileProvider (MediaStore takes no
     * file path from apps since Android 10).
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
    }
}
