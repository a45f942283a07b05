/*
 * Declares an empty class with no fields or methods.
 */
package com.quanobex.photos.config;

public class Constant {

}
