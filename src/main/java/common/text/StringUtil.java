/*
 * Two helpers: one wraps a string in a new StringBuilder, the other inflates a layout through the
 * parent's context, leaving attachment to root and attachToRoot.
 */
package common.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StringUtil {

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
