package whb.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evveria.app.Waits;

@RunWith(RobolectricTestRunner.class)
public class WFNetWorkerTest {

	private static class Recorder implements WFNetInterface {
		Object result;
		int failedType;
		boolean after;

		public void onRequestBefore(WFNetWorker worker, WFNetTask task) {
		}

		public void onRequestSuccess(WFNetWorker worker, WFNetTask task, Object result) {
			this.result = result;
		}

		public void onRequestFailed(WFNetWorker worker, WFNetTask task, int type) {
			failedType = type;
		}

		public void onRequestAfter(WFNetWorker worker, WFNetTask task) {
			after = true;
		}
	}

	private Recorder post(String url) {
		WFNetWorker worker = new WFNetWorker(RuntimeEnvironment.getApplication());
		Recorder recorder = new Recorder();
		worker.setTaskListener(recorder);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lastloginversion", "6.5.2");
		worker.executeTask(new WFNetTask("init", url, params) {
			public Object parse(JSONObject json) {
				return new WFResponse(json);
			}
		});
		assertTrue(Waits.until(() -> recorder.after));
		return recorder;
	}

	@Test
	public void initReachesTheServerAndTheListenerGetsItsReply() throws Exception {
		Recorder recorder = post(System.getProperty("hms.url.init"));
		WFResponse resp = (WFResponse) recorder.result;
		assertTrue(resp.getSuccess());
		String base = new JSONArray(resp.getInfor()).getJSONObject(0).getString("sys_web_service");
		assertTrue(base, base.startsWith("http://127.0.0.1:"));
	}

	@Test
	public void aPostWhereNothingAnswersIsAFailure() {
		Recorder recorder = post("http://127.0.0.1:1/index.php/Webservice/Index/init");
		assertEquals(null, recorder.result);
		assertTrue(recorder.failedType < 0);
	}
}
