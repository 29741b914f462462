/*
 * Opens a database shipped as an app asset through SQLiteAssetHelper and runs read queries on its
 * nomi_ tables, returning open cursors that the caller must close.
 */
package com.syrinex.cc.mynameis;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "mynameisdb.db";
    private static final int DATABASE_VERSION = 1;
    private String lang;


    public DBHelper( Context context) { super(context, DATABASE_NAME, null, DATABASE_VERSION); }

    public Cursor getAllboyNames(String langQ){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "SELECT * FROM nomi_m WHERE lingua=?", new String[]{langQ} );

        return res;
    }

    public Cursor getData(String gen, String langQ){
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name is gen lower-cased, so "F" reads nomi_f, and langQ goes in unquoted, so
        // callers pass quoted values such as "ita" OR lingua = "fra".
        String qstring = "SELECT * FROM nomi_" + gen.toLowerCase() + " WHERE lingua = " + langQ + " ORDER BY nome COLLATE UNICODE;";
        Cursor res =  db.rawQuery( qstring, null );
        return res;
    }

}
