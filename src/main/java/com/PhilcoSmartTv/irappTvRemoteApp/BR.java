package com.PhilcoSmartTv.irappTvRemoteApp;

/**
 * Ids of the bindable properties, as the data binding build step generates them: _all, then the
 * layouts' variables in name order.
 */
public class BR {
    public static final int _all = 0;

    public static final int clickHandler = 1;

    public static final int item = 2;

    public static final int listener = 3;

    public static final int model = 4;

    public static final int playerViewModel = 5;

    public static final int viewModel = 6;
}
