/*
 * Shows a list of gallery photos full screen in a swipeable pager, opening on a chosen photo, with
 * a close button that dismisses the dialog. onCreate reads the photo list and start index from the
 * arguments. onCreateView binds the views and hands the list to setData, which builds the adapter
 * and jumps to the index, and onStart stretches the dialog window. The arguments must be read
 * before the view is created, because setData uses both fields.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport_scan.PhotoGallery;
import com.dalnerex.whatsthat.ui.adapter.ImageGalleryAdapter;

import java.util.ArrayList;

public class ImageGalleryViewPagerDialog extends DialogFragment {
    public static final String TAG = "FullScreenDialog";

    @Nullable
    @BindView(R.id.pager_instruction)
    ViewPager pager_instruction;
    @Nullable
    @BindView(R.id.imageClose)
    public ImageView imageClose;
    /**
     * Index of the photo shown first. It stays 0 when no arguments were given.
     */
    private int position = 0;
    ArrayList<PhotoGallery> imageGalleries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when "position" is missing, so the pager then opens on the first
            // photo.
            position = bundle.getInt("position");
            imageGalleries = bundle.getParcelableArrayList("images");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog. The window is only
        // stretched when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the fragment attaches the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.image_gallery_dialog_layout, container, false);
        // Binding has to come before setData, which uses pager_instruction.
        ButterKnife.bind(this, view);
        setData(imageGalleries);
        // imageClose is marked @Nullable but used directly, so the layout must contain that id.
        imageClose.setOnClickListener(view1 -> dismiss());
        return view;
    }

    public void setData(ArrayList<PhotoGallery> response) {
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(getActivity(), response);
        pager_instruction.setAdapter(adapter);
        // The index is applied after the adapter is set, so the pager already has pages to move
        // to.
        pager_instruction.setCurrentItem(position);

    }
}
