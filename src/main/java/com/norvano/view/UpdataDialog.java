/*
 * Update dialog showing the given text; the update and later buttons share one handler that passes
 * the clicked View to UpdataListener, so the listener compares the view to tell them apart.
 */
package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

// 版本更新对话框；强制更新时不显示“下次再说”
public class UpdataDialog extends Dialog {

    public UpdataDialog(Context context, int theme, String content, boolean forced, final UpdataListener listener) {
        super(context, theme);
        setContentView(AppConfig.resourceId(context, "kl_updata_dialog", "layout"));
        TextView contentTv = findViewById(AppConfig.resourceId(context, "kl_updata_content_tv", "id"));
        contentTv.setText(content);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        View updata = findViewById(AppConfig.resourceId(context, "button_updata", "id"));
        View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
        updata.setOnClickListener(click);
        next.setOnClickListener(click);
        if (forced) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its space in the
            // layout.
            next.setVisibility(View.GONE);
        }
    }

    public interface UpdataListener {
        void onClick(View v);
    }
}
