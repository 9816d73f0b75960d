/*
 * Asks the server which pop-ups to show at a point in the game and displays them. start records
 * the position and posts a signed PopUpReqInfo as JSON. The listener passes a successful reply to
 * parseResult and only logs a failure. parseResult turns the popupList entries into PopUpBean
 * objects. At the exit position it opens the first entry's url in a browser; at other positions it
 * shows all entries in an AdsDialog.
 */
package com.talvirio.gamesdk.task.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.view.AdsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopUpTask {

    /**
     * parseResult reads this when the reply arrives, so it holds the position of the most recent
     * start call.
     */
    private PopUpReqInfo.POSITION position;

    public void start(PopUpReqInfo.POSITION postion, String orderid) {
        this.position = postion;
        PopUpReqInfo info = new PopUpReqInfo(postion, orderid);
        // Each call creates a new cached thread pool to run its request.
        new HttpJsonTask(DataCenterFuse.getInstance().getPopUpUrl(), info.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject object) {
            parseResult(object);
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XHHDLogger.getInstance().d("PopUpTask onHttpFailure " + " code : " + code + "; errorMsg : " + errorMsg);
        }
    };

    private void parseResult(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // popupNum is read once from data and copied into every bean.
        int popupNum = data.optInt("popupNum");
        JSONArray popArray = data.optJSONArray("popupList");
        if (popArray != null) {
            List<PopUpBean> list = new ArrayList<>();
            for (int i = 0; i < popArray.length(); i++) {
                PopUpBean bean = new PopUpBean();
                JSONObject object1 = popArray.optJSONObject(i);
                // optString gives an empty string for a missing key, so an entry with missing
                // fields still becomes a bean.
                String url = object1.optString("url");
                String type = object1.optString("type");
                String title = object1.optString("title");
                String content = object1.optString("content");
                bean.setUrl(url);
                bean.setContent(content);
                bean.setTitle(title);
                bean.setType(type);
                bean.setPopupNum(popupNum);
                list.add(bean);
            }
            if (list.size() > 0) {
                //  退出位置
                if (PopUpReqInfo.POSITION.EXIT_POSITION.equals(position)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setData(Uri.parse(list.get(0).getUrl()));
                    DataCenterFuse.getInstance().getActivity().startActivity(intent);
                } else {
                    // Below API 17 nothing is shown for positions other than exit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        new AdsDialog(DataCenterFuse.getInstance().getActivity(), list).show();
                    }
                }
            }
        }
    }
}
