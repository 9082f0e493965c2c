/*
 * Collects a feedback report for a toilet unit and posts it through ToiletFeedbackPresenter as
 * form fields plus multipart image parts. The report holds a comment, up to five camera photos and
 * the location. The camera app writes each photo to a file, which ImageCompressor compresses into
 * a bitmap for the horizontal preview list. After each capture listOfUri is taken from
 * ImageCompressor.getUris(), and that list is what gets uploaded and paged in the image dialog.
 * Deleting a photo removes the same position from both lists. Submitting builds the image parts
 * first, then the parameters; a successful response clears the form and shows a popup that
 * finishes the activity.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.dalnerex.whatsthat.Gps.LocationTrack;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.BaseResponseModel;
import com.dalnerex.whatsthat.network.model.LatLangModel;
import com.dalnerex.whatsthat.network.model.UserInfo;
import com.dalnerex.whatsthat.ui.adapter.BaseAdapter;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.presenter.ToiletFeedbackPresenter;
import com.dalnerex.whatsthat.ui.viewHolder.ImageViewHolder;
import com.dalnerex.whatsthat.utils.ImageCompressor;
import com.dalnerex.whatsthat.utils.Utils;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ToiletFeedbackFragment extends BaseFragment implements BaseAdapter.BindAdapterListener<ImageViewHolder> {

    /**
     * Compressed previews in capture order; its size enforces the five-photo limit.
     */
    private ArrayList<Bitmap> listOfImages = new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Rebuilt on every submit by prepareImageParts and handed to the presenter in setParam.
     */
    private List<MultipartBody.Part> parts;
    private ToiletFeedbackPresenter presenter;
    private String smileyType = "";
    @BindView(R.id.rvPhoto)
    @Nullable
    RecyclerView recyclerView;
    @BindView(R.id.etComment)
    TextInputEditText etComment;
    @BindView(R.id.btn_submit)
    @Nullable
    Button btnSubmit;
    @BindView(R.id.btn_camera)
    @Nullable
    TextView btnCamera;
    @BindView(R.id.tvFactorCode)
    TextView tvFactorCode;
    /**
     * Request code matched in onActivityResult to recognise the camera's return.
     */
    private static final int CAMERA_CODE = 100;
    /**
     * Null until the first capture; after that, whatever ImageCompressor.getUris() returns.
     */
    private ArrayList<Uri> listOfUri;
    private String feedbackArrayJson;
    /**
     * Path of the file the camera writes to on Lollipop and later; set just before launch and read
     * back in captureImage.
     */
    private String mImageFileLocation = "";


    public static ToiletFeedbackFragment newInstance() {
        return new ToiletFeedbackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Empties the URI list ImageCompressor holds before any capture on this screen, so the
        // upload starts with no images.
        ImageCompressor.getUris().clear();
        View v = inflater.inflate(R.layout.fragment_toilet_feedback, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        return v;
    }

    @Override
    protected void setUp(@NonNull View view) {
        presenter = new ToiletFeedbackPresenter(getBaseContext(), this);
        onBackArrowShow();
        onSwipeRefreshLayout().setEnabled(false);
        setTitleMessage(getString(R.string.toilet_feedback));
        onClickAction();
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etComment.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Fills the unit-number label from the spotid argument, or from an empty string when there
        // are no arguments.
        tvFactorCode.setText(getWhatsThatApplication().getString(R.string.swachh_bharat_unit_no, Utils.getStringBlank(getArguments() != null ? Utils.getStringBlank(getArguments().getString("spotid")) : "")));
    }

    @Override
    public void onClickAction() {
        super.onClickAction();
        btnSubmit.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(@Nullable View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_camera:
                // A capture is allowed only while fewer than five photos exist; at five an error
                // message is shown instead.
                if (listOfImages.size() < 5) {
                    goToCamera();
                } else
                    onError(getResources().getString(R.string.maximum_images));

                break;
            case R.id.btn_submit:
                // Parts are built before validation so that setParam sends the current photo list.
                prepareImageParts();
                if (validateForm()) {
                    // The loading message is shown here; setParam hides it itself only when no
                    // login exists.
                    onShowProgressBar();
                    setParam();
                }
                break;
            default:
                break;
        }
    }

    private void goToCamera() {
        // Camera and storage permissions are requested together, and the camera opens only from
        // onGranted.
        Permissions.check(getBaseContext(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        invokeCamera();
                    }
                });
    }

    private void invokeCamera() {
        // Below Lollipop the photo goes to a fixed myPhoto.jpg in external storage. From Lollipop
        // on, a new file from ImageCompressor is shared through a FileProvider URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            "myPhoto.jpg")));
            startActivityForResult(intent, CAMERA_CODE);
        } else {
            mImageFileLocation = ImageCompressor.createImageFile();
            Intent cameraIntent = new
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app.
            String authorities = getBaseContext().getPackageName() + ".provider";
            Uri imageUri = FileProvider.getUriForFile(getBaseContext(),
                    authorities,
                    new File(mImageFileLocation));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, CAMERA_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are ignored, so no bitmap is added.
        if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            captureImage();
        }
    }

    /**
     * Adds the compressed photo, rebuilds the preview and refreshes listOfUri. Any exception or
     * out-of-memory error is logged and reported with the some_error message, and the steps after
     * the failing one are skipped.
     */
    private void captureImage() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                File f = new File(Environment.getExternalStorageDirectory(), "myPhoto.jpg");
                // On old API levels nothing is added if the camera wrote no file.
                if (f.exists()) {
                    listOfImages.add(ImageCompressor.compressBitmap(f.getAbsolutePath()));
                    showImages(listOfImages);
                    setUris();
                }
            } else {
                listOfImages.add(ImageCompressor.compressBitmap(mImageFileLocation));
                showImages(listOfImages);
                setUris();
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            onError(R.string.some_error);
        }
    }

    private void setUris() {
        listOfUri = ImageCompressor.getUris();
    }

    /**
     * Creates a new adapter on each call rather than updating the old one; at exactly five photos
     * the camera button turns grey.
     */
    private void showImages(ArrayList<Bitmap> listOfImages) {
        if (listOfImages != null && listOfImages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            baseAdapter = new BaseAdapter<>(getActivity(), listOfImages, this, ImageViewHolder.class, R.layout.item_image_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(baseAdapter);
            if (listOfImages.size() == 5) {
                btnCamera.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_gray, 0, 0, 0);
                btnCamera.setTextColor(getResources().getColor(R.color.border));
            }
        }

    }


    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        onShowLoading(getResources().getString(R.string.please_wait));
    }

    private void setParam() {
        UserInfo login = getWhatsThatApplication().getLoginResponse();
        LatLangModel latLangModel = LocationTrack.getLatLangModel();
        if (login != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", login.userId);
            // Missing or empty coordinates are sent as the string "0".
            params.put("lat", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLatitude()) ? latLangModel.getLatitude() : "0");
            params.put("lng", latLangModel != null && !TextUtils.isEmpty(latLangModel.getLongitude()) ? latLangModel.getLongitude() : "0");
            params.put("comment", etComment.getText().toString());
            params.put("name", Utils.checkUtilString(login.name));
            // Scan fields are sent only when both scan_code and scan_type are present;
            // requireNonNull throws if the fragment has no arguments.
            if(Objects.requireNonNull(getArguments()).getString("scan_code") != null && getArguments().getString("scan_type") != null) {
                params.put("scan_type", getArguments().getString("scan_type"));
                params.put("scan_code", getArguments().getString("scan_code"));
                params.put("spotid", getArguments().getString("spotid"));
                // feedback_array is added only when it is non-empty.
                if (!TextUtils.isEmpty(getArguments().getString("feedback_array"))) {
                    params.put("feedback_array", getArguments().getString("feedback_array"));
                }
            }
            presenter.onHashMapParamWithMultipart(params, parts);

        } else onHideLoading();

    }

    @Override
    public void onLoadedSuccess(Object o) {
        super.onLoadedSuccess(o);
        if (o instanceof BaseResponseModel) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) o;
            // A false status leaves the form as it is.
            if (baseResponseModel != null && baseResponseModel.getStatus()) {
                vanishData();
                openPopUp(baseResponseModel.getMessage());
            }
        }
    }

    private void vanishData() {
        // The photo lists are cleared only when both are non-empty; the comment is cleared in
        // every case.
        if (listOfImages != null && listOfUri != null && !listOfUri.isEmpty() && !listOfImages.isEmpty()) {
            listOfUri.clear();
            listOfImages.clear();
        }
        etComment.setText("");
    }

    private void openPopUp(String message) {
        // The listener passed here finishes the host activity when its button is pressed.
        Utils.onAlertDialog(getBaseContext(), getWhatsThatApplication().getString(R.string.popup_success),
                Utils.getStringBlank(message), "", "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getBaseContext().finish();
                    }
                }, null, false);
    }

    private boolean validateForm() {
        return true;
    }

    @Override
    public void onBind(@NonNull ImageViewHolder holder, int position) {
        // A null bitmap at this position gets no image and no listeners.
        if (listOfImages.get(position) != null) {
            holder.imageView.setImageBitmap(listOfImages.get(position));
            holder.imageViewClose.setOnClickListener(v -> {
                Toast.makeText(getContext(), "photo deleted succesfully", Toast.LENGTH_SHORT).show();
                // deleteImages then notifies the adapter so all rows redraw.
                deleteImages(position);
            });
            // Opens the pager dialog on listOfUri, starting at this photo's index.
            holder.imageView.setOnClickListener(v -> setImageData(listOfUri, position));
        }
    }


    /**
     * Passes the URI list and the start index as the "images" and "position" arguments of
     * SwachhBharatImagePagerDialog.
     */
    public void setImageData(ArrayList<Uri> uriList, int position) {
        SwachhBharatImagePagerDialog dialog = new SwachhBharatImagePagerDialog();
        FragmentTransaction ft = Objects.requireNonNull(getBaseContext()).getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", uriList);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        dialog.show(ft, SwachhBharatImagePagerDialog.TAG);
    }

    /**
     * Removes the same index from both lists. Below five photos the camera button gets back its
     * normal icon and colour, and once both lists are empty the preview list is hidden. Example:
     * deleting index 1 of three photos leaves two, restores the button look and keeps the list
     * visible.
     */
    private void deleteImages(int position) {
        listOfImages.remove(position);
        listOfUri.remove(position);
        if (listOfImages.size() < 5) {
            btnCamera.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_alt_black_24dp, 0, 0, 0);
            btnCamera.setTextColor(getResources().getColor(R.color.light_black));
        }
        if (listOfImages.isEmpty() && listOfUri.isEmpty())
            recyclerView.setVisibility(View.GONE);
        baseAdapter.notifyDataSetChanged();
    }

    private void prepareImageParts() {
        parts = new ArrayList<>();
        if (listOfUri != null && !listOfUri.isEmpty()) {
            // Example: two URIs become parts named images[0] and images[1].
            for (int i = 0; i < listOfUri.size(); i++) {
                parts.add(preparParts("images[" + i + "]", listOfUri.get(i)));
            }
        }
    }

    /**
     * Reads the file at the URI's path and sends it with a wildcard media type under the given
     * field name, using the file's own name as the upload filename.
     */
    private MultipartBody.Part preparParts(String parm_name, Uri fileUri) {
        File file = new File(fileUri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData(parm_name, file.getName(), requestBody);
    }


}
