package com.ixderia.games.jelly;

/**
 * Holds a dialog's title and message text; both fields stay null until they are assigned.
 */
public class DialogMessage {
	public String title, msg;
}
