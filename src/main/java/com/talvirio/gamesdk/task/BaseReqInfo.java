/*
 * Builds the common request parameters from DataCenterFuse, lets subclasses add their own public
 * fields, and uses reflection to turn every non-null public field into a map or JSON object. A
 * subclass assigns its fields, calls sign() to fill sign, and then sends toJson or toMap.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.utils.EncryptUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求公共参数。子类声明的public字段与公共参数一起发送；null字段不发送也不参与签名
 */
public class BaseReqInfo {
    public String gameId;
    public String imei;
    public String version;
    public String mac;
    public String cid;
    public String udid;
    /**
     * The only field here with a default, so it is sent as "0" unless a subclass changes it.
     */
    public String type = "0";
    public String channel;
    public String model;
    public String sign;

    public BaseReqInfo() {
        DataCenterFuse dataCenter = DataCenterFuse.getInstance();
        gameId = dataCenter.getAppId();
        imei = dataCenter.getImei();
        version = dataCenter.getVersion();
        mac = dataCenter.getMac();
        cid = dataCenter.getCurrChannels();
        udid = dataCenter.getUdid();
        channel = dataCenter.getChannelSyId();
        model = dataCenter.getModel();
    }

    /**
     * 对当前全部字段(sign除外)签名：key排序后 k=v&...拼接appKey取md5。子类在字段赋值完后调用
     */
    protected void sign() {
        Map<String, String> params = toMap();
        // Once sign is set, toMap includes it, so it is removed here to keep a repeated sign()
        // call stable.
        params.remove("sign");
        sign = EncryptUtils.getParamsSign(params, DataCenterFuse.getInstance().getAppKey());
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // getFields lists public fields only, inherited ones included, so the common and subclass
        // fields all appear; private or protected fields are never sent.
        for (Field field : getClass().getFields()) {
            try {
                // Subclasses may be package-private, so their public fields need setAccessible.
                field.setAccessible(true);
                Object value = field.get(this);
                if (value != null) {
                    // Non-string values go through toString; for example, an int 5 becomes "5".
                    params.put(field.getName(), value.toString());
                }
            } catch (Exception e) {
                // A failing field is logged and skipped, and the rest of the map is still built.
                XHHDLogger.getInstance().e("toMap " + field.getName() + ": " + e.toString());
            }
        }
        return params;
    }

    public JSONObject toJson() {
        // Keys follow HashMap order, so the order of fields in the JSON is not fixed.
        return new JSONObject(toMap());
    }
}
