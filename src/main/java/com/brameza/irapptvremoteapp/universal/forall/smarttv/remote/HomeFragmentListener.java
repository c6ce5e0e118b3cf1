package com.brameza.irapptvremoteapp.universal.forall.smarttv.remote;

/**
 * The host of the cast home screen: the home cards reach it through the RemoteCallback calls (the
 * YouTube card through onDisconnected).
 */
public interface HomeFragmentListener extends RemoteCallback {
}
