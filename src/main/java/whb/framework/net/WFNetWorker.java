/*
 * Runs queued network tasks one at a time on a single background thread and reports each task's
 * life cycle to a WFNetInterface listener on a Looper thread. executeTask checks connectivity,
 * then either starts a WFNetThread with the task or appends it to the running thread's queue. The
 * thread takes the head task, posts a "before" message, sends the request, parses the reply
 * through the task's parse method, removes the task and posts the result. WFTaskHandler turns
 * those messages into listener calls. The task list and taskThread are shared between threads and
 * guarded by this worker's monitor; when the queue empties the thread clears taskThread and exits,
 * so the next executeTask starts a fresh thread.
 */
package whb.framework.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;
import whb.framework.util.WFLog;

/**
 * 网络请求工作者
 <pre>因为网络请求是异步的,所以必须使用带有回调的方法,在方法中处理业务数据;</pre>
 */
public class WFNetWorker {
    /**
     * Static, so each new worker replaces it for all workers; the handler's toast also reads it.
     */
    public static Context mContext;
    // 任务线程，一个异步网络任务相关线程
    private WFNetThread taskThread;
    // 消息处理器，将结果带回创建者所在线程处理
    private WFTaskHandler taskHandler;
    private static String TAG = "WFNetWorker";
    // 任务事件监听器
    private WFNetInterface taskListener;

    public WFNetWorker(Context context) {
        super();
        // Results go to the creating thread's Looper if it has one, otherwise to the main Looper,
        // so a worker built on a plain background thread still reports on the main thread.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            taskHandler = new WFTaskHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                taskHandler = new WFTaskHandler(this, looper);
            } else {
                taskHandler = null;
            }
        }
        // The application context is stored, not the passed one; context must be non-null.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取任务事件监听器
     *
     * @return
     */
    public WFNetInterface getTaskListener() {
        return taskListener;
    }

    /**
     * 设置请求任务监听事件
     *
     * @param taskListener
     */
    public void setTaskListener(WFNetInterface taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * 任务是否全部执行完毕
     *
     * @return
     */
    public boolean isFinished() {
        synchronized (this) {
            // The running task stays in the list until it finishes, so this is false while a
            // request is in flight.
            return taskThread == null || taskThread.tasks.size() <= 0;
        }
    }

    /**
     * 取消所有准备执行的任务
     */
    public void cancelTasks() {
        synchronized (this) {
            if (taskThread != null) {
                // Cancelling does not stop a request already under way; it only empties the queue
                // and suppresses that request's result message.
                taskThread.cancelTasks();
            }
        }
    }

    /**
     * 执行网络请求任务
     *
     * @param task 请求任务
     */
    public void executeTask(WFNetTask task) {
        // With no network, nothing is queued and the listener is called at once on the calling
        // thread, onRequestAfter first and then onRequestFailed with NO_NETWORK.
        if (WFFunc.isNetWork(false, mContext)) {
            synchronized (this) {
                // Checking and adding under the same lock that run() uses to stop guarantees a
                // task is either picked up by the live thread or starts a new one, never left on a
                // thread that already decided to exit.
                if (taskThread == null) {
                    taskThread = new WFNetThread(task);
                    taskThread.start();
                    WFLog.d(TAG, "[" + taskThread.getName() + "]开启!!!");
                } else {
                    WFLog.d(TAG, "[" + taskThread.getName() + "]新增任务!!!");
                    taskThread.addTask(task);
                }
            }
        } else {
            if (taskListener != null) {
                taskListener.onRequestAfter(this, task);
                taskListener.onRequestFailed(this, task, NO_NETWORK);// 无网络连接
            }
        }
    }

    // 任务执行前
    private final static int REQUEST_BEFORE = -1;
    // 任务执行成功
    private final static int REQUEST_SUCCESS = 1;
    // 任务执行失败
    private final static int REQUEST_FAILURE = -2;
    // 网络异常
    private final static int NO_NETWORK = -4;
    // 解析异常
    private final static int RESPONSE_FAILURE = -3;
    // 数据处理异常
    private final static int DATA_PARSE_FAILURE = -5;

    // HTTP请求工作者实现
    private class WFNetThread extends Thread {
        // 所有的请求任务
        private ArrayList<WFNetTask> tasks = new ArrayList<WFNetTask>();
        // 是否执行线程
        private boolean isRun = true;

        WFNetThread(WFNetTask task) {
            this.tasks.add(task);
            // The thread's default name is wrapped, e.g. "Thread-3" becomes "网络线程(Thread-3)".
            this.setName("网络线程(" + this.getName() + ")");
        }

        /**
         * 新增一个准备请求的任务
         *
         * @param task 请求任务
         */
        void addTask(WFNetTask task) {
            synchronized (WFNetWorker.this) {
                this.tasks.add(task);
            }
        }

        /**
         * 取消所有准备执行的任务
         */
        void cancelTasks() {
            synchronized (WFNetWorker.this) {
                // isRun false ends the loop after the current task; taskThread null means the next
                // executeTask starts a new thread even while this one is finishing its request.
                tasks.clear();
                isRun = false;
                taskThread = null;
            }
        }

        /**
         * 是否有准备执行的任务
         *
         * @return 有任务时为true
         */
        boolean isHaveTask() {
            // Called only while run() holds the worker lock.
            if (tasks.size() > 0) {
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            WFLog.d(TAG, "[" + this.getName() + "]开始执行...");
            // The task stays at index 0 during its request and is removed only in doTask, so tasks
            // run strictly in the order they were added.
            while (isRun) {
                // A fresh holder per task is needed because the queued messages keep a reference
                // to it until the handler reads them.
                WFNetWorker.TR<WFNetTask, Object> result = new WFNetWorker.TR<WFNetTask, Object>();
                synchronized (WFNetWorker.this) {
                    if (!isHaveTask()) {
                        isRun = false;
                        taskThread = null;
                        break;
                    }
                    result.setTask(tasks.get(0));// 获取到准备执行的任务
                }
                // 执行完任务前操作
                beforeDoTask(result);
                // Obtained before the request so doTask only fills in what and obj for the
                // outcome.
                Message mess = taskHandler.obtainMessage();
                // 执行任务，并根据结果更新方法层
                doTask(result, mess);
            }
            WFLog.d(TAG, "[" + this.getName() + "]执行完毕！！！");
        }

        // 执行后面请求任务前的操作
        private void beforeDoTask(TR<WFNetTask, Object> result) {
            Message beforemess = new Message();
            beforemess.what = REQUEST_BEFORE;
            beforemess.obj = result;
            // The Handler queue is FIFO, so onRequestBefore is delivered before the same task's
            // result callbacks.
            taskHandler.sendMessage(beforemess);
        }

        // 执行任务
        private void doTask(TR<WFNetTask, Object> result, Message mess) {
            WFNetTask task = result.getTask();
            try {
                JSONObject json;
                Object object;
                // Tasks without files are sent as a form POST, others as an upload with the params
                // alongside; both use UTF-8 and the public userAgent field.
                if (task.getFiles() == null) {
                    // 模拟http表单前台，POST请求
                    String res = WFNetBase.sendPOST(task.getRequestURL(), task.getParams(), "UTF-8",userAgent);
                    json = WFFunc.getJsonByStr(res);
                    object = task.parse(json);// 获取任务json格式的返回值
                } else {
                    String res = WFNetBase.uploadFiles(task.getRequestURL(), task.getFiles(), task.getParams(), "UTF-8",userAgent);
                    json = WFFunc.getJsonByStr(res);
                    object = task.parse(json);
                }
                // put fills the holder and returns it, so the same object carries both the task
                // and its parsed result.
                mess.obj = result.put(task, object);// 将响应内容返回给线程处理
                mess.what = REQUEST_SUCCESS;
                synchronized (WFNetWorker.this) {
                    tasks.remove(task);
                }
                // After cancelTasks the result is dropped, so the listener gets onRequestBefore
                // for this task but no success or after call.
                if (isRun) {
                    taskHandler.sendMessage(mess);
                }

            } catch (HttpException e) {
                // HttpException maps to REQUEST_FAILURE and also shows a toast.
                WFLog.e(TAG, "网络请求路径非法！");
                WFFunc.msgToast("网络请求路径非法！");
                mess.what = REQUEST_FAILURE;
                mess.obj = result;
                synchronized (WFNetWorker.this) {
                    tasks.remove(task);
                }
                if (isRun) {
                    taskHandler.sendMessage(mess);
                }

            } catch (JSONException e) {
                // JSONException from turning the reply into JSON or from parse maps to
                // DATA_PARSE_FAILURE; it is caught before the general Exception branch.
                e.printStackTrace();
                mess.what = DATA_PARSE_FAILURE;
                mess.obj = result;
                synchronized (WFNetWorker.this) {
                    tasks.remove(task);
                }
                if (isRun)
                    taskHandler.sendMessage(mess);
            } catch (Exception e) {
                // Any other exception, including ones thrown by a task's parse, maps to
                // RESPONSE_FAILURE and shows a toast.
                e.printStackTrace();
                WFLog.e(TAG, "数据解析异常！");
                WFFunc.msgToast("数据解析异常！");
                mess.what = RESPONSE_FAILURE;
                mess.obj = result;
                synchronized (WFNetWorker.this) {
                    tasks.remove(task);// 删除失败的任务
                }
                if (isRun) {
                    taskHandler.sendMessage(mess);
                }
            }
        }
    }

    /**
     * 存储请求任务和请求结果的相应关系
     *
     * @param <Task>   请求任务
     * @param <Result> 请求任务的返回结果
     */
    private class TR<Task, Result> {
        private Result r;
        private Task t;

        /**
         * Returns this so the filled holder can be assigned to the message in one step.
         */
        public WFNetWorker.TR<Task, Result> put(Task t, Result r) {
            setTask(t);
            setResult(r);
            return this;
        }

        public void setTask(Task t) {
            this.t = t;
        }

        public void setResult(Result r) {
            this.r = r;
        }

        public Task getTask() {
            return t;
        }

        public Result getResult() {
            return r;
        }
    }

    /**
     * 任务回调处理类
     */
    private static class WFTaskHandler extends Handler {
        /**
         * Holds the worker strongly for as long as the handler exists.
         */
        private WFNetWorker netWorker;

        public WFTaskHandler(WFNetWorker netWorker, Looper looper) {
            super(looper);
            this.netWorker = netWorker;
        }

        private WFNetInterface getTaskListener() {
            return netWorker.getTaskListener();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The listener is read when each message is handled, so setting or clearing it later
            // affects queued results; with none set, the message is discarded.
            WFNetInterface taskListener = getTaskListener();
            if (taskListener == null) {
                return;
            }
            // Every message carries the holder built in run(); the cast is unchecked.
            WFNetWorker.TR<WFNetTask, WFResponse> rs = (WFNetWorker.TR<WFNetTask, WFResponse>) msg.obj;
            switch (msg.what) {
                case REQUEST_BEFORE:
                    taskListener.onRequestBefore(netWorker, rs.getTask());
                    break;
                case REQUEST_SUCCESS:
                    taskListener.onRequestSuccess(netWorker, rs.getTask(), rs.getResult());
                    taskListener.onRequestAfter(netWorker, rs.getTask());
                    break;
                case REQUEST_FAILURE:
                    // Listeners receive the raw codes: -2 for request failure, -3 for response
                    // failure, -4 for no network.
                    taskListener.onRequestFailed(netWorker, rs.getTask(), REQUEST_FAILURE);// 请求失败
                    taskListener.onRequestAfter(netWorker, rs.getTask());
                    break;
                case RESPONSE_FAILURE:
                    taskListener.onRequestFailed(netWorker, rs.getTask(), RESPONSE_FAILURE);// 解析错误
                    taskListener.onRequestAfter(netWorker, rs.getTask());
                    break;
                case DATA_PARSE_FAILURE:
                    // This case is reported with REQUEST_FAILURE, so the listener cannot tell it
                    // from an HttpException except by the toast shown here.
                    Toast.makeText(mContext, "数据异常，请重试", Toast.LENGTH_LONG).show();
                    taskListener.onRequestFailed(netWorker, rs.getTask(), REQUEST_FAILURE);// 请求失败
                    taskListener.onRequestAfter(netWorker, rs.getTask());
                    break;
                default:
                    taskListener.onRequestAfter(netWorker, rs.getTask());
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Read by the worker thread on every request without locking; set it before executing tasks.
     */
    public String userAgent;
}
