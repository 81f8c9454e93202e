package com.core.listener;

/** Stand-in for the registration SDK's OnRegisterResultListener, which the app implements. */
public interface OnRegisterResultListener {
	void registerBegin();

	void registerFail(String msg);

	void registerSuccess(String id);

	void verificationBegin();

	void verificationFail(String msg);

	void verificationSuccess(String msg);
}
