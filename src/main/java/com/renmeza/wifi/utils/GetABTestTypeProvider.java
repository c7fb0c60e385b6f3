/*
 * Answers any query with a one-column cursor named type whose single row holds AbTestManager's
 * stored A/B type, read fresh on each call. Other processes reach it through CONTENT_URI; the
 * write methods change nothing.
 */
package com.renmeza.wifi.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.abtest.store.AbTestManager;

/**
 * Serves the A/B type stored in the main process to the app's other processes: one row, the type
 * in column 0.
 */
public class GetABTestTypeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.renmeza.wifi.abtesttype";
    /**
     * The path segment is not checked by query, so any uri under this authority gets the same
     * answer.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/type");

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded; nothing is set up ahead of queries.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Projection, selection and sort order are ignored; the column is always type.
        MatrixCursor cursor = new MatrixCursor(new String[]{"type"});
        cursor.addRow(new Object[]{AbTestManager.getStoredAbTestType()});
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
