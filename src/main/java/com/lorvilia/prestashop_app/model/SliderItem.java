/*
 * Holds one slider entry: an image URL and a type fixed at construction, plus a link and a page
 * name that can be changed later.
 */
package com.lorvilia.prestashop_app.model;

public class SliderItem {
    private String image_url;
    private String type;
    /**
     * link defaults to "0" and page_name to an empty string; the getters return these until the
     * setters are called.
     */
    private String link = "0";
    private String page_name = "";

    public SliderItem(String image_url, String type) {
        this.image_url = image_url;
        this.type = type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink() {
        return link;
    }

    public String getPage_name() {
        return page_name;
    }

    public String getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

}
