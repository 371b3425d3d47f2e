package whb.framework.net;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 网络请求任务<br><br>
 网络连接中的任务构建模型，方便固定、快捷的网络任务代码，一个任务构建范例如下：<br><br>
 <pre>
 {@link WFNetTask} task = new {@link WFNetTask}("请求名称", requestURL, (HashMap<String, String>) params.clone()){
 public Object parse(JSONObject json) throws Exception {
 return null;
 }
 };
 </pre>
 该请求任务仅限网络请求，具体的数据逻辑解析时，可在{@link WFNetInterface}中实现；
 */
public abstract class WFNetTask {
    /**
     * Free slot for callers to attach state to a task; nothing in the worker reads or writes it.
     */
    private Object object;
    private String serviceName;
    private String requestURL;
    private HashMap<String, String> params;
    /**
     * When files is non-null the worker uploads through uploadFiles instead of a plain POST; the
     * three-argument constructor leaves it null.
     */
    private HashMap<String, String> files;

    /**
     * 网络请求任务
     *
     * @param serviceName 任务名
     * @param requestURL  任务请求地址
     * @param params      任务请求参数
     */
    public WFNetTask(String serviceName, String requestURL, HashMap<String, String> params) {
        super();
        this.serviceName = serviceName;
        this.requestURL = requestURL;
        // The map is kept by reference, so later changes by the caller show up in the request; the
        // usage example clones it for that reason.
        this.params = params;
    }

    /**
     * 上传文件任务
     *
     * @param serviceName 任务名
     * @param requestURL  任务请求地址
     * @param params      任务请求参数
     * @param files       任务上传文件
     */
    public WFNetTask(String serviceName, String requestURL, HashMap<String, String> params, HashMap<String, String> files) {
        this(serviceName, requestURL, params);
        this.files = files;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }

    /**
     * 解析请求结果为数据bean
     *
     * @param json
     * @return
     * @throws Exception
     */
    public abstract Object parse(JSONObject json) throws Exception;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
