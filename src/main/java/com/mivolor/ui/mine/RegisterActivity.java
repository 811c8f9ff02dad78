/*
 * Registration screen whose only constructor forwards its integer argument to
 * BaseIdentifyingActivity, alongside two int constants.
 */
package com.mivolor.ui.mine;

import com.mivolor.mama.ui.common.BaseIdentifyingActivity;

public class  RegisterActivity extends BaseIdentifyingActivity{

	public static final int REG_FROM_TO_LOGIN = 1;
	public static final int REG_FROM_TO_MINE = 2;
	
	public RegisterActivity(int registActivity) {
		super(registActivity);
	}
	
}
