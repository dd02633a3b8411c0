package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {

	/**
	 * A content URI for one of the app's files, served by the support library's FileProvider.
	 */
	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
