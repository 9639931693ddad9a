/*
 * Holds one library search result as string fields. SearchLibraryAdaptor reads five of them
 * through the getters to fill a row.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class SearchLib {

    /**
     * All seven fields are Strings; id and type can be set but have no getter here.
     */
    private String id,accesNo,title,status,library,rack,type;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccesNo(String accesNo) {
        this.accesNo = accesNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public void setRack(String rack) {
        this.rack = rack;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccesNo() {
        return accesNo;
    }

    public String getTitle() {
        return title;
    }

    public String getLibrary() {
        return library;
    }

    public String getStatus() {
        return status;
    }

    public String getRack() {
        return rack;
    }
}
