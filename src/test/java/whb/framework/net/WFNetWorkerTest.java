/*
 * Runs WFNetWorker against live addresses. post builds a worker and attaches a Waits.Recorder. It
 * then executes an "init" task whose parse wraps the JSON in a WFResponse, and calls
 * recorder.reply before returning the recorder. One test reaches the server named by the
 * hms.url.init property. The other targets port 1 on the local host, where nothing answers.
 */
package whb.framework.net;

import static org.junit.Assert.assertNull;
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

	private Waits.Recorder post(String url) {
		WFNetWorker worker = new WFNetWorker(RuntimeEnvironment.getApplication());
		Waits.Recorder recorder = Waits.listen(worker);
		HashMap<String, String> params = new HashMap<String, String>();
		// The init call carries the last login version.
		params.put("lastloginversion", "6.5.2");
		worker.executeTask(new WFNetTask("init", url, params) {
			public Object parse(JSONObject json) {
				return new WFResponse(json);
			}
		});
		recorder.reply();
		return recorder;
	}

	@Test
	public void initReachesTheServerAndTheListenerGetsItsReply() throws Exception {
		WFResponse resp = (WFResponse) post(System.getProperty("hms.url.init")).result;
		assertTrue(resp.getSuccess());
		// The infor text is a JSON array, and its first object gives sys_web_service, which must
		// point back at the local server. The assertion message shows the value.
		String base = new JSONArray(resp.getInfor()).getJSONObject(0).getString("sys_web_service");
		assertTrue(base, base.startsWith("http://127.0.0.1:"));
	}

	@Test
	public void aPostWhereNothingAnswersIsAFailure() {
		Waits.Recorder recorder = post("http://127.0.0.1:1/index.php/Webservice/Index/init");
		assertNull(recorder.result);
		// A failure gives no result and a negative failedType.
		assertTrue(recorder.failedType < 0);
	}
}
