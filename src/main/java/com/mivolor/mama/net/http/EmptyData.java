/*
 * A payload type with no fields, for NetData requests such as CmdVerifyCode whose result is not
 * parsed.
 */
package com.mivolor.mama.net.http;

import com.mivolor.mama.kituri.app.data.Entry;

public class EmptyData extends Entry {

	private static final long serialVersionUID = 79248078759807992L;

}
