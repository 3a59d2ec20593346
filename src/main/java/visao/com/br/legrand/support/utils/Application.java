package visao.com.br.legrand.support.utils;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.SupportBase;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;

public class Application extends SupportApplication {
    /**
     * Read once, when the class is first loaded. SDDIRETORIO is the "Legrand" folder under the
     * external storage root.
     */
    static File sdcard = Environment.getExternalStorageDirectory();
    public static final File SDDIRETORIO = new File(sdcard.getAbsolutePath() + "/Legrand");

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Atualiza versão/estrutura do Banco de dados;
            int versao = getResources().getInteger(R.integer.versaoDB);
            // When the bundled versaoDB is higher than the version the helper reports, the user is
            // logged out. The comparison runs before criaDB.
            if (versao > SQLiteDataBaseHelper.getVersao(this))
                Usuario.logout(this, false);
            // Atualiza o banco configuração
            SQLiteDataBaseHelper.criaDB(this, getString(R.string.db_name), versao);
            // Atualiza as configurações da biblioteca support
            SupportBase.setDefaultColor(ContextCompat.getColor(this, R.color.toolbar_background));
            // Inicializa o Usuario padrao
            Support.Usuario = Usuario.init(this);
        } catch (Exception e) {
            // Startup failures are only logged; Support.Usuario may be left unset.
            LogTrace.logCatch(this, getClass(), e, false);
        }
    }

    /**
     * Compile-time feature switches. As static final constants they are inlined where used, so
     * changing one needs a rebuild of every class that reads it.
     */
    public abstract class Config {

        public static final boolean ALTERA_DESCONTO = false;
        public static final boolean EXIBE_KIT = true;
        public static final boolean EXIBE_KIT_COMBO = true;
        public static final boolean EXIBE_IVA = false;
        public static final boolean EXIBE_CENTRALIZADOC = true;
        public static final boolean EXIBE_DUPLICATAS = true;
        public static final boolean EXIBE_DISTIIBUIDORA = true;
        public static final boolean EXIBE_BRINDE = false;
        public static final boolean EXIBE_COR_PROGRESSIVA = true;
        public static final boolean ALTERA_PRECO_PROGRESSIVA = true;
        public static final boolean ALTERA_DESCONTO_PROGRESSIVA = false;
        public static final boolean FILTRA_FABRICANTES = false;
        public static final boolean VALIDA_CARGA_DATA = true;
        public static final boolean IMPORTA_ARQUIVO = false;
        public static final boolean ATIVA_CONTADOR_URL_ALTERNATIVA = false;
        public static final boolean VALIDA_ESTOQUE_KIT = true;
    }
}
