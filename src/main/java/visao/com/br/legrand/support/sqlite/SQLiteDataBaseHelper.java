package visao.com.br.legrand.support.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import visao.com.br.legrand.R;
import visao.com.br.legrand.support.SupportBase;

/**
 * Creates the app's database from res/raw/schema.sql, and opens a connection of its own for each
 * caller, which closes it with closeDB.
 */
public class SQLiteDataBaseHelper extends SQLiteOpenHelper {
    private final Context mContext;

    private SQLiteDataBaseHelper(Context context, String nome, int versao) {
        super(context, nome, null, versao);
        mContext = context;
    }

    /**
     * Creates the database, or brings an older one up to versao. The schema only adds what is
     * missing, so upgrading keeps the data.
     */
    public static void criaDB(Context context, String nome, int versao) {
        new SQLiteDataBaseHelper(context, nome, versao).getWritableDatabase().close();
    }

    /**
     * The version the database holds, or 0 when it does not exist yet.
     */
    public static int getVersao(Context context) {
        File arquivo = getArquivo(context);
        if (!arquivo.exists())
            return 0;

        SQLiteDatabase db = SQLiteDatabase.openDatabase(arquivo.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }

    public static SQLiteDatabase openDB(Context context) {
        return SQLiteDatabase.openDatabase(getArquivo(context).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static void closeDB(SQLiteDatabase db) {
        if (db != null && db.isOpen())
            db.close();
    }

    private static File getArquivo(Context context) {
        return context.getDatabasePath(context.getString(R.string.db_name));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String schema = SupportBase.readInputStream(mContext.getResources().openRawResource(R.raw.schema));
            for (String comando : schema.replaceAll("(?m)^--.*$", "").split(";")) {
                if (!comando.trim().isEmpty())
                    db.execSQL(comando);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Não foi possivel ler o esquema do banco", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
        onCreate(db);
    }
}
