/*
 * Builds a top-anchored, full-width dialog that holds a text field, an action row and a cancel
 * row, and passes the typed text to a callback. The constructor inflates and tints the shared
 * container. The setters store settings that show() reads when it appends the input, action and
 * cancel rows and opens the dialog. With null checking on, a text watcher switches the action row
 * through setEnabledAction, and the action click leaves the dialog open, so the caller can call
 * setLoading and later the static dismiss(). The dialog reference is static and shared by every
 * instance.
 */
package com.pelvitec.sdk.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.controller.KeyboardController;
import com.pelvitec.sdk.settings.AppSettings;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.utils.TextUtils;

@SuppressLint("InflateParams")
public class ActionSheetInput {

	private Activity activity;
	private View mContentView;
	private String hint = "";
	private String actionName = "";
	private String defaultText = "";
	private boolean selectAll = false;
	private TextView tvAction;
	private ViewGroup vAction;
	private OnClickOkListener mOnClickOkListener;
	private LinearLayout llAction;
	private View vDivider;
	private OnDismissActionSheetInputListener mOnDismissActionSheetInputListener;

	/**
	 * Static, so dismiss() and every listener here act on whichever dialog show() created last,
	 * from any instance. It is null until the first show().
	 */
	private static Dialog mDialog;

	/**
	 * When true, the action row starts disabled and follows whether the field has text, and a
	 * click on it does not close the dialog.
	 */
	private boolean mEnableCheckNull;

	public ActionSheetInput(final Activity activity, final String hint, boolean enableCheckNull, final OnClickOkListener onClickOkListener) {

		this.activity = activity;
		this.hint = hint;

		this.mEnableCheckNull = enableCheckNull;
		this.mOnClickOkListener = onClickOkListener;
		// Inflated with a null parent; show() later makes it the dialog's content.
		mContentView = LayoutInflater.from(activity).inflate(R.layout.action_sheet, null);

		llAction = mContentView.findViewById(R.id.llAction);
		llAction.setBackgroundColor(AppSettings.getAppColor(activity));

		vDivider = mContentView.findViewById(R.id.v2);
		vDivider.setBackgroundColor(AppSettings.getAppColor(activity));

		// A tap on the outer container closes the dialog. This relies on mDialog, which is only
		// assigned in show().
		mContentView.findViewById(R.id.rlParent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});


	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void selectAll() {
		selectAll = true;
	}

	/**
	 * Rows are appended to llAction in call order. A message added before show() sits above the
	 * input, while one added afterwards lands below the cancel row.
	 */
	public void setMessage(String msg) {
		ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(msg);
		llAction.addView(view);
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	public void show() {

		ViewGroup ve = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_input, null);
		final EditText et = (EditText) ve.findViewById(R.id.et);
		et.setHintTextColor(activity.getResources().getColor(R.color.whiteAlpha));
		et.setHint(hint);
		llAction.addView(ve);

		vAction = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_button, null);
		tvAction = (TextView) vAction.findViewById(R.id.tv);

		// Falls back to the platform OK string when actionName counts as empty by
		// TextUtils.isStringNull.
		tvAction.setText((TextUtils.isStringNull(actionName)) ? activity.getString(android.R.string.ok) : actionName);
		llAction.addView(vAction);

		if (mEnableCheckNull) {
			setEnabledAction(false);
		}

		vAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationController.vAnimationClick(v);

				// Without null checking the dialog closes before the callback runs. With it the
				// dialog stays open and the caller decides when to close it.
				if (!mEnableCheckNull)
					mDialog.dismiss();
				mOnClickOkListener.onClickOk(et.getText().toString());
			}
		});

		ViewGroup vc = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_cancel, null);
		vc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationController.vAnimationClick(v);

				mDialog.dismiss();
			}
		});
		llAction.addView(vc);

		if (mEnableCheckNull) {

			TextWatcher tw = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (!TextUtils.isStringNull(et.getText().toString())) {
						setEnabledAction(true);
					} else {
						setEnabledAction(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};

			et.addTextChangedListener(tw);

		}

		// Set after the watcher is attached, so a non-empty default text runs onTextChanged and
		// enables the action at once.
		et.setText(defaultText);
		if (selectAll) {
			et.selectAll();
		}

		// Width fills the screen. Height is the display height minus the top of the visible frame,
		// e.g. 1920 - 63 = 1857 pixels, so the top-gravity dialog starts below that inset.
		DisplayMetrics metrics = new DisplayMetrics();
		Rect rect = new Rect();

		WindowManager windowManager = activity.getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		mDialog = DialogUtils.getNewDialogTransparent(activity, R.style.dialogAnimSlideDownUp);

		mDialog.setContentView(mContentView);
		mDialog.getWindow().setGravity(Gravity.TOP);
		mDialog.getWindow().getAttributes().width = metrics.widthPixels;
		mDialog.getWindow().getAttributes().height = metrics.heightPixels - rect.top;
		// Requests the soft keyboard when the dialog opens; the dismiss listener hides it again.
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mOnDismissActionSheetInputListener != null)
					mOnDismissActionSheetInputListener.onDismiss();

				KeyboardController.hide(activity);

			}
		});

		mDialog.show();
	}

	/**
	 * Needs show() to have run first, since tvAction and vAction are created there. Enabling also
	 * restores the label, which undoes the text that setLoading sets.
	 */
	public void setEnabledAction(boolean enable) {
		if (enable) {
			tvAction.setText((TextUtils.isStringNull(actionName)) ? activity.getString(android.R.string.ok) : actionName);
			tvAction.setTextColor(activity.getResources().getColor(R.color.white));
			vAction.setEnabled(true);

		} else {
			tvAction.setTextColor(activity.getResources().getColor(R.color.whiteAlpha));
			vAction.setEnabled(false);
		}
	}

	/**
	 * Same precondition as setEnabledAction. The processing label stays until
	 * setEnabledAction(true) resets it.
	 */
	public void setLoading() {
		tvAction.setText(activity.getString(R.string.processing));
		tvAction.setTextColor(activity.getResources().getColor(R.color.whiteAlpha));
		vAction.setEnabled(false);
	}

	public interface OnClickOkListener {
		public void onClickOk(String text);
	}

	public interface OnDismissActionSheetInputListener {
		public void onDismiss();
	}

	public void setOnDismissActionSheetInputListener(OnDismissActionSheetInputListener onDismissActionSheetInputListener) {
		this.mOnDismissActionSheetInputListener = onDismissActionSheetInputListener;
	}

	/**
	 * Does nothing before any show(). Otherwise it closes the last shown dialog, which runs that
	 * dialog's dismiss listener.
	 */
	public static void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
