/*
 * Shows a two-button confirm dialog whose title, body, button labels and cancel-button visibility
 * are set through setters before show. onCreate copies these values into the views, so later
 * setter calls don't change a dialog that has already been created. Each button dismisses the
 * dialog, then calls its abstract callback, conform or cancle, which the subclass supplies.
 * Back-key cancelling is off.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import suport.spl.com.tabordering.R;

public abstract class ConformDiolog extends Dialog {

	public ConformDiolog(Activity activity) {
		super(activity);
		this.context = activity;
		this.activity = activity;
	}


	String title;
	String msgBody;
	Typeface face;
	TextView text;
	View layout;
	Activity activity;

	/**
	 * Cancel shows unless setVisibleCancelBtn(false) is called. Its label defaults to "Cancel";
	 * the confirm label has no default, so it must be set for the button to show text.
	 */
	boolean cancelButtonVisible = true;
	String btnConformText;
	String btnCancelText = "Cancel";
	Context context;

	private Button Cancel;

	@SuppressLint("WrongViewCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_two);
		// Transparent window background so only the alert_two layout's own shapes are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);

		face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTypeface(face);
		tvTitle.setText(title);

		TextView tvBody = (TextView) findViewById(R.id.tvBody);
		tvBody.setTypeface(face);
		tvBody.setText(msgBody);

		Cancel = (Button) findViewById(R.id.btnReturn33);
		Cancel.setTypeface(face);
		Cancel.setText(btnCancelText);
		// GONE removes the cancel button from the layout rather than just hiding it.
		if (cancelButtonVisible) {
			Cancel.setVisibility(View.VISIBLE);
		}else {
			Cancel.setVisibility(View.GONE);
		}

		Cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is closed before the callback runs, so the callback sees it already
				// dismissed.
				ConformDiolog.this.dismiss();
				cancle();
			}
		});

		Button conform = (Button) findViewById(R.id.btnConfirm);
		conform.setTypeface(face);
		conform.setText(btnConformText);
		conform.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ConformDiolog.this.dismiss();
				conform();
			}
		});
	}

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisibleCancelBtn(boolean visibleCancelBtn)
	{
		this.cancelButtonVisible = visibleCancelBtn;
	}

	public String getBtnConformText() {
		return btnConformText;
	}

	public void setBtnConformText(String btnConformText) {


		this.btnConformText = btnConformText;
	}

	public String getBtnCancelText() {
		return btnCancelText;
	}

	public void setBtnCancelText(String btnCancelText) {
		this.btnCancelText = btnCancelText;
	}

	/**
	 * Runs after the confirm button has closed the dialog.
	 */
	public abstract void conform();

	public abstract void cancle();

}
