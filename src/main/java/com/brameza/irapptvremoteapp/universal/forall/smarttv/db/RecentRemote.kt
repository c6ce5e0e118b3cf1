package com.brameza.irapptvremoteapp.universal.forall.smarttv.db

import java.io.Serializable

/**
 * One row of the recent-remotes table (remote_tabel). remoteId equal to remoteName marks a smart TV
 * remote; otherwise remoteId keys the remote's code data and remoteIndex picks one remote in it.
 */
data class RecentRemote(
    @JvmField var remoteId: String? = null,
    @JvmField var remoteIndex: String? = null,
    @JvmField var remoteName: String? = null,
    @JvmField var remoteCompanyName: String? = null,
    @JvmField var remoteCategory: String? = null
) : Serializable
