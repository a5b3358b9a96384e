/*
 * Supplies the order bottom bar by inflating its layout unattached to the container.
 */
package wfp.mark.hgbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbFragment;

import wfp.mark.R;

public class BottomBarFragment extends AbFragment {

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_bottom,
				null);
		return view;
	}
}
