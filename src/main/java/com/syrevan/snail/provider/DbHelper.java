/*
 * Creates and maintains the SQLite schema for the single person table. The name and version come
 * from the caller, and PersonProvider opens it as person.db at version 2.
 */
package com.syrevan.snail.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @desc db帮助类
 */

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * "IF EXISTS" lets onUpgrade run even when the table was never created.
     */
    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS person");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the auto-incremented key that PersonProvider appends to content URIs.
        // PersonRecord reads and writes the remaining columns by these exact names.
        db.execSQL("CREATE TABLE person("
                + "id integer PRIMARY KEY AUTOINCREMENT,"
                + "userId varchar(20)," // 用户id
                + "account varchar(30)," // 账号
                + "password varchar(30)," // 密码
                + "type integer(3)," // 用户类型
                + "age integer(3)," // 年龄
                + "sex integer(1)," // 性别
                + "country varchar(10)," // 国家
                + "province varchar(10)," // 省
                + "city varchar(10)," // 市
                + "address varchar(50)," // 地址
                + "remarks varchar(200)," // 备注
                + "tag integer(1)" // 标签
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops the table and recreates it, so all stored rows are lost on
        // upgrade.
        dropTable(db);
        onCreate(db);
    }
}
