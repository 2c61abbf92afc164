/*
 * Sets a view's background from a resource id and ignores a null view.
 */
package com.jalnoren.utils;

import android.view.View;

public class ViewStyleHelper {

    public static void setBackgroundRes(View view, int resId) {
        if (view != null) view.setBackgroundResource(resId);
    }
}
