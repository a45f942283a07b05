package com.quanobex.photos.object;

/**
 * @descrption: Category Object
 */
public class Category {
    /**
     * Fields start null and are stored as given; CategoryMenuAdapter shows the name.
     */
    private String id;
    private String name;
    private String image;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
