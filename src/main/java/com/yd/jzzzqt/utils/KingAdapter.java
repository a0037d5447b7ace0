package com.yd.jzzzqt.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;

/**
 * A BaseAdapter of size rows of itemLayout. Each row gets a holder from newHolder() whose View
 * fields are filled with the row's views of the same id name, then padData binds it.
 */
public abstract class KingAdapter extends BaseAdapter {

    private int size;
    private final int itemLayout;

    public KingAdapter(int size, int itemLayout) {
        this.size = size;
        this.itemLayout = itemLayout;
    }

    public abstract void padData(int position, Object holder);

    public abstract Object newHolder();

    /** Sets a new row count and refreshes the list. */
    public void notifyDataSetChanged(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            holder = newHolder();
            try {
                for (Field field : holder.getClass().getDeclaredFields()) {
                    if (!View.class.isAssignableFrom(field.getType())) continue;
                    int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                    field.setAccessible(true);
                    field.set(holder, convertView.findViewById(id));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        padData(position, holder);
        return convertView;
    }
}
