package com.app.core.guide;

import app.common.base.utils.FunctionUtils;

import com.renmeza.wifi.utils.Config;

/**
 * The home screen's guide hand points at a function until that function has been run once.
 */
public class FunctionGuide {
    public static boolean shouldShowGuide(Config.FUNCTION function) {
        return FunctionUtils.getLastTime(function) == 0;
    }
}
