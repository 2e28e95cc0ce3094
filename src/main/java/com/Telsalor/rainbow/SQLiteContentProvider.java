/*
 * Abstract ContentProvider base that only declares a per-thread Boolean flag.
 */
package com.Telsalor.rainbow;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	/** Per-thread flag. */
	private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>();
}
