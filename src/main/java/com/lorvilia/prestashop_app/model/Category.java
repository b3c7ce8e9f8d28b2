/*
 * Serializable node of a category tree: each Category holds a code, name, image and flag plus its
 * child categories.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {
    private String catCode, catName;
    /**
     * The defaults keep image non-null as "" and flag false until set.
     */
    private String image = "";
    private Boolean flag = false;
    private List<Category> subCategories;

    public String getCatCode() {
        return catCode;
    }

    public String getCatName() {
        return catName;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getImage() {
        return image;
    }

    /**
     * Creates an empty ArrayList on first call, so this never returns null, even after
     * setSubCategories(null); the returned list is the live one, so adding to it changes this
     * category.
     */
    public List<Category> getSubCategories() {
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        return subCategories;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubCategories(List<Category> subcategoryList) {
        this.subCategories = subcategoryList;
    }
}
