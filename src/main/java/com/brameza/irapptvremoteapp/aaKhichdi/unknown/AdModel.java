package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

/**
 * One app of the promotion list that AlarmReceiver reads from the "noti_list" preference (through
 * AdModelList, with Gson): its package name and its display name.
 */
public class AdModel {

    private String package_name;
    private String name;

    public String getPackage_name() {
        return package_name;
    }

    public String getName() {
        return name;
    }
}
