/*
 * Abstract content provider base that keeps a separate Boolean flag per thread.
 */
package com.mivorio.dev732456.app921450;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider

        extends ContentProvider

{
    private final ThreadLocal<Boolean> transactionFlag

            = new ThreadLocal<Boolean>();
    
}
