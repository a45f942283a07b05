package com.quanobex.photos.object;

/**
 * @descrption: Image Bookmark Object default
 */
public class ImageBookmark {
    /**
     * Both fields default to "" so an empty bookmark never holds null.
     */
    private String IdImage = "";
    private String imageBookmark = "";

    /**
     * Constructor of image bookmark
     */
    public ImageBookmark() {

    }

    /**
     * Constructor of image bookmark
     *
     * @param id            image bookmark id
     * @param imagebookmark image bookmark
     */
    public ImageBookmark(String id, String imagebookmark) {
        this.IdImage = id;
        this.imageBookmark = imagebookmark;
    }

    public String getIdImage() {
        return IdImage;
    }

    public void setIdImage(String idImage) {
        this.IdImage = idImage;
    }

    public String getImageBookmark() {
        return imageBookmark;
    }

    public void setImageBookmark(String imageBookmark) {
        this.imageBookmark = imageBookmark;
    }

}
