package com.ixderia.games.jelly;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
