/*
 * Maps the display name of a TV entry to the Intent that opens its remote screen. A single switch
 * on the exact, case-sensitive name picks one of three outcomes. The listed Android-based names
 * get an Intent for RemoteActivity_Android. A second listed group of names gets no Intent at all,
 * and any other name gets an Intent for WifiTv. The Context given at construction is the package
 * context of every Intent built, and the latest result is also kept in the intent field until the
 * next call.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.Context;
import android.content.Intent;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.tv_android.activity.RemoteActivity_Android;

public class RemoteIntentResolver {

    /**
     * Used only as the source package when building Intents; it is held for the resolver's whole
     * life, so an Activity passed here stays reachable as long as the resolver does.
     */
    private Context context;

    public RemoteIntentResolver(Context context){
        this.context = context;
    }

    /**
     * Package-private and overwritten by every call to resolveRemoteIntent, so it holds only the
     * latest result, the same object that call returned.
     */
    Intent intent;

    /**
     * Returns a new, unstarted Intent or null, and the caller starts it. Matching is exact: a
     * listed name written with different case or with a trailing space falls to the default and
     * yields WifiTv. A null tvName throws NullPointerException, because a switch on a String calls
     * hashCode on it.
     */
    public Intent resolveRemoteIntent(final String tvName){
        // Reset first so that a name in the group that assigns nothing returns null instead of the
        // previous call's Intent.
        intent = null;

        switch (tvName){
            case "Telekom Malaysia - Android":
            case "Skyworth TV - Android":
            case "BenQ - Android":
            case "ANAM - Android":
            case "Prestiz - Android":
            case "Philco - Android":
            case "Hathway - Android":
            case "SMARTEVER - Android":
            case "ESTLA - Android":
            case "Infinix - Android":
            case "SONY Bravia TV - Android":
            case "SONIQ Australia - Android":
            case "Thomson TV - Android":
            case "Westinghouse TV - Android":
            case "Chimei - Android":
            case "Daewoo - Android":
            case "Stream - Android":
            case "MarQ - Android":
            case "Condor - Android":
            case "UMAX - Android":
            case "EPSON - Android":
            case "OnePlus - Android":
            case "PRISM Korea - Android":
            case "Asus - Android":
            case "Anker - Android":
            case "Sceptre - Android":
            case "Sinotec - Android":
            case "Polytron - Android":
            case "Aconatic - Android":
            case "Polaroid - Android":
            case "Motorola - Android":
            case "Mediabox - Android":
            case "TCL TV - Android":
            case "KODAK - Android":
            case "Sansui - Android":
            case "RealMe - Android":
            case "Nvidia Shield - Android":
            case "Witooth - Android":
            case "Sanyo TV - Android":
            case "Turbo-X - Android":
            case "Prestigio - Android":
            case "LMT TV iekārta - Android":
            case "Arcelik TV - Android":
            case "Caixun - Android":
            case "Haier - Android":
            case "Onida - Android":
            case "theham - Android":
            case "Razor Forge TV - Android":
            case "Eko - Android":
            case "RFL Electronics - Android":
            case "Tempo - Android":
            case "HORIZON - Android":
            case "ASANZO - Android":
            case "ENTV - Android":
            case "LUCOMS - Android":
            case "Toshiba TV - Android":
            case "Ghia - Android":
            case "Kogan - Android":
            case "SFR - Android":
            case "PIXELA - Android":
            case "JBL - Android":
            case "Orient - Android":
            case "Hi Level - Android":
            case "Axen - Android":
            case "Elsys - Android":
            case "Vestel TV - Android":
            case "Llyod - Android":
            case "TPV (Philips EMEA) - Android":
            case "RCA - Android":
            case "PHILIPS TV - Android":
            case "Robi Axiata - Android":
            case "LEONET LifeStick - Android":
            case "KIVI - Android":
            case "Casper - Android":
            case "Linsar - Android":
            case "iFFalcon - Android":
            case "Ayonz - Android":
            case "Iriver - Android":
            case "EON Smart Box - Android":
            case "Funai - Android":
            case "HQ - Android":
            case "Tsuyata Stick - Android":
            case "B UHD - Android":
            case "CG - Android":
            // Generic entry without a brand prefix, routed to the same Android remote screen as
            // the branded names.
            case "Android TV Remote":
            case "Blaupunkt - Android":
            case "Artel - Android":
            case "Itel - Android":
            case "Seiki - Android":
            case "Riviera - Android":
            case "Videostrong - Android":
            case "Hisense - Android":
            case "Konka - Android":
            case "ELENBERG - Android":
            case "Walton - Android":
            case "FreeBox Mini 4K - Android":
            case "Panasonic - Android":
            case "XGIMI Technology - Android":
            case "MyBox - Android":
            case "1und1 - Android":
            case "Truvii - Android":
            case "Dish TV - Android":
            case "Premier - Android":
            case "Hansung - Android":
            case "Ematic - Android":
            case "KAON 4K - Android":
            case "Kalley - Android":
            case "CHiQ - Android":
            case "KOODA - Android":
            case "Metz - Android":
            case "Foxcom - Android":
            case "Mystery - Android":
            case "VU Television - Android":
            case "JVC - Android":
            case "Coocaa - Android":
            case "BAUHN TV - Android":
            case "Vitron - Android":
            case "Vodafone TV - Android":
            case "Sunny - Android":
            case "Orange - Android":
            case "Indurama - Android":
            case "SHARP Aquos - Android":
            case "Marcel - Android":
            case "Nokia - Android":
            case "Google Nexus - Android":
            case "Noblex - Android":
            case "LeEco - Android":
            case "VinSmart - Android":
            case "Globe Telecom - Android":
            case "Nasco - Android":
            case "Micromax - Android":
            case "Iris - Android":
            case "Infomir MAGic Box - Android":
            case "Syinix - Android":
            case "Ecostar - Android":
            case "FPT Play - Android":
            case "Aiwa TV - Android":
            case "TIM Vision Box - Android":
            case "Changhong - Android":
            case "Xiaomi Mi Box - Android":
                // Every label above falls through to this one assignment, so a new Android entry
                // only needs another case label in this group.
                intent=new Intent(context, RemoteActivity_Android.class);
                break;

            // Names from here down to the break only break, so intent stays null and the method
            // returns null; callers must check for null before starting the result.
            case "Roku TV Remote":
            case "InFocus - Roku":
            case "TCL TV - Roku":
            case "Hitachi - Roku":
            case "SHARP Aquos - Roku":
            case "JVC TV - Roku":
            case "Element TV - Roku":
            case "Sanyo TV - Roku":
            case "Haier TV - Roku":
            case "Hisense TV - Roku":
            case "Magnavox TV - Roku":
            case "RCA TV - Roku":
            case "Westinghouse TV - Roku":
            case "Samsung Smart TV - Tizen":
            case "VIZIO SmartCast TV Remote":
            case "Insignia TV - Roku":
            case "Polaroid - Roku":
            case "PHILIPS TV - Roku":
            case "AOC TV - Roku":
            case "ATVIO - Roku":
            case "Roku Express + Roku Media Player":
            case "Onn - Roku":
                break;

            // Any unlisted name opens WifiTv, for example the second default row that
            // TvListDbHelper seeds.
            default:
                intent=new Intent(context, WifiTv.class);
        }

        return intent;
    }
}
