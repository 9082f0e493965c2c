/*
 * Reads a code either from the camera as a QR code or from an NFC tag, then sends the user to
 * another screen. Camera text goes straight to qrCodeMatch. An NFC value arrives in setTagValue
 * and is sent to the presenter, and the code in the server's reply also passes through
 * qrCodeMatch. onNextActivity acts on a match only once, guarded by scanHandled, which onResume
 * resets. onResume starts the camera and NFC and onPause stops them; the action bar is hidden on
 * resume and shown again on stop.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.PointF;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.QrCodeResponse;
import com.dalnerex.whatsthat.ui.base.BaseFragment;
import com.dalnerex.whatsthat.ui.base.MyAccount;
import com.dalnerex.whatsthat.ui.interfaceclass.UpdateUIAdapter;
import com.dalnerex.whatsthat.ui.presenter.QRandNfcScannePresenter;
import com.dalnerex.whatsthat.ui.widget.PointsOverlayView;

import java.util.HashMap;
import java.util.Objects;

public class QRandNFCScanerFragment extends BaseFragment implements UpdateUIAdapter, QRCodeReaderView.OnQRCodeReadListener {

    @Nullable
    @BindView(R.id.qrdecoderview)
    QRCodeReaderView qrCodeReaderView;

    @Nullable
    @BindView(R.id.points_overlay_view)
    PointsOverlayView points_overlay_view;

    @Nullable
    @BindView(R.id.llNFC)
    LinearLayout llNFC;

    @Nullable
    @BindView(R.id.llQRCode)
    FrameLayout llQRCode;

    @Nullable
    @BindView(R.id.imageBack)
    ImageView imageBack;


    /**
     * Created in setUp; setParam uses it, so tag values must not arrive before setUp has run.
     */
    private QRandNfcScannePresenter qRandNfcScannePresenter;


    public static QRandNFCScanerFragment newInstance() {
        return new QRandNFCScanerFragment();
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = Objects.requireNonNull(inflater).inflate(R.layout.fragment_qrand_nfcscaner, container, false);
        setUnBinder(ButterKnife.bind(this, v));
        setUp(v);
        onAttach(getBaseContext());
        onClickAction();
        return v;
    }

    @Override
    protected void setUp(@Nullable View view) {
        onBackArrowShow();
        setStartNfc(getBaseContext());
        qRandNfcScannePresenter = new QRandNfcScannePresenter(getBaseContext(), this);
        setTitleMessage("QrCode And Nfc Scan");
        qrCode(view);
        Objects.requireNonNull(imageBack).setOnClickListener(v1 -> Objects.requireNonNull(getBaseContext()).onBackPressed());
        // The NFC row appears only when the device reports an NFC adapter.
        Objects.requireNonNull(llNFC).setVisibility(NfcAdapter.getDefaultAdapter(getBaseContext()) != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the reader view again by id and sets it to decode QR codes and report reads to this
     * fragment. The back camera is the last camera it selects.
     */
    private void qrCode(@Nullable View view) {
        if (view != null) {
            qrCodeReaderView = view.findViewById(R.id.qrdecoderview);
            if (qrCodeReaderView != null) {
                qrCodeReaderView.setOnQRCodeReadListener(this);
                qrCodeReaderView.setQRDecodingEnabled(true);
                qrCodeReaderView.setTorchEnabled(true);
                qrCodeReaderView.setFrontCamera();
                qrCodeReaderView.setBackCamera();
                qrCodeReaderView.forceAutoFocus();
                qrCodeReaderView.onDetachedFromWindow();
            }
        }
    }

    /**
     * Becomes true once a scan has started navigation. onNextActivity then ignores further reads
     * until onResume sets it back to false, because the reader can report reads again while a code
     * stays in view.
     */
    boolean scanHandled;
    @Override
    public void onResume() {
        super.onResume();
        // Camera permission is requested on every resume, before the camera is started.
        allPermission(getBaseContext(), new String[]{Manifest.permission.CAMERA});
        Objects.requireNonNull(Objects.requireNonNull(getBaseContext()).getSupportActionBar()).hide();
        scanHandled  = false;
        if (qrCodeReaderView != null) {
            qrCodeReaderView.startCamera();
        }
        setNfcResumeConnect(getBaseContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
        // The camera and NFC are released whenever the fragment is paused, and onResume starts
        // them again.
        setNfcPauseDisconnect(getBaseContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        Objects.requireNonNull(Objects.requireNonNull(getBaseContext()).getSupportActionBar()).show();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        try {
            // Reads with null points or empty text are dropped. Any exception thrown while drawing
            // points or routing is printed and swallowed, so it never leaves this callback.
            if (points != null && !TextUtils.isEmpty(text)) {
                if (points.length > 0) {
                    Objects.requireNonNull(points_overlay_view).setPoints(points);
                }
                qrCodeMatch(text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void qrCodeMatch(String text){
        // Matching uses contains, so the marker may appear anywhere in the text. Text containing
        // WT-SB takes route 1, other text containing WT- takes route 0, and anything else shows an
        // error. Examples: "WT-SB42" goes to route 1, "WT-7" to route 0 and "AB12" to the error
        // message.
        if (text.contains("WT-")){
            if (text.contains("WT-SB")){
                onNextActivity(1, "qrcode", text);
            }else {
                onNextActivity(0, "qrcode", text);
            }
        }
        else
        {
            onError("Invalid QR Code. Please retry");
        }
    }

    @Override
    public void onLoadedSuccess(Object response) {
        super.onLoadedSuccess(response);
        if (response instanceof QrCodeResponse){
            QrCodeResponse qrCodeResponse = (QrCodeResponse)response;
            // A false status shows the server message and stops. A true status with a code runs
            // that code through qrCodeMatch, so NFC lookups follow the same routing as camera
            // scans.
            if (qrCodeResponse == null || !qrCodeResponse.getStatus()) {
                onError(qrCodeResponse.getMessage());
                return;
            }
            if (qrCodeResponse.getQrcode() != null){
                qrCodeMatch(qrCodeResponse.getQrcode());
            }

        }
    }

    @Nullable
    @Override
    public String getTagValue() {
        // Always reports that no tag value is stored.
        return null;
    }

    @Override
    public void setTagValue(String values) {
        Log.d("NFC", values);
        // The loading indicator shows only for non-empty values, but the request is sent for every
        // value, empty ones included.
        if (!TextUtils.isEmpty(values)) {
            onShowProgressBar();
        }
        setParam(values);
    }

    @Override
    public void onShowProgressBar() {
        super.onShowProgressBar();
        if (getWhatsThatApplication() != null){
            onShowLoading(getWhatsThatApplication().getString(R.string.please_wait));
        }
    }

    private void setParam(String tagId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("requestid", tagId);
        qRandNfcScannePresenter.onHashMapParam(0, param);
    }

    /**
     * Any id, including one not in the switch, sets scanHandled, so later scans are ignored until the
     * next resume.
     */
    private void onNextActivity(int activity, String type, String scanCode) {
        if (!scanHandled) {
            scanHandled = true;
            Intent intent = new Intent(getBaseContext(), MyAccount.class);
            Bundle bundle = new Bundle();
            bundle.putString("scan_type", type);
            bundle.putString("scan_code", scanCode);
            // Both routes carry scan_type and scan_code. Route 0 starts MyAccount with TAG 4106
            // and then finishes the host activity. Route 1 swaps in FeedbackSwachhFragment with
            // the same bundle.
            switch (activity) {
                case 0:
                    intent.putExtra("TAG", 4106);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    Objects.requireNonNull(getBaseContext()).finish();
                    break;
                case 1:
                    replaceFragment(FeedbackSwachhFragment.newInstance(), bundle, false);
                    break;
            }
        }

    }
}
