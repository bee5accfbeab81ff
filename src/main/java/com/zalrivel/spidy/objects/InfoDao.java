package com.zalrivel.spidy.objects;

import com.google.gson.JsonObject;

/**
 * simple object that contain information about any game object.
 */
public class InfoDao {
    public String name;
    public String text;
    public String img;
    public boolean isShow;

    public InfoDao() {
    }

    /**
     * All four keys must be present, and "show" must be numeric. Only the value 1 counts as shown.
     */
    public InfoDao(JsonObject json) {
        this.name = json.get("name").getAsString();
        this.text = json.get("text").getAsString();
        this.img = json.get("img").getAsString();
        this.isShow = json.get("show").getAsInt() == 1;
    }

    /**
     * @param jsonobject that contain object informations
     * @return true if the "show" flag of this object is 1
     */
    public static boolean isShow(JsonObject jsonobject) {
        return jsonobject.get("show").getAsInt() == 1;
    }
}
