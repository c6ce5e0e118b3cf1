// Stands in for Connect SDK's ChannelInfo (com.connectsdk, not served by any registry): one TV channel as the TV
// reports it. Two channels are equal when their ids are.
package com.connectsdk.core;

public class ChannelInfo {

    private final String id;
    private final String name;
    private final String number;
    private final int majorNumber;
    private final int minorNumber;

    public ChannelInfo(String id, String name, String number, int majorNumber, int minorNumber) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.majorNumber = majorNumber;
        this.minorNumber = minorNumber;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getMajorNumber() {
        return majorNumber;
    }

    public int getMinorNumber() {
        return minorNumber;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChannelInfo && id != null && id.equals(((ChannelInfo) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
