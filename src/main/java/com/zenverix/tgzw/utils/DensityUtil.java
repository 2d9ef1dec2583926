/*
 * Converts dp to whole pixels by the app's display density, rounding half up: 10dp at density 2.75
 * gives 28.
 */
package com.zenverix.tgzw.utils;

import com.zenverix.tgzw.common.Application;

public class DensityUtil {

    public static int dp2px(float dp) {
        float density = Application.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
