/*
 * Hosts the app's main screen: a toolbar, a side drawer and a frame whose fragment abreTela swaps,
 * keyed by the string resource id of each drawer entry. onCreate binds the views and fills the
 * drawer from the shared Support session (user, client, store, cart). It then opens either the
 * screen id passed in the extras or the home screen, and after that honours the redirect-to-orders
 * extra. Drawer taps and the toolbar navigation icon lead back into montaDrawer and abreTela. The
 * logout entry only shows a confirmation dialog; onClick then clears the Support session and
 * closes the activity.
 */
package visao.com.br.legrand.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.net.URLEncoder;
import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.adapters.AdapterDrawer;
import visao.com.br.legrand.dao.DAPedido;
import visao.com.br.legrand.fragments.FragmentCarrinho;
import visao.com.br.legrand.fragments.FragmentPedidos;
import visao.com.br.legrand.fragments.FragmentPedidosPager;
import visao.com.br.legrand.fragments.FragmentPrincipal;
import visao.com.br.legrand.fragments.FragmentSobre;
import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.models.Distribuidora;
import visao.com.br.legrand.models.DrawerItem;
import visao.com.br.legrand.models.Loja;
import visao.com.br.legrand.models.Usuario;
import visao.com.br.legrand.support.sqlite.SQLiteDataBaseHelper;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.Loading;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Mask;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.support.utils.URLS;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;
import visao.com.br.legrand.ui.clientes.ClientesFragment;
import visao.com.br.legrand.ui.lojas.LojasFragment;
import visao.com.br.legrand.ui.produtos.ProdutosFragment;

public class ActivityPrincipal extends AppCompatActivity
        implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    /**
     * Boolean extra read by validaIntent; when it is true and a user is logged in, the orders
     * screen opens after the first screen.
     */
    public static final String EXTRA_REDIRECT_PEDIDOS = "EXTRA_REDIRECT_PEDIDOS";

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.drawer_layout) protected DrawerLayout drawerLayout;
    @BindView(R.id.viewDrawer) protected LinearLayout viewDrawer;
    @BindView(R.id.lstDrawer) protected ListView lstDrawer;
    @BindView(R.id.lblUsuario) protected TextView lblUsuario;
    @BindView(R.id.imgServidor) protected ImageView imgServidor;
    @BindView(R.id.lblEmail) protected TextView lblEmail;
    @BindView(R.id.lblURLBase) protected TextView lblURLBase;
    @BindView(R.id.lblVersao) protected TextView lblVersao;

    private AdapterDrawer mAdapterDrawer;
    private ArrayList<DrawerItem> mArrDrawerItens;
    private AlertDialog mDialogPro;
    private FragmentPrincipal mFragmentPrincipal;
    /**
     * Static, so the products fragment instance outlives this activity and is reused on later
     * visits; abreTela(id, true) drops it, so the next products visit builds a new one.
     */
    public static Fragment mFragmentManipulacao;
    /**
     * Fragment currently in the frame; the instanceof checks in abreTela compare against it, so
     * choosing the screen already shown does not replace it.
     */
    private Fragment mCurrentFragment;

    private Activity mContext;
    /**
     * Holds the string resource id of the open screen, not a list position; it is passed to the
     * adapter each time the drawer is rebuilt.
     */
    private int mDrawerSelecionado = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.activity_principal);

        ButterKnife.bind(this);

        try {
            inicializaControles();

            montaDrawer();

            // Home is the default; when extras exist, an "abreTela" int extra replaces it, and any
            // failure while reading it keeps home.
            int txtString = R.string.principal;
            try {
                if(getIntent().getExtras() != null)
                    txtString = getIntent().getExtras().getInt("abreTela");
            } catch (Exception ex) {
                // sem tela informada: abre a principal
            }

            // Passing true clears the kept products fragment, so a new activity never reuses one
            // from an earlier instance.
            abreTela(txtString, true);

            // Runs after the first screen is opened, so the orders redirect replaces that screen
            // rather than being replaced by it.
            validaIntent();

        } catch(Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }

    /**
     * Sets up the toolbar, the drawer list and the header labels; it reads Support.Usuario, so a
     * logged-in user must exist before onCreate runs.
     */
    private void inicializaControles() throws Exception {
        toolbar.setTitle(R.string.title_fragment_principal);

        toolbar.setNavigationIcon(R.drawable.ic_white_drawer);

        mArrDrawerItens = new ArrayList<>();
        mAdapterDrawer = new AdapterDrawer(mContext, mArrDrawerItens);
        lstDrawer.setAdapter(mAdapterDrawer);
        lstDrawer.setOnItemClickListener(this);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The support action bar is installed before the navigation listener below, because
        // installing it afterwards would replace that listener with its own.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Rebuilds the drawer on every open, so the cart and order counts and the client- and
        // store-dependent entries match the current session.
        toolbar.setNavigationOnClickListener(v -> {
            montaDrawer();
            drawerLayout.openDrawer(viewDrawer);
        });

        lblUsuario.setText(Support.Usuario.getNome());
        lblEmail.setText(Support.Usuario.getLogin());
        lblURLBase.setText(URLS.URL_BASE_CARGA);
        lblVersao.setText(String.format("v%1$s", Support.getInfoApp(this).versionName));

        // The base URL is written into its label, but the label is then hidden.
        lblURLBase.setVisibility(View.GONE);

        this.setServerImageView(imgServidor);
    }

    // Mostra o ícone do ambiente conforme o servidor configurado
    private void setServerImageView(ImageView imgServidor) {
        // The host is compared with three known hosts and then a "192" prefix. With the value
        // shown here none of them match and the first three characters are "www", so the last
        // branch sets resource 0 and leaves the view with no image.
        String urlWS = "www.servidor.example/ws/app/";

        if (urlWS.equals("wwwi.servidor.example/ws/app/")) {
            imgServidor.setImageResource(R.drawable.wwwi);

        } else if (urlWS.equals("wwwe.servidor.example/ws/app/")) {
            imgServidor.setImageResource(R.drawable.wwwe);

        } else if (urlWS.equals("qa.servidor.example/ws/qa/app/")) {
            imgServidor.setImageResource(R.drawable.qa);

        } else if (urlWS.substring(0, 3).equals("192")) {
            imgServidor.setImageResource(R.drawable.interno);

        } else {
            imgServidor.setImageResource(0);
        }
    }

    /**
     * Opens orders only when extras exist, a user is logged in and the flag is true; a missing
     * flag reads as false.
     */
    private void validaIntent() throws Exception {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(Support.Usuario != null) {
                if(bundle.getBoolean(EXTRA_REDIRECT_PEDIDOS, false)) {
                    abreTela(R.string.pedidos, true);
                }
            }
        }
    }

    /**
     * Rebuilds the entries from scratch. Home always comes first; clients appear only after a
     * valid full sync, stores only once a client is chosen, and products and cart only once a
     * store is chosen. Orders, portal, admin, about and logout are always added. On an exception
     * the list keeps whatever was added so far and the adapter is not notified.
     */
    private void montaDrawer() {
        try {
            mArrDrawerItens.clear();

            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_home, R.string.principal));
            if(TaskSyncs.isValidSync(this, TipoSync.All)) {
                mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_clientes, R.string.clientes));
                if(Support.Cliente != null) {
                    mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_loja, R.string.lojas));
                    if(Support.Loja != null) {
                        mArrDrawerItens.add(new DrawerItem(R.drawable.ic_library_books_black_36dp, R.string.produtos));
                        // The subtitle shows Support.Carrinho.size(), e.g. "3 item(s)", so the
                        // cart must be non-null whenever a store is set.
                        mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_carrinho, R.string.carrinho, String.format("%1$s item(s)", (Support.Carrinho.size()))));
                    }
                }
            }
            // The order count is read from the local database on each rebuild; a failed read shows
            // "0 pedido(s)".
            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_assignment_black_36dp, R.string.pedidos, String.format("%1$s pedido(s)", getCountPedidos())));
            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_web_black_36dp, R.string.portal));
            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_adm, R.string.adm));
            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_sobre, R.string.sobre));
            mArrDrawerItens.add(new DrawerItem(R.drawable.ic_black_logout, R.string.logout));

            mAdapterDrawer.notifyDataSetChanged(mDrawerSelecionado);
        } catch (Exception e) {
            LogTrace.logCatch(mContext, getClass(), e, true);
        }
    }

    /**
     * A resetFragment of true discards the kept products fragment before switching; drawer clicks
     * pass false, so the products screen keeps its state.
     */
    public void abreTela(int txtString, boolean resetFragment) throws Exception {
        if(resetFragment)
            mFragmentManipulacao = null;

        abreTela(txtString, null);
    }

    /**
     * Builds one fragment transaction for the chosen screen. Each fragment case replaces the frame
     * only when the current fragment is of a different type, so picking the same screen leaves the
     * transaction empty. The link cases launch an external view instead and add nothing to the
     * transaction.
     */
    private void abreTela(final int txtString, final Bundle bundle) throws Exception {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Title, subtitle and selection are saved before they are cleared, so the logout case can
        // restore them; logout shows a dialog rather than a new screen.
        String lastToolbarTitle = toolbar.getTitle() != null ? toolbar.getTitle().toString() : "";
        String lastToolbarSubTitle = toolbar.getSubtitle() != null ? toolbar.getSubtitle().toString() : "";
        int drawerLastSelecionado = mDrawerSelecionado;

        // Puts the toolbar back at its resting vertical position before the new screen is shown.
        toolbar.setTranslationY(0);
        toolbar.setTitle(null);
        toolbar.setSubtitle(null);

        // Set before the switch; the logout case puts the previous value back.
        mDrawerSelecionado = txtString;

        switch(txtString) {
            case R.string.principal:
                toolbar.setTitle(R.string.title_fragment_principal);

                if(!(mCurrentFragment instanceof FragmentPrincipal)) {
                    mCurrentFragment = new FragmentPrincipal();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;
            case R.string.clientes:
                // The subtitle combines store and client, e.g. "Loja: Centro     Cliente: <masked
                // CNPJ> | <company name>". On mobile it is empty.
                StringBuilder subTituloClientes = getSubTituloPadrao(Support.Distribuidora, Support.Loja, Support.Cliente);

                toolbar.setTitle(R.string.title_fragment_clientes);
                toolbar.setSubtitle(subTituloClientes.toString());

                if(!(mCurrentFragment instanceof ClientesFragment)) {
                    mCurrentFragment = new ClientesFragment();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;
            case R.string.produtos:
                StringBuilder subTituloProdutos = getSubTituloPadrao(Support.Distribuidora, Support.Loja, Support.Cliente);

                mDrawerSelecionado = R.string.produtos;

                toolbar.setTitle(R.string.title_fragment_produtos);
                toolbar.setSubtitle(subTituloProdutos.toString());

                // Reuses the static instance when one exists, so returning to products shows the
                // same fragment object.
                if(!(mCurrentFragment instanceof ProdutosFragment)) {
                    if(mFragmentManipulacao == null) {
                        mFragmentManipulacao = new ProdutosFragment();
                    }
                    mCurrentFragment = mFragmentManipulacao;

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;
            case R.string.lojas:
                toolbar.setTitle(R.string.title_fragment_lojas);

                if(!(mCurrentFragment instanceof LojasFragment)) {
                    mCurrentFragment = new LojasFragment();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;
            case R.string.carrinho:
                StringBuilder subTituloCarrinho = getSubTituloPadrao(Support.Distribuidora, Support.Loja, Support.Cliente);

                toolbar.setTitle(R.string.title_fragment_carrinho);
                toolbar.setSubtitle(subTituloCarrinho.toString());

                if(!(mCurrentFragment instanceof FragmentCarrinho)) {
                    mCurrentFragment = new FragmentCarrinho();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;

            case R.string.pedidos:
                toolbar.setTitle(R.string.title_fragment_pedidos);

                if(!(mCurrentFragment instanceof FragmentPedidos)) {
                    mCurrentFragment = new FragmentPedidosPager();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;

            case R.string.reporta_erro:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLS.URL_REPORTA_ERRO)));
                break;

            case R.string.adm:
                // The user's login and password are URL-encoded into the @LOGIN and @SENHA
                // placeholders; for example, a login "a b" is inserted as "a+b".
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(URLS.URL_ADM
                                .replace("@LOGIN", URLEncoder.encode(Support.Usuario.getLogin(), "UTF-8"))
                                .replace("@SENHA", URLEncoder.encode(Support.Usuario.getSenha(), "UTF-8")))));
                break;

            case R.string.portal:
                // Same placeholder substitution as the admin case, applied to the portal URL
                // template.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(URLS.URL_PORTAL
                                .replace("@LOGIN", URLEncoder.encode(Support.Usuario.getLogin(), "UTF-8"))
                                .replace("@SENHA", URLEncoder.encode(Support.Usuario.getSenha(), "UTF-8")))));
                break;

            case R.string.sobre:
                toolbar.setTitle("Sobre");

                if(!(mCurrentFragment instanceof FragmentSobre)) {
                    mCurrentFragment = new FragmentSobre();

                    fragmentTransaction.replace(R.id.frame, mCurrentFragment);
                }
                break;

            case R.string.logout:
                toolbar.setTitle(lastToolbarTitle);
                toolbar.setSubtitle(lastToolbarSubTitle);
                mDrawerSelecionado = drawerLastSelecionado;

                // The dialog is kept so onClick can recognise its clicks and run logout.
                mDialogPro = Alerta.show(mContext, "Logout", "Deseja realmente sair do sistema?", "Sair", this);
                break;

            default:
                break;
        }

        // Only the private overload passes a bundle, and the public one passes null, so none of
        // the calls here reach this line. When it is reached, it requires mCurrentFragment to be
        // set.
        if(bundle != null)
            mCurrentFragment.setArguments(bundle);

        // The transaction is committed from an AsyncTask on the thread pool. A progress dialog is
        // shown before the commit and dismissed afterwards, whatever the result.
        new AsyncTask<Void, Void, Boolean>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog = new ProgressDialog(mContext);
                dialog.setMessage("Atualizando carrinho...");
                dialog.setTitle("Carregando");
                dialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // On failure the shared Loading indicator is hidden, the error is logged and false
                // is returned; onPostExecute does not use the value.
                boolean sucesso = false;
                try {
                    fragmentTransaction.commit();

                    sucesso = true;
                } catch(Exception ex) {
                    Loading.hide();
                    LogTrace.logCatch(mContext, getClass(), ex);
                }

                return sucesso;
            }

            @Override
            protected void onPostExecute(Boolean boolValue) {
                super.onPostExecute(boolValue);

                dialog.dismiss();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The drawer closes right away, without waiting for the commit task.
        drawerLayout.closeDrawer(viewDrawer);
    }

    /**
     * Clears the session selections held in Support (store, client, distributor and its position,
     * cart) and commits a new home fragment into the frame.
     */
    public void resetaFragments() {
        mFragmentPrincipal = new FragmentPrincipal();
        Support.Loja = null;
        Support.Cliente = null;
        Support.position_distribuidora = 0;
        Support.Distribuidora = null;
        Support.Carrinho = null;
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, mFragmentPrincipal).commit();
    }

    /**
     * Static so other screens can build the same subtitle; the distributor argument is never read.
     * Returns an empty builder on mobile. Example: a store named "Centro " alone gives "Loja:
     * Centro" followed by five spaces. A client then adds "Cliente: ", the CNPJ passed through the
     * ##.###.###/####-## mask, " | " and the trimmed company name.
     */
    public static StringBuilder getSubTituloPadrao(Distribuidora distribuidora, Loja loja, Cliente cliente) {
        StringBuilder subTitulo = new StringBuilder();

        if(Support.isMobile()) return  subTitulo;

        if(loja != null) {
            subTitulo.append("Loja: ");
            subTitulo.append(loja.getNome().trim());
            subTitulo.append("     ");
        }

        if(cliente != null) {
            subTitulo.append("Cliente: ");
            subTitulo.append(new Mask("##.###.###/####-##").format(cliente.getCNPJ().trim()));
            subTitulo.append(" | ");
            subTitulo.append(cliente.getRazaoSocial().trim());
        }

        return subTitulo;
    }

    /**
     * Counts orders through DAPedido on a newly opened database. Returns 0 if opening or counting
     * throws; closeDB runs in finally even when db is still null.
     */
    private int getCountPedidos() {
        int quantidade = 0;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDataBaseHelper.openDB(this);

            quantidade = new DAPedido(db).count();
        } catch (Exception e) {
            LogTrace.logCatch(this, getClass(), e);
        } finally {
            SQLiteDataBaseHelper.closeDB(db);
        }

        return quantidade;
    }

    /**
     * Reached from onClick after the user confirms; the session is cleared before Usuario.logout
     * runs, and finish then closes this screen.
     */
    public void logout() {
        resetaFragments();

        Usuario.logout(mContext, true);

        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if(adapterView == lstDrawer) {
                // The entry's string id is the key that abreTela switches on; false keeps the kept
                // products fragment.
                abreTela(mArrDrawerItens.get(position).getTitulo(), false);
            }
        } catch(Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens the drawer; the superclass still runs and its result is returned.
        if(item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(viewDrawer);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from the default handling, so
        // pressing back does not close this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only clicks from the logout confirmation dialog lead to logout; which button was
            // pressed is not checked.
            if(dialog == mDialogPro) {
                logout();
            }
        } catch(Exception ex) {
            LogTrace.logCatch(mContext, getClass(), ex, true);
        }
    }
}
