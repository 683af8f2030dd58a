/*
 * Copies a bundled asset through AppUtil's context to a file, overwriting any file already at that
 * path; try-with-resources closes both streams even when the copy fails.
 */
package app.ui.widget;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/**
	 * Copies an asset to dir/name. A failed copy is silent; the caller checks the file.
	 */
	public static void copyAsset(String asset, String dir, String name) {
		try (InputStream in = AppUtil.getContext().getAssets().open(asset);
				OutputStream out = new FileOutputStream(dir + "/" + name)) {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (Exception e) {

		}
	}
}
