/*
 * Read-only record of one points change: a remark and a time as text, plus an integer type and
 * point count.
 */
package com.evneno.shxt.entity;

/** One points change. */
public class IntegralListdata {
    private String remark;
    private String createTime;
    private int type;
    private int point;

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getPoint() {
        return point;
    }
}
