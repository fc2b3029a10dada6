/*
 * showConfirmDialog builds, fills and shows a dialog and returns it; slideIn and slideOutAndHide
 * run 250 ms translations measured in multiples of the view's own height.
 */
package com.lorriro.mentor.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorriro.mentor.R;

/**
 * The confirm dialog, and the slide animations of the picture picker's folder panel.
 */
public class DialogHelper {

    /**
     * Shows a dialog with the title and two buttons, tv_confrim_btn and tv_cancel_btn, both
     * handled by listener.
     */
    public static Dialog showConfirmDialog(String title, String confirmText, String cancelText,
                                           Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm_layout);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confrim_btn);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel_btn);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        // Both buttons share the listener, which tells them apart by the view's id; nothing here
        // dismisses the dialog, so the listener must call dismiss on the returned Dialog.
        confirm.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        dialog.show();
        return dialog;
    }

    /** Shows the view, sliding it down into place. */
    public static void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        // From -1 to 0 of its own height: it starts one full height above its place.
        view.startAnimation(slide(-1f, 0f));
    }

    /** Slides the view up out of sight, then gives it the visibility. */
    public static void slideOutAndHide(View view, int visibility) {
        Animation animation = slide(0f, -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Applied only when the slide ends, so the view stays visible while it moves.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes fromY and toY fractions of the view's height; x stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(250);
        return animation;
    }
}
