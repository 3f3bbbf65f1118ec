package com.hello.library.permission;

/**
 * size is 0 when a single permission was already granted without a dialog.
 */
public interface PermissionCallback {
	/**
	 * 已获得某一项权限
	 * @param permission
	 * @param size
	 */
	void onGuaranteed(String permission, int size);
	/**
	 * 某一项权限被拒绝
	 * @param permission
	 * @param size
	 */
	void onDenied(String permission, int size);

	/**
	 * 权限对话框已关闭，未完成权限操作
	 */
	void onClosed();

	/**
	 * 权限对话框已完成权限操作
	 */
	void onFinished();
}
