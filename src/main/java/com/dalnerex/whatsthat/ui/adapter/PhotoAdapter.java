/*
 * Bind listener for a BaseSecondAdapter holding String items and SportPhotoViewHolder rows.
 */
package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.ui.viewHolder.SportPhotoViewHolder;
import com.dalnerex.whatsthat.utils.Utils;

public class PhotoAdapter implements BaseSecondAdapter.BindAdapterListener<SportPhotoViewHolder> {

  private Context context;
  BaseSecondAdapter<String, SportPhotoViewHolder> adapter;

  public PhotoAdapter(Context context, RecyclerView rv) {
    // Building the adapter sets the given RecyclerView's layout manager through
    // Utils.recyclerViewLiner.
    rv.setLayoutManager(Utils.recyclerViewLiner(rv, context, false));
  }

  @Override
  public void onSecondBind(SportPhotoViewHolder holder, int position) {

  }
}
