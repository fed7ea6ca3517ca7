/*
 * Pairs a boolean ifchose flag, false by default, with a list of TeamUserVO that is null until
 * setList stores a caller's list by reference.
 */
package com.telnotix.shipper.entity;

import java.util.List;

public class Team {

    private boolean ifchose;
    private List<TeamUserVO> list;

    public boolean isIfchose() {
        return ifchose;
    }

    public void setIfchose(boolean ifchose) {
        this.ifchose = ifchose;
    }

    public List<TeamUserVO> getList() {
        return list;
    }

    public void setList(List<TeamUserVO> list) {
        this.list = list;
    }
}
