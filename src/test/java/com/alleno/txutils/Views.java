/*
 * Walks a view tree depth-first, parent before children, to find views for tests. withText returns
 * the first TextView whose text matches, and ofType collects every view of a class.
 */
package com.alleno.txutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds views in a tree, for the tests. */
public final class Views {

    private Views() {
    }

    public static TextView withText(View root, String text) {
        // contentEquals compares by characters, so a non-String CharSequence with the same text
        // still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither root nor any descendant matches.
        return null;
    }

    /**
     * Adds matches in pre-order to the given list and returns that same list, so one list can
     * gather from several roots.
     */
    public static <T extends View> List<T> ofType(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ofType(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    public static <T extends View> List<T> ofType(View root, Class<T> type) {
        return ofType(root, type, new ArrayList<T>());
    }
}
