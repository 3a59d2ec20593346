/*
 * Wraps one SQLiteDatabase for the DAOs that extend it, and never opens or closes that database
 * itself. SQL runs with its values passed as varargs and bound to the ? placeholders by position.
 * executaQuery returns a cursor, which doRead then walks row by row. For each row it calls an
 * Adapter, which reads columns with the getters that look them up by name.
 */
package visao.com.br.legrand.support.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

/**
 * Base of the DAOs: runs SQL on the given database with every value bound as a parameter, and
 * reads columns by name, without regard to case, as SQLite names them.
 */
public abstract class DAOHelper {
    private final SQLiteDatabase mDB;

    public DAOHelper(SQLiteDatabase db) {
        mDB = db;
    }

    public SQLiteDatabase getDB() {
        return mDB;
    }

    public void executaNoQuery(String sql, Object... valores) {
        SQLiteStatement statement = mDB.compileStatement(sql);
        try {
            vincula(statement, valores);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    /**
     * The cursor comes positioned on its first row, if it has one.
     */
    public Cursor executaQuery(String sql, Object... valores) {
        // The values are bound inside the cursor factory, before any row is read, so they keep
        // their Java types instead of going as strings through selectionArgs, which is null here.
        Cursor cursor = mDB.rawQueryWithFactory((db, driver, editTable, query) -> {
            vincula(query, valores);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * SQLite numbers parameters from 1, hence i + 1. For {5, "x", null} this binds 5 as a long to
     * ?1, "x" as text to ?2 and NULL to ?3. true goes in as 1, and any unlisted type goes in as
     * its toString.
     */
    private static void vincula(SQLiteProgram programa, Object[] valores) {
        for (int i = 0; i < valores.length; i++) {
            Object valor = valores[i];
            if (valor == null)
                programa.bindNull(i + 1);
            else if (valor instanceof Integer || valor instanceof Long)
                programa.bindLong(i + 1, ((Number) valor).longValue());
            else if (valor instanceof Double || valor instanceof Float)
                programa.bindDouble(i + 1, ((Number) valor).doubleValue());
            else if (valor instanceof Boolean)
                programa.bindLong(i + 1, (Boolean) valor ? 1 : 0);
            else if (valor instanceof byte[])
                programa.bindBlob(i + 1, (byte[]) valor);
            else
                programa.bindString(i + 1, valor.toString());
        }
    }

    /**
     * Calls the adapter once for each row, then closes the cursor.
     */
    @SuppressWarnings("unchecked")
    public <T extends DAOHelper> void doRead(Cursor cursor, Adapter<T> adapter) throws Exception {
        try {
            // Moving back to the first row keeps the row executaQuery already positioned from
            // being skipped. An empty cursor never calls the adapter but is still closed.
            if (cursor.moveToFirst()) {
                do {
                    adapter.onRead((T) this, cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
    }

    public String getString(Cursor cursor, String coluna) {
        return cursor.getString(getIndice(cursor, coluna));
    }

    public int getInt(Cursor cursor, String coluna) {
        return cursor.getInt(getIndice(cursor, coluna));
    }

    public double getDouble(Cursor cursor, String coluna) {
        return cursor.getDouble(getIndice(cursor, coluna));
    }

    public byte[] getBlob(Cursor cursor, String coluna) {
        return cursor.getBlob(getIndice(cursor, coluna));
    }

    /**
     * Looks up the column by name again on every get call. With two columns of the same name, the
     * earlier one is used. An unknown name throws rather than returning -1.
     */
    private static int getIndice(Cursor cursor, String coluna) {
        String[] colunas = cursor.getColumnNames();
        for (int i = 0; i < colunas.length; i++) {
            if (colunas[i].equalsIgnoreCase(coluna))
                return i;
        }
        throw new IllegalArgumentException("Coluna não encontrada: " + coluna);
    }

    public interface Adapter<T extends DAOHelper> {
        void onRead(T helper, Cursor cursor) throws Exception;
    }
}
