/*
 * Shows a two-button modal dialog whose title, message and button labels come from chained
 * setters, with every style, layout and view id resolved by name through AppConfig.resourceId.
 * Builder() creates the instance with an empty arguments bundle, and onCreate reads "type" from
 * it. The setters store their text in fields, and onViewCreated copies that text into the views
 * once they exist. A click on either button calls both registered DialogClick listeners, then
 * dismisses the dialog. show adds the fragment itself instead of using the inherited flow.
 */
package com.norvano.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

public class KLCommonDialog extends DialogFragment implements View.OnClickListener {

    private TextView kl_tip_tv;
    private TextView kl_cancel_tv;
    private TextView kl_submit_tv;
    private TextView kl_title_tv;
    private String mTitle;
    private String mSubmit;
    private String mCancel;
    private String mContent;
    private CharSequence mSequenceText;
    /**
     * Read from the "type" argument; 1 makes the dialog swallow the back key, and an absent key
     * gives 0.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, AppConfig.resourceId(getActivity(), "AppTheme_Dialog_FullScreen_Translucent", "style"));
        // Builder always sets a bundle, so getArguments is non-null for instances made there;
        // getInt returns 0 when "type" was never put.
        mType = getArguments().getInt("type");
    }

    /**
     * 构造
     * @return  对话框实例
     */
    public static KLCommonDialog Builder() {
        // Left empty, so "type" stays 0 unless a caller adds it to getArguments() before onCreate
        // runs.
        Bundle bundle = new Bundle();
        KLCommonDialog dialog = new KLCommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment builds its dialog before inflating the content view, so getDialog is
        // available here.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back press for type 1; every other type passes the
                // key on.
                if (mType == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(AppConfig.resourceId(getActivity(), "kl_common", "layout"), container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches outside and back presses no longer cancel, so the buttons are the usual way to
        // close it.
        setCancelable(false);
        kl_tip_tv = view.findViewById(AppConfig.resourceId(getActivity(), "kl_tip_tv", "id"));
        kl_cancel_tv = view.findViewById(AppConfig.resourceId(getActivity(), "kl_cancel_tv", "id"));
        kl_submit_tv = view.findViewById(AppConfig.resourceId(getActivity(), "kl_submit_tv", "id"));
        kl_title_tv = view.findViewById(AppConfig.resourceId(getActivity(), "kl_title_tv", "id"));
        kl_cancel_tv.setOnClickListener(this);
        kl_submit_tv.setOnClickListener(this);
        // Empty or null values leave the layout's own default text in place.
        if (kl_tip_tv != null && !TextUtils.isEmpty(mContent)) kl_tip_tv.setText(mContent);
        if (kl_title_tv != null && !TextUtils.isEmpty(mTitle)) kl_title_tv.setText(mTitle);
        // Runs after the plain content, so when both are set the spannable text wins; for example,
        // setContent("a") plus setSpannableContent(s) shows s.
        if (kl_tip_tv != null && !TextUtils.isEmpty(mSequenceText)) {
            kl_tip_tv.setText(mSequenceText);
            kl_tip_tv.setMovementMethod(LinkMovementMethod.getInstance());      //设置点击效果移动方法。
            // A fully transparent highlight keeps a tapped link from getting a coloured
            // background.
            kl_tip_tv.setHighlightColor(Color.parseColor("#00000000"));
        }
        if (kl_submit_tv != null && !TextUtils.isEmpty(mSubmit)) kl_submit_tv.setText(mSubmit);
        if (kl_cancel_tv != null && !TextUtils.isEmpty(mCancel)) kl_cancel_tv.setText(mCancel);
    }

    public KLCommonDialog setTitle(String mTitle) {
        this.mTitle = mTitle;
        // Before onViewCreated the view is null, so only the field is kept and onViewCreated
        // applies it later.
        if (kl_title_tv != null) kl_title_tv.setText(mTitle);
        return this;

    }

    public KLCommonDialog setContent(String mContent) {
        this.mContent = mContent;
        if (kl_tip_tv != null) kl_tip_tv.setText(mContent);
        return this;
    }

    /**
     * Stored only; it reaches the button in onViewCreated, so set it before the view is created.
     */
    public KLCommonDialog setSubmitText(String mSubmit) {
        this.mSubmit = mSubmit;
        return this;
    }

    public KLCommonDialog setCancelText(String mCancel) {
        this.mCancel = mCancel;
        return this;
    }

    /**
     * Notified first on each button click and cleared in onDestroy.
     */
    public DialogClick mDialogClick;

    public KLCommonDialog setDialogClick(DialogClick dialogClick) {
        this.mDialogClick = dialogClick;
        return this;
    }


    /**
     * 设置用户协议
     */
    public KLCommonDialog setSpannableContent(String str){
        // Spans sit at fixed offsets 7–13 and 14–20 (end exclusive), so str must have at least 20
        // characters or setSpan throws; characters 7..12 form the first link and 14..19 the
        // second.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#315693"));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        //前7后13相差6位
        ClickableSpan clickableSpanFirst = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.sdk-vendor.example/home/index/index/mxyh.html"));
                getActivity().startActivity(intent);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        builder.setSpan(clickableSpanFirst, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(underlineSpan,7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan,7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //前14后20相差6位
        ClickableSpan clickableSpanSecond = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("ZDHCghzCVZ","2222222222222222");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.sdk-vendor.example/home/index/index/mxys.html"));
                getActivity().startActivity(intent);
            }
        };
        // Index 13, between the two links, stays unstyled.
        builder.setSpan(clickableSpanSecond, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link gets its own style spans: setting the same span object again moves it.
        builder.setSpan(new UnderlineSpan(),14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")),14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only stored here; onViewCreated sets it and attaches LinkMovementMethod, which makes the
        // ClickableSpans respond to taps.
        mSequenceText = builder;
        return this;
    }




    /**
     * Dialog点击监听
     */
    public interface DialogClick {
        void onCancelClick();

        void onOkClick();
    }

    /**
     * Called after mDialogClick for the same button.
     */
    public DialogClick mIAffirmDialogClick;

    public KLCommonDialog setIAffirmDialogClick(DialogClick dialogClick) {
        this.mIAffirmDialogClick = dialogClick;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mDialogClick = null;
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on each click and compared with the clicked view's id.
        if (view.getId() == AppConfig.resourceId(getActivity(), "kl_cancel_tv", "id")){
            if (mDialogClick != null) mDialogClick.onCancelClick();
            if (mIAffirmDialogClick != null) mIAffirmDialogClick.onCancelClick();
            // Listeners run before dismiss, while the dialog is still attached.
            dismiss();
        }else if (view.getId() == AppConfig.resourceId(getActivity(), "kl_submit_tv", "id")){
            if (mDialogClick != null) mDialogClick.onOkClick();
            if (mIAffirmDialogClick != null) mIAffirmDialogClick.onOkClick();
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {// 解决Can not perform this action after onSaveInstanceState问题
        // Adding the fragment through a transaction shows the dialog; committing with state loss
        // allowed means this add may not be restored if the activity is recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }



}
