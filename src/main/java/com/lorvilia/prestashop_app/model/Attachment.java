/*
 * Immutable record of four strings, set once in the constructor and exposed only through getters.
 */
package com.lorvilia.prestashop_app.model;

public class Attachment {
    /**
     * fileSize is kept as the given text, with no parsing.
     */
    private String ID, name, fileSize, description;

    public Attachment(String ID, String name, String fileSize, String description) {
        this.ID = ID;
        this.name = name;
        this.fileSize = fileSize;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }
}
