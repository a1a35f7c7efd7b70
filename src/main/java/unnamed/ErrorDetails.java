package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Utility class for building structured error parameters from exceptions.
 * Provides consistent error detail formatting including exception name, description, and stack trace.
 */
public abstract class ErrorDetails {

    /**
     * Builds an array of error parameters from an exception and optional error info.
     * The resulting array contains alternating key-value pairs suitable for logging or error reporting.
     *
     * @param th The throwable to extract error details from
     * @param errorInfo Optional additional error information (may be null)
     * @return Array of alternating key-value pairs for error details
     */
    public static Object[] buildErrorParams(Throwable th, ErrorInfo errorInfo) {
        // 初始化错误参数列表，初始容量为3
        ArrayList params = new ArrayList(3);
        // 添加异常类名作为第一个参数
        params.add(Pair.create("exception_name", th.getClass().getSimpleName()));
        // 添加异常描述信息作为第二个参数
        params.add(Pair.create("description", th.getMessage()));

        // 使用StringWriter捕获异常堆栈跟踪
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));

        // 将堆栈跟踪转换为字符串形式
        String stackTraceString = stringWriter.getBuffer().toString();

        // 如果堆栈跟踪非空，添加到参数列表中
        if (!TextUtils.isEmpty(stackTraceString)) {
            params.add(Pair.create("stack_trace", stackTraceString));
        }

        // 如果提供了额外的错误信息，将错误代码添加到参数列表中
        if (errorInfo != null) {
            params.add(Pair.create("error_code", errorInfo.getCode()));
        }

        // 将参数列表转换为数组（键值对交替形式）
        Object[] parameters = new Object[params.size() * 2];
        int i = 0;
        int j = 1;

        // 遍历参数列表，将每个Pair的键值添加到数组中
        for (int k = 0; k < params.size(); k++) {
            Pair param = (Pair) params.get(k);
            // 键放在偶数位置
            parameters[i] = param.first;
            // 值放在奇数位置
            parameters[j] = param.second;
            // 更新索引位置（跳过一个位置，放置下一个键值对）
            i += 2;
            j += 2;
        }

        return parameters;
    }
}
