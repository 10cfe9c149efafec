/*
 * Records uncaught exceptions to a log file when installed as the process-wide default handler.
 * init stores the application and, only when its debug flag is true, installs the single instance
 * as the default handler and fills a map of version and Build details. On a crash,
 * uncaughtException writes that map plus the stack traces into a new file in a crash folder under
 * the app directory. It then hands the crash to whichever default handler was in place before.
 */
package com.syrevan.snail.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.syrevan.snail.util.AppInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类, 当程序发生Uncaught异常的时候,由该类来接管程序,并将错误信息记录到文件
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 设备参数
     */
    private final Map<String, String> deviceInfo = new HashMap<>();

    /**
     * CrashHandler实例
     */
    private static CrashHandler instance;
    /**
     * Set by init even when debug is false; saveCrashLog needs it to find the app directory.
     */
    private Application application;

    /**
     * The default handler that was installed before this one.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    /**
     * 收集设备参数信息
     *
     * @param context 当前上下文
     */
    private void collectDeviceInfo(Context context) {
        String versionName = AppInfoUtils.getVersionName(context);
        String versionCode = AppInfoUtils.getVersionCode(context) + "";

        deviceInfo.put("versionName", versionName == null ? "null" : versionName);
        deviceInfo.put("versionCode", versionCode);

        deviceInfo.put("品牌:", Build.BRAND);
        deviceInfo.put("型号:", Build.MODEL);

        // Every static field of Build is read with a null receiver and stored under its own field
        // name; null values are skipped, and a field that fails to read is only printed, so one
        // bad field does not stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object object = field.get(null);
                if (object != null) {
                    deviceInfo.put(field.getName(), object.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单例模式
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                // 新建实例
                instance = new CrashHandler();
            }
        }

        return instance;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param throwable 异常
     * @return 是否保存成功
     */
    private boolean saveCrashLog(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // The map is a HashMap, so these key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        // 获取异常信息
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Prints the trace of the exception and then of each cause in turn, until getCause returns
        // null.
        do {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        } while (throwable != null);
        printWriter.close();
        String content = writer.toString();
        sb.append(content);

        try {
            File file = new File(AppInfoUtils.getAppDir(application), "crash");
            if (!file.exists()) {
                // If the folder cannot be created, the log is dropped and false is returned.
                if (!file.mkdirs()) {
                    return false;
                }
            }

            // Each crash gets its own file named by the current millisecond count, such as
            // 1234567.log, inside the crash folder.
            String fileName = System.currentTimeMillis() + ".log";
            File logFile = new File(file, fileName);
            FileOutputStream fos = new FileOutputStream(logFile);
            fos.write(sb.toString().getBytes());
            fos.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 初始化
     */
    public void init(Application application, boolean debug) {
        this.application = application;
        // Without debug, no handler is installed and no device info is collected.
        if (!debug) {
            return;
        }
        // A second init keeps the handler found the first time, so a crash is not passed to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        collectDeviceInfo(application);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The crash is logged, then passed to the previous default handler, if any.
        if (e != null) {
            saveCrashLog(e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
