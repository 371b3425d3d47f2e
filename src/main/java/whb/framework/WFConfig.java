/*
 * Holds framework-wide settings as static fields. Final constants cover the version, image cache
 * sizes, request timeout and retry count, maximum image width and user-facing hint texts.
 * Non-final fields (debug mode, page size, image and file timeouts, Wi-Fi-only loading) have
 * defaults that any code may reassign. The two URL fields have no default and stay null until
 * assigned. Timeouts are in milliseconds: 30 * 1000 gives 30 s per request, and TIMEOUT_READ_FILE,
 * 1000 * 1000, allows about 16.7 minutes.
 */
package whb.framework;

/**
 * WFramework配置参数。
 */
public class WFConfig {
	
	/** 版本号（年月日） */			   public static final String VERSION_NAME = "2015.05.26";
	/** 是否是测试模式 */              public static boolean MODE_DEBUG = false;
	/** 缓存图片内存间大小 */          public static final int MAX_IMG_INTERNAL = 100;
	/** 缓存图片外存储大小 */          public static final int MAX_IMG_EXTERNAL = 200;
	
	/** 网络访问超时时候（毫秒） */    public static final int MAX_REQUEST_TIMEOUT = 30 * 1000;
	/** 网络访问重连次数 */            public static final int MAX_REQUEST_RETRYCOUNT = 3;
	/** 返回图片的最大宽度 */          public static final int MAX_IMG_WIDTH = 640;
	/** 联网访问时，系统初始化链接地址 */    public static String URL_INIT;
	/** 联网访问时，项目登录链接地址 */    public static String URL_CLIENT_LOGIN;
	/** 列表每页显示 */                public static int LIST_PAGE_SIZE = 20;
	/** 获取图片单个网络连接超时时限 */    public static int TIMEOUT_CONNECT_IMAGE = 10 * 1000;
	/** 获取图片网络整体加载超时时限 */    public static int TIMEOUT_READ_IMAGE = 10 * 1000;
	/** 获取图片网络加载超时重试次数 */    public static int TRYTIMES_IMAGE = 3;
	
	/** 图片是否只在wifi网络下加载 */    public static boolean IMAGELOAD_ONLYWIFI = false;
	/** 大数据上传文件时，单个网络连接超时时限 */    public static int TIMEOUT_CONNECT_FILE = 10 * 1000;
	/** 大数据上传文件时，网络整体加载超时时限 */    public static int TIMEOUT_READ_FILE = 1000 * 1000;
	
	/** 等待提示 */                    public static final String HINT_WAIT = "正在加载数据，请稍候...";
	/** 网络错误提示 */                public static final String HINT_NET_ERROR = "Sorry,网络不给力！";
	/** 列表数据为空提示 */            public static final String HINT_LIST_EMPTY = "暂无数据！";
	/** 数据解析错误提示 */            public static final String HINT_DATA_ERROR = "数据解析异常！";
	/** URL非法访问提示 */            public static final String HINT_URL_ERROR = "网络请求路径非法！";

	/**
	 * 程序初始化
	 * @param modeDebug   MODE_DEBUG 是否是DEBUG模式
	 */
	public static void initWF(boolean modeDebug) {
		// Only the debug flag is set here; every other field keeps its default unless code assigns
		// it directly.
		MODE_DEBUG = modeDebug;
	}
	
	/**
	 * VERSION_NAME is a compile-time constant, so code reading the field directly gets its value
	 * inlined, while this method reads it through the class.
	 */
	public static String getVersion(){
		return VERSION_NAME;
	}
}
