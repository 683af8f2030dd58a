// Stand-in for the outside library hsh: a small working replacement of the members this app calls.
package hsh.Java.jb;

public class IdUtil {
	// A number as it is, anything else by its decimal text
	public static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(String.valueOf(value));
	}
}
