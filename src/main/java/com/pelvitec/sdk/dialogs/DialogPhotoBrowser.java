/*
 * Shows one photo, from a URL or a local file path, in a full-screen dialog fragment with a header
 * bar, an ad banner and zoom. onCreateDialog restores the path, builds the dialog and calls
 * vInitUI, which wires the header buttons, loads the image and, a second later, attaches the zoom
 * attacher whose tap listener hides or shows the header and ad together. The menu's rotate action
 * steps through four fixed angles, tracked by four flags of which exactly one is true. The banner
 * is requested on every resume and paused and destroyed with the fragment.
 */
package com.pelvitec.sdk.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvitec.sdk.R;
import com.pelvitec.sdk.controller.AnimationController;
import com.pelvitec.sdk.controller.IntentController;
import com.pelvitec.sdk.controller.PhotoDownloaderController;
import com.pelvitec.sdk.controller.ToastController;
import com.pelvitec.sdk.controller.UIController;
import com.pelvitec.sdk.utils.DialogUtils;
import com.pelvitec.sdk.views.ActionSheet;
import com.pelvitec.sdk.views.pulltorefresh.PullToRefreshView;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

@SuppressLint({"InlinedApi","NewApi"})
public class DialogPhotoBrowser extends DialogFragment {

	// Read as a URL when mIsUrl is true, otherwise as a file path; it is also handed as-is to the
	// share action.
	private String mPath;
	private boolean mIsUrl;
	private Activity activity;
	private Dialog dialog;
	// Static, so the angle and the handler are shared by every instance of this dialog; the
	// attacher is each dialog's own.
	private static float currentRotation = 0;
	private RelativeLayout header;
	private PullToRefreshView pullToRefreshView;
	private PhotoViewAttacher mAttacher;
	private ImageView iv;
	private static Handler handler = new Handler();
	private boolean rotating = false;
	private AdView adView;
	// Exactly one of these four is true at any time; it records the current angle so the rotate
	// action knows which angle comes next.
	private boolean isRotateRight = false;
	private boolean isRotateLeft = false;
	private boolean isRotateReverse = false;
	private boolean isRotateNot = true;

	// Used when the fragment is re-created; onCreateDialog reads the path back from the saved state.
	public DialogPhotoBrowser() {
	}

	public DialogPhotoBrowser(String path, boolean isUrl) {
		mPath = path;
		mIsUrl = isUrl;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are the ones onCreateDialog reads back when it is handed a saved state.
		outState.putString("path", mPath);
		outState.putBoolean("isUrl", mIsUrl);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mPath = savedInstanceState.getString("path");
			mIsUrl = savedInstanceState.getBoolean("isUrl");
		}
		// vInitUI must run after setContentView, since it finds every view by id on this dialog.
		dialog = DialogUtils.getNewDialog(activity);
		dialog.setContentView(R.layout.dialog_photo_browser);
		dialog.show();
		vInitUI();
		return dialog;
	}

	private void vInitUI() {
		// The title is the text after the last '/': "photos/cat.jpg" gives "cat.jpg", and a path
		// with no '/' gives lastIndexOf -1, so substring(0) shows the whole path.
		UIController.vSetupUIParent(activity, dialog.findViewById(R.id.header),
				(ImageView) dialog.findViewById(R.id.ivLeft), R.drawable.ic_small_back, new OnClickListener() {
					@Override
					public void onClick(View v) {
						AnimationController.vAnimationClick(v);
						dismiss();
					}
				}, (ImageView) dialog.findViewById(R.id.ivRight), R.drawable.ic_small_up, new OnClickListener() {
					@Override
					public void onClick(View v) {
						AnimationController.vAnimationClick(v);
						
						// A new sheet is built on every tap of the right button, holding the
						// rotate and share actions.
						ActionSheet actionSheet = new ActionSheet(activity);
						actionSheet.addAction(activity.getString(R.string.rotate), new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cycle through 0 -> 270 -> 180 -> 90 -> 0 degrees
								if (mAttacher == null)
									return;
								// The flags start with isRotateNot true, so the first tap goes to
								// 270, then 180, 90, and back to 0.
								if (isRotateNot)
									vRotateRight();
								else if (isRotateRight)
									vRotateReverse();
								else if (isRotateReverse)
									vRotateLeft();
								else if (isRotateLeft)
									vRotateNot();
							}
						});
						actionSheet.addAction(getString(R.string.share), new OnClickListener() {
							@Override
							public void onClick(View v) {
								IntentController.vSharePhoto(activity, mPath);
							}
						});
						actionSheet.show();
					}

				}, (TextView) dialog.findViewById(R.id.tvTitle), mPath.substring(mPath.lastIndexOf('/') + 1));
		// Only on API levels above KITKAT.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// Kept in a field because the tap listener reads its visibility to decide between hiding
		// and showing.
		header = (RelativeLayout) dialog.findViewById(R.id.header);
		if (header == null) {
			ToastController.vToastErrorGeneral(activity);
		}

		pullToRefreshView = (PullToRefreshView) dialog.findViewById(R.id.pullToRefresh);
		pullToRefreshView.setEnabled(false);

		iv = (ImageView) dialog.findViewById(R.id.iv);
		if (mIsUrl)
			PhotoDownloaderController.vLoadPhotoCenterInside(activity, mPath, iv);
		else
			PhotoDownloaderController.vLoadPhotoCenterInside(activity, new File(mPath), iv);

		// Until this runs, one second after setup, mAttacher is null, so the rotate action does
		// nothing and taps do not toggle the header.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAttacher = new PhotoViewAttacher(iv);
				mAttacher.setOnPhotoTapListener(new PhotoTapListener());
			}
		}, 1000);

	}

	private class PhotoTapListener implements OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// The header's visibility alone decides the branch; the ad view is set to match it.
			// When hiding, the fade-out starts before the view goes GONE; when showing, the view
			// becomes VISIBLE before the fade-in starts.
			AdView adView = (AdView) dialog.findViewById(R.id.adView);
			if (header.getVisibility() == View.VISIBLE) {
				header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
				header.setVisibility(View.GONE);
				adView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
				adView.setVisibility(View.GONE);
			} else {
				header.setVisibility(View.VISIBLE);
				header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
				adView.setVisibility(View.VISIBLE);
				adView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));

			}
		}

	}

	// Each rotate method sets an absolute angle rather than adding to the current one. The
	// pending-callback clear uses the static handler, so it drops callbacks queued through it by
	// any instance.
	private void vRotateRight() {
		if (rotating) {
			handler.removeCallbacksAndMessages(null);
			rotating = !rotating;
		}
		currentRotation = 270;
		// The attacher rotates the displayed photo to this angle while keeping its zoom handling.
		mAttacher.setPhotoViewRotation(currentRotation);

		isRotateRight = true;
		isRotateLeft = false;
		isRotateReverse = false;
		isRotateNot = false;
	}

	private void vRotateLeft() {
		if (rotating) {
			handler.removeCallbacksAndMessages(null);
			rotating = !rotating;
		}
		currentRotation = 90;
		mAttacher.setPhotoViewRotation(currentRotation);

		isRotateRight = false;
		isRotateLeft = true;
		isRotateReverse = false;
		isRotateNot = false;
	}

	private void vRotateReverse() {
		if (rotating) {
			handler.removeCallbacksAndMessages(null);
			rotating = !rotating;
		}
		currentRotation = 180;
		mAttacher.setPhotoViewRotation(currentRotation);

		isRotateRight = false;
		isRotateLeft = false;
		isRotateReverse = true;
		isRotateNot = false;
	}

	private void vRotateNot() {
		if (rotating) {
			handler.removeCallbacksAndMessages(null);
			rotating = !rotating;
		}
		currentRotation = 0;
		mAttacher.setPhotoViewRotation(currentRotation);

		isRotateRight = false;
		isRotateLeft = false;
		isRotateReverse = false;
		isRotateNot = true;
	}

	@SuppressWarnings("deprecation")
	private void vInitAdmob() {
		// Sets the field that onResume, onPause and onDestroy check; the banner becomes visible
		// only once an ad has loaded.
		adView = (AdView) dialog.findViewById(R.id.adView);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		// Called on every resume, so each return to this fragment sends a fresh ad request before
		// resuming the view.
		vInitAdmob();
		if (adView != null)
			adView.resume();

		super.onResume();
	}

	@Override
	public void onPause() {
		// adView is still null if onResume has not run yet, so the check skips the pause.
		if (adView != null)
			adView.pause();

		super.onPause();
	}

	/** Called before the fragment is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null)
			adView.destroy();

		// The superclass call comes after the ad view is destroyed.
		super.onDestroy();
	}

}
