// Stand-in for the outside library hsh: a small working replacement of the members this app calls.
package hsh.Java.jb;

public class rg_wbxl {
	// Whether two texts are equal
	public static boolean rg_n15414(String a, String b, boolean ignoreCase) {
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}
}
