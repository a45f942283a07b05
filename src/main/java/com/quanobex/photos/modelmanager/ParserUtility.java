/*
 * Turns JSON from the server into lists of Category, Album and Image objects. Each parser first
 * checks that the top-level "status" equals "success", ignoring case, and then walks "data". Any
 * other status gives an empty list or a blank Image. Errors are caught and logged rather than
 * thrown, so callers receive whatever was built before the failure. Small static helpers read
 * single fields with defaults ("" or 0) or test whether a string or key holds a given type.
 */
package com.quanobex.photos.modelmanager;

import android.content.Context;
import android.util.Log;

import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.Category;
import com.quanobex.photos.object.Image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descrption: Handle method to parse data
 */
public class ParserUtility {
    private Context context;
    /**
     * These are the JSON keys the parsers read. SUCCESS is the status value that is expected, and
     * it is matched without regard to case.
     */
    public static final String SUCCESS = "success";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String GALLERY = "gallery";
    public static final String IMAGES = "images";
    public static final String GALLERIES = "galleries";
    public static final String DOWNLOAD = "download";
    public static final String VIEW = "view";

    /**
     * Constructor of Parser utility
     *
     * @param context Context of handler
     */
    public ParserUtility(Context context) {
        this.context = context;
    }

    /**
     * Method parse string to category object
     *
     * @param requestString Json string from server to parse object
     * @return List<Category> list of category
     */
    public static List<Category> parseCategory(String requestString) {
        // Status is read through getStringValue, so a missing or null status becomes "" and yields
        // an empty list instead of an exception.
        List<Category> list = new ArrayList<Category>();
        Log.e("1", "1");
        // If parsing fails, for example because "data" is not an array, the loop stops, but
        // categories added before the failure are still returned.
        try {
            JSONObject json = new JSONObject(requestString);
            if (getStringValue(json, STATUS).equalsIgnoreCase(SUCCESS)) {
                JSONArray data = json.getJSONArray(DATA);

                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Category category1 = new Category();

                    // Each field falls back to "" when it is absent or null, so a missing key in
                    // one item never ends the loop.
                    category1.setId(getStringValue(item, ID));
                    category1.setName(getStringValue(item, NAME));
                    category1.setImage(getStringValue(item, IMAGE));
                    category1.setStatus(getStringValue(item, STATUS));

                    // add obj to list
                    list.add(category1);
                }
                Log.e("2", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("3", "3");
        }
        return list;
    }

    /**
     * Method parse string to album object
     *
     * @param requestString Json string from server to parse object
     * @return List<Album> list of album
     */
    public static List<Album> parseAlbums(String requestString) {
        List<Album> listPhotos = new ArrayList<Album>();
        try {
            JSONObject json = new JSONObject(requestString);
            // Unlike parseCategory, this uses getString, which throws when status is absent; the
            // catch below then returns the empty list.
            String status = json.getString(STATUS);
            if (status.equalsIgnoreCase(SUCCESS)) {
                JSONArray data = json.getJSONArray(DATA);

                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    Album photoObj = new Album();
                    photoObj.setId(getStringValue(obj, ID));
                    photoObj.setTitle(getStringValue(obj, NAME));
                    // The same "image" value fills both the small and the horizontal image.
                    photoObj.setImageSmall(getStringValue(obj, IMAGE));
                    photoObj.setImageHorizontal(getStringValue(obj, IMAGE));
                    // add obj to list
                    listPhotos.add(photoObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error Data", e.toString());
        }
        return listPhotos;
    }

    /**
     * Method parse string to album object include has list image
     *
     * @param json Json object from server to parse data
     * @return List<Album> list of album
     */
    public List<Album> parsePhoto(JSONObject json) {
        // Same shape as parseAlbums, but each album also carries its gallery images, and the input
        // is an already parsed JSONObject.
        List<Album> listPhotos = new ArrayList<Album>();
        try {
            String status = json.getString(STATUS);
            if (status.equalsIgnoreCase(SUCCESS)) {
                JSONArray data = json.getJSONArray(DATA);

                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    Album photoObj = new Album();
                    photoObj.setId(getStringValue(obj, ID));
                    photoObj.setTitle(getStringValue(obj, NAME));
                    photoObj.setImageSmall(getStringValue(obj, IMAGE));
                    photoObj.setImageHorizontal(getStringValue(obj, IMAGE));

                    // list image
                    ArrayList<Image> listImage = new ArrayList<Image>();
                    // getJSONArray throws if an album has no "gallery" array, which ends all
                    // parsing; albums completed before that one stay in the result.
                    JSONArray dataImage = obj.getJSONArray(GALLERY);
                    if (dataImage.length() > 0) {
                        for (int j = 0; j < dataImage.length(); j++) {
                            JSONObject imgOb = dataImage.getJSONObject(j);
                            Image img = new Image();
                            // This uses getString rather than getStringValue, so a gallery entry
                            // without "images" throws instead of defaulting.
                            img.setUrlImage(imgOb.getString(IMAGES));
                            listImage.add(img);

                        }
                    }
                    photoObj.setListImage(listImage);
                    // add obj to list
                    listPhotos.add(photoObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error Data", e.toString());
        }
        return listPhotos;
    }

    /**
     * Method parse json to list of image objects
     *
     * @param json Json object from server to parse data
     * @return List<Image> list of image
     */
    public static List<Image> parseListPhoto(JSONObject json) {
        List<Image> listImage = new ArrayList<Image>();
        try {
            String status = json.getString(STATUS);
            if (status.equalsIgnoreCase(SUCCESS)) {
                // Here "data" is a single album object, not an array, and its id is copied into
                // every image in the list.
                JSONObject data = json.getJSONObject(DATA);
                String idAlbum = data.getString(ID);

                // list image
                JSONArray dataImage = data.getJSONArray(GALLERIES);
                if (dataImage.length() > 0) {
                    for (int j = 0; j < dataImage.length(); j++) {
                        JSONObject imgOb = dataImage.getJSONObject(j);
                        Image img = new Image();
                        img.setUrlImage(imgOb.getString(IMAGES));
                        // The name is the text after the last "/": "photos/my cat.jpg" gives "my
                        // cat.jpg". A string with no "/" gives lastIndexOf -1, so the substring
                        // starts at 0 and the whole string is kept. The name keeps raw spaces,
                        // while the URL has them encoded.
                        String name = imgOb.getString(IMAGES).substring(imgOb.getString(IMAGES).lastIndexOf("/") + 1);
                        img.setName(name);
                        img.setId(imgOb.getString(ID));

                        // getInt throws on a missing or non-numeric count, so one bad entry stops
                        // the loop and only the images before it are returned.
                        img.setDownloadnumber(imgOb.getInt(DOWNLOAD));
                        img.setViewNumber(imgOb.getInt(VIEW));
                        img.setIdAlbum(idAlbum);

                        listImage.add(img);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error Data", e.toString());
        }
        return listImage;
    }

    /**
     * Method parse json to image object
     *
     * @param json Json object from server to parse data
     * @return Image the parsed image
     */
    public static Image parseAPhoto(JSONObject json) {
        // Always returns an Image. On a non-success status or a failed read, fields not yet set
        // keep their defaults: null strings and zero counts. idAlbum is not set here.
        Image img = new Image();
        try {
            String status = json.getString(STATUS);
            if (status.equalsIgnoreCase(SUCCESS)) {
                JSONObject data = json.getJSONObject(DATA);
                img.setUrlImage(data.getString(IMAGES));
                String name = data.getString(IMAGES).substring(data.getString(IMAGES).lastIndexOf("/") + 1);
                img.setName(name);
                img.setId(data.getString(ID));

                img.setDownloadnumber(data.getInt(DOWNLOAD));
                img.setViewNumber(data.getInt(VIEW));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error Data", e.toString());
        }
        return img;
    }

    /**
     * Returns false for a missing key or for a value that cannot be read as a boolean.
     */
    private static boolean getBooleanValue(JSONObject content, String key) {
        boolean flag = false;
        try {
            flag = content.getBoolean(key);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * isNull is true both for an absent key and for JSON null, so either one gives "". Other
     * values, such as numbers, come back in string form.
     */
    private static String getStringValue(JSONObject content, String key) {
        String value = "";
        try {
            value = (content.isNull(key)) ? "" : content.getString(key);
        } catch (JSONException e) {
            value = "";
        }

        return value;
    }

    /**
     * Returns 0 for an absent, null or non-numeric value.
     */
    private static long getLongValue(JSONObject content, String key) {
        long value = 0;
        try {
            value = (content.isNull(key)) ? 0 : content.getLong(key);
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * Returns 0 for an absent, null or non-numeric value.
     */
    private static int getIntValue(JSONObject content, String key) {
        int value = 0;
        try {
            value = (content.isNull(key)) ? 0 : content.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * Returns 0.0 for an absent, null or non-numeric value; the primitive is boxed to Double on
     * return.
     */
    private static Double getDoubleValue(JSONObject content, String key) {
        double value = 0.0d;
        try {
            value = (content.isNull(key)) ? value : content.getDouble(key);
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * For example, "42" gives true, while "4.2" and "2147483648" (beyond the int range) give
     * false.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only when the key exists and its value is a JSON object.
     */
    public static boolean isJsonObject(JSONObject json, String key) {
        try {
            json.getJSONObject(key);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Accepts any form that Double.parseDouble takes, including "1e3" and "NaN".
     */
    public static boolean isDouble(String input) {
        try {
            Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
