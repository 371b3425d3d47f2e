package whb.framework.net;

import com.squareup.okhttp.OkHttpClient;

/**
 * 共用的OkHttp客户端
 */
public class OkUtil {

	public static OkHttpClient httpClient = new OkHttpClient();
}
