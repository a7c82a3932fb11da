package com.lorvivio;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application as the host installs it: a device gives every installed package its signing
 * certificate and has its external storage mounted, which Robolectric leaves out, so this fills
 * them in before the app's own onCreate. Named in robolectric.properties, so every test and the
 * start runner use it.
 */
public class TestApplication extends LorvivioApplication {

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100")};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
