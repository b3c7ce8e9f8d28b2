/*
 * Holds one banner's text, image and type as read-only strings; all values come in through the
 * constructor and nothing changes them afterwards.
 */
package com.lorvilia.prestashop_app.model;

public class Banner {

    private String type;
    private String page_id;
    private String title;
    private String description;
    private String image;
    /**
     * Arguments arrive as title, description, type, id, image, which is not the field order; the
     * id is stored in page_id and read back through getId.
     */
    public Banner(String title,String description,String type,String id,String image){
        this.title=title;
        this.description=description;
        this.type=type;
        this.page_id=id;
        this.image=image;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return page_id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
