/*
 * Holds a year, a string id and an integer code as one mutable record; unlike the other holders
 * here it does not extend BasePojo, fSetId starts as an empty string, and both ints start at 0.
 */
package com.brabelor.datamig.financialcheck.pojo;

public class FSetInfo {
    private int fYear;
    private String fSetId = "";
    private int fSetCode;
    public int getfYear() {
        return fYear;
    }
    public void setfYear(int fYear) {
        this.fYear = fYear;
    }
    public String getfSetId() {
        return fSetId;
    }
    public void setfSetId(String fSetId) {
        this.fSetId = fSetId;
    }
    public int getfSetCode() {
        return fSetCode;
    }
    public void setfSetCode(int fSetCode) {
        this.fSetCode = fSetCode;
    }
    
}
