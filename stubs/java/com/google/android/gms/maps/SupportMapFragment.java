/* Stand-in for Google Play services' maps: a fragment whose view is a plain View and whose map draws nothing. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	/**
	 * Never null here, unlike the real getMap before the map is ready.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
