/*
 * Fills the view fields of a HomePlaceInfoFragment from a root view and later clears them. The
 * constructor keeps the fragment and assigns each field with Butter Knife's
 * Utils.findOptionalViewAsType. That call looks the id up under source, casts the view to the
 * given class, and leaves the field null when the id is absent from that layout. unbind() runs
 * once per binding: it drops the stored fragment first and then sets every field it assigned back
 * to null, so the fragment keeps no views after its layout is gone.
 */
package com.dalnerex.whatsthat.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.widget.ExpandableTextView;
import com.dalnerex.whatsthat.ui.widget.TagGroup;

/**
 * Each instance serves one fragment and one inflated root, and nothing here rebinds. Pointing the
 * fields at a new root takes a new instance.
 */
public class HomePlaceInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(). When it is null, the binding has already been
     * cleared.
     */
    private HomePlaceInfoFragment target;

    /**
     * Runs on the UI thread because it reads the view tree. Each lookup searches below source, so
     * source must be the inflated root that holds these ids.
     */
    @UiThread
    public HomePlaceInfoFragment_ViewBinding(HomePlaceInfoFragment target, View source) {
        this.target = target;

        // Optional lookup: a layout without this id leaves the field null instead of failing, so
        // fragment code must null-check these fields before use. A view that has the id but is of
        // another class fails here, and the quoted field description is what Butter Knife puts in
        // that error.
        target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.ivFreeEntry = Utils.findOptionalViewAsType(source, R.id.ivFreeEntry, "field 'ivFreeEntry'", ImageView.class);
        target.imageInfo = Utils.findOptionalViewAsType(source, R.id.imageInfo, "field 'imageInfo'", ImageView.class);
        target.tvScan = Utils.findOptionalViewAsType(source, R.id.tvScan, "field 'tvScan'", TextView.class);
        target.tvPlaceName = Utils.findOptionalViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.tvDistance = Utils.findOptionalViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvGetDirection = Utils.findOptionalViewAsType(source, R.id.tvGetDirection, "field 'tvGetDirection'", TextView.class);
        target.cardImageHeader = Utils.findOptionalViewAsType(source, R.id.cardImageHeader, "field 'cardImageHeader'", CardView.class);
        target.cardInfo = Utils.findOptionalViewAsType(source, R.id.cardInfo, "field 'cardInfo'", CardView.class);
        target.cardKnow = Utils.findOptionalViewAsType(source, R.id.cardKnow, "field 'cardKnow'", CardView.class);
        // Cast to the app's ExpandableTextView type, so the layout element under this id must be
        // that class or a subclass for the cast to pass.
        target.text_variant_value = Utils.findOptionalViewAsType(source, R.id.text_variant_value, "field 'text_variant_value'", ExpandableTextView.class);
        target.expand_text_view = Utils.findOptionalViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", TextView.class);
        target.tvShow = Utils.findOptionalViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
        target.cardEntryFee = Utils.findOptionalViewAsType(source, R.id.cardEntryFee, "field 'cardEntryFee'", CardView.class);
        target.tvIndianTickInfo = Utils.findOptionalViewAsType(source, R.id.tvIndianTickInfo, "field 'tvIndianTickInfo'", TextView.class);
        target.tvForeignInfo = Utils.findOptionalViewAsType(source, R.id.tvForeignInfo, "field 'tvForeignInfo'", TextView.class);
        target.llIndian = Utils.findOptionalViewAsType(source, R.id.llIndian, "field 'llIndian'", LinearLayout.class);
        target.llForeign = Utils.findOptionalViewAsType(source, R.id.llForeign, "field 'llForeign'", LinearLayout.class);
        target.imDotted = Utils.findOptionalViewAsType(source, R.id.imDotted, "field 'imDotted'", ImageView.class);
        target.cardWhenVisit = Utils.findOptionalViewAsType(source, R.id.cardWhenVisit, "field 'cardWhenVisit'", CardView.class);
        target.recycler_view_to_visit = Utils.findOptionalViewAsType(source, R.id.recycler_view_to_visit, "field 'recycler_view_to_visit'", RecyclerView.class);
        target.cardFacility = Utils.findOptionalViewAsType(source, R.id.cardFacility, "field 'cardFacility'", CardView.class);
        // The same type rule holds for the TagGroup widget: a plain view under this id would fail
        // the check.
        target.tagGroup = Utils.findOptionalViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
        target.cardBeforeVisit = Utils.findOptionalViewAsType(source, R.id.cardBeforeVisit, "field 'cardBeforeVisit'", CardView.class);
        target.tvVisitInfo = Utils.findOptionalViewAsType(source, R.id.tvVisitInfo, "field 'tvVisitInfo'", TextView.class);
        target.cardContactInfo = Utils.findOptionalViewAsType(source, R.id.cardContactInfo, "field 'cardContactInfo'", CardView.class);
        target.recycler_view_contact = Utils.findOptionalViewAsType(source, R.id.recycler_view_contact, "field 'recycler_view_contact'", RecyclerView.class);
        target.cardReach = Utils.findOptionalViewAsType(source, R.id.cardReach, "field 'cardReach'", CardView.class);
        target.tvReachInfo = Utils.findOptionalViewAsType(source, R.id.tvReachInfo, "field 'tvReachInfo'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvFact = Utils.findOptionalViewAsType(source, R.id.tvFact, "field 'tvFact'", TextView.class);
        target.tvNew = Utils.findOptionalViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
        target.tvVisitDate = Utils.findOptionalViewAsType(source, R.id.tvVisitDate, "field 'tvVisitDate'", TextView.class);
        target.llInfo = Utils.findOptionalViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.cardRating = Utils.findOptionalViewAsType(source, R.id.cardRating, "field 'cardRating'", CardView.class);
        target.llRating = Utils.findOptionalViewAsType(source, R.id.llRating, "field 'llRating'", LinearLayout.class);
        // Unlike its neighbours, the id here (rating) differs from the field name, while the
        // description string still names the field ratingBar. Renaming the id in the layout
        // therefore means changing only the R.id reference.
        target.ratingBar = Utils.findOptionalViewAsType(source, R.id.rating, "field 'ratingBar'", AppCompatRatingBar.class);
        target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.tvBookTicket = Utils.findOptionalViewAsType(source, R.id.tvBookTicket, "field 'tvBookTicket'", TextView.class);
        target.lLayoutTicketSection = Utils.findOptionalViewAsType(source, R.id.lLayoutTicketSection, "field 'lLayoutTicketSection'", LinearLayout.class);
        target.tvPriceMessage = Utils.findOptionalViewAsType(source, R.id.tvPriceMessage, "field 'tvPriceMessage'", TextView.class);
        target.lLayoutErrorView = Utils.findOptionalViewAsType(source, R.id.lLayoutErrorView, "field 'lLayoutErrorView'", RelativeLayout.class);
        target.imViewError = Utils.findOptionalViewAsType(source, R.id.imViewError, "field 'imViewError'", ImageView.class);
        target.tvError = Utils.findOptionalViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.tvErrorContact = Utils.findOptionalViewAsType(source, R.id.tvErrorContact, "field 'tvErrorContact'", TextView.class);
        target.tvNext = Utils.findOptionalViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
        // Each lookup is independent, so their order carries no meaning. A new field needs both a
        // line here and a matching null in unbind().
        target.llParent = Utils.findOptionalViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePlaceInfoFragment target = this.target;
        // A second call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the stored reference first means this binding no longer keeps the fragment
        // reachable, and any later call is rejected by the check above.
        this.target = null;

        // Works through the local copy taken above, because this.target is already null. Every
        // field set in the constructor is cleared here, in the same order.
        target.imageView = null;
        target.ivFreeEntry = null;
        target.imageInfo = null;
        target.tvScan = null;
        target.tvPlaceName = null;
        target.tvDistance = null;
        target.tvGetDirection = null;
        target.cardImageHeader = null;
        target.cardInfo = null;
        target.cardKnow = null;
        target.text_variant_value = null;
        target.expand_text_view = null;
        target.tvShow = null;
        target.cardEntryFee = null;
        target.tvIndianTickInfo = null;
        target.tvForeignInfo = null;
        target.llIndian = null;
        target.llForeign = null;
        target.imDotted = null;
        target.cardWhenVisit = null;
        target.recycler_view_to_visit = null;
        target.cardFacility = null;
        target.tagGroup = null;
        target.cardBeforeVisit = null;
        target.tvVisitInfo = null;
        target.cardContactInfo = null;
        target.recycler_view_contact = null;
        target.cardReach = null;
        target.tvReachInfo = null;
        target.tvTime = null;
        target.tvFact = null;
        target.tvNew = null;
        target.tvVisitDate = null;
        target.llInfo = null;
        target.cardRating = null;
        target.llRating = null;
        target.ratingBar = null;
        target.btnSubmit = null;
        target.tvBookTicket = null;
        target.lLayoutTicketSection = null;
        target.tvPriceMessage = null;
        target.lLayoutErrorView = null;
        target.imViewError = null;
        target.tvError = null;
        target.tvErrorContact = null;
        target.tvNext = null;
        target.llParent = null;
    }
}
