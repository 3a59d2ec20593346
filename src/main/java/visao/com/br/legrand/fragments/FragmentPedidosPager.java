/*
 * Shows a tabbed pager of three FragmentPedidos pages that differ only in the row filter each page
 * is given. onCreateView inflates the layout and binds the pager and tab views. onActivityCreated
 * then builds the Adapter, whose constructor fills the shared mArrFragmentsPedidos list, and links
 * the tabs to the pager. Each page holds a reference to the Adapter, and the Adapter's
 * notifyDataSetChanged reloads every page that already has its list adapter.
 */
package visao.com.br.legrand.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import visao.com.br.legrand.R;
import visao.com.br.legrand.models.Filtro;

public class FragmentPedidosPager extends Fragment {
	/**
	 * Filled only by the Adapter constructor. The list index is the page position, so the order of
	 * insertion is the tab order.
	 */
	private ArrayList<FragmentPedidos> mArrFragmentsPedidos;
	private Adapter mPagerAdapter;

	@BindView(R.id.pager) protected ViewPager mViewPager;
	@BindView(R.id.tabLayout) protected TabLayout tabLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pedidos_pager,container,false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(getView() == null)
			throw new NullPointerException("View não foi setada corretamente");

		// The child fragment manager keeps the pages nested under this fragment rather than under
		// the activity.
		mPagerAdapter = new FragmentPedidosPager.Adapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		// Tab labels come from getPageTitle, so each tab shows its page's titulo.
		tabLayout.setupWithViewPager(mViewPager);
	}

	public class Adapter extends FragmentStatePagerAdapter {
		public Adapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			mArrFragmentsPedidos = new ArrayList<>();

			FragmentPedidos f = new FragmentPedidos();
			f.setTitulo("Todos");
			// An empty where clause leaves this page unfiltered, while the next two pages filter
			// on Status 1 and Status 0.
			f.setFiltro(new Filtro().setWhere(""));
			f.setViewPagerAdapter(this);
			mArrFragmentsPedidos.add(f);

			f = new FragmentPedidos();
			f.setTitulo("Enviados");
			f.setFiltro(new Filtro().setWhere(" Status = 1 "));
			f.setViewPagerAdapter(this);
			mArrFragmentsPedidos.add(f);

			f = new FragmentPedidos();
			f.setTitulo("Pendentes");
			f.setFiltro(new Filtro().setWhere(" Status = 0 "));
			f.setViewPagerAdapter(this);
			mArrFragmentsPedidos.add(f);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in the constructor; a position outside 0 to 2 throws
			// IndexOutOfBoundsException from the list.
			return mArrFragmentsPedidos.get(position);
		}

		@Override
		public int getCount() {
			return mArrFragmentsPedidos.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mArrFragmentsPedidos.get(position).getTitulo();
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			// Pages whose mAdapterPedido is still null are skipped. Each remaining page shows its
			// loading indicator before reloading through its own carregaDados.
			for(FragmentPedidos f : mArrFragmentsPedidos) {
				if(f.mAdapterPedido != null) {
					f.showLoading();
					f.carregaDados();
				}
			}
		}
	}
}
