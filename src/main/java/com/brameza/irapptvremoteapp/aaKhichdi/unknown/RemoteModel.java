/*
 * Holds one remote's description: model, brand, type, display name, and the names of its file and
 * JSON. The fields are public and also have matching getters and setters, so direct writes and
 * setter calls change the same state. No field is initialised, so each reads as null until it is
 * set.
 */
package com.brameza.irapptvremoteapp.aaKhichdi.unknown;

public class RemoteModel {
    public String model;
    public String brand;
    public String type;
    public String remoteName;
    public String fileName;
    public String jsonName;

    public String getFileName() {
        return this.fileName;
    }

    public String getJsonName() {
        return this.jsonName;
    }

    public String getModel() {
        return this.model;
    }

    public String getRemoteName() {
        return this.remoteName;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getType() {
        return this.type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(String tag) {
    }

    public void setExtra(String extra) {
    }

    public void setNote(String note) {
    }
}
