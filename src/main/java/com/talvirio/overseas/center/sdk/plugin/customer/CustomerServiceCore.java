/*
 * Wraps an optional customer-service plugin that is located and called only through reflection, so
 * this SDK has no compile-time dependency on it. The private constructor runs once, from the first
 * getInstance call. It reads a class name from PluginFactory and instantiates that class with its
 * no-argument constructor. Each public method then calls the same-named method on that object by
 * name and swallows any exception. If the name is empty or instantiation fails, the instance stays
 * null and every method silently does nothing for the rest of the process.
 */
package com.talvirio.overseas.center.sdk.plugin.customer;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talvirio.common.Logger;
import com.talvirio.common.ReflectUtils;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

import java.util.Map;

public class CustomerServiceCore {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile CustomerServiceCore customerServiceCore;
    /**
     * The reflected plugin object, or null when configuration or construction failed; every
     * forwarding method checks it first.
     */
    private Object thirdCusSer;

    private CustomerServiceCore() {
        String className = PluginFactory.getInstance().getCustomerServiceCoreClassName();
        // An empty or missing class name leaves the plugin unset and returns before any reflection
        // is attempted.
        if (StringUtils.isEmpty(className)) {
            thirdCusSer = null;
            Logger.setTesting(4, "客服插件配置错误，CustomerServiceCoreClassName为空");
            return;
        } else {
            Logger.setTesting(1, "客服插件类名：" + className);
        }
        try {
            // Loads the configured class, invokes its no-argument constructor and unwraps the
            // created object; any failure (class absent, no such constructor, constructor
            // throwing) lands in the catch below.
            thirdCusSer = ReflectUtils.reflect(className).newInstance().get();

        } catch (Exception e) {
            thirdCusSer = null;
            Logger.setTesting(4, "客服插件配置错误，" + e.toString());
        }

    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two racing threads from each constructing one.
     */
    public static CustomerServiceCore getInstance() {
        if (customerServiceCore == null) {
            synchronized (CustomerServiceCore.class) {
                if (customerServiceCore == null) {
                    customerServiceCore = new CustomerServiceCore();
                }
            }
        }
        return customerServiceCore;
    }

    /**
     * 初始化客服
     */
    public void init(@NonNull Activity activity, Map<String, String> info) {
        // Every forwarding method follows this pattern: skip when the plugin is absent, call by
        // name, and print rather than rethrow failures, so a missing or renamed plugin method
        // never reaches the caller.
        try {
            if (thirdCusSer != null) {
                // The activity and the map are passed through unchanged; the call only resolves if
                // the plugin has a method named initActAIHelp accepting these argument types.
                ReflectUtils.reflect(thirdCusSer).method("initActAIHelp", activity, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置uid
     */
    public void setUserId(String uid) {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("setAIHelpUserId", uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置sid
     */
    public void setServerId(String sid) {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("setAIHelpServerId", sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户名
     */
    public void setUserName(String name) {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("setAIHelpUserName", name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示客服系统
     */
    public void showElvaChatService() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("showElvaChatService");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到问题列表
     *
     * @param subject 主题
     */
    public void showOPList(String subject) {
        try {
            if (thirdCusSer != null) {
                // The subject string, including null, is forwarded as given; this class does not
                // validate it.
                ReflectUtils.reflect(thirdCusSer).method("showOPList", subject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到单个会话
     */
    public void showConversation() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("showConversation");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开FAQ文本帮助
     */
    public void onShowFAQlist() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("onShowFAQlist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开FAQ文本帮助
     */
    public void onShowFAQlist3() {
        try {
            if (thirdCusSer != null) {
                // Each FAQ variant maps one-to-one to the plugin method of the same name; this
                // class adds no logic of its own.
                ReflectUtils.reflect(thirdCusSer).method("onShowFAQlist3");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开FAQ文本帮助
     */
    public void onShowFAQlist2() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("onShowFAQlist2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮-打开FAQ文本帮助
     */
    public void onShowFAQClick() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("onShowFAQClick");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮-打开FAQ文本帮助
     */
    public void onShowFAQClick2() {
        try {
            if (thirdCusSer != null) {
                ReflectUtils.reflect(thirdCusSer).method("onShowFAQClick2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
