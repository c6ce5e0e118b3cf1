/*
 * Inherits the storage-permission state and request flow from PermissionViewModel unchanged.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

public final class VideoPermissionViewModel extends PermissionViewModel {
}
