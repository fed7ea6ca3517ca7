/*
 * Entity subclass that ties a serial string to an audios string and a long named second, with
 * accessors that store values as given.
 */
package com.telnotix.shipper.entity;

public class ProductAudioRal extends Entity {
    private String serial;
    private String audios;
    private long second;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }
}
