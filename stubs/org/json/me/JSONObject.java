// Stand-in for the org.json.me JSONObject of J2ME (served by no registry here): a thin delegate to
// org.json from Maven Central.
package org.json.me;

public class JSONObject {
    private final org.json.JSONObject object;

    public JSONObject(String source) {
        this(new org.json.JSONObject(source));
    }

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public JSONArray getJSONArray(String key) {
        return new JSONArray(object.getJSONArray(key));
    }

    public String getString(String key) {
        return object.getString(key);
    }
}
