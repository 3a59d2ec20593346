package visao.com.br.legrand.support;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers shared by the whole app. Context is the application context, set when the app
 * starts (SupportApplication).
 */
public abstract class SupportBase {
    public static android.content.Context Context;
    private static int mDefaultColor;

    public static void setDefaultColor(int cor) {
        mDefaultColor = cor;
    }

    public static PackageInfo getInfoApp(android.content.Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The app's private files folder; the load directory lives under it.
     */
    public static File getAppDir(android.content.Context context) {
        return context.getFilesDir();
    }

    /**
     * Brazilian money, for example 1234.56 gives "R$ 1.234,56".
     */
    public static String formataMoeda(double valor) {
        return "R$ " + new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
    }

    /**
     * Extracts every file of the zip into dir, keeping the folders inside the zip.
     */
    public static void unzip(String zipPath, String dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entrada;
            while ((entrada = zip.getNextEntry()) != null) {
                File arquivo = new File(dir, entrada.getName());
                if (entrada.isDirectory()) {
                    arquivo.mkdirs();
                } else {
                    arquivo.getParentFile().mkdirs();
                    try (OutputStream saida = new FileOutputStream(arquivo)) {
                        copia(zip, saida);
                    }
                }
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readInputStream(InputStream inputStream) throws IOException {
        try (InputStream entrada = inputStream) {
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            copia(entrada, saida);
            return saida.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void copia(InputStream entrada, OutputStream saida) throws IOException {
        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = entrada.read(buffer)) != -1)
            saida.write(buffer, 0, lidos);
    }

    public static void hideKeyBoard(Activity activity, EditText editText, int flags) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), flags);
    }

    /**
     * A deep copy, made by writing the object to JSON and reading it back.
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T objeto) {
        Gson gson = new Gson();
        return (T) gson.fromJson(gson.toJson(objeto), objeto.getClass());
    }
}
