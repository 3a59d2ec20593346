/*
 * Base fragment that inflates layout(), binds the ButterKnife fields, creates the presenter, and
 * then runs setupActivity, init, setListeners and populate in that order.
 */
package visao.com.br.legrand.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class LegrandFragment<T extends BasePresenter> extends Fragment
{
	protected T mPresenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(layout(), container, false);
		ButterKnife.bind(this, view);
		// The presenter exists before the hooks run, so each hook can use mPresenter.
		mPresenter = createPresenter();

		setupActivity();
		init();
		setListeners();
		populate();

		return view;
	}

	protected abstract int layout();

	protected abstract T createPresenter();

	protected abstract void setupActivity();

	protected abstract void init();

	protected abstract void setListeners();

	protected abstract void populate();

}
