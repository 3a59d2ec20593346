/*
 * Lists a product's progressive-discount tiers (Progressiva) as rows with a checkbox, a
 * zero-padded quantity, a discount and a resulting price, and keeps one tier selected on the
 * shared Produto. getView reuses rows through ViewHolder and fills each row from its tier, or from
 * the selected tier when the quantities match. Each row owns a ControllerAdapter that reacts to
 * checkbox clicks, discount text changes and focus loss. Each of these writes the selection and
 * quantity onto the Produto and rechecks the boxes, and a checkbox click also posts the caller's
 * Runnable.
 */
package visao.com.br.legrand.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Produto;
import visao.com.br.legrand.models.Progressiva;
import visao.com.br.legrand.support.utils.Alerta;
import visao.com.br.legrand.support.utils.LogTrace;

public class AdapterProgressiva extends BaseAdapter
{
	private Context                mContext;
	private ArrayList<Progressiva> mArrProgressivas;
	/**
	 * Shared with the caller: the selection, the added quantity and edited tier values are written
	 * straight onto it.
	 */
	private final Produto mProdutoClone;
	private Runnable mRunnable;

	/**
	 * Every row checkbox inflated so far, each added once, so that only the current row's box can
	 * be left checked.
	 */
	private ArrayList<CheckBox> mArrCheckBoxs = new ArrayList<>();

	public AdapterProgressiva(Context context, Produto produto, Runnable runnable)
	{
		mContext = context;
		mProdutoClone = produto;
		mArrProgressivas = produto.getProgressivas();
		mRunnable = runnable;
	}

	@Override
	public int getCount()
	{
		return mArrProgressivas.size();
	}

	@Override
	public Progressiva getItem(int position)
	{
		return mArrProgressivas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			Progressiva progressiva = getItem(position);
			Progressiva progressivaSelecionada = mProdutoClone.getProgressivaSelecionada();

			ViewHolder holder;

			if (convertView != null)
			{
				holder = (ViewHolder) convertView.getTag();
			}
			else
			{
				convertView = View.inflate(mContext, R.layout.lst_progressiva, null);
				holder = new ViewHolder(convertView);
				holder.view = convertView;
				holder.controllerAdapter = new ControllerAdapter(holder);
				// Recycled rows skip this branch, so each row checkbox enters the list once.
				if (!mArrCheckBoxs.contains(holder.checkProg))
				{
					mArrCheckBoxs.add(holder.checkProg);
				}
				convertView.setTag(holder);
			}

			holder.edtDesconto.setClickable(false);
			holder.progressiva = progressiva;

			String desconto = "";
			String valor   = "";
			boolean selected = false;

			// Tiers are matched by quantity, not identity; the matching row shows the selected
			// tier's own discount and price.
			if (progressivaSelecionada.getQuantidade() == progressiva.getQuantidade())
			{
				// The 0.00 pattern gives two decimals, so 12.5 becomes 12.50, with the default
				// locale's separator.
				desconto = new DecimalFormat("0.00").format(progressivaSelecionada.getDesconto());
				valor   = new DecimalFormat("0.00").format(progressivaSelecionada.getPor());
				selected = true;
			}
			else
			{
				desconto = new DecimalFormat("0.00").format(progressiva.getDesconto());
				valor   = new DecimalFormat("0.00").format(progressiva.getPor());
			}
			holder.checkProg.setChecked(selected);

			// Pads to three digits: a quantity of 5 shows as 005.
			holder.lblQtd.setText(new DecimalFormat("000").format(progressiva.getQuantidade()));

			// The watcher is detached while the text is set, so filling a row does not run
			// onTextChanged and overwrite the selection.
			holder.edtDesconto.removeTextChangedListener(holder.controllerAdapter);
			holder.edtDesconto.setText(desconto);
			holder.edtDesconto.addTextChangedListener(holder.controllerAdapter);

			holder.lblValor.setText(valor);
			// Each rebind leaves the discount field read-only: no focus, no cursor and no key
			// listener.
			holder.edtDesconto.setFocusable(false);
			holder.edtDesconto.setCursorVisible(false);
			holder.edtDesconto.setKeyListener(null);
		}
		catch (Exception e)
		{
			LogTrace.logCatch(mContext, getClass(), e, true);
		}
		return convertView;
	}

	/**
	 * Holds one row's views, bound by ButterKnife, plus the tier the row currently shows and that
	 * row's listener.
	 */
	public class ViewHolder
	{
		private Progressiva progressiva;
		private ControllerAdapter controllerAdapter;

		private View view;

		@BindView(R.id.checkProg)
		protected CheckBox checkProg;

		@BindView(R.id.lblQtd)
		protected TextView lblQtd;

		@BindView(R.id.edtDesconto)
		protected EditText edtDesconto;

		@BindView(R.id.lblValor)
		protected TextView lblValor;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Per-row listener that reads the holder's current tier when an event arrives, so it follows
	 * the row when the row is recycled for another position.
	 */
	private class ControllerAdapter implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener
	{
		private ViewHolder mViewHolder;

		public ControllerAdapter(ViewHolder holder)
		{
			mViewHolder = holder;
			mViewHolder.edtDesconto.addTextChangedListener(this);
			mViewHolder.edtDesconto.setOnClickListener(this);
			mViewHolder.checkProg.setOnClickListener(view -> {

				Progressiva progressiva = mViewHolder.progressiva;
				mProdutoClone.setProgressivaSelecionada(progressiva);
				mProdutoClone.setQuantidadeAdicionada(progressiva.getQuantidade());
				atualizaCheckBox();

				// The Handler uses the current thread's looper; the caller's Runnable runs about
				// 100 ms later, after the checkboxes are updated.
				new Handler().postDelayed(mRunnable, 100);

			});
			mViewHolder.edtDesconto.setOnFocusChangeListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count)
		{
			try
			{
				// Strips R, $, comma and dot, then divides by 100: typing 12,50 gives 1250 and a
				// discount of 12.5.
				String textoFinal = text.toString().replaceAll("[R$,.]", "");
				Progressiva progressiva = mViewHolder.progressiva;
				// Goes on only when the text matches the field's current content by hash and still
				// has characters after stripping; the selection below is set either way.
				if(text.hashCode() == mViewHolder.edtDesconto.getText().hashCode() && !textoFinal.trim().isEmpty()){
					double desc = Double.parseDouble(textoFinal) / 100;
					if (desc > 99)
					{
						desc = 99;
					}

					// Above the tier's maximum, the field is reset to the model tier's discount;
					// that setText calls back into this method while the watcher is attached.
					if (desc > progressiva.getDescontoMaximo())
					{
						Alerta.show(mContext, "Atenção", "Valor do desconto maior do que o da progressiva atual");
						String descontoProdutoModelo = new DecimalFormat("0.00").format(progressiva.getProgressivaModelo().getDesconto());
						mViewHolder.edtDesconto.setText(descontoProdutoModelo);
					}
					else
					{
						// The price comes from the selected tier's PF: with PF 200 and a discount
						// of 12.5, por is 200 - 25 = 175.
						double por = mProdutoClone.getProgressivaSelecionada().getPF() - ((mProdutoClone.getProgressivaSelecionada().getPF() * desc) / 100);
						progressiva.setDesconto(desc);
						progressiva.setPor(por);
					}
				}
				mProdutoClone.setProgressivaSelecionada(progressiva);
				mProdutoClone.setQuantidadeAdicionada(progressiva.getQuantidade());
				atualizaCheckBox();
			}
			catch (Exception e)
			{
				LogTrace.logCatch(mContext, getClass(), e, true);
			}
		}

		@Override
		public void afterTextChanged(Editable s){}

		@Override
		public void onClick(View v)
		{
			if (v == mViewHolder.checkProg || v == mViewHolder.view)
			{
				Progressiva progressiva = mViewHolder.progressiva;
				mProdutoClone.setProgressivaSelecionada(progressiva);
				mProdutoClone.setQuantidadeAdicionada(progressiva.getQuantidade());
				atualizaCheckBox();
			}
			else if (v == mViewHolder.edtDesconto)
			{
				EditText edt = (EditText) v;
				edt.setSelection(edt.getText().length(), edt.getText().length());
			}
		}

		private void atualizaCheckBox()
		{
			for (CheckBox checkBox : mArrCheckBoxs)
			{
				checkBox.setChecked(false);
				if (checkBox == mViewHolder.checkProg)
				{
					checkBox.setChecked(true);
				}
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Hides the soft keyboard whenever the discount field no longer has focus.
			if (!mViewHolder.edtDesconto.hasFocus())
			{
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mViewHolder.edtDesconto.getWindowToken(), 0);
			}
		}
	}
}
