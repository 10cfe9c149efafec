/*
 * A Dialog that registers itself with the connection state manager while a connection is active.
 * In container mode it also shows inside a container view group, on top of the normal window. The
 * constructors cache the window's first decor child so that view lookups can target it while
 * connected. dismiss hides the container and unregisters the dialog, and a connection change
 * triggers dismissal.
 */
package com.baidu.navisdk.carlife.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.baidu.carlifelink.presentation.dialog.SimpleDialogContainer;
import com.baidu.navisdk.config.CarLifeStateManager;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 基础Dialog
 */
public class CarLifeBaseDialog extends Dialog implements CarLifeStateManager.ConnectionListener {
	private static final String TAG = "CarLifeBaseDialog";
	private View contentView;
	private SimpleDialogContainer dialogContainer;
	/**
	 * -1 means unset and is shown as Gravity.CENTER. Any other value is passed to the container
	 * unchanged.
	 */
	private int gravity = -1;

	public CarLifeBaseDialog(Context context) {
		super(context);
		// The first child of the decor view is cached for findViewById. If there is no window, it
		// stays null and lookups fall back to the default.
		Window window = getWindow();
		if (window != null) {
			if (window.getDecorView() != null) {
				contentView = ((ViewGroup) window.getDecorView()).getChildAt(0);
			}
		}
	}

	public CarLifeBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		Window window = getWindow();
		if (window != null) {
			if (window.getDecorView() != null) {
				contentView = ((ViewGroup) window.getDecorView()).getChildAt(0);
			}
		}
	}

	public CarLifeBaseDialog(Context context, int theme) {
		super(context, theme);
		Window window = getWindow();
		if (window != null) {
			if (window.getDecorView() != null) {
				contentView = ((ViewGroup) window.getDecorView()).getChildAt(0);
			}
		}
	}

	@Override
	public void show() {
		if (CarLifeStateManager.getInstance().isConnected()) {
			CarLifeStateManager.getInstance().addDialog(this);
		}
		if (CarLifeStateManager.getInstance().isContainerMode()) {
			// The container is created once, on the first show in container mode with a non-null
			// group, and is reused afterwards.
			if (dialogContainer == null) {
				ViewGroup group = CarLifeStateManager.getInstance().getContainerGroup();
				if (group != null) {
					dialogContainer = new SimpleDialogContainer(group, getContext());
				}
			}
			if (dialogContainer != null) {
				if (LogModule.PRO_NAV.isEnabled()) {
					LogModule.PRO_NAV.log(TAG, "dialogContainer.showAtLocation");
				}
				dialogContainer.showAtLocation(this, gravity == -1 ? Gravity.CENTER : gravity, false);
			}
		} else {
			if (LogModule.PRO_NAV.isEnabled()) {
				LogModule.PRO_NAV.log(TAG, "baiduMap show dialog");
			}
		}

		// The normal dialog window is shown in every mode, after any container placement.
		super.show();
	}

	@Override
	public void dismiss() {
		// The container is dismissed and the dialog unregistered only while connected, so a
		// dismiss after disconnection leaves both unchanged.
		super.dismiss();
		if (CarLifeStateManager.getInstance().isContainerMode()) {
			if (LogModule.PRO_NAV.isEnabled()) {
				LogModule.PRO_NAV.log(TAG, "dialogContainer.dismiss");
			}
		} else {
			if (LogModule.PRO_NAV.isEnabled()) {
				LogModule.PRO_NAV.log(TAG, "baiduMap dismiss dialog");
			}
		}
		if (CarLifeStateManager.getInstance().isConnected()) {
			if (dialogContainer != null) {
				dialogContainer.dismiss(this);
			}
			CarLifeStateManager.getInstance().removeDialog(this);
		}
	}


	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		if (CarLifeStateManager.getInstance().isConnected() && contentView != null) {
			return (T) contentView.findViewById(id);
		}
		return super.findViewById(id);
	}

	/**
	 * The parameter is not read. The manager's current state decides, and the dialog is dismissed
	 * only when the manager reports connected.
	 */
	public void onConnectChange(boolean isConnect) {
		if (CarLifeStateManager.getInstance().isConnected()) {
			dismiss();
		}
	}

	public int getCarLifeDialogGravity() {
		return gravity;
	}

	public void setCarLifeDialogGravity(int gravity) {
		this.gravity = gravity;
	}
}
