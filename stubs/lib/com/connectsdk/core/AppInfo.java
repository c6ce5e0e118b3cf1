// Stands in for Connect SDK's AppInfo (com.connectsdk, not served by any registry): an app on the TV, by its id.
package com.connectsdk.core;

public class AppInfo {

    private String id;

    public AppInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
