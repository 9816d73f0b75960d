/*
 * Shows a mandatory-update prompt with a title, message and a single update button. The
 * constructor builds the views, wires the button to the download URL and replaces the default
 * message when non-empty text is given. A tap opens the URL with an ACTION_VIEW intent started
 * from the activity held by DataCenterFuse; the dialog itself stays open, and no close button is
 * built.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.gamesdk.DataCenterFuse;

public class UpdateDialog extends BaseDialog {
    private TextView contentText;
    private Button butconfirm;

    /**
     * initData must follow createContentViews because it sets the listener on butconfirm.
     */
    public UpdateDialog(Context context, String contentString, String url) {
        super(context, false);
        setContentView(createContentViews(context));
        initData(url);
        // TextUtils.isEmpty treats both null and "" as empty, so either keeps the built-in default
        // message.
        if (!TextUtils.isEmpty(contentString)) {
            contentText.setText(contentString);
        }
    }

    private View createContentViews(Context context) {
        LinearLayout root = new LinearLayout(context);
        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootlp);
        // The same fillet background is set on the root and the title so the top corners stay
        // rounded.
        root.setBackground(getFilletDrawable("#ffffff"));

        //标题
        TextView titileView = new TextView(context);
        LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 45));
        titileView.setText("强制更新");
        titileView.setGravity(Gravity.CENTER);
        titileView.setTextColor(Color.parseColor("#3c3c3c"));
        titileView.setTextSize(18);
        titileView.setLayoutParams(titlelp);
        titileView.setBackground(getFilletDrawable("#ffffff"));
        root.addView(titileView);

        //水平线
        View borderline = new View(context);
        LinearLayout.LayoutParams borderlineparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        borderline.setBackgroundColor(Color.parseColor("#666666"));
        borderline.setLayoutParams(borderlineparams);
        root.addView(borderline);
        //内容显示
        contentText = new TextView(context);
        // A fixed 85 dp height; longer messages are clipped rather than growing the dialog.
        LinearLayout.LayoutParams contentTextlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 85));
        contentTextlp.setMargins(20, 10, 20, 0);
        contentText.setText("游戏有新版本啦，请更新！！！");
        contentText.setTextSize(14);
        contentText.setTextColor(Color.parseColor("#3c3c3c"));
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        contentText.setLayoutParams(contentTextlp);
        root.addView(contentText);

        //按钮
        LinearLayout butContent = new LinearLayout(context);
        // The row centers its only child, so the wrap-content button appears in the middle at 40
        // dp high.
        LinearLayout.LayoutParams butContentlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 60));
        butContentlp.setMargins(20, 20, 20, 15);
        butContent.setOrientation(LinearLayout.HORIZONTAL);
        butContent.setGravity(Gravity.CENTER);
        butContent.setLayoutParams(butContentlp);

        butconfirm = new Button(context);
        LinearLayout.LayoutParams butcolp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        butcolp.height = dip2px(context, 40);
        butconfirm.setText("更新");
        butconfirm.setTextSize(14);
        butconfirm.setPadding(0, 0, 0, 0);
        butconfirm.setLayoutParams(butcolp);
        butconfirm.setBackground(getFilletDrawable("#6BABF7"));
        butContent.addView(butconfirm);

        root.addView(butContent);
        return root;
    }

    private void initData(final String url) {
        butconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from parsing the URL or starting the activity, such as no app
                // being able to handle the intent, is caught and printed, so the tap then does
                // nothing.
                try {
                    //用intent打开更新地址
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent is started from the activity returned by DataCenterFuse rather
                    // than from this dialog's context.
                    DataCenterFuse.getInstance().getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
