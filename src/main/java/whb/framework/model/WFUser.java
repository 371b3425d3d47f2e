/*
 * Holds the session token and the Android update fields read from a login-style JSON reply. The
 * token is static, so every constructor call (either form) or setToken replaces the one value that
 * getToken returns for the whole process.
 */
package whb.framework.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class WFUser {
    private static String token; // 用户登录后获取的值

    //Android 软件
    private String android_must_update; // Android必须升级 boolean
    private String android_last_version; //Android 的最新版本
    private String android_update_url; //	Android升级地址

    public WFUser(JSONObject json) {
        super();
        if (json != null) {
            try {

                // Fields are read in order, so if one read throws JSONException the trace is
                // printed, the fields already read keep their values and the later ones stay null.
                token = WFFunc.getStrByJson(json, "token");
                android_must_update = WFFunc.getStrByJson(json, "android_must_update");
                android_last_version = WFFunc.getStrByJson(json, "android_last_version");
                android_update_url = WFFunc.getStrByJson(json, "android_update_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public WFUser(String token) {
        super();
        // Only sets the shared static token; the update fields of this instance stay null.
        WFUser.token = token;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        WFUser.token = token;
    }

    public String getAndroid_must_update() {
        return android_must_update;
    }

    public String getAndroid_last_version() {
        return android_last_version;
    }

    public String getAndroid_update_url() {
        return android_update_url;
    }
}
