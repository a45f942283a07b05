package com.quanobex.photos.object;

import java.util.List;

/**
 * @descrption: Album Object
 */
public class Album {
    /**
     * All fields start null and are filled through the setters; nothing is checked or copied, so
     * setListImage keeps the caller's list itself.
     */
    private String id;
    private String title;
    private String imageSmall;
    private String imageHorizontal;
    private String urlPrefix;
    private List<Image> listImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageHorizontal() {
        return imageHorizontal;
    }

    public void setImageHorizontal(String imageHorizontal) {
        this.imageHorizontal = imageHorizontal;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setListImage(List<Image> listImage) {
        this.listImage = listImage;
    }
}
