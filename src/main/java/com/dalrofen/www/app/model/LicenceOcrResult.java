/*
 * Holds six text values read from a business licence, kept as strings without parsing. Dates and
 * capital are therefore returned exactly as received; unlike OrganDetail, no getter here cuts a
 * date at the first space.
 */
package com.dalrofen.www.app.model;

public class LicenceOcrResult {
    /**
     * Kept as received, including any time part; validPeriod is likewise one opaque string, not
     * split into start and end.
     */
    private String establishDate;
    private String name;
    private String validPeriod;
    private String regNum;
    private String address;
    private String capital;

    public String getAddress() {
        return address;
    }

    public String getCapital() {
        return capital;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public String getName() {
        return name;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
