/*
 * Builds Android Dialogs that match the host activity. Each factory picks a full-screen or
 * windowed theme from ScreenUtils.isFullScreen, tints the status bar with the AppSettings color on
 * newer platforms, then sets the window animation and soft-keyboard state. The variants differ
 * only in base theme (Holo without action bar, or translucent without title bar), the animation
 * they apply and whether the keyboard starts shown. The returned dialogs are not shown, so callers
 * set content and call show. Two helpers look up a DialogFragment by tag to avoid duplicates and
 * to dismiss it.
 */
package com.pelvitec.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.pelvitec.sdk.settings.AppSettings;

@SuppressLint({ "InlinedApi", "NewApi" })
public class DialogUtils {
	public static Dialog getNewDialog(Activity activity){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar);
		}
		// SDK_INT above KITKAT means API 21 or later, where Window.setStatusBarColor exists. The
		// system-bar flag is needed for that color to be drawn, and on older versions the status
		// bar keeps the theme's look.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		// Assigning the field on the live attributes object sets the enter and exit animation to
		// the translucent style, and the keyboard stays hidden when the dialog opens.
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Translucent;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}
	public static Dialog getNewDialog(Activity activity, int animation, boolean isShowKeyboard){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		// animation is expected to be a style resource that holds window animation attributes.
		dialog.getWindow().getAttributes().windowAnimations = animation;

		// true asks for the keyboard to be shown when the window gains focus, for dialogs that
		// open on a text field.
		if(isShowKeyboard){
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}else{
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		return dialog;
	}
	public static Dialog getNewDialog(Activity activity, boolean isShowKeyboard){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Holo_NoActionBar);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		// No windowAnimations value is set here, so this variant uses whatever animation its theme
		// supplies.
		if(isShowKeyboard){
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}else{
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		return dialog;
	}
	public static Dialog getNewDialogTransparent(Activity activity){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}
	// ActionSheet uses this with a slide-up style; style replaces the Animation_Dialog that the
	// one-argument variant sets.
	public static Dialog getNewDialogTransparent(Activity activity, int style){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		dialog.getWindow().getAttributes().windowAnimations = style;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}
	// Builds the same translucent dialog as getNewDialogTransparent but sets no animation, so the
	// theme's animation applies.
	public static Dialog getNewDialogHideKeyboard(Activity activity){
		Dialog dialog;
		if(ScreenUtils.isFullScreen(activity)){
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}else{
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(AppSettings.getAppColor(activity));
		}
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}
	
	// Returns true only when the manager holds no fragment under the tag, so a caller can skip
	// showing a second copy of the same dialog.
	public static boolean isEnableShowDialogFragment(FragmentManager fragmentManager, String tagDialogFragment){
		boolean isEnable = true;
		Fragment prev = fragmentManager.findFragmentByTag(tagDialogFragment);
		if (prev != null) {
			isEnable  = false;
		}
		return isEnable;
	}
	// The fragment found under the tag is cast to DialogFragment, so the tag must belong to one.
	// When nothing matches, the call does nothing.
	public static void vCloseDialogFragment(FragmentManager fragmentManager, String tagDialogFragment){
		Fragment prev = fragmentManager.findFragmentByTag(tagDialogFragment);
		if (fragmentManager.findFragmentByTag(tagDialogFragment) != null) {
			DialogFragment df = (DialogFragment) prev;
			df.dismiss();
		}
	}
	
}
