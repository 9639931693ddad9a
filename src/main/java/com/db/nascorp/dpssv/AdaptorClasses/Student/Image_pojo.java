package com.db.nascorp.dpssv.AdaptorClasses.Student;

/**
 * Mutable holder for one gallery collection. collarray keeps the collection's images array as JSON
 * text, imageurl is the picture drawn in its grid cell, and names is the label shown under it.
 * Every field stays null until its setter runs.
 */
class Image_pojo {

    private String collarray;
    private String names;
    private String collid;
    private String imageurl;
    private String dates;
    private String images_S;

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

    public void setDates(String dates) {
        this.dates = dates;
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

    public void setImages_S(String images_S) {
        this.images_S = images_S;
    }

    public String getImages_S() {
        return images_S;
    }
}
