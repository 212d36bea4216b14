/*
 * Accumulates two integer running totals and a message log for one table's migration counts.
 * add(int, int) sums into the totals and returns this, so calls can be chained. add(String)
 * appends one terminated line to the log.
 */
package com.brabelor.datamig.mig.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class TableMigCounts extends BasePojo {

    private static final long serialVersionUID = -1931468635141247755L;
    public int getSrcCountSum25() {
        return srcCountSum25;
    }

    public void setSrcCountSum25(int srcCountSum25) {
        this.srcCountSum25 = srcCountSum25;
    }

    public int getSrcCountSum45() {
        return srcCountSum45;
    }

    public void setSrcCountSum45(int srcCountSum45) {
        this.srcCountSum45 = srcCountSum45;
    }

    public StringBuilder getMsg() {
        return msg;
    }

    public void setMsg(StringBuilder msg) {
        this.msg = msg;
    }

    private int srcCountSum25 = 0;
    private int srcCountSum45 = 0;
    /**
     * The log starts as an empty builder. setMsg replaces it, so later add(String) calls append to
     * the builder the caller supplied.
     */
    private StringBuilder msg = new StringBuilder("");

    /**
     * Totals grow by plain int addition, so add(3, 5) called twice leaves srcCountSum25 at 6 and
     * srcCountSum45 at 10.
     */
    public TableMigCounts add(int srcCountSum25, int srcCountSum45) {
        this.srcCountSum25 += srcCountSum25;
        this.srcCountSum45 += srcCountSum45;
        return this;
    }
    /**
     * Each message is followed by ";\n", so adding "a" and then "b" gives "a;\nb;\n".
     */
    public void add(String msg) {
        this.msg.append(msg).append(";\n");
    }

}
