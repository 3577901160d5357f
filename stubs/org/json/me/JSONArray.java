// Stand-in for the org.json.me JSONArray of J2ME (served by no registry here): a thin delegate to
// org.json from Maven Central.
package org.json.me;

public class JSONArray {
    private final org.json.JSONArray array;

    JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JSONObject getJSONObject(int index) {
        return new JSONObject(array.getJSONObject(index));
    }
}
