/*
 * Fires an optional listener from onActivityCreated, so a caller learns when the host activity and
 * this fragment's view are ready.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
	public interface IViewCreateListener{
		void onBarViewCreated();
	}
	
	/**
	 * Holds one listener; a later set replaces it, and it must be set before onActivityCreated to
	 * be called.
	 */
	private IViewCreateListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if(listener != null){
			listener.onBarViewCreated();
		}
	}

	public void setOnViewCreatedListener(IViewCreateListener listener){
		this.listener = listener;
	}
	
}
