/*
 * Holds one gallery entry built by ImageActivity.getMatchList: its name, id, url and date, plus
 * its image list kept as JSON array text.
 */
package com.db.nascorp.dpssv.Student;

class Image_pojo {

    private String names;
    private String imageurl;
    private String collid;
    /**
     * The gallery's "images" array serialised with toString and handed on unparsed through SPUser.
     */
    private String collarray;

    public void setDates(String dates) {
        this.dates = dates;
    }

    private String dates;

    public void setCollarray(String collarray) {
        this.collarray = collarray;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setCollid(String collid) {
        this.collid = collid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getNames() {
        return names;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCollarray() {
        return collarray;
    }

    private String images_S;

    public void setImages_S(String images_S) {
        this.images_S = images_S;
    }

    public String getImages_S() {
        return images_S;
    }
}
