/*
 * Shows the home screen's sync cards: the installed version, four sync actions and, under each
 * action's title, the info stored for its last sync. onActivityCreated keeps the host activity in
 * mActivity, sets the version label and shrinks text on phones. onResume then rebuilds the four
 * labels from TaskSyncs using mActivity, so it relies on onActivityCreated having run first. A
 * click on a card or on its button resets that label to the plain title and starts a TaskSyncs of
 * the matching type.
 */
package visao.com.br.legrand.fragments;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import visao.com.br.legrand.R;
import visao.com.br.legrand.activities.ActivityPrincipal;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;
import visao.com.br.legrand.tasks.TaskSyncs;
import visao.com.br.legrand.tasks.TipoSync;

public class FragmentPrincipal extends Fragment {
	//<editor-fold desc="Fields">
	@BindView(R.id.cardSyncAll) protected CardView cardSyncAll;
	@BindView(R.id.cardSyncEstoque) protected CardView cardSyncEstoque;
	@BindView(R.id.cardSyncImagem) protected CardView cardSyncImagem;
	@BindView(R.id.cardSyncModeloPed) protected CardView cardSyncModeloPed;
	@BindView(R.id.lblSyncAll) protected TextView lblSyncAll;
	@BindView(R.id.lblSyncEstoque) protected TextView lblSyncEstoque;
	@BindView(R.id.lblSyncImagem) protected TextView lblSyncImagem;
	@BindView(R.id.lblSyncModeloPed) protected TextView lblSyncModeloPed;
	@BindView(R.id.btnSyncAll) protected Button btnSyncAll;
	@BindView(R.id.btnSyncEstoque) protected Button btnSyncEstoque;
	@BindView(R.id.btnSyncImagem) protected Button btnSyncImagem;
	@BindView(R.id.btnSyncModeloPed) protected Button btnSyncModeloPed;
	@BindView(R.id.lblVersao) protected TextView lblVersao;
	@BindView(R.id.lblAviso) protected TextView lblAviso;
	/**
	 * Set in onActivityCreated by casting the host. If the host is not an ActivityPrincipal, the
	 * cast throws, the exception is logged, and this field stays null for atualizaInfoSync.
	 */
	private ActivityPrincipal mActivity;
	//</editor-fold>

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_principal,container,false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			mActivity = (ActivityPrincipal) getActivity();

			if(getView() == null)
				throw new NullPointerException("View não inicializada");

			PackageInfo packageInfo = Support.getInfoApp(mActivity);
			// For a versionName of 2.3, the label reads v2.3.
			lblVersao.setText(String.format("v%1$s",packageInfo.versionName));

			// Phones get smaller fixed sizes in sp: 14 for the notice and the buttons, and 12 for
			// the sync labels. Other devices keep the layout's sizes.
			if(Support.isMobile()) {
				lblAviso.setTextSize(14);
				lblSyncAll.setTextSize(12);
				lblSyncEstoque.setTextSize(12);
				lblSyncModeloPed.setTextSize(12);
				lblSyncImagem.setTextSize(12);
				btnSyncModeloPed.setTextSize(14);
				btnSyncAll.setTextSize(14);
				btnSyncEstoque.setTextSize(14);
				btnSyncImagem.setTextSize(14);
			}
		}
		catch (Exception e) {
			LogTrace.logCatch(getActivity(),getClass(),e,true);
		}
	}

	/**
	 * The card and its button share this handler, so tapping either one starts the same full sync.
	 */
	@OnClick(value = {R.id.cardSyncAll, R.id.btnSyncAll})
	public void btnSyncAll() {
		// The label is reset to the bare title, dropping the previous info line, before the task
		// starts; the info line is rebuilt on the next onResume.
		lblSyncAll.setText(R.string.carga_diaria);

		new TaskSyncs(getActivity(),TipoSync.All).execute();
	}

	@OnClick(value = {R.id.cardSyncEstoque, R.id.btnSyncEstoque})
	public void btnSyncEstoque() {
		lblSyncEstoque.setText(R.string.atualizar_estoque);

		new TaskSyncs(getActivity(),TipoSync.Estoque).execute();
	}

	@OnClick(value = {R.id.cardSyncImagem, R.id.btnSyncImagem})
	public void btnSyncImagem() {
		lblSyncImagem.setText(R.string.baixar_imagens);

		new TaskSyncs(getActivity(),TipoSync.Imagem).execute();
	}

	@OnClick(value = {R.id.cardSyncModeloPed, R.id.btnSyncModeloPed})
	public void btnSyncModeloPed() {
		lblSyncModeloPed.setText(R.string.baixar_modeloped);

		new TaskSyncs(getActivity(),TipoSync.ModeloPedido).execute();
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Runs on every resume, so the labels are rebuilt from the latest stored sync info
			// each time the fragment returns to the foreground.
			atualizaInfoSync();
		}
		catch (Exception e) {
			LogTrace.logCatch(getActivity(),getClass(),e,true);
		}
	}

	private void atualizaInfoSync() {
		try {
			if(TaskSyncs.isValidSync(mActivity,TipoSync.All)) {
				String info = TaskSyncs.obtemInfoSync(mActivity,TipoSync.All);

				if(!info.isEmpty()) {
					String titulo = getString(R.string.carga_diaria);
					lblSyncAll.setText(Html.fromHtml(String.format("<b>%1$s</b><br>%2$s",titulo,info)));
				}
				else {
					String titulo = getString(R.string.carga_diaria);
					lblSyncAll.setText(Html.fromHtml(String.format("<b>%1$s</b>",titulo)));
				}
			}
		}
		catch (Exception e) {
			// A failure on the full-sync label is logged here, and the other three labels are
			// still updated. Failures below instead propagate to the catch in onResume.
			LogTrace.logCatch(getActivity(),getClass(),e,true);
		}

		String info = TaskSyncs.obtemInfoSync(mActivity,TipoSync.Estoque);

		if(!info.isEmpty()) {
			String titulo = getString(R.string.atualizar_estoque);
			lblSyncEstoque.setText(Html.fromHtml(String.format("<b>%1$s</b><br>%2$s",titulo,info)));
		}
		else {
			String titulo = getString(R.string.atualizar_estoque);
			lblSyncEstoque.setText(Html.fromHtml(String.format("<b>%1$s</b>",titulo)));
		}

		info = TaskSyncs.obtemInfoSync(mActivity,TipoSync.Imagem);

		if(!info.isEmpty()) {
			String titulo = getString(R.string.baixar_imagens);
			lblSyncImagem.setText(Html.fromHtml(String.format("<b>%1$s</b><br>%2$s",titulo,info)));
		}
		else {
			String titulo = getString(R.string.baixar_imagens);
			lblSyncImagem.setText(Html.fromHtml(String.format("<b>%1$s</b>",titulo)));
		}

		info = TaskSyncs.obtemInfoSync(mActivity,TipoSync.ModeloPedido);

		if(!info.isEmpty()) {
			String titulo = getString(R.string.baixar_modeloped);
			lblSyncModeloPed.setText(Html.fromHtml(String.format("<b>%1$s</b><br>%2$s",titulo,info)));
		}
		else {
			String titulo = getString(R.string.baixar_modeloped);
			lblSyncModeloPed.setText(Html.fromHtml(String.format("<b>%1$s</b>",titulo)));
		}
	}
}
