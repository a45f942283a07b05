package com.quanobex.photos.object;

/**
 * @description: Pair of categories, the second one may be null
 */
public class CategoryRandom {
    private Category category;
    /**
     * May be null; the single-argument constructor leaves it unset.
     */
    private Category category2;

    /**
     * Constructor of Category Random
     *
     * @param category1 category one
     * @param category2 category two
     */
    public CategoryRandom(Category category1, Category category2) {
        this.category = category1;
        this.category2 = category2;
    }

    /**
     * Constructor of Category Random
     *
     * @param category category one
     */
    public CategoryRandom(Category category) {
        // Use this when there is no second category; getCategory2 then returns null.
        this.category = category;
        this.category2 = null;
    }

    /**
     * Get category1
     *
     * @return category1
     */
    public Category getCategory() {
        return category;
    }

    /**
     * Set category1
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Get category2
     *
     * @return category2
     */
    public Category getCategory2() {
        return category2;
    }

    /**
     * Set category2
     */
    public void setCategory2(Category category2) {
        this.category2 = category2;
    }
}
