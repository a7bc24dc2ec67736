/*
 * Serializable VIP data that Gson reads from the privilege_num, box_to_vip and clock_info keys,
 * with a nested ClockInfo for the clock record. Both levels offer isNull checks that treat a zero
 * value as no data rather than testing for a null reference.
 */
package com.evneren.gugu.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipBean implements Serializable{
	
	private static final long serialVersionUID = 8006334460120907589L;

	@SerializedName("privilege_num")
    private int privilegeNum;
    
	@SerializedName("box_to_vip")
    private int boxToVip;

    @SerializedName("clock_info")
    private ClockInfo clockInfo;


    /**
     * True when privilegeNum is 0, which is also its value when the key is absent, so a payload
     * that sends privilege_num 0 also counts as empty.
     */
    public boolean isNull() {
        return privilegeNum == 0;
    }

    public int getPrivilegeNum() {
        return privilegeNum;
    }

    public void setPrivilegeNum(int privilegeNum) {
        this.privilegeNum = privilegeNum;
    }

    public int getBoxToVip() {
        return boxToVip;
    }

    public void setBoxToVip(int boxToVip) {
        this.boxToVip = boxToVip;
    }

    public ClockInfo getClockInfo() {
        return clockInfo;
    }

    public void setClockInfo(ClockInfo clockInfo) {
        this.clockInfo = clockInfo;
    }


    /**
     * Inner rather than static class, so each ClockInfo instance holds a reference to a VipBean;
     * its isNull looks only at resValue being 0.
     */
    public class ClockInfo implements Serializable {
        public boolean isNull() {
            return resValue == 0;
        }

        private int clocked;

        @SerializedName("res_type")
        private int resType;

        @SerializedName("res_value")
        private int resValue;

        public int getClocked() {
            return clocked;
        }

        public void setClocked(int clocked) {
            this.clocked = clocked;
        }

        public int getResType() {
            return resType;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public int getResValue() {
            return resValue;
        }

        public void setResValue(int resValue) {
            this.resValue = resValue;
        }
    }
}
