/*
 * Full-screen dialog that pages through image URIs taken from its arguments. onCreate reads the
 * list and the start index, and onCreateView binds the views, fills the pager and makes the close
 * image dismiss the dialog. onStart then stretches the window to the full screen.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.app.Dialog;
import android.net.Uri;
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
import com.dalnerex.whatsthat.ui.adapter.SwachhBharatGalleryAdapter;

import java.util.ArrayList;

public class SwachhBharatImagePagerDialog extends DialogFragment {
    /**
     * Tag used when this dialog is shown through a fragment manager.
     */
    public static final String TAG = "FullScreenDialog";
    @Nullable
    @BindView(R.id.imageClose)
    public ImageView imageClose;
    private int position = 0;
    /**
     * Empty by default when no arguments are set; a Bundle without "images" returns null and
     * replaces this list.
     */
    private ArrayList<Uri> swachhBharatImages = new ArrayList<>();

    @Nullable
    @BindView(R.id.pager_instruction)
    ViewPager pager_instruction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            swachhBharatImages = bundle.getParcelableArrayList("images");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog is created, so the size is set in onStart to
            // fill both directions.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        super.onCreateView(inflater, parent, bundle);
        // Inflates with the activity's inflater, not the one passed in.
        View view = getActivity().getLayoutInflater().inflate(R.layout.image_gallery_dialog_layout, parent, false);
        ButterKnife.bind(this, view);
        setData(swachhBharatImages);
        imageClose.setOnClickListener(view1 -> dismiss());
        return view;
    }

    public void setData(ArrayList<Uri> listOfUri) {
        SwachhBharatGalleryAdapter swachhBharatGalleryAdapter = new SwachhBharatGalleryAdapter(getActivity(), listOfUri);
        pager_instruction.setAdapter(swachhBharatGalleryAdapter);
        // The start index is applied after the adapter is set; ViewPager clamps an index that is
        // out of range.
        pager_instruction.setCurrentItem(position);
    }
}
