/*
 * Gives the tool-screen tests a few view helpers that work on any root, including popup content
 * views. click first lets the main looper pass the fast-click window, then idles after the tap so
 * posted work has run before the caller asserts. Lookups either walk the tree by class or use
 * findViewsWithText and keep only exact matches.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.www.app.util.ClickUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tool screens' tests do on views: tap, type, read, find by exact text. */
final class Ui {

    private Ui() {
    }

    /** Taps once ClickUtil's 500 ms fast-click window has passed. */
    static void click(View view) {
        // Advancing the clock 1 s keeps back-to-back taps from being dropped as fast clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Idling after the tap runs the handlers' posted work, so the caller's assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to TextView, so the id must name a TextView or subclass; a missing id fails with a
     * NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The views of a class under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * findViewsWithText also matches substrings without regard to case, so the result is narrowed
     * to exact, case-sensitive matches. The first exact match in tree order is returned, and an
     * IndexOutOfBoundsException is thrown when none match.
     */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        return found.get(0);
    }
}
