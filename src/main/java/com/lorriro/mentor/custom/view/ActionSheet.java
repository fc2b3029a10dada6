/*
 * Builds a bottom-anchored dialog with two option buttons and a cancel button, and returns it
 * already showing. A chosen option is reported to the listener as 1 or 2 before the dialog closes.
 * The cancel button only dismisses, while a touch outside cancels and reaches the optional cancel
 * listener. When the dialog appears, the sheet slides up and fades in.
 */
package com.lorriro.mentor.custom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorriro.mentor.R;
import com.lorriro.mentor.utils.ScreenUtils;

public class ActionSheet
{
    public interface OnActionSheetSelectListener
    {
        void onSelect(int which);
    }


    /**
     * Same sheet without a cancel listener; touches outside still close it.
     */
    public static Dialog show(Context context, OnActionSheetSelectListener onActionSheetSelectListener, String optionOne, String optionTwo)
    {
        return show(context, null, onActionSheetSelectListener, optionOne, optionTwo);
    }

    /**
     * The selection listener is called directly by the option buttons, so it must be non-null
     * whenever an option can be tapped. The layout must contain all three button ids, or the later
     * setText or setOnClickListener calls throw.
     */
    @SuppressLint("InflateParams")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static Dialog show(Context context, DialogInterface.OnCancelListener onCancelListener, final OnActionSheetSelectListener onActionSheetSelectListener, String optionOne, String optionTwo)
    {
        final Dialog dialog = new Dialog(context, R.style.MMTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout actionSheet = (LinearLayout) inflater.inflate(R.layout.action_sheet_layout, null);

        // The animation is tied to the show event, so it starts only once the dialog is on screen.
        dialog.setOnShowListener(dialogInterface -> animateIn(actionSheet, dialogInterface));

        actionSheet.setMinimumWidth(10000);

        Button cancel = (Button) actionSheet.findViewById(R.id.btn_select_cancel);
        Button one = (Button) actionSheet.findViewById(R.id.btn_select_one);
        Button two = (Button) actionSheet.findViewById(R.id.btn_select_two);

        one.setText(optionOne);
        two.setText(optionTwo);

        cancel.setOnClickListener(view -> dismissDialog(dialog, view));

        one.setOnClickListener(view -> selectOne(onActionSheetSelectListener, dialog, view));

        two.setOnClickListener(view -> selectTwo(onActionSheetSelectListener, dialog, view));


        // The window attributes are edited in place and passed back through
        // onWindowAttributesChanged, so bottom gravity and the offsets take effect.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        if (null != onCancelListener)
        {
            dialog.setOnCancelListener(onCancelListener);
        }

        int w = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(context, 20.0F);
        // The content is sized to the screen width less 20 dp, with height following the sheet's
        // contents.
        dialog.setContentView(actionSheet, new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

        return dialog;
    }

    private static void animateIn(LinearLayout actionSheet, DialogInterface dialogInterface)
    {
        AnimatorSet anim = new AnimatorSet();
        // Both animators run together for 300 ms: the sheet moves up 200 px to its resting place
        // while going from transparent to opaque.
        anim.playTogether(
                ObjectAnimator.ofFloat(actionSheet, "translationY", 200f, 0f).setDuration(300),
                ObjectAnimator.ofFloat(actionSheet, "alpha", 0f, 1f).setDuration(300));
        anim.start();
    }


    private static void dismissDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }


    /**
     * The listener runs before dismiss, so the dialog is still showing when it is called.
     */
    static void selectOne(OnActionSheetSelectListener onActionSheetSelectListener, Dialog dialog, View view)
    {
        onActionSheetSelectListener.onSelect(1);
        dialog.dismiss();
    }

    static void selectTwo(OnActionSheetSelectListener onActionSheetSelectListener, Dialog dialog, View view)
    {
        onActionSheetSelectListener.onSelect(2);
        dialog.dismiss();
    }
}
