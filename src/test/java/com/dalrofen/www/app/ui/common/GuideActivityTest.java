/*
 * Checks the first-run guide: a four-page pager whose enter button appears only on the last page,
 * starts the main screen and finishes the guide.
 */
package com.dalrofen.www.app.ui.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dalrofen.www.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Four pages; the enter button shows on the last one and opens the main screen. */
    @Test
    public void lastPageEntersMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The layout root is the content frame's first child, with the pager as its first child
        // and the enter button as its second; the test depends on that child order.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        View enter = root.getChildAt(1);
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(enter.isShown());
        // Index 3 is the last of the 4 pages.
        pager.setCurrentItem(3);
        assertTrue(enter.isShown());
        enter.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // isFinishing being true shows the guide closed itself after starting the main screen.
        assertTrue(activity.isFinishing());
    }
}
