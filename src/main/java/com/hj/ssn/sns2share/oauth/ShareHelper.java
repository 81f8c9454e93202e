/*
 * The constructor and syncAccount both do nothing, and the context is not kept.
 */
package com.hj.ssn.sns2share.oauth;

import android.content.Context;

/**
 * 切换账号时同步社交网络绑定. 分享只经系统分享菜单, 不保存任何账号的绑定, 所以没有要同步的内容.
 */
public class ShareHelper {

	public ShareHelper(Context context) {
	}

	public void syncAccount() {
	}
}
