/*
 * Plain holder for one library search result, with fields left null until their setters run.
 * SearchLibraryAdaptor reads the accession number, title, library, status and rack from it when
 * filling a row.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class SearchLib {
    /**
     * id and type are stored but have no getter here, so the adaptor cannot show them.
     */
    public void setId(String id) {
        this.id = id;
    }

    private String id;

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

    private String accesNo,title,library,status,rack,type;
}
