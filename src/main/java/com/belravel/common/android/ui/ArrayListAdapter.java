package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList: subclasses build, enable and type each row from the row
 * itself, with the inflater and the view formatter at hand.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter
{
	protected LayoutInflater inflate;
	protected ViewFormatter format;
	private ArrayList<T> list;

	public ArrayListAdapter(Context c, ArrayList<T> l)
	{
		inflate = LayoutInflater.from(c);
		format = new ViewFormatter();
		list = l;
	}

	protected abstract View getView(View convertView, T row, int position);

	public abstract boolean isEnabled(T row);

	public abstract int getItemViewType(T row);

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public T getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getView(convertView, getItem(position), position);
	}

	@Override
	public boolean isEnabled(int position)
	{
		return isEnabled(getItem(position));
	}

	@Override
	public int getItemViewType(int position)
	{
		return getItemViewType(getItem(position));
	}
}
