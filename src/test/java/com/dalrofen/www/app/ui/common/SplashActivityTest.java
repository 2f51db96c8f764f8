package com.dalrofen.www.app.ui.common;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** A fresh install starts at the splash layout and, once init data has loaded, shows the agreement over it. */
    @Test
    public void freshInstallShowsAgreementOverSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, withText(activity.getWindow().getDecorView(), activity.getString(R.string.app_name)).size());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        Waits.until(() -> windows.getViewRootNames().length > 1);
        View popup = windows.getRootView(windows.getViewRootNames()[1]);
        assertEquals(1, withText(popup, "不同意").size());
        assertFalse(withText(popup, "《").isEmpty());
    }
}
