/*
 * Maps BrandEntity to the BRAND_ENTITY SQLite table for greenDAO. createTable builds the schema,
 * bindValues writes an entity into an insert or update statement, and the readEntity methods
 * rebuild one from a cursor. Column positions 0 to 5 must agree across Properties, the CREATE
 * statement, the bind indexes and the cursor offsets. Bind indexes are one higher, because SQLite
 * binding starts at 1. The key is the autoincrement _id, which is copied into the entity after an
 * insert.
 */
package com.syrevan.snail.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syrevan.snail.model.response.data.BrandEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the cached vehicle brands, table "BRAND_ENTITY", keyed by the row id autoId.
 */
public class BrandEntityDao extends AbstractDao<BrandEntity, Long> {

    public static final String TABLENAME = "BRAND_ENTITY";

    /**
     * The columns, in the order bindValues and readEntity use; DaoConfig reads them from here.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position. The true flag marks autoId as the
         * primary key, stored in the _id column.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property BrandId = new Property(1, int.class, "brandId", false, "BRAND_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(3, String.class, "logo", false, "LOGO");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Letters = new Property(5, String.class, "letters", false, "LETTERS");
    }

    public BrandEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 1: brandId
                "\"NAME\" TEXT," + // 2: name
                "\"LOGO\" TEXT," + // 3: logo
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"LETTERS\" TEXT);"); // 5: letters
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrandEntity entity) {
        // Bindings are cleared first because the statement is reused; any null field is then left
        // unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            // A null autoId leaves _id unbound, so the database assigns the next row id.
            stmt.bindLong(1, autoId);
        }
        // brandId and type are ints and are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getBrandId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }
        stmt.bindLong(5, entity.getType());
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(6, letters);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BrandEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so every column is read
        // at offset plus its position.
        return new BrandEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // autoId
                cursor.getInt(offset + 1), // brandId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logo
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // letters
        );
    }

    @Override
    public void readEntity(Cursor cursor, BrandEntity entity, int offset) {
        entity.setAutoId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBrandId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setLetters(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BrandEntity entity, long rowId) {
        // The SQLite row id is written back into the entity, so the entity has its key right after
        // the insert.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BrandEntity entity) {
        return entity != null ? entity.getAutoId() : null;
    }

    @Override
    public boolean hasKey(BrandEntity entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
