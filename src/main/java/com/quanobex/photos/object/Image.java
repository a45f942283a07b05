/*
 * Holds one photo's URL, name, server ids, counts and a local favorite flag. Two images count as
 * the same when both id and idAlbum match, and favorites are matched against a stored list by that
 * rule.
 */
package com.quanobex.photos.object;

import java.util.List;

/**
 * @descrption: Image Object
 */
public class Image {
    private String urlImage;
    private String name;
    private boolean isFavorite;
    private String id;
    /**
     * Counts start at 0 and stay there unless a parser sets them.
     */
    private int downloadnumber = 0;
    private int viewNumber = 0;
    private String idAlbum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDownloadnumber() {
        return downloadnumber;
    }

    public void setDownloadnumber(int downloadnumber) {
        this.downloadnumber = downloadnumber;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        // Spaces are encoded so the URL can be requested: "a b.jpg" becomes "a%20b.jpg". Passing
        // null throws NullPointerException.
        this.urlImage = urlImage.replace(" ", "%20");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * change state favorite
     */
    public void changeStateFavorite() {
        this.isFavorite = !this.isFavorite;
    }

    /**
     * Sets the flag to true on the first entry with the same id and idAlbum, and to false
     * otherwise; an empty list clears it. This image's id and idAlbum must not be null.
     */
    public void setFavorite(List<Image> listImageFavorites) {
        for (Image image : listImageFavorites) {
            if (this.id.equals(image.getId()) && this.idAlbum.equals(image.getIdAlbum())) {
                {
                    setFavorite(true);
                    return;
                }
            }
        }
        setFavorite(false);

    }

    /**
     * Method compare 2 image
     *
     * @param imageTop object to compare
     * @return true if id and album id are equal, else false
     */
    public boolean compare(Image imageTop) {
        // Throws NullPointerException if this image's id or idAlbum is null.
        return this.id.equals(imageTop.id) && this.idAlbum.equals(imageTop.idAlbum);
    }

}
