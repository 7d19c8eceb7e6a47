/*
 * Looks up a resource id by name and type inside the app's own package, rather than through a
 * compiled R constant.
 */
package com.renleto.library.utils;

import android.content.Context;

public class ResUtils {

    /**
     * The id of the app's resource with this name and type ("drawable", "layout", ...), 0 when there is none.
     */
    public static int getResById(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
