package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * BaseAdapter whose rows go to onSecondBind, so one screen can fill two lists of the same holder
 * type through two different methods.
 */
public class BaseSecondAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, VH> {

    public BaseSecondAdapter(Context context, List<T> list, BindAdapterListener<VH> listener, Class<VH> holderClass, @LayoutRes int layoutId) {
        super(context, list, (BaseAdapter.BindAdapterListener<VH>) listener::onSecondBind, holderClass, layoutId);
    }

    public interface BindAdapterListener<VH> {
        void onSecondBind(VH holder, int position);
    }
}
