/*
 * Extends the envelope parsing by turning the "infor" value into a list of T, with each element
 * built by the subclass's parseJson. When infor is an array, every element becomes one item. When
 * it is an object, totalCount is read and the elements of listItems and then shop_list are
 * appended to the same list. Any JSONException stops parsing, keeping the items added so far.
 */
package whb.framework.net;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 实体类
 */
public abstract class WFResponseList<T> extends WFResponse {
    private int totalCount;
    /**
     * This initializer runs after super(json) and before the try block, so the list exists before
     * parsing starts.
     */
    private ArrayList<T> objects = new ArrayList<T>();

    public WFResponseList(JSONObject json) {
        super(json);
        try {
            if (json != null && !json.isNull("infor") && !WFFunc.isEmpty(json.getString("infor"))) {
                Object obj = json.get("infor");
                if (obj instanceof JSONArray) {
                    JSONArray jsonList = (JSONArray) obj;
                    int size = jsonList.length();
                    for (int i = 0; i < size; i++) {
                        // A non-object element throws JSONException, which ends the loop and keeps
                        // only earlier items.
                        objects.add(parseJson(jsonList.getJSONObject(i)));
                    }
                } else {
                    JSONObject jsoninfor = json.getJSONObject("infor");
                    if (!jsoninfor.isNull("totalCount") && !WFFunc.isEmpty(jsoninfor.getString("totalCount"))) {
                        // Without a usable totalCount it stays 0, as it also does when infor is an
                        // array.
                        this.totalCount = WFFunc.getIntByJson(jsoninfor, "totalCount");
                    }
                    if (!jsoninfor.isNull("listItems") && !WFFunc.isEmpty(jsoninfor.getString("listItems"))) {
                        JSONArray jsonList = jsoninfor.getJSONArray("listItems");
                        int size = jsonList.length();
                        for (int i = 0; i < size; i++) {
                            objects.add(parseJson(jsonList.getJSONObject(i)));
                        }
                    }
                    if (!jsoninfor.isNull("shop_list") && !WFFunc.isEmpty(jsoninfor.getString("shop_list"))) {
                        JSONArray jsonList = jsoninfor.getJSONArray("shop_list");
                        int size = jsonList.length();
                        // Example: infor {"listItems":[a,b],"shop_list":[c]} gives objects
                        // [a,b,c].
                        for (int i = 0; i < size; i++) {
                            objects.add(parseJson(jsonList.getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs from this constructor, while the subclass constructor body and field initializers have
     * not yet run.
     */
    public abstract T parseJson(JSONObject json);

    public ArrayList<T> getObjects() {
        return objects;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
