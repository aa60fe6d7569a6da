package com.evnerel.deliveryman.api;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;

/**
 * Builds the address of a backend path from the base url setting (R.string.api_base_url).
 */
public final class ApiUrl {

    private ApiUrl() {
    }

    public static String of(String path) {
        // Plain concatenation adds no slash, so api_base_url must end with "/" for paths like
        // "Order/List".
        return XBApplication.getInstance().getString(R.string.api_base_url) + path;
    }
}
