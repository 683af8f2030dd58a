/*
 * Builds the full path of the app's yxc.db file inside the app's private files directory.
 */
package com.brilarix.glory;

import app.ui.widget.AppUtil;

public class DbPath
{
	public static String getDbPath()
	{
		String result = AppUtil.getContext().getFilesDir().getPath();
		result = result + "/yxc.db";
		return result;
	}
}
