package com.quanobex.photos.object;

/**
 * @description: Pair of albums, the second one may be null
 */
public class AlbumRandom {
    private Album album;
    private Album album2;

    public AlbumRandom(Album album1, Album album2) {
        this.album = album1;
        this.album2 = album2;
    }

    /**
     * Same as passing null as the second album; callers must check getAlbum2 for null.
     */
    public AlbumRandom(Album album) {
        this.album = album;
        this.album2 = null;
    }

    public Album getAlbum() {
        return album;
    }

    public Album getAlbum2() {
        return album2;
    }
}
