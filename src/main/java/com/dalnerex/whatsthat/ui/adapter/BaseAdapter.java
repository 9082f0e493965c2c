package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter shared by the screens: every row is the given layout, its holder is built through
 * the holder class's public (View) constructor, and the screen fills it in onBind.
 */
public class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> list;
    private final BindAdapterListener<VH> listener;
    private final Class<VH> holderClass;
    private final int layoutId;

    /**
     * The context is not used for inflating: some callers pass the Application, which has no
     * activity theme, so rows are inflated with the parent's context.
     */
    public BaseAdapter(Context context, List<T> list, BindAdapterListener<VH> listener, Class<VH> holderClass, @LayoutRes int layoutId) {
        this.list = list;
        this.listener = listener;
        this.holderClass = holderClass;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        listener.onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The very list passed in, so callers may cast it back to its own type.
     */
    public List<T> getList() {
        return list;
    }

    public interface BindAdapterListener<VH> {
        void onBind(VH holder, int position);
    }
}
