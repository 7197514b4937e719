package com.dalbemex.mine.ui.acc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;

import org.robolectric.shadows.ShadowToast;

/** What the user sees, for the tests of the "mine" screens: toasts, list rows, views found by their text. */
public final class Screen {
    /** Text of the latest toast, plain or in the app's own toast layout; null when none. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : ((TextView) t.getView().findViewById(R.id.layout_toast_message)).getText().toString();
    }

    /** The row of a list at a position after laying the list out in a window of the given height (px). */
    public static View row(RecyclerView list, int position, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text is the given one. */
    public static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
