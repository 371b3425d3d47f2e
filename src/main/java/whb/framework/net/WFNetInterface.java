package whb.framework.net;

/**
 * 网络请求接口
 */
public interface WFNetInterface {
    /**
     * 数据请求前
     *
     * @param worker 线程
     * @param task   任务
     */
    void onRequestBefore(WFNetWorker worker, WFNetTask task);

    /**
     * 数据请求成功后
     *
     * @param worker 线程
     * @param task   任务
     * @param result 数据
     */
    void onRequestSuccess(WFNetWorker worker, WFNetTask task, Object result);

    /**
     * 数据请求失败
     *
     * @param worker 线程
     * @param task   任务
     * @param type   失败类型
     */
    void onRequestFailed(WFNetWorker worker, WFNetTask task, int type);

    /**
     * 数据请求成功/失败后
     *
     * @param worker 线程
     * @param task   任务
     */
    void onRequestAfter(WFNetWorker worker, WFNetTask task);
}
