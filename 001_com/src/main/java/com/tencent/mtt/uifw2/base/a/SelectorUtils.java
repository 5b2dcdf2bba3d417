/*
 * Builds colors and drawables that switch to the pressed look when a view is pressed or selected.
 * Every method registers PRESSED and SELECTED before the empty NORMAL set. A StateListDrawable or
 * ColorStateList uses the first entry whose states match, and an empty set matches everything.
 */
package com.tencent.mtt.uifw2.base.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Pressed-state selectors: each takes the normal look first, then the pressed one.
 */
public class SelectorUtils {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};

    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{PRESSED, SELECTED, NORMAL}, new int[]{pressed, pressed, normal});
    }

    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        // A null pressed drawable leaves only NORMAL, so the view looks the same when pressed. A
        // null normal leaves nothing for the unpressed state.
        if (pressed != null) {
            d.addState(PRESSED, pressed);
            d.addState(SELECTED, pressed);
        }
        if (normal != null)
            d.addState(NORMAL, normal);
        return d;
    }

    /**
     * The drawable resId for both states; with dim, the pressed state is drawn half transparent.
     */
    public static Drawable createSelector(Context context, int resId, boolean dim) {
        Drawable normal = context.getResources().getDrawable(resId);
        // mutate gives the pressed copy its own state, so setAlpha(128), about half, does not also
        // dim normal, which comes from the same resource.
        Drawable pressed = context.getResources().getDrawable(resId).mutate();
        if (dim)
            pressed.setAlpha(128);
        return createSelector(normal, pressed);
    }

    public static StateListDrawable createColorSelector(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        d.addState(PRESSED, new ColorDrawable(pressedColor));
        d.addState(SELECTED, new ColorDrawable(pressedColor));
        d.addState(NORMAL, new ColorDrawable(normalColor));
        return d;
    }
}
