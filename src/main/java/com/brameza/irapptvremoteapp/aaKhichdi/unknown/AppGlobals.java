package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

import java.util.ArrayList;

/**
 * Process-wide values of the start screen: the screen size it measured, and the in-house
 * full-screen ads with the index of the one to show next. No ad list is filled in this build, so
 * both lists stay empty and no full-screen ad opens.
 */
public class AppGlobals {
    public static int screenWidth;
    public static int screenHeight;
    public static int adIndex;
    public static ArrayList<AdModel> fullScreenAds = new ArrayList<>();
    public static ArrayList<AdModel> fallbackAds = new ArrayList<>();
}
