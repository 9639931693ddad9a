/*
 * Holds one name and its data text, both stored as given with no parsing or checks.
 */
package com.db.nascorp.dpssv.Management;

class AdmissionPojo {

    private String name;
    private String datas;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getDatas() {
        return datas;
    }
}
