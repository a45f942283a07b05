/*
 * Holds one comment's author name, text, image and creation date as plain strings, with no
 * validation.
 */
package com.quanobex.photos.object;

/**
 * @descrption: Comment Object
 */
public class Comment {
    /**
     * All fields start as "", so getters return "" rather than null until a value is set.
     */
    private String NameComment = "";
    private String Content = "";
    private String CommentImage = "";
    private String CreateDate = "";

    /**
     * Constructor of comment
     */
    public Comment() {
    }

    /**
     * Constructor of comment
     *
     * @param nameComment  comment name
     * @param content      comment content
     * @param createDate   comment create date
     * @param commentImage comment image
     */
    public Comment(String nameComment, String content, String createDate, String commentImage) {
        // The argument order is name, content, date, image, which differs from the field order
        // above; a caller that passes the image before the date swaps the two values.
        this.NameComment = nameComment;
        this.Content = content;
        this.CreateDate = createDate;
        this.CommentImage = commentImage;
    }

    public String getNameComment() {
        return NameComment;
    }

    public void setNameComment(String nameComment) {
        this.NameComment = nameComment;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCommentImage() {
        return CommentImage;
    }

    public void setCommentImage(String commentImage) {
        this.CommentImage = commentImage;
    }
}
