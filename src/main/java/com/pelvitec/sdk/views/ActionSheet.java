/*
 * Builds a bottom sheet of tappable rows inside a translucent dialog. The constructor inflates the
 * sheet layout and tints it with the stored app color. setTitle, setMessage and the addAction
 * methods append rows to llAction in call order. show appends the cancel row unless it is hidden,
 * then creates, sizes and displays the dialog. Rows must be added before show, and action clicks
 * rely on the dialog that show creates. Every way of closing ends in the same dismiss listener: an
 * action, cancel, a tap on rlParent, or back when cancelable.
 */
package com.pelvitec.sdk.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.utils.TextUtils;

@SuppressLint("InflateParams")
public class ActionSheet {
	/**
	 * This callback fires when the dialog is dismissed, whatever closed it.
	 */
	public interface OnDismissActionSheetListener{
		public void onDismissActionSheet();
	}
	private Dialog dialog;
	private LinearLayout llAction;
	private View v2;
	private View contentView;
	/**
	 * These three settings are read only in show, so changing them afterwards does not affect the
	 * sheet already shown.
	 */
	private boolean hideCancelButton = false;
	private boolean isCancelable = true;
	/**
	 * When TextUtils.isStringNull reports this text as null-like, the cancel row keeps the text
	 * from its layout.
	 */
	private String buttonCancelText = "";
	private Activity activity;
	private OnDismissActionSheetListener onDismissActionSheetListener;

	public ActionSheet(Activity activity) {
		super();
		this.activity = activity;
		hideCancelButton = false;
		isCancelable = true;
		contentView = LayoutInflater.from(activity).inflate(R.layout.action_sheet_bottom, null);
		llAction = (LinearLayout) contentView.findViewById(R.id.llAction);
		llAction.setBackgroundColor(AppSettings.getAppColor(activity));
		v2 = contentView.findViewById(R.id.v2);
		v2.setBackgroundColor(AppSettings.getAppColor(activity));
	}
	public void setCancelable(boolean trueOrFalse){
		isCancelable = trueOrFalse;
	}
	public void setHideCancelButton(boolean isHide){
		hideCancelButton = isHide;
	}
	public void setButtonCancelText(String text){
		buttonCancelText = text;
	}
	public void setButtonCancelTextOK(){
		buttonCancelText = activity.getString(android.R.string.ok);
	}
	/**
	 * This only relabels the cancel row with the processing string. It adds no indicator and takes
	 * effect at the next show.
	 */
	public void setProcessing(){
		buttonCancelText = activity.getString(R.string.processing);
	}
	public void dismiss(){
		dialog.dismiss();
	}
	/**
	 * Overrides, for this sheet only, the app color applied in the constructor; the stored setting
	 * stays unchanged.
	 */
	public void setColor(int color){		
		llAction.setBackgroundColor(color);
		v2.setBackgroundColor(color);
	}
	public void setTitle(String title){
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_title, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(title);
		llAction.addView(view);
	}
	/**
	 * Uses the button row layout in bold with no click listener, so the message looks like an
	 * action but does nothing when tapped.
	 */
	public void setMessage(String msg){
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(msg);
		llAction.addView(view);
	}
	public void setOnDismissActionSheetListener(
			OnDismissActionSheetListener onDismissActionSheetListener) {
		this.onDismissActionSheetListener = onDismissActionSheetListener;
	}
	public void addAction(String actionStr, final android.view.View.OnClickListener handler){
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		TextView actionView = (TextView) view.findViewById(R.id.tv);
		actionView.setText(actionStr);
		// The caller's handler runs first, then the click animation, then dismissal, so the
		// handler runs while the sheet is still open.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.onClick(v);
				AnimationController.vAnimationClick(v);
				dialog.dismiss();
			}
		});
		llAction.addView(view);
	}
	public void addActionOk(final android.view.View.OnClickListener handler){
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		TextView actionView = (TextView) view.findViewById(R.id.tv);
		actionView.setText(activity.getString(android.R.string.ok));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.onClick(v);
				AnimationController.vAnimationClick(v);
				dialog.dismiss();
			}
		});
		llAction.addView(view);
	}
	public void addAction(String actionStr, final android.view.View.OnClickListener handler, boolean isEnable){
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		TextView actionView = (TextView) view.findViewById(R.id.tv);
		actionView.setText(actionStr);
		if (isEnable) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.onClick(v);					
					AnimationController.vAnimationClick(v);
					dialog.dismiss();
				}
			});
		}else{
			// A disabled row gets no click listener and the whiteAlpha text color, so tapping it
			// leaves the sheet open.
			actionView.setTextColor(activity.getResources().getColor(R.color.whiteAlpha));
		}
		llAction.addView(view);
	}
	public void show(){
		if (!hideCancelButton) {
			ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_cancel, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnimationController.vAnimationClick(v);
					dialog.dismiss();
				}
			});
			if (!TextUtils.isStringNull(buttonCancelText)) {
				TextView tv = (TextView) view.findViewById(R.id.tv);
				tv.setText(buttonCancelText);
			}
			llAction.addView(view);
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		Rect rect = new Rect();
		WindowManager wm = activity.getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The top of the visible frame is the space above the activity's content. It is read from
		// the activity before the dialog exists.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		dialog = DialogUtils.getNewDialogTransparent(activity, R.style.dialogAnimSlideUpDown);		
		dialog.setContentView(contentView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Fill the screen below the status bar
		dialog.getWindow().getAttributes().width = metrics.widthPixels;
		// For example, a 1920-pixel-high display whose visible frame starts at 63 gives a height
		// of 1857.
		dialog.getWindow().getAttributes().height = metrics.heightPixels - rect.top;
		dialog.setCancelable(isCancelable);
		// Tapping the rlParent view closes the sheet only when it is cancelable, while action rows
		// close it either way.
		if (isCancelable) {
			contentView.findViewById(R.id.rlParent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.dismiss();
				}
			});
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The listener is read at dismissal, so it may be set or cleared at any time
				// before the sheet closes.
				if(onDismissActionSheetListener != null){
					onDismissActionSheetListener.onDismissActionSheet();
				}
			}
		});
		dialog.show();
	}
}
