package com.lorvivio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorvivio.guide.GuideScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        GuideScreenActivity a = Robolectric.buildActivity(GuideScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.guide_screen_start);
        assertNotNull(a);
    }
}
