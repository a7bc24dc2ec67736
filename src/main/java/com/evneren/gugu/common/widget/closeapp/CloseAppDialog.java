/*
 * Shows a fixed-width message dialog whose only button closes it and ends the process. getInstance
 * keeps one shared dialog in a static field and builds a new one only when a different context is
 * passed. The constructor fills the title and message views once, at creation.
 */
package com.evneren.gugu.common.widget.closeapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sydelia.chumanlite.R;

import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.common.widget.LoadingDialog;

@SuppressWarnings("all")
@Deprecated
public final class CloseAppDialog extends LoadingDialog implements View.OnClickListener {

    private String title;
    private String message;
    public static CloseAppDialog instance;
    private TextView titleView;
    private TextView messageView;
    private Context ownerContext;

    /**
     * Returns one shared dialog. The context, title and message are used only when it is created
     * for a new context, and later calls with the same context ignore their arguments.
     */
    public static CloseAppDialog getInstance(Context mContext, String title, String message){
        if (null == instance || instance.ownerContext != mContext){
            instance = new CloseAppDialog(mContext, title, message);
        }
        return instance;
    }

    private CloseAppDialog(Context context, String title, String message) {
        super(context);
        this.ownerContext = context;
        this.title = title;
        this.message = message;
        setContentView(R.layout.view_close_app_dialog);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        messageView = (TextView) findViewById(R.id.textViewMessage);
        findViewById(R.id.buttonEnter).setOnClickListener(this);
        // Width is 300dp converted to pixels; -2 is the WRAP_CONTENT value, so the height follows
        // the content.
        setWindowSize(DensityUtils.dpToPx(300.0F), -2);
        // Back press and outside taps cannot close it, which leaves the button as the only way
        // out.
        setCancelable(false);

        titleView.setText(CloseAppDialog.this.title);
        messageView.setText(CloseAppDialog.this.message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonEnter){
            this.dismiss();
            // Ends the whole process with status 0 right after dismissing.
            System.exit(0);
        }
    }

}
