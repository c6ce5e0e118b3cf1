/*
 * Holds a name and a selected flag. toString returns the name, so text-rendering adapters display
 * it.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

public class SelectableItem {

    public String name;
    public boolean selected;

    public SelectableItem(String name) {
        selected = selected;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
