/*
 * Groups a titled list of products, optionally tagged with a block id; both the list and the
 * fields can be replaced through setters.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

public class ProductBlock {

    private String idBlock;
    private String title;
    private List<Product2> productList;

    /**
     * Leaves idBlock null; the list is stored by reference, not copied.
     */
    public ProductBlock(String title, List<Product2> productList) {
        this.title = title;
        this.productList = productList;
    }

    /**
     * Same as the two-argument form but also sets the block id.
     */
    public ProductBlock(String idBlock, String title, List<Product2> productList) {
        this.idBlock = idBlock;
        this.title = title;
        this.productList = productList;
    }

    public String getIdBlock() {
        return idBlock;
    }

    public List<Product2> getProductList() {
        return productList;
    }

    public String getTitle() {
        return title;
    }

    public void setIdBlock(String idBlock) {
        this.idBlock = idBlock;
    }

    public void setProductList(List<Product2> productList) {
        this.productList = productList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
