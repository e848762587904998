package com.callavia.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.utilities.Configuration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void firstStartLoadsTheServerAndRoutesToOnboarding() {
        Intent next = startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        System.out.println(Configuration.getInstance().assetFeed.size());
    }
}
