/*
 * Pairs a boolean ischose flag, false by default, with the object held in vo, using plain
 * accessors with no checks.
 */
package com.telnotix.shipper.entity;

public class TeamUser {
    private boolean ischose;
    private TeamUserVO vo;

    public boolean isIschose() {
        return ischose;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }

    public TeamUserVO getVo() {
        return vo;
    }

    public void setVo(TeamUserVO vo) {
        this.vo = vo;
    }
}
