// Stand-in for the outside library hsh: a small working replacement of the members this app calls.
package hsh.Java.jb;

public class ArrayUtil {
	// A new array with item after the items of array; a null array counts as empty
	public static String[] append(String[] array, String item) {
		int length = array == null ? 0 : array.length;
		String[] result = new String[length + 1];
		if (array != null) {
			System.arraycopy(array, 0, result, 0, length);
		}
		result[length] = item;
		return result;
	}
}
