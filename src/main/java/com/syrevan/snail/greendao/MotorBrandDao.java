/*
 * Maps MotorBrand objects to rows of MOTOR_BRAND for greenDAO. createTable defines four columns,
 * and bindValues writes an entity into an insert or update statement by 1-based parameter index.
 * The readEntity methods rebuild an entity from a cursor in the same column order, starting at a
 * given offset. The key autoId is null until insert, when updateKeyAfterInsert stores SQLite's row
 * id back into the entity. The separate id column is the brand's own integer and is not the key.
 */
package com.syrevan.snail.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syrevan.snail.model.response.data.MotorBrand;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the cached motorcycle brands, table "MOTOR_BRAND", keyed by the row id autoId.
 */
public class MotorBrandDao extends AbstractDao<MotorBrand, Long> {

    public static final String TABLENAME = "MOTOR_BRAND";

    /**
     * The columns, in the order bindValues and readEntity use; DaoConfig reads them from here.
     */
    public static class Properties {
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Letters = new Property(3, String.class, "letters", false, "LETTERS");
    }

    public MotorBrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists a second call on an existing table does nothing instead of failing;
        // OpenHelper passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOTOR_BRAND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"LETTERS\" TEXT);"); // 3: letters
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MotorBrand entity) {
        stmt.clearBindings();
        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 unbound, which is NULL after clearBindings, so
        // AUTOINCREMENT assigns the next row id.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // id is a primitive int in a NOT NULL column, so it is always bound.
        stmt.bindLong(2, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // getLetters never returns null.
        stmt.bindString(4, entity.getLetters());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MotorBrand entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MotorBrand readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read from a row where its columns do not start at 0. For
        // example, offset 4 reads autoId at 4 and letters at 7.
        return new MotorBrand(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // autoId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // letters
        );
    }

    @Override
    public void readEntity(Cursor cursor, MotorBrand entity, int offset) {
        entity.setAutoId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLetters(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MotorBrand entity, long rowId) {
        // SQLite's rowId becomes autoId, so after insert hasKey returns true and the identity
        // scope can index the entity by it.
        entity.setAutoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MotorBrand entity) {
        return entity != null ? entity.getAutoId() : null;
    }

    @Override
    public boolean hasKey(MotorBrand entity) {
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
