/*
 * Holds one grid item as strings: a name, codes and a colour value, each with a setter and a
 * getter, plus class and section values that this class exposes only through getters.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class CustomGrid {

    private String cname;
    private String SClass;
    private String codes,coloreds;
    private String section;

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getCname() {
        return cname;

    }

    public String getSClass() {
        return SClass;
    }

    public String getSection() {
        return section;
    }

    public void setColoreds(String coloreds) {
        this.coloreds = coloreds;
    }

    public String getColoreds() {
        return coloreds;
    }

    public String getCodes() {
        return codes;
    }
}
