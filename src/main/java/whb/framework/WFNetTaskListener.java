package whb.framework;

import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;

/**
 *<p>
 *联网请求回调方法执行类，主要目的是在具体的listener类中只需要实现执行成功时的处理即可
 *</p>
 * 
 */
public abstract class WFNetTaskListener implements WFNetInterface {

	/**
	 * Each network callback is forwarded to the matching abstract hook, so subclasses handle only
	 * the outcomes they care about.
	 */
	@Override
	public void onRequestBefore(WFNetWorker taskWorker,WFNetTask netTask) {
		callBackBefore(taskWorker, netTask);

	}

	@Override
	public void onRequestAfter(WFNetWorker taskWorker, WFNetTask netTask) {
		callBackAfter(taskWorker, netTask);

	}

	/**
	 * Assumes retVal is a WFResponse; any other type throws ClassCastException and null throws
	 * NullPointerException. The server's success flag decides between the two server callbacks.
	 */
	@Override
	public void onRequestSuccess(WFNetWorker taskWorker,
			WFNetTask netTask, Object retVal) {
		WFResponse resp = (WFResponse) retVal;
		if (resp.getSuccess()) {
			callBackServerSuccess(taskWorker, netTask, resp);
		}
		else {
			callBackServerFailed(taskWorker, netTask, resp);
		}
	}

	/**
	 * Covers transport or parsing failures, where no server response is available; failedType is
	 * passed through unchanged.
	 */
	@Override
	public void onRequestFailed(WFNetWorker taskWorker,
			WFNetTask netTask, int failedType) {
		callBackFailed(taskWorker, netTask, failedType);		
	}

	/**
	 * 执行请求之前回调方法
	 * @param taskWorker 任务worker
	 * @param netTask    任务信息
	 */
	public abstract void callBackBefore(WFNetWorker taskWorker, WFNetTask netTask);

	/**
	 * 执行请求之后回调方法，无论任何情况都需要执行的代码写在这里
	 * @param taskWorker 任务worker
	 * @param netTask    任务信息
	 */
	public abstract void callBackAfter(WFNetWorker taskWorker, WFNetTask netTask);


	/**
	 * 服务端返回isSuccess=true时回调方法
	 * @param taskWorker 任务worker
	 * @param netTask    任务信息
	 * @param resp       返回结果
	 */
	public abstract void callBackServerSuccess(WFNetWorker taskWorker, WFNetTask netTask, WFResponse resp);
	/**
	 * 服务端返回isSuccess=false时回调方法
	 * @param taskWorker 任务worker
	 * @param netTask    任务信息
	 * @param resp       返回结果
	 */
	public abstract void callBackServerFailed(WFNetWorker taskWorker,WFNetTask netTask, WFResponse resp);
	
	/**
	 * 解析异常、网络访问异常时回调方法
	 * @param taskWorker      任务worker
	 * @param netTask         任务信息
	 * @param failedResaon    失败类型
	 */
	public abstract void callBackFailed(WFNetWorker taskWorker,WFNetTask netTask, int failedResaon);

	
}
