/*
 * Shows the app's version name, prefixed with "v", in lblVersao. onCreateView inflates and binds
 * the layout. onActivityCreated runs later and fills the label, so the binding is already done by
 * then. Any exception while reading the version is passed to LogTrace.logCatch with the extra true
 * argument.
 */
package visao.com.br.legrand.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import visao.com.br.legrand.R;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class FragmentSobre extends Fragment {
        @BindView(R.id.lblVersao)
        TextView lblVersao;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_sobre, container, false);
                ButterKnife.bind(this, view);
                return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);

                try {
                        // %1$s is the first argument, so the label reads "v" followed by
                        // versionName.
                        lblVersao.setText(String.format("v%1$s", Support.getInfoApp(getContext()).versionName));
                }catch (Exception e){
                        LogTrace.logCatch(getActivity(), getClass(), e, true);
                }
        }
}
