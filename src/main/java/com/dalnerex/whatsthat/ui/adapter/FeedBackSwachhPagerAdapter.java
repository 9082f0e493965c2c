/*
 * Pages through feedback factors in a ViewPager, one page per Feedback, each showing the factor's
 * name, an optional image and a group of smiley radio buttons. Choosing a smiley records a
 * FeedbackCheckState in feedbackCheckStates, holding the factor id and the rating parsed from the
 * button's tag. Any earlier entry for that factor is replaced, and the list is then reported to
 * the host through AdapterInterface.nextPage. When a page is recreated, the stored rating for its
 * factor is checked again before the listener is attached.
 */
package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.network.model.feedback_swachh.Feedback;
import com.dalnerex.whatsthat.network.model.feedback_swachh.FeedbackCheckState;
import com.dalnerex.whatsthat.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackSwachhPagerAdapter extends PagerAdapter {

  private List<Feedback> feedbackList;
  private List<FeedbackCheckState> feedbackCheckStates;
  private Context mContext;
  /**
   * ButterKnife rebinds these fields on every instantiateItem call, so they point at the views of
   * the page inflated most recently, not at any particular position.
   */
  @BindView(R.id.imageView)
  @Nullable
  public ImageView imageView;
  @BindView(R.id.tvFactor)
  @Nullable
  public TextView tvFactor;
  @BindView(R.id.rg_smileys)
   RadioGroup rg_smileys;
  /**
   * Holds the tag of the last checked smiley. It is shared by all pages and is read right after
   * the listener sets it.
   */
  private String smileyType = "";
  AdapterInterface adapterInterface;

  public FeedBackSwachhPagerAdapter(Context mContext, List<Feedback> feedbackList,AdapterInterface adapterInterface) {
    this.mContext = mContext;
    this.feedbackList = feedbackList;
    // Starts empty and gains one entry per distinct factor id, in the order the factors are first
    // rated.
    feedbackCheckStates = new ArrayList<>();
    this.adapterInterface=adapterInterface;
  }

  @Override
  public int getCount() {
    return feedbackList.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem( ViewGroup container, final int position) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_swachh, container, false);
    ButterKnife.bind(this, view);
    Feedback feedback = feedbackList.get(position);

    // The stored check is restored before the listener is attached, so restoring it does not fire
    // the listener and report the rating again.
    radioButtonSelect(position);

    rg_smileys.setOnCheckedChangeListener((group, checkedId) -> {
       int selectedId = group.getCheckedRadioButtonId();
      // find the radiobutton by returned id
       View radioButton = group.findViewById(selectedId);
      setSmileyType((String) radioButton.getTag());
       int rate_pos = checkAdd(feedbackList.get(position).factorId);
      if (feedbackCheckStates != null) {
        FeedbackCheckState fbcs = new FeedbackCheckState();
        fbcs.factor_id = feedbackList.get(position).factorId;
        // The checked button's tag must be a numeric string, because Integer.valueOf parses it and
        // throws NumberFormatException otherwise.
        fbcs.factor_rating = Integer.valueOf(getSmileyType());
        if(rate_pos != -1){
          feedbackCheckStates.set(rate_pos,fbcs);
        }else {
          feedbackCheckStates.add(fbcs);
        }
      }
      // Passes the whole rating list, the page count and the index of the next page; rating the
      // first of five factors sends size 5 and position 1.
      adapterInterface.nextPage(feedbackCheckStates,feedbackList.size(),position+1);
    });

    if (!TextUtils.isEmpty(feedback.factorName)) {
      if (tvFactor != null) {
        tvFactor.setText(feedback.factorName);
      }
    }

    if (!TextUtils.isEmpty(feedback.factorImage)) {
      imageView.setVisibility(View.VISIBLE);
      Utils.setImageGlide(mContext, feedback.factorImage, imageView);
    } else {
      imageView.setVisibility(View.GONE);
    }

    container.addView(view);
    return view;
  }

  private void radioButtonSelect(int position) {
     int rate_pos = checkAdd(feedbackList.get(position).factorId);
    if (rate_pos != -1) {
      // Child i stands for rating i+1, so a stored rating of 3 checks the third child. A rating of
      // -1 checks nothing, and children that are not RadioButtons are skipped.
      for (int i = 0; i < rg_smileys.getChildCount(); i++) {
        if (feedbackCheckStates.get(rate_pos).factor_rating != -1) {
          if (feedbackCheckStates.get(rate_pos).factor_rating == (i+1)) {
            Log.d("Factor_rating",feedbackCheckStates.get(rate_pos).factor_rating+"/"+i);
            Object cur_Obj = rg_smileys.getChildAt(i);
            if(cur_Obj instanceof RadioButton){
              ((RadioButton)cur_Obj).setChecked(true);
            }
          }
        }
      }
    }
  }

  // check if value has been added or not
  private int checkAdd(String factor_id) {
    // A linear search by factor id returns the first matching index, or -1 when there is none.
    // factor_id must not be null, because equals is called on it.
    for (int i = 0; i < feedbackCheckStates.size(); i++) {
      if (factor_id.equals(feedbackCheckStates.get(i).factor_id)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup viewGroup, int i,  @NonNull Object object) {
    // The cast requires the root view of item_feedback_swachh to be a LinearLayout.
    viewGroup.removeView((LinearLayout) object);
  }

  private String getSmileyType() {
    return smileyType;
  }

  public void setSmileyType(String smileyType) {
    this.smileyType = smileyType;
  }

  public interface AdapterInterface{
    void nextPage(List<FeedbackCheckState> feedbacks,int size,int position);
  }
}
