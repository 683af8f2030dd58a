/*
 * Mutable holder for a note's title, tag and content, each defaulting to an empty string.
 */
package com.brilarix.glory;

public class NoteRecord {
    public String title = "";
	public String tag="";
	public String content="";
}
