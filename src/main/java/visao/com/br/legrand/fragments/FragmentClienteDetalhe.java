/*
 * Shows a customer's details in a dialog. On Selecionar it moves the app either to the stores
 * screen for a new order or to the cart. Callers set the customer with setCliente and then call
 * show(FragmentManager), which refuses a null customer. onCreateDialog inflates the phone or
 * tablet layout, binds the views, fills them through preencheDados and builds the dialog. The
 * click handler compares the customer with the shared Support.Cliente and Support.Carrinho; if a
 * different customer already has items in the cart, it asks whether to save or cancel the current
 * order. Every path sets mNovoPedido, and redirect reads it to choose the screen.
 */
package visao.com.br.legrand.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.models.Cliente;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Mask;
import visao.com.br.legrand.support.utils.Support;

public class FragmentClienteDetalhe extends DialogFragment{
    private View mView;
    /**
     * Host activity, cast from getActivity in onCreateDialog. If the host is another activity
     * type, the cast throws and the exception is logged by the catch.
     */
    public ActivityPrincipal mActivity;
    public Cliente mCliente;

    protected @BindView(R.id.toolbar)
    Toolbar toolbar;
    protected @BindView(R.id.txtClienteNome)
    TextView txtNomeCliente;
    protected @BindView(R.id.txtCnpj)
    TextView txtCnpj;
    protected @BindView(R.id.txtEndereco)
    TextView txtEndereco;
    protected @BindView(R.id.txtBairro)
    TextView txtBairro;
    protected @BindView(R.id.txtEstado)
    TextView txtEstado;
    protected @BindView(R.id.txtCidade)
    TextView txtCidade;
    protected @BindView(R.id.txtEmail)
    TextView txtEmail;
    protected @BindView(R.id.txtTelefone)
    TextView txtTelefone;

    private AlertDialog mAlertDialog;
    /**
     * Route chosen for redirect. true opens the stores screen with this dialog's customer for a
     * new order; false opens the cart of the current order.
     */
    public boolean mNovoPedido;

    private AlertDialog mDialogClienteDif;
    private AlertDialog mDialogCancelaPedido;
    private Button btnSelecionar;

    @NonNull @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            mActivity = (ActivityPrincipal) getActivity();

            if (Support.isMobile()){
                mView = View.inflate(getActivity(), R.layout.fragment_cliente_detalhe_mobile, null);
            } else {
                mView = View.inflate(getActivity(), R.layout.fragment_cliente_detalhe, null);
            }
            ButterKnife.bind(this, mView);
            toolbar.setTitle("Detalhes do Cliente");

            preencheDados();

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setIcon(null)
                    .setView(mView)
                    .setNegativeButton("Cancelar", null);

            // A blocked customer gets only Cancelar, so the builder adds no Selecionar button.
            if(!mCliente.isBloqueado()) {
                builder.setPositiveButton("Selecionar", null);
            }

            mAlertDialog = builder.create();
            // The positive button exists only once the dialog is shown, so its listener is
            // attached here. Setting the listener on the button itself replaces the builder's
            // default handling, which would dismiss the dialog. The dialog therefore stays open
            // while the follow-up dialogs run, and redirect dismisses it.
            mAlertDialog.setOnShowListener(dialog -> {
                Support.ajustaAlertDialog(mAlertDialog);
                btnSelecionar = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnSelecionar.setOnClickListener(view -> {
                    try
                    {
                        // A conflict needs a current customer, a cart that is not null and holds
                        // at least one item, and different ids. Example: current id 5 with 2 cart
                        // items and this customer id 7 opens the question dialog. With an empty
                        // cart, the same ids go straight to a new order.
                        if (Support.Cliente != null && Support.Carrinho != null && mCliente.getId() != Support.Cliente.getId()
                                && Support.Carrinho.size() > 0)
                        {
                            mDialogClienteDif = new AlertDialog.Builder(mActivity)
                                    .setTitle("Cliente Diferente")
                                    .setMessage("Cliente selecionado diferente do cliente atual.\nO que deseja fazer, Cancelar ou Salvar pedido atual?")
                                    .setPositiveButton("Salvar", (dialog1, i) -> {
                                        try {
                                            // Salvar keeps the current order, so redirect goes to
                                            // the cart and leaves Support.Cliente unchanged.
                                            mNovoPedido = false;
                                            redirect();
                                        } catch (Exception e) {
                                            LogTrace.logCatch(getActivity(), getClass(), e, true);
                                        }
                                    }).setNeutralButton("Cancelar", (dialog1, i) -> {
                                        try {
                                            // Set before the confirmation, so redirect opens the
                                            // stores screen if the user confirms. If the user
                                            // declines, nothing is called and the details dialog
                                            // stays open.
                                            mNovoPedido = true;
                                            Support.alertaCancelaPedido(mActivity, (dialogInterface, i1) -> {
                                                if (i1 == DialogInterface.BUTTON_POSITIVE) {
                                                    try {
                                                        redirect();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            LogTrace.logCatch(getActivity(), getClass(), e, true);
                                        }
                                    }).create();
                            mDialogClienteDif.show();
                        } else {
                            mNovoPedido = true;
                            redirect();
                        }
                    } catch (Exception e) {
                        LogTrace.logCatch(getActivity(), getClass(), e, true);
                    }
                });
            });
        } catch (Exception e) {
            LogTrace.logCatch(getActivity(), getClass(), e, true);
        }
        return mAlertDialog;
    }

    public void preencheDados() {
        if (mCliente != null) {
            txtNomeCliente.setText(mCliente.getRazaoSocial());
            // The CNPJ is formatted with the mask ##.###.###/####-## before the empty check.
            txtCnpj.setText(getNotEmptyString(new Mask("##.###.###/####-##").format(mCliente.getCNPJ())));
            txtEndereco.setText(getNotEmptyString(mCliente.getEndereco()));
            txtBairro.setText(getNotEmptyString(mCliente.getBairro()));
            txtEstado.setText(getNotEmptyString(mCliente.getUF()));
            txtCidade.setText(getNotEmptyString(mCliente.getCidade()));
            txtEmail.setText(getNotEmptyString(mCliente.getEmail()));
            txtTelefone.setText(getNotEmptyString(mCliente.getTelefone()));
        }
    }

    /**
     * Only the exact empty string becomes "-". Other values, including whitespace, are returned
     * unchanged.
     */
    private String getNotEmptyString(String str){
        return ("".equals(str)) ? "-" : str;
    }

    public void redirect() throws Exception {
        // The details dialog is closed before the screen is switched.
        mAlertDialog.dismiss();
        if (mNovoPedido)
        {
            // The shared customer is replaced only when none is set or the ids differ, and the
            // chosen store is cleared together with it. Reselecting the same customer keeps
            // Support.Loja.
            if (Support.Cliente == null || mCliente.getId() != Support.Cliente.getId()) {
                Support.Cliente = mCliente;
                Support.Loja = null;
            }
            mActivity.abreTela(R.string.lojas, true);
        }
        else {
            mActivity.abreTela(R.string.carrinho, false);
        }
    }

    /**
     * Overload that uses the simple class name as the tag. It fails early when no customer was
     * set, because onCreateDialog and preencheDados read mCliente.
     */
    public void show(FragmentManager fragmentManager){
        if (mCliente == null)
            throw new NullPointerException("Cliente precisa ser setado");

        super.show(fragmentManager, getClass().getSimpleName());
    }

    public Cliente getCliente() {
        return mCliente;
    }

    public void setCliente(Cliente cliente) {
        this.mCliente = cliente;
    }

}
