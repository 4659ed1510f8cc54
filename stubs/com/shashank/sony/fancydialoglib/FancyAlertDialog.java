// Small working replacement for FancyAlertDialog (served only by JitPack): Builder.build() shows a dialog with the icon on a coloured band, the title, the message and two buttons.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder setters only store values and return the builder; build() then creates and shows the
 * dialog in one call. Padding is 16 dp, scaled by screen density. The title is 20 sp and the
 * message 16 sp. The negative button sits on the left and the positive on the right, each taking
 * half the width. SLIDE uses the platform's input-method window animation, and any other setting
 * keeps the default. The dialog is already showing when build() returns it.
 */
public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private int backgroundColor;
        private int positiveBtnBackground;
        private int negativeBtnBackground;
        private Animation animation;
        private boolean cancellable = true;
        private int icon;
        private Icon visibility;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            positiveBtnBackground = color;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            negativeBtnBackground = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        /** Shows the dialog; either button calls its listener and closes it. */
        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout band = new LinearLayout(activity);
            band.setGravity(Gravity.CENTER);
            band.setBackgroundColor(backgroundColor);
            band.setPadding(pad, pad, pad, pad);
            if (visibility == Icon.Visible) {
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(icon);
                band.addView(iconView);
            }
            root.addView(band);
            root.addView(text(title, 20, pad));
            root.addView(text(message, 16, pad));
            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(button(negativeBtnText, negativeBtnBackground, negativeListener, dialog),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button(positiveBtnText, positiveBtnBackground, positiveListener, dialog),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);
            dialog.setContentView(root);
            if (animation == Animation.SLIDE) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
            }
            dialog.show();
            return dialog;
        }

        private TextView text(String s, int sp, int pad) {
            TextView view = new TextView(activity);
            view.setText(s);
            view.setTextSize(sp);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            return view;
        }

        private Button button(String s, int color, final FancyAlertDialogListener listener, final Dialog dialog) {
            Button button = new Button(activity);
            button.setText(s);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            });
            return button;
        }
    }
}
