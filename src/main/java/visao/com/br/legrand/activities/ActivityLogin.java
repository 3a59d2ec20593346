/*
 * Runs the login screen. It binds the views, shows the app version and a forgot-password link, and
 * on API 23 and up checks the storage read and write permissions. When the button is clicked, it
 * passes the typed login and password to TaskLogin. In onCreate, checkReadPermission uses
 * addPermission to collect the permissions not yet granted, plus labels for some of them. It then
 * either asks through showMessageOKCancel before requesting them, or requests them at once.
 */
package visao.com.br.legrand.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import visao.com.br.legrand.R;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskLogin;

public class ActivityLogin extends AppCompatActivity {

    @BindView(R.id.edtLogin)
    protected EditText edtLogin;
    @BindView(R.id.edtSenha)
    protected EditText edtSenha;
    @BindView(R.id.btnLogin)
    protected Button btnLogin;
    @BindView(R.id.lblVersao)
    protected TextView lblVersao;
    @BindView(R.id.lblEsqueceuSenha)
    protected TextView lblEsqueceuSenha;


    /**
     * Request code sent with requestPermissions; the activity's permission-result callback
     * receives it back to identify this request.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            // Binding must follow setContentView because the views are looked up in the window's
            // decor view; until then the @BindView fields are null.
            ButterKnife.bind(this);

            // Prefixes the version name with v, e.g. versionName 2.4.1 gives v2.4.1.
            lblVersao.setText(String.format("v%1$s", Support.getInfoApp(this).versionName));
            // Renders the label as link text; the tap itself is handled by btnEsqueceuSenha, which
            // opens the same page.
            lblEsqueceuSenha.setText(Html.fromHtml(String.format("<a href=\"%1$s\">Esqueceu a Senha?</a>", "https://www.vendas.example/esqueceusenha")));

            // Runtime permissions exist only from API 23 (M), so older devices skip the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) checkReadPermission();

        } catch (Exception e) {
            // A failure in layout, binding or permission setup is logged through LogTrace rather
            // than crashing the activity.
            LogTrace.logCatch(this, this.getClass(), e, true);
        }
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin() {
        try {
            // Reads both fields at click time; empty fields go to TaskLogin as empty strings.
            new TaskLogin(this, edtLogin.getText().toString(), edtSenha.getText().toString()).execute();
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.lblEsqueceuSenha)
    public void btnEsqueceuSenha(View w) {
        // Opens the forgot-password page in whatever app handles ACTION_VIEW for that URI,
        // normally the browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendas.example/esqueceusenha")));
    }

    /**
     * Verifica se possui a permissões.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkReadPermission() {

        // txtPermissoes holds the user-facing labels and permissoes the permission names to
        // request; they are filled separately.
        List<String> txtPermissoes = new ArrayList<>();
        List<String> permissoes = new ArrayList<>();

        // addPermission queues the permission when it is not granted; the label is added only when
        // it returns false.
        if (!addPermission(permissoes, Manifest.permission.READ_EXTERNAL_STORAGE))
            txtPermissoes.add("Acesso ao SDCard");

        if (!addPermission(permissoes, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            txtPermissoes.add("Acesso a gravar SDCard");

        // When both permissions are already granted, nothing is requested.
        if (permissoes.size() > 0) {
            if (txtPermissoes.size() > 0) {
                // Joins the labels with commas, e.g. both labels give "Você precisa conceder
                // acesso a Acesso ao SDCard, Acesso a gravar SDCard".
                String message = "Você precisa conceder acesso a " + txtPermissoes.get(0);
                for (int i = 1; i < txtPermissoes.size(); i++) message = message + ", " + txtPermissoes.get(i);
                // The request is sent only on OK; Cancelar just closes the dialog and leaves the
                // permissions ungranted.
                showMessageOKCancel(message, (di, i) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissoes.toArray(new String[permissoes.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                });
                return;
            } else {
                // Queued permissions without a label go straight to the system request, with no
                // dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissoes.toArray(new String[permissoes.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            }
        }
    }

    /**
     * Returns true when the permission is granted or the device is below M; otherwise it appends
     * the permission and returns shouldShowRequestPermissionRationale, which is true after an
     * earlier denial without "don't ask again".
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    /**
     * Exibi mensagem.
     */


    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Not cancelable, so back or outside taps don't dismiss it; OK runs okListener, and
        // Cancelar only closes.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancelar", null)
                .create()
                .show();
    }

}
