/*
 * Shows a list of photos passed in the fragment arguments and leads on to ReportErrorFragment.
 * setUp reads "spotid" and the "images" parcelable list, binds the views, wires the next button,
 * and hands the list to setData to build the adapter. onBind fills each row and makes a tap open
 * ImageGalleryViewPagerDialog at that row with the full list. The next button passes the spot id
 * on to ReportErrorFragment. onResume puts the photo count in the title.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.sport_scan.PhotoGallery;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.viewHolder.SportPhotoViewHolder;
import com.dalnerex.whatsthat.ui.widget.EmptyRecyclerView;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<SportPhotoViewHolder> {

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Starts empty but is replaced by the arguments' "images" list, which may be null.
     */
    ArrayList<PhotoGallery> imageGalleries = new ArrayList<>();
    private BaseAdapter<PhotoGallery, SportPhotoViewHolder> baseAdapter;

    @BindView(R.id.nextButton)
    @Nullable
    Button nextButton;

    @BindView(R.id.recycler_view)
    @Nullable
    EmptyRecyclerView recyclerView;

    @BindView(R.id.lLayoutErrorView)
    @Nullable
    RelativeLayout lLayoutErrorView;

    @BindView(R.id.imViewError)
    @Nullable
    ImageView imViewError;

    @BindView(R.id.tvError)
    @Nullable
    TextView tvError;

    @BindView(R.id.tvErrorContact)
    @Nullable
    TextView tvErrorContact;
    private String sport_id = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // setUp runs only when inflation yields a view.
        View v = Objects.requireNonNull(inflater).inflate(R.layout.layout_video, container, false);
        if (v != null) {
            setUp(v);
        }
        return v;
    }

    @Override
    protected void setUp(View view) {
        // requireNonNull throws a NullPointerException when the fragment has no arguments.
        sport_id = Objects.requireNonNull(getArguments()).getString("spotid");
        setUnBinder(ButterKnife.bind(this, view));
        Bundle bundle = getArguments();

        if (bundle != null) {
            sport_id = getArguments().getString("spotid");
            imageGalleries = bundle.getParcelableArrayList("images");
        }

        onClickAction();
        setData(imageGalleries);

        onBackArrowShow();
        // onResume runs after this and replaces the "Video" title with the photo count.
        setTitleMessage("Video");
        onSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        // The fragment itself is the click listener, and requireNonNull throws if the layout has
        // no next button.
        Objects.requireNonNull(nextButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                onNextActivity(1);
                break;
        }
    }

    @Override
    public void onNextActivity(int activity) {
        super.onNextActivity(activity);
        // Only code 1 is acted on here; any other code is left to the base class.
        if (activity == 1) {
            Bundle b = new Bundle();
            b.putString("spotid", sport_id);
            replaceFragment(ReportErrorFragment.newInstance(), b, true);
        }
    }

    public void setData(ArrayList<PhotoGallery> response) {
        // A null list shows the error layout directly. A non-null list, even an empty one, goes to
        // the recycler, whose empty view is the same error layout.
        if (response != null) {
            Objects.requireNonNull(recyclerView).setVisibility(View.VISIBLE);
            baseAdapter = new BaseAdapter<>(getBaseContext(), response, this, SportPhotoViewHolder.class, R.layout.item_photo);
            recyclerView.setLayoutManager(Utils.recyclerViewLiner(recyclerView, getBaseContext(), true));
            recyclerView.setEmptyView(lLayoutErrorView);
            if (baseAdapter != null) {
                recyclerView.setAdapter(baseAdapter);
                baseAdapter.notifyDataSetChanged();
            }
        } else {
            Objects.requireNonNull(lLayoutErrorView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, 3 photos format the title resource with 3; with no adapter or an empty list
        // it uses 0.
        setTitleMessage(getBaseContext().getString(R.string.title_photo, (baseAdapter != null && baseAdapter.getList().size() > 0) ? baseAdapter.getList().size() : 0));
    }

    public void setImageGalleryData(ArrayList<PhotoGallery> imageGalleryData, int position) {
        // The dialog gets the whole list and the tapped index, so it opens at that photo.
        ImageGalleryViewPagerDialog dialog = new ImageGalleryViewPagerDialog();
        FragmentTransaction ft = Objects.requireNonNull(getBaseContext()).getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", imageGalleryData);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        dialog.show(ft, ImageGalleryViewPagerDialog.TAG);
    }

    @Override
    public void onBind(SportPhotoViewHolder holder, int position) {
        holder.onBind(getBaseContext(), baseAdapter.getItem(position));

        // The listener captures this row's position when it is bound, and a tap on an empty list
        // does nothing.
        holder.view.setOnClickListener(v -> {
            if (baseAdapter.getList() != null) {
                if (baseAdapter.getList().size() > 0) {
                    setImageGalleryData((ArrayList<PhotoGallery>) baseAdapter.getList(), position);
                }
            }
        });
    }
}
