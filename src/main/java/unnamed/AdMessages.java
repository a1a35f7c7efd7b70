/*
 * Holds the user-facing ad error and warning texts as public static fields. None of them is final,
 * so any code can reassign them at runtime.
 */
package unnamed;

public class AdMessages {

    // 空字符串占位符
    public static String blankText1 = "";

    // 页面数据为空的错误消息
    public static String pageDataEmptyMessage = "页面数据为空";

    // 空字符串占位符2
    public static String blankText2 = "";

    // 模板数据不匹配的错误消息
    public static String mediationMismatchMessage = "联盟下发的模版数据不匹配";

    // 广告已展示过的警告消息
    public static String adAlreadyShownMessage = "广告已经展示过，就不能再次使用了";
}
