/*
 * Shows a booking price breakdown built from arguments holding a BookingCharges parcel, a total
 * amount and a count. It computes an additional charge, splits it back into a pre-tax fee plus
 * CGST, SGST and other shares, and writes each into bound text views. onCreateView inflates the
 * layout, reads the arguments, binds the views, then calls initView, which must run after binding
 * because it writes to those views. The OK view dismisses the dialog.
 */
package com.dalnerex.whatsthat.ui.dailogFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.ticket.BookingCharges;
import com.dalnerex.whatsthat.utils.Utils;

public class PriceBackupDialog extends DialogFragment {

    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvCgst)
    TextView tvCgst;
    @BindView(R.id.tvCgstLabel)
    TextView tvCgstLabel;
    @BindView(R.id.tvSgst)
    TextView tvSgst;
    @BindView(R.id.tvSgstLabel)
    TextView tvSgstLabel;
    @BindView(R.id.tvInternetCharges)
    TextView tvInternetCharges;
    @BindView(R.id.tvOtherCharges)
    TextView tvOtherCharges;
    @BindView(R.id.tvAdditionalCharges)
    TextView tvAdditionalCharges;

    /**
     * Both floats start at zero and stay zero when the arguments lack "booking_charges"; initView
     * then leaves every view untouched.
     */
    private float additionalCharges = 0.0f;
    private Bundle bundle;
    private BookingCharges bookingCharges;
    private float bookingFee = 0.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DtaCustomDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.include_ticket_booking_dailog, container, false);

        if (getArguments() != null) {
            // Arguments are kept only if present; with none, bundle stays null and initView does
            // nothing.
            bundle = getArguments();
        }
        ButterKnife.bind(this, v);

        initView();

        tvOk.setOnClickListener(v1 -> {
            this.dismiss();
        });
        return v;
    }


    public void initView() {

        if (bundle != null) {
            if (bundle.getParcelable("booking_charges") != null) {
                bookingCharges =
                        bundle.getParcelable("booking_charges");

                // bookingCharges is assigned just above because calculateAmountPercentage reads
                // it. For a total of 1000 with a non-flat master charge of 2, this gives 20.
                additionalCharges = calculateAmountPercentage(bundle.getFloat("total_amount"));

                // Treats the additional charge as tax-inclusive. With CGST 9, SGST 9 and other 0,
                // 20 becomes 20 / 118 * 100 ≈ 16.95, and each tax line below takes its percentage
                // of that figure, about 1.53 apiece, so fee plus taxes adds back to about 20.
                bookingFee = amountBeforeTax(additionalCharges);

                tvAmount.setText(Utils.twoDecimalFormat(bundle.getFloat("total_amount")));
                tvCount.setText(bundle.getString("total_count"));
                tvAdditionalCharges.setText(Utils.twoDecimalFormat(additionalCharges));

                tvCgst.setText(Utils.twoDecimalFormat(percentageCalculate(bookingFee, bookingCharges.cgst)));
                tvSgst.setText(Utils.twoDecimalFormat(percentageCalculate(bookingFee, bookingCharges.sgst)));
                tvInternetCharges.setText(Utils.twoDecimalFormat(bookingFee));
                tvOtherCharges.setText(Utils.twoDecimalFormat(percentageCalculate(bookingFee, bookingCharges.other)));

                // The rates are concatenated as floats, so a rate of 9 appears as "CGST (9.0%)".
                tvCgstLabel.setText("CGST (" + bookingCharges.cgst + "%)");
                tvSgstLabel.setText("SGST (" + bookingCharges.sgst + "%)");
            }
        }

    }


    /**
     * Returns the additional charge: the flat master charge when its type is "F",
     * otherwise the master charge taken as a percentage of the amount.
     *
     * @param amount the total amount
     * @return the additional charge
     */
    public float calculateAmountPercentage(float amount) {

        if (bookingCharges != null)

            if (!TextUtils.isEmpty(bookingCharges.masterChargesType)
                    && bookingCharges.masterChargesType.equals("F")) {
                return bookingCharges.masterCharges;
            } else {
                return (amount * bookingCharges.masterCharges) / 100;
            }

        else
            return (amount * bookingCharges.masterCharges) / 100;
    }

    /**
     * A plain percentage of an amount: 16.95 at 9 gives about 1.53.
     */
    public float percentageCalculate(float amount, float percentage) {
        return (amount * percentage) / 100;
    }


    /**
     * Reverses adding the sgst, cgst and other percentages on top of a base amount, by dividing by
     * 100 plus their sum and scaling back by 100. bookingCharges must be set first.
     */
    public float amountBeforeTax(float amount) {
        float percentage = (bookingCharges.sgst + bookingCharges.cgst +
                bookingCharges.other + 100);

        return (amount / percentage) * 100;
    }

}
