/*
 * Holds the common reply envelope: a success flag, msg and infor strings, and an optional
 * error_code. Parsing stops at the first missing or wrong-typed key, leaving the remaining fields
 * at false, null or 0.
 */
package whb.framework.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体类
 */

public class WFResponse {

    /**
     * All fields keep their defaults: false, null, null, 0.
     */
    public WFResponse() {
        super();
    }

    // 请求解析成功
    private boolean success;

    // 具体的操作结果信息
    private String msg;

    private String infor;

    private int error_code;

    public WFResponse(JSONObject json) {
        super();
        if (json != null) {
            try {
                success = json.getBoolean("success");
                msg = json.getString("msg");
                infor = json.getString("infor");
                // A missing or JSON-null error_code leaves it at 0, so 0 also means "not sent".
                if (!json.isNull("error_code")) {
                    error_code = json.getInt("error_code");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public String getInfor() {
        return infor;
    }

    /**
     * Lets callers replace the raw infor text after parsing.
     */
    public void setInfor(String infor) {
        this.infor = infor;
    }
}
