package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    /**
     * 获取指定包名的应用程序版本号
     * 如果上下文或包名为空，或获取包信息时发生异常，则返回-1
     *
     * @param context  应用程序上下文，用于访问包管理器
     * @param packageName 包名，用于指定要获取信息的包
     * @return 包的版本号；如果失败则返回-1
     */
    public static int getVersionCode(Context context, String packageName) {
        // 初始化版本号为-1，表示未知或默认值
        int code = -1;
        // 检查上下文和包名是否为空，如果不为空则进行下一步操作
        if (context != null && packageName != null) {
            try {
                // 获取指定包名的包信息
                code = context.getPackageManager().getPackageInfo(packageName,1024).versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                // 如果找不到指定包名的应用程序，则打印堆栈跟踪
                ex.printStackTrace();
            } catch (Exception ignored){

            }
        }
        // 返回版本号，如果未能获取成功则为-1
        return code;
    }

    /**
     * 获取给定包名的版本名称
     * 如果包名不存在或发生异常，则返回空字符串
     *
     * @param context 上下文对象，用于访问包信息
     * @param packageName 要查询的包名
     * @return 包的版本名称，如果查询失败或包名为空则返回空字符串
     */
    public static String getVersionName(Context context, String packageName) {
        // 初始化versionName变量为空字符串
        String versionName = "";
        // 检查context和packageName是否为空，如果不为空则继续执行
        if (context != null && packageName != null) {
            try {
                // 获取指定包名的包信息
                versionName = context.getPackageManager().getPackageInfo(packageName,1024).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                // 如果找不到指定包名的应用程序，则打印堆栈跟踪
                ex.printStackTrace();
            } catch (Exception ignored){

            }
        }
        // 返回版本名称，如果查询失败或包名为空则为空字符串
        return versionName;
    }

    /**
     * 安全地检查应用是否已更新
     *
     * @param context     上下文对象
     * @param packageInfo 包信息对象，如果为 null 则尝试从 PackageManager 获取
     * @return true 表示应用在首次安装后已更新，或无法获取包信息；否则返回 false
     */
    public static boolean isUpdatedSinceInstall(Context context, PackageInfo packageInfo) {
        try {
            // 当 packageInfo 为 null 时，尝试从 PackageManager 获取
            if (packageInfo == null) {
                // 获取当前应用的包信息，忽略可能的异常以确保程序不会因异常而中断
                packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        0
                );
            }
        } catch (Exception ex) {
            // 打印异常堆栈，记录错误信息
            ex.printStackTrace();
        }

        // 如果 packageInfo 仍然为 null，返回 true
        if (packageInfo == null) {
            return true;
        }

        // 比较最后更新时间与首次安装时间，如果更新时间晚于安装时间，则表示应用已更新
        return packageInfo.lastUpdateTime > packageInfo.firstInstallTime;
    }

    /**
     * 判断当前应用是否已更新
     *
     * @param context 上下文对象，用于访问应用程序资源
     * @return 如果应用已更新，则返回true；否则返回false
     */
    public static boolean isUpdated(Context context) {
        // 调用辅助方法来判断应用是否已更新
        return isUpdatedSinceInstall(context, null);
    }
}
